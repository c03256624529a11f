/*
 * Shows ClientMessage entries as rows of time and content text, inflating the row layout only for
 * new rows and caching the two text views in a ViewHodler set as the row's tag.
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
import com.valmetro.entity.ClientMessage;

import java.util.ArrayList;

public class XiaoxiAdapter extends BaseAdapter{
	public Context context;
	
	/**
	 * Held by reference; getCount and getView read it directly, so a null list throws.
	 */
	public ArrayList<ClientMessage> listItem=null;

	ViewHodler mHolder;
   

	public XiaoxiAdapter(Context context,
			ArrayList<ClientMessage> listItem) {
		super();
		this.context = context;
		this.listItem = listItem;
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

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		// This new holder is used only for a freshly inflated row; a recycled row replaces it with
		// the holder from its tag.
		mHolder = new ViewHodler();
		if (converView == null) {
			converView = LayoutInflater.from(context).inflate(R.layout.xiaoxi_item,
					null, false);
		
			mHolder.xiaoxi_time = (TextView) converView
					.findViewById(R.id.xiaoxi_time);
			mHolder.xiaoxi_con=(TextView) converView
					.findViewById(R.id.xiaoxi_con);
			

			converView.setTag(mHolder);
		} else {
			mHolder = (ViewHodler) converView.getTag();
		}
		// Empty or null times and contents are written as empty text, so a reused row keeps
		// nothing of an earlier message.
		if (TextUtils.isEmpty(listItem.get(position).getTimes()) == false) {
			mHolder.xiaoxi_time.setText(listItem.get(position).getTimes());
		} else {
			mHolder.xiaoxi_time.setText("");
		}
		// Prints each bound message's time to standard output, printing "null" when it is null.
		System.out.println(listItem.get(position).getTimes());
		if (TextUtils.isEmpty(listItem.get(position).getContent()) == false) {
			mHolder.xiaoxi_con.setText(listItem.get(position).getContent());
		} else {
			mHolder.xiaoxi_con.setText("");
		}
		
		return converView;

	}



	/**
	 * Caches the row's time and content views so rebinding skips findViewById.
	 */
	public class ViewHodler {

		public TextView xiaoxi_time;
		
		public TextView xiaoxi_con;
		
	}
}
