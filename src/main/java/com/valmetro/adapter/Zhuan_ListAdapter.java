/*
 * Lists SpecialSubject topics as rows of image, title and description. getView inflates the row
 * layout only for new rows, keeps the three child views in a ViewHodler set as the row's tag, and
 * rebinds all of them on each call. An image name is turned into an address under the
 * specialimages directory and loaded through the Universal Image Loader; without one, any pending
 * load is cancelled and the placeholder shown.
 */
package com.valmetro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.valmetro.entity.SpecialSubject;

import java.util.List;

public class Zhuan_ListAdapter extends BaseAdapter{
	public Context context;
	
	/**
	 * The caller's list, read directly by getCount and getView; a null list throws.
	 */
	public List<SpecialSubject> listItem=null;
	private ImageLoader imageLoader;
	private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类
	ViewHodler mHolder;
    

	public Zhuan_ListAdapter(Context context,
			List<SpecialSubject> listItem) {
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
		// The position is the id, so ids do not stay with a topic when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		mHolder = new ViewHodler();
		if (converView == null) {
			converView = LayoutInflater.from(context).inflate(R.layout.zhuanti_item,
					null, false);
		
			mHolder.zhuanti_img=(ImageView) converView
					.findViewById(R.id.zhuanti_img);
			mHolder.zhuanti_class_name = (TextView) converView
					.findViewById(R.id.zhuanti_class_name);
			mHolder.zhuanti_miaoshu = (TextView) converView
					.findViewById(R.id.zhuanti_miaoshu);
			

			converView.setTag(mHolder);
		} else {
			mHolder = (ViewHodler) converView.getTag();
		}
		
		if(listItem.size()>0){
			if(TextUtils.isEmpty(listItem.get(position).getSpecialimg())==false){
				imageLoader = ImageLoader.getInstance();
				// Configures the singleton on every bind; after the first init the library keeps
				// its configuration, so repeats do not change it.
				imageLoader.init(ImageLoaderConfiguration.createDefault(context));
				options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.imgerror) //在ImageView加载过程中显示图片
				.showImageForEmptyUri(R.drawable.imgerror)//image连接地址为空时
				.showImageOnFail(R.drawable.imgerror) //image加载失败
				.cacheInMemory(true)  //加载图片时会在内存中加载缓存
				.cacheOnDisc(true)   //加载图片时会在磁盘中加载缓存
				.bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
				.build();
				 // An image name such as "b.png" becomes the specialimages directory address
				 // followed by b.png.
				 String phat = "http://www.coursehub.example/updir/specialimages/" + listItem.get(position).getSpecialimg();
						
				
				imageLoader.displayImage(phat, mHolder.zhuanti_img,options);  //将图片内容显示到imgview中
			}else{
				if(imageLoader!=null){
					// Cancels a load left from the row's earlier bind so it cannot replace the
					// placeholder; skipped while no row has created the loader yet.
					imageLoader.cancelDisplayTask(mHolder.zhuanti_img);
				}
				mHolder.zhuanti_img.setImageResource(R.drawable.imgerror);
			}
			
			// Null or empty titles and descriptions are written as empty text.
			if(TextUtils.isEmpty(listItem.get(position).getSpecialtitle())==false){
				mHolder.zhuanti_class_name.setText(listItem.get(position).getSpecialtitle());
			}else{
				mHolder.zhuanti_class_name.setText("");
			}
			
			if(TextUtils.isEmpty(listItem.get(position).getSpecialinfo())==false){
				mHolder.zhuanti_miaoshu.setText(listItem.get(position).getSpecialinfo());
			}else{
				mHolder.zhuanti_miaoshu.setText("");
			}
			
		}
		
		
		return converView;

	}



	/**
	 * Holds the three child views so rebinding avoids findViewById.
	 */
	public class ViewHodler {

		public ImageView zhuanti_img;
		
		public TextView zhuanti_class_name;
		
		public TextView zhuanti_miaoshu;
		
	}
}
