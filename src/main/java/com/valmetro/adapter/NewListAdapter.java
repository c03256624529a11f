/*
 * Turns a list of PackageLess course packages into list-view rows showing name, description, a
 * remote cover image, lecturer and price. getView inflates the row layout only when no recycled
 * view is given, caches its child views in a ViewHodler stored as the row's tag, and reuses that
 * holder for recycled rows. Each call writes every text view and the image view, using empty text
 * or the placeholder image for empty values, so a recycled row keeps nothing from the package it
 * showed before. Images go through the Universal Image Loader singleton, which is initialised and
 * given its display options inside getView.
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
import com.valmetro.entity.PackageLess;

import java.util.ArrayList;

public class NewListAdapter extends BaseAdapter {
	public Context context;

	/**
	 * The caller's list itself, not a copy; a null list makes getCount throw a
	 * NullPointerException.
	 */
	private ArrayList<PackageLess> listItem = null;
	private ImageLoader imageLoader;
	private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类
	/**
	 * Only getView uses this, and it is overwritten at the start of each call.
	 */
	ViewHodler mHolder;

	public NewListAdapter(Context context, ArrayList<PackageLess> listItem) {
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
		// The id is just the position, so it does not follow a package if the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View converView, ViewGroup parent) {
		mHolder = new ViewHodler();
		System.out.println("list数据=" + listItem);
		if (converView == null) {
			converView = LayoutInflater.from(context).inflate(
					R.layout.list_item, null, false);
			mHolder.kechengming = (TextView) converView
					.findViewById(R.id.kechengming);
			mHolder.class_jianjie = (TextView) converView
					.findViewById(R.id.class_jianjie);
			mHolder.kechengtu = (ImageView) converView
					.findViewById(R.id.kechengtu);
			mHolder.shengyutime = (TextView) converView
					.findViewById(R.id.shengyutime);
			mHolder.jiage = (TextView) converView
					.findViewById(R.id.jiage);
			converView.setTag(mHolder);
		} else {
			mHolder = (ViewHodler) converView.getTag();
		}
		// Runs on every bind; the singleton keeps the configuration from its first init, so later
		// calls change nothing.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));

		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.imgerror)
				// 在ImageView加载过程中显示图片
				.showImageForEmptyUri(R.drawable.imgerror)// image连接地址为空时
				.showImageOnFail(R.drawable.imgerror) // image加载失败
				.cacheInMemory(true) // 加载图片时会在内存中加载缓存
				.cacheOnDisc(true) // 加载图片时会在磁盘中加载缓存
				.bitmapConfig(Bitmap.Config.RGB_565).build(); // 设置图片的解码类型
		if (!TextUtils.isEmpty(listItem.get(position).getPackageName())) {
			mHolder.kechengming.setText(listItem.get(position)
					.getPackageName());
		} else {
			mHolder.kechengming.setText("");
		}

		if (!TextUtils.isEmpty(listItem.get(position).getPackageContext())) {
			mHolder.class_jianjie.setText(listItem.get(position)
					.getPackageContext());
		} else {
			mHolder.class_jianjie.setText("");
		}

		if (!TextUtils.isEmpty(listItem.get(position).getPackageimg())) {
			// The stored value is a file name under a fixed directory, e.g. "a.jpg" becomes the
			// classimages directory address followed by a.jpg.
			String phat = "http://www.coursehub.example/updir/classimages/" + listItem.get(position).getPackageimg();
			imageLoader.displayImage(phat, mHolder.kechengtu, options);// 将图片内容显示到imgview中
		} else {
			// An empty address shows the options' empty-address image and drops any earlier one.
			imageLoader.displayImage(null, mHolder.kechengtu, options);
		}

		if (!TextUtils.isEmpty(listItem.get(position).getTeaname())) {
			mHolder.shengyutime.setText("讲师:"
					+ listItem.get(position).getTeaname());

		} else {
			mHolder.shengyutime.setText("");
		}
		if (!TextUtils.isEmpty(listItem.get(position).getPackageMoney())) {
			// The literal "免费" (free) is shown as is; any other value gets a yuan sign, e.g. "99"
			// shows as ¥99.
			if (listItem.get(position).getPackageMoney().equals("免费")) {
				mHolder.jiage.setText("免费");
			} else {
				mHolder.jiage.setText("¥"
						+ listItem.get(position).getPackageMoney());
			}

		} else {
			mHolder.jiage.setText("");
		}
		return converView;

	}

	public class ViewHodler {
		public TextView kechengming;
		public TextView class_jianjie;
		public ImageView kechengtu;
		public TextView shengyutime;
		public TextView jiage;
	}
}
