/*
 * Shows purchased courses in one of two row layouts, chosen by the li flag given at construction:
 * mclass_1_item with a remaining-time line, or mclass_2_item without one. Every row gets a cover
 * image loaded through Universal Image Loader from the CYHttpConstant image base plus the item's
 * file name, together with a title and a teacher line. Because the flag is fixed for the adapter's
 * lifetime, a recycled row always has the layout this adapter inflates, so the holder read from
 * its tag matches that layout.
 */
package com.valmetro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valmetro.Activity.R;
import com.valmetro.entity.PayCourse;
import com.valmetro.net.CYHttpConstant;

import java.util.ArrayList;

public class MyClassAdapter extends BaseAdapter {
	public Context context;
	private ArrayList<PayCourse> listItem;

	// "1" selects the layout with remaining time, anything else the short layout
	public String li;

	public MyClassAdapter(Context cox, ArrayList<PayCourse> items,String li) {
		this.context = cox;
		this.listItem = items;
		this.li=li;
	}

	private ImageLoader imageLoader;
	private DisplayImageOptions options;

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
		System.out.println("list数据=" + listItem);
		if (converView == null) {
			// li must be non-null, since equals is called on it for every row; the short layout
			// leaves shengyutime null in its holder.
			if(li.equals("1")){
				converView = LayoutInflater.from(context).inflate(R.layout.mclass_1_item, null, false);
				mHolder.kechengtu = (ImageView) converView.findViewById(R.id.kechengtu);
				mHolder.kechengming = (TextView) converView.findViewById(R.id.kechengming);
				mHolder.jiangshi = (TextView) converView.findViewById(R.id.jiangshi);
				mHolder.shengyutime = (TextView) converView.findViewById(R.id.shengyutime);
				converView.setTag(mHolder);
			}else{
				converView = LayoutInflater.from(context).inflate(R.layout.mclass_2_item, null, false);
				mHolder.kechengtu = (ImageView) converView.findViewById(R.id.kechengtu);
				mHolder.kechengming = (TextView) converView.findViewById(R.id.kechengming);
				mHolder.jiangshi = (TextView) converView.findViewById(R.id.jiangshi);
				converView.setTag(mHolder);
			}
			
		} else {
			mHolder = (ViewHodler) converView.getTag();
		}
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.imgerror)
				.showImageForEmptyUri(R.drawable.imgerror)
				.showImageOnFail(R.drawable.imgerror).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		if(!TextUtils.isEmpty(listItem.get(position).getPayimg())){
			// valmetro_Image is prefixed to the image file name to form the request URL.
			String path=new CYHttpConstant().valmetro_Image+listItem.get(position).getPayimg();
			imageLoader.displayImage(path, mHolder.kechengtu,
					options);
		}else{
			// Passing a null URI makes the loader show the empty-URI drawable and replaces any
			// image left from the row's previous course.
			imageLoader.displayImage(null, mHolder.kechengtu, options);
		}
		if(!TextUtils.isEmpty(listItem.get(position).getPaytitle())){
			mHolder.kechengming.setText(listItem.get(position).getPaytitle());
		}else{
			mHolder.kechengming.setText("");
		}
		if(!TextUtils.isEmpty(listItem.get(position).getTeacher())){
			// The teacher name follows a fixed label; an empty name clears the whole line, label
			// included.
			mHolder.jiangshi.setText("讲师:"+listItem.get(position).getTeacher());
		}else{
			mHolder.jiangshi.setText("");
		}
		// Only the "1" layout has a remaining-time view.
		if(li.equals("1") && !TextUtils.isEmpty(listItem.get(position).getLastime())){
			// The remaining days are wrapped in coloured spans: the value in #1aaba9 between a
			// leading and a trailing text in #666666.
			mHolder.shengyutime.setText(Html.fromHtml("<font color=\"#666666\">剩余时间:</font><font color=\"#1aaba9\">"+listItem.get(position).getLastime()+"</font><font color=\"#666666\">天</font>"));
		}else if(li.equals("1")){
			// Clearing keeps a recycled row from showing another course's remaining days.
			mHolder.shengyutime.setText("");
		}
		
		return converView;
	}

	public class ViewHodler {
		public ImageView kechengtu;
		public TextView kechengming;
		public TextView jiangshi;
		public TextView shengyutime;
	}
}
