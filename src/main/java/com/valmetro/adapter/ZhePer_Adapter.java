/*
 * Binds each SuitableCrowd in the list to a zheper_item cell that shows its associated name. List
 * positions also serve as item ids.
 */
package com.valmetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmetro.Activity.R;
import com.valmetro.entity.SuitableCrowd;

import java.util.ArrayList;

/**
 * Adapter for the suitable crowds grid of a course: one cell per crowd with its associatedname.
 */
public class ZhePer_Adapter extends BaseAdapter {
	public Context context;
	public ArrayList<SuitableCrowd> listItem;

	public ZhePer_Adapter(Context cox, ArrayList<SuitableCrowd> items) {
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

	/**
	 * A single holder field shared by all getView calls. It is overwritten on every call and only
	 * links the steps within one call.
	 */
	ViewHodler mHolder;

	@Override
	public View getView(int position, View converView, ViewGroup group) {
		mHolder = new ViewHodler();
		// A new cell has its TextView looked up once and stored in the tag. A recycled cell gets
		// that stored holder back, which replaces the holder created just above.
		if (converView == null) {
			converView = LayoutInflater.from(context).inflate(
					R.layout.zheper_item, null, false);
			mHolder.zheper_name = (TextView) converView
					.findViewById(R.id.zheper_name);
			converView.setTag(mHolder);
		} else {
			mHolder = (ViewHodler) converView.getTag();
		}
		mHolder.zheper_name.setText(listItem.get(position).getAssociatedname());
		return converView;
	}

	public class ViewHodler {
		TextView zheper_name;
	}
}
