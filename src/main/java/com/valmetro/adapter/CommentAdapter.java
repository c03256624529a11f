/*
 * Renders user comments into pp_item rows: a circular avatar loaded through Universal Image
 * Loader, the commenter's name, a rating, a time text and the comment body. getView first obtains
 * a holder, either by inflating and tagging a new row or by reading the tag of a recycled one. It
 * then fills the views from the entry at that position, writing each field in both its present and
 * its absent case, so recycled rows show no leftover values.
 */
package com.valmetro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valmetro.Activity.R;
import com.valmetro.entity.UserComment;
import com.valmetro.util.CircleImageView;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {
	public Context context;
	public ArrayList<UserComment> listItem;

	public CommentAdapter(Context cox, ArrayList<UserComment> items) {
		this.context = cox;
		this.listItem = items;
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
		if (converView == null) {
			converView = LayoutInflater.from(context).inflate(R.layout.pp_item,
					null, false);
			mHolder.pp_touxiang = (CircleImageView) converView
					.findViewById(R.id.pp_touxiang);
			mHolder.pp_names = (TextView) converView
					.findViewById(R.id.pp_names);
			mHolder.app_ratingbar = (RatingBar) converView
					.findViewById(R.id.app_ratingbar);
			mHolder.pp_times = (TextView) converView
					.findViewById(R.id.pp_times);
			mHolder.pp_pl = (TextView) converView
					.findViewById(R.id.pp_pl);
			converView.setTag(mHolder);
		} else {
			mHolder = (ViewHodler) converView.getTag();
		}
		// The loader singleton is fetched and initialised, and the options are built, on every
		// call; the options show the imgerror drawable while loading, for an empty URI and on
		// failure, cache in memory and on disc, and decode as RGB_565.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.imgerror)
				.showImageForEmptyUri(R.drawable.imgerror)
				.showImageOnFail(R.drawable.imgerror).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		if(!TextUtils.isEmpty(listItem.get(position).getUserimg())){
			// The avatar file name is appended to a fixed image directory to form the request
			// path.
			String path="http://www.courses.example/updir/dataimages/"+listItem.get(position).getUserimg();
			 imageLoader.displayImage(path, mHolder.pp_touxiang,
			 options);
		}else{
			// Without an avatar file name, the default head picture is set as the background and
			// no request is made; a reused row drops the avatar it showed for another comment.
			imageLoader.cancelDisplayTask(mHolder.pp_touxiang);
			mHolder.pp_touxiang.setImageDrawable(null);
			mHolder.pp_touxiang.setBackgroundResource(R.drawable.touxiang);
		}
		if (!TextUtils.isEmpty(listItem.get(position).getName())) {
			mHolder.pp_names.setText(listItem.get(position).getName());
		}else{
			// A missing name shows a fixed placeholder text instead of a blank.
			mHolder.pp_names.setText("匿名");
		}
		if (!TextUtils.isEmpty(listItem.get(position).getFraction())) {
			// The fraction is parsed as a float, so "4.5" gives four and a half stars; a
			// non-numeric value makes parseFloat throw NumberFormatException out of getView.
			float rat = Float.parseFloat(listItem.get(position).getFraction());
			mHolder.app_ratingbar.setRating(rat);
		} else {
			// With no fraction the bar is reset to zero, so a recycled row does not keep another
			// comment's stars.
			mHolder.app_ratingbar.setRating(0);
		}
		if (!TextUtils.isEmpty(listItem.get(position).getTimes())) {
			mHolder.pp_times.setText(listItem.get(position).getTimes());
		} else {
			mHolder.pp_times.setText("");
		}
		if (!TextUtils.isEmpty(listItem.get(position).getComment())) {
			mHolder.pp_pl.setText(listItem.get(position).getComment());
		}else{
			// An empty comment body shows a fixed placeholder text.
			mHolder.pp_pl.setText("暂无评论");
		}

		return converView;
	}

	public class ViewHodler {
		public CircleImageView pp_touxiang;
		public TextView pp_names;
		public RatingBar app_ratingbar;
		public TextView pp_times;
		public TextView pp_pl;
	}
}
