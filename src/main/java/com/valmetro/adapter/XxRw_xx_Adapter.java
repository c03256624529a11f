/*
 * Lists the PackageLess packages of one plan as rows of cover image and name, each with a button
 * that opens StayPlayMovies for that package. getView inflates and tags a ViewHodler for new rows,
 * loads the image through the Universal Image Loader when an address is present, and otherwise
 * cancels any pending load and shows the placeholder. The plan id is kept per adapter, while
 * taskCount is static, so every instance passes on the value given to the most recently
 * constructed one.
 */
package com.valmetro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valmetro.Activity.R;
import com.valmetro.Activity.StayPlayMovies;
import com.valmetro.entity.PackageLess;

import java.util.List;

public class XxRw_xx_Adapter extends BaseAdapter{
	public Context context;
	
	public List<PackageLess> listItem=null;
	private ImageLoader imageLoader;
	private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类
	ViewHodler mHolder;
	/**
	 * Static and overwritten by each constructor call; every instance's clicks send this shared
	 * value as tCount.
	 */
	public static int taskCount;
	public String planid;
   

	public XxRw_xx_Adapter(Context context,
			List<PackageLess> listItem,String planid,int taskCount) {
		super();
		this.context = context;
		this.listItem = listItem;
		this.planid=planid;
		XxRw_xx_Adapter.taskCount=taskCount;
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
		mHolder = new ViewHodler();
		if (converView == null) {
			converView = LayoutInflater.from(context).inflate(R.layout.xxrw_xx_item,
					null, false);
		
			mHolder.rw_img=(ImageView) converView
					.findViewById(R.id.rw_img);
			mHolder.rw_title = (TextView) converView
					.findViewById(R.id.rw_title);
			mHolder.rw_btn = (LinearLayout) converView
					.findViewById(R.id.rw_btn);
			

			converView.setTag(mHolder);
		} else {
			mHolder = (ViewHodler) converView.getTag();
		}
		
		if(listItem.size()>0){
			if(TextUtils.isEmpty(listItem.get(position).getPackageimg())==false){
				imageLoader = ImageLoader.getInstance();
				imageLoader.init(ImageLoaderConfiguration.createDefault(context));
				options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.imgerror) //在ImageView加载过程中显示图片
				.showImageForEmptyUri(R.drawable.imgerror)//image连接地址为空时
				.showImageOnFail(R.drawable.imgerror) //image加载失败
				.cacheInMemory(true)  //加载图片时会在内存中加载缓存
				.cacheOnDisc(true)   //加载图片时会在磁盘中加载缓存
				.bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
				.build();
				if(listItem.get(position).getPackageimg().equals("")==false){
					// The stored value is used as the whole image address, with no directory
					// prefix added.
					imageLoader.displayImage(listItem.get(position).getPackageimg(), mHolder.rw_img,options);  //将图片内容显示到imgview中
				}
			}else{
				if(imageLoader!=null){
					// Stops a load from the row's previous bind so it cannot overwrite the
					// placeholder; skipped until some row has created the loader.
					imageLoader.cancelDisplayTask(mHolder.rw_img);
				}
				mHolder.rw_img.setImageResource(R.drawable.imgerror);
			}
			
			if(TextUtils.isEmpty(listItem.get(position).getPackageName())==false){
				mHolder.rw_title.setText(listItem.get(position).getPackageName());
			}else{
				mHolder.rw_title.setText("");
			}
			
			// Replaces the recycled row's listener with one bound to this position.
			mHolder.rw_btn.setOnClickListener(new MyButton(context, position));
		}
		
		
		return converView;

	}

	class MyButton implements View.OnClickListener {
		Context context;
		int position;

		public MyButton(Context context, int position) {
			this.context = context;
			this.position = position;
		}

		@Override
		public void onClick(View arg0) {
			System.out.println("intex="+listItem.get(position).getPackageimg());
			Intent i = new Intent(context, StayPlayMovies.class);

			Bundle bundle = new Bundle();
			bundle.putString("packageid", listItem.get(position)
					.getPackageId());
			bundle.putString("classname", listItem.get(position)
					.getPackageName());
			// classImg gets the raw stored address, not one built from a directory.
			bundle.putString("classImg", listItem.get(position)
					.getPackageimg());
			bundle.putString("classmoney", listItem.get(position)
					.getPackageMoney());
			
			bundle.putString("planid", planid);
			bundle.putString("mcataid", "0");
			// Besides the package fields, this adapter's plan id and the shared task count go
			// along, with mcataid always "0".
			bundle.putInt("tCount",taskCount);
			i.putExtras(bundle);
			// Starts StayPlayMovies and finishes the host; a context that is not an Activity makes
			// the cast throw.
			context.startActivity(i);
			((Activity)context).finish();
		}
	}

	public class ViewHodler {

		public ImageView rw_img;
		
		public TextView rw_title;
		
		public LinearLayout rw_btn;

		
	}
}
