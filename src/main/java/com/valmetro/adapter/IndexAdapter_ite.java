/*
 * Fills a sub-category grid with one button per SClassify item, serving as the adapter that
 * IndexAdapter installs in each category row. Clicking a button opens AllClass_Activity with the
 * sub-category id under "mcataid" and its name under "title", then finishes the current activity.
 */
package com.valmetro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.valmetro.Activity.AllClass_Activity;
import com.valmetro.Activity.R;
import com.valmetro.entity.SClassify;

import java.util.ArrayList;

public class IndexAdapter_ite extends BaseAdapter {
	public Context context;
	public ArrayList<SClassify> listItem;

	public IndexAdapter_ite(Context cox, ArrayList<SClassify> items) {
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
		mHolder = new ViewHodler();
		if (converView == null) {
			converView = LayoutInflater.from(context).inflate(
					R.layout.index_f_item_i, null, false);
			mHolder.leixing_button = (Button) converView
					.findViewById(R.id.leixing_button);
			converView.setTag(mHolder);
		} else {
			mHolder = (ViewHodler) converView.getTag();
		}
		if (listItem.size() > 0) {
			mHolder.leixing_button.setText(listItem.get(position)
					.getS_cataname());
			// A new listener is created on each bind with the current position, so a recycled
			// button always opens the item it now shows.
			mHolder.leixing_button.setOnClickListener(new MyButton(
					context, position));
		}
		return converView;

	}

	class MyButton implements View.OnClickListener {
		Context context;
		int position;

		public MyButton(Context context, int i) {
			this.context = context;
			this.position = i;
		}

		@Override
		public void onClick(View view) {
			System.out.println("intex="
					+ listItem.get(position).getS_cataname());
			Intent in = new Intent(context, AllClass_Activity.class);
			Bundle b = new Bundle();
			b.putString("mcataid", listItem.get(position).getS_cataid());
			b.putString("title", listItem.get(position).getS_cataname());
			in.putExtras(b);
			// The new activity is started before the current one is finished; finishing casts the
			// adapter's context to Activity, so any other kind of Context passed to the
			// constructor throws ClassCastException here.
			context.startActivity(in);
			((Activity) context).finish();
		}
	}

	public class ViewHodler {
		Button leixing_button;

	}

}
