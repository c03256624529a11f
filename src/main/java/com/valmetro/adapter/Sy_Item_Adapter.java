/*
 * Binds a list of PackageLess course packages to rows showing a cover image, name, lecturer and
 * coloured price, and makes each row's button open Play_movies for that package. getView inflates
 * the row layout only for new rows and keeps the child views in a ViewHodler tagged on the row.
 * The image loader and display options are set up only when a row has an image name, so
 * imageLoader stays null until the first such row is bound. A button click packs the package's
 * fields into a Bundle, starts Play_movies and finishes the hosting activity.
 */
package com.valmetro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.valmetro.Activity.Play_movies;
import com.valmetro.Activity.R;
import com.valmetro.entity.PackageLess;

import java.util.List;

public class Sy_Item_Adapter extends BaseAdapter {
	public Context context;

	/**
	 * Public and held by reference; MyButton reads it at click time, so a list changed after
	 * binding gives the click whatever package is then at that position.
	 */
	public List<PackageLess> listItem = null;
	ViewHodler mHolder;
	private ImageLoader imageLoader;
	private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类

	public Sy_Item_Adapter(Context context, List<PackageLess> listItem) {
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
	public View getView(final int position, View converView, ViewGroup parent) {
		mHolder = new ViewHodler();
		if (converView == null) {
			converView = LayoutInflater.from(context).inflate(
					R.layout.sy_items, null, false);

			mHolder.sy_item_img = (ImageView) converView
					.findViewById(R.id.sy_item_img);
			mHolder.sy_item_classname = (TextView) converView
					.findViewById(R.id.sy_item_classname);
			mHolder.sy_item_tea = (TextView) converView
					.findViewById(R.id.sy_item_tea);
			mHolder.sy_iltem_money = (TextView) converView
					.findViewById(R.id.sy_iltem_money);
			mHolder.sy_item_btn = (LinearLayout) converView
					.findViewById(R.id.sy_item_btn);

			converView.setTag(mHolder);
		} else {
			mHolder = (ViewHodler) converView.getTag();
		}

		if (listItem.size() > 0) {
			if (TextUtils.isEmpty(listItem.get(position).getPackageimg()) == false) {
				imageLoader = ImageLoader.getInstance();
				imageLoader.init(ImageLoaderConfiguration
						.createDefault(context));

				options = new DisplayImageOptions.Builder()
						.showStubImage(R.drawable.imgerror)
						// 在ImageView加载过程中显示图片
						.showImageForEmptyUri(R.drawable.imgerror)// image连接地址为空时
						.showImageOnFail(R.drawable.imgerror) // image加载失败
						.cacheInMemory(true) // 加载图片时会在内存中加载缓存
						.cacheOnDisc(true) // 加载图片时会在磁盘中加载缓存
						.bitmapConfig(Bitmap.Config.RGB_565).build(); // 设置图片的解码类型
				if (listItem.get(position).getPackageimg().equals("") == false) {
					String path = "http://www.coursehub.example/updir/classimages/" + listItem
							.get(position).getPackageimg();
					// The image name is appended to the fixed classimages directory, so "a.jpg"
					// loads a.jpg from there.
					imageLoader.displayImage(path, mHolder.sy_item_img,
							options);// 将图片内容显示到imgview中
				}
			} else {
				// A reused row drops the image it showed for another package.
				if (imageLoader != null) {
					// Stops a load still running for this view from an earlier bind, so it cannot
					// replace the placeholder set next; skipped while no loader has been created
					// yet.
					imageLoader.cancelDisplayTask(mHolder.sy_item_img);
				}
				mHolder.sy_item_img.setImageResource(R.drawable.imgerror);
			}

			if (TextUtils.isEmpty(listItem.get(position).getPackageName()) == false) {
				mHolder.sy_item_classname.setText(listItem.get(position)
						.getPackageName());
			} else {
				mHolder.sy_item_classname.setText("");
			}

			if (TextUtils.isEmpty(listItem.get(position).getTeaname()) == false) {
				mHolder.sy_item_tea.setText(listItem.get(position)
						.getTeaname());
			} else {
				mHolder.sy_item_tea.setText("");
			}
			if (TextUtils.isEmpty(listItem.get(position).getPackageMoney()) == false) {
				if (listItem.get(position).getPackageMoney().equals("免费")) {
					// Free packages get one text colour and priced ones another; an empty price
					// only clears the text and leaves whatever colour the row had.
					mHolder.sy_iltem_money.setTextColor(Color
							.parseColor("#00abaa"));
					mHolder.sy_iltem_money.setText("免费");
				} else {
					mHolder.sy_iltem_money.setTextColor(Color
							.parseColor("#f26b3a"));
					mHolder.sy_iltem_money.setText("¥"
							+ listItem.get(position).getPackageMoney());
				}
			} else {
				mHolder.sy_iltem_money.setText("");
			}

			// A new listener on each bind replaces the one a recycled row had, with this row's
			// position captured.
			mHolder.sy_item_btn.setOnClickListener(new MyButton(context,
					position));
		}

		return converView;

	}

	/**
	 * Click handler carrying the row position; the package is looked up in listItem only when
	 * clicked.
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
			System.out.println("intex="
					+ listItem.get(position)
							.getPackageName());
			Intent i = new Intent(context, Play_movies.class);

			Bundle bundle = new Bundle();
			bundle.putString("packageid", listItem.get(position)
					.getPackageId());
			bundle.putString("classname", listItem.get(position)
					.getPackageName());

			// Built the same way as in getView; with an empty image name this is just the
			// directory address.
			String path = "http://www.coursehub.example/updir/classimages/"
					+ listItem.get(position).getPackageimg();
			bundle.putString("classImg", path);
			bundle.putString("classmoney", listItem.get(position)
					.getPackageMoney());

			bundle.putString("mcataid", "0");

			i.putExtras(bundle);
			// The context must be an Activity: after starting Play_movies the cast finishes it,
			// and any other context type throws ClassCastException.
			context.startActivity(i);
			((Activity) context).finish();
		}
	}

	public class ViewHodler {

		public ImageView sy_item_img;

		public TextView sy_item_classname;

		public TextView sy_item_tea;

		public TextView sy_iltem_money;

		public LinearLayout sy_item_btn;

	}
}
