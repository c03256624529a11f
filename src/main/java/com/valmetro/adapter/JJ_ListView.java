/*
 * Shows course items in jj_listview_item rows, with the item's Vname as the title and its Vcontext
 * as the body text. Recycled rows reuse the holder stored in their tag, and each field is cleared
 * when its value is empty, so no previous item's text remains.
 */
package com.valmetro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmetro.Activity.R;
import com.valmetro.entity.CourseLess;

import java.util.ArrayList;

public class JJ_ListView extends BaseAdapter {
	public Context context;
	public ArrayList<CourseLess> listItem;

	public JJ_ListView(Context cox, ArrayList<CourseLess> items) {
		this.context = cox;
		this.listItem = items;
	}

	@Override
	public int getCount() {
		return listItem.size();
	}

	@Override
	public Object getItem(int position) {
		return listItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	ViewHodler mHolder;

	@Override
	public View getView(int position, View converView, ViewGroup group) {

		// A fresh holder is made on every call, but it is replaced by the tagged holder when the
		// row is recycled.
		mHolder = new ViewHodler();
		if (converView == null) {
			converView = LayoutInflater.from(context).inflate(
					R.layout.jj_listview_item, null, false);
			mHolder.jj_classname = (TextView) converView
					.findViewById(R.id.jj_classname);
			mHolder.jj_classcont = (TextView) converView
					.findViewById(R.id.jj_classcont);
			converView.setTag(mHolder);
		} else {
			mHolder = (ViewHodler) converView.getTag();
		}
		if (!TextUtils.isEmpty(listItem.get(position).getVname())) {
			mHolder.jj_classname.setText(listItem.get(position).getVname());
		} else {
			mHolder.jj_classname.setText("");
		}
		if (!TextUtils.isEmpty(listItem.get(position).getVcontext())) {
			// The body is prefixed with a tab character, so a Vcontext of "Intro" is shown as a
			// tab followed by "Intro"; an empty value gets no tab.
			mHolder.jj_classcont.setText("\t"
					+ listItem.get(position).getVcontext());
		} else {
			mHolder.jj_classcont.setText("");
		}
		return converView;
	}

	public class ViewHodler {
		TextView jj_classname;
		TextView jj_classcont;
	}
}
