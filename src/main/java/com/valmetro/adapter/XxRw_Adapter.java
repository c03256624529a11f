/*
 * Lists TaskInformation tasks with a status background, title, issuer and days left, where only
 * some statuses make the row clickable. getView inflates and tags a ViewHodler for new rows,
 * clears the row's click listener, then picks the background and listener from the task's sign
 * string. A click opens XxRw_Xx_Activity with the task's planid and finishes the hosting activity.
 */
package com.valmetro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmetro.Activity.R;
import com.valmetro.Activity.XxRw_Xx_Activity;
import com.valmetro.entity.TaskInformation;

import java.util.ArrayList;

public class XxRw_Adapter extends BaseAdapter{
	public Context context;
	
	/**
	 * The caller's list by reference; MyButton reads it when clicked.
	 */
	public ArrayList<TaskInformation> listItem=null;

	ViewHodler mHolder;
    

	public XxRw_Adapter(Context context,
			ArrayList<TaskInformation> listItem) {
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
		// Position doubles as id, so ids change when tasks are reordered.
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		mHolder = new ViewHodler();
		if (converView == null) {
			converView = LayoutInflater.from(context).inflate(R.layout.xxrw_item,
					null, false);

			mHolder.xxrw_item_b = (LinearLayout) converView
					.findViewById(R.id.xxrw_item_b);
			mHolder.xxrw_title = (TextView) converView
					.findViewById(R.id.xxrw_title);
			mHolder.xxrw_xfr = (TextView) converView
					.findViewById(R.id.xxrw_xfr);
			mHolder.xxrw_sysj = (TextView) converView
					.findViewById(R.id.xxrw_sysj);

			converView.setTag(mHolder);
		} else {
			mHolder = (ViewHodler) converView.getTag();
		}
		// A reused row loses the listener of the task it showed before.
		mHolder.xxrw_item_b.setOnClickListener(null);
		// The plain statuses "未完成" and "已完成" get the same background and no listener; the two
		// "未过期" (not expired) statuses get their own backgrounds and a click listener. An empty or
		// unmatched sign leaves the background a recycled row had before.
		if (TextUtils.isEmpty(listItem.get(position).getSignString())==false) {
			switch(listItem.get(position).getSignString()){
			case "未完成":mHolder.xxrw_item_b.setBackgroundResource(R.drawable.xxrw_biao_false);break;
			case "已完成":mHolder.xxrw_item_b.setBackgroundResource(R.drawable.xxrw_biao_false);break;
			case "未过期未完成":mHolder.xxrw_item_b.setBackgroundResource(R.drawable.xxrw_biao_lode);mHolder.xxrw_item_b.setOnClickListener(new MyButton(context, position));
			break;
			case "未过期已完成":mHolder.xxrw_item_b.setBackgroundResource(R.drawable.xxrw_biao_true);mHolder.xxrw_item_b.setOnClickListener(new MyButton(context, position));
			break;
			}
		}
		
		if (TextUtils.isEmpty(listItem.get(position).getTaskname())==false) {
			mHolder.xxrw_title.setText(listItem.get(position).getTaskname());
		} else {
			mHolder.xxrw_title.setText("");
		}
		
		if (TextUtils.isEmpty(listItem.get(position).getEnterpriseName())==false) {
			// Prefixed with "下发人:" (issued by).
			mHolder.xxrw_xfr.setText("下发人:"+listItem.get(position).getEnterpriseName());
		} else {
			mHolder.xxrw_xfr.setText("");
		}
		
		if(TextUtils.isEmpty(listItem.get(position).getDaysString())==false){
			// Days are wrapped as text, e.g. "3" shows as 剩余时间:3天 (time left: 3 days).
			mHolder.xxrw_sysj.setText("剩余时间:"+listItem.get(position).getDaysString()+"天");
		} else {
			mHolder.xxrw_sysj.setText("");
		}
		
		
		return converView;

	}

	/**
	 * Click handler for one row position; planid is read from listItem at click time.
	 */
	class MyButton implements View.OnClickListener {
		Context context;
		int position;

		public MyButton(Context context, int position) {
			this.context = context;
			this.position = position;
		}

		@Override
		public void onClick(View arg0) {
			Intent i = new Intent(context, XxRw_Xx_Activity.class);

			Bundle bundle = new Bundle();
			bundle.putString("planid", listItem.get(position)
					.getPlanid());
			
			i.putExtras(bundle);
			// Starts XxRw_Xx_Activity, then finishes the host, which requires the context to be an
			// Activity.
			context.startActivity(i);
			((Activity)context).finish();
		}
	}

	public class ViewHodler {

		public LinearLayout xxrw_item_b;

		public TextView xxrw_title;

		public TextView xxrw_xfr;

		public TextView xxrw_sysj;
		
	}
}
