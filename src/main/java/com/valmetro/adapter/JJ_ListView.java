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

/**
 * Adapter that shows each CourseLess name with its description below it. Empty fields are not
 * written to their views.
 */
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

	ViewHodler mListAdapter;

	@Override
	public View getView(int position, View converView, ViewGroup group) {

		mListAdapter = new ViewHodler();
		if (converView == null) {
			converView = LayoutInflater.from(context).inflate(
					R.layout.jj_listview_item, null, false);
			mListAdapter.jj_classname = (TextView) converView
					.findViewById(R.id.jj_classname);
			mListAdapter.jj_classcont = (TextView) converView
					.findViewById(R.id.jj_classcont);
			converView.setTag(mListAdapter);
		} else {
			mListAdapter = (ViewHodler) converView.getTag();
		}
		if (!TextUtils.isEmpty(listItem.get(position).getVname())) {
			mListAdapter.jj_classname.setText(listItem.get(position).getVname());
		} else {
			mListAdapter.jj_classname.setText("");
		}
		if (!TextUtils.isEmpty(listItem.get(position).getVcontext())) {
			// A leading tab indents the first line of the description.
			mListAdapter.jj_classcont.setText("\t"
					+ listItem.get(position).getVcontext());
		} else {
			mListAdapter.jj_classcont.setText("");
		}
		return converView;
	}

	public class ViewHodler {
		TextView jj_classname;
		TextView jj_classcont;
	}
}
