/*
 * Binds a list of CourseLess items to rows of the pack_item layout, each row showing a 1-based
 * sequence number and the item's Vname. A new row is inflated and its two TextViews are stored in
 * a holder set as the view's tag, and a recycled row reads that holder back, so the views are
 * looked up only once per inflated row.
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

public class AllClass_Item_Adapter extends BaseAdapter {
	public Context context;
	public ArrayList<CourseLess> listItem;
	public AllClass_Item_Adapter(Context cox,ArrayList<CourseLess> items){
		this.context=cox;
		this.listItem=items;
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
					R.layout.pack_item, null, false);
			mHolder.q_biaohao = (TextView) converView.findViewById(R.id.q_biaohao);
			mHolder.q_class_name = (TextView) converView.findViewById(R.id.q_class_name);
			converView.setTag(mHolder);
		} else {
			mHolder = (ViewHodler) converView.getTag();
		}
		if(listItem.size()>=0){
			// Position is zero-based, so the number shown is one higher: position 0 shows 1,
			// position 4 shows 5.
			int x=position+1;
			mHolder.q_biaohao.setText(x+"");
		}
		if(!TextUtils.isEmpty(listItem.get(position).getVname())){
			mHolder.q_class_name.setText(listItem.get(position).getVname());
		}else{
			// A null or empty name clears the text, so a recycled row never keeps the previous
			// item's name.
			mHolder.q_class_name.setText("");
		}
		return converView;
	}

	public class ViewHodler {
		TextView q_biaohao;
		TextView q_class_name;

	}
}
