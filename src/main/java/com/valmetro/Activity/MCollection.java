/*
 * Shows the logged-in user's collected courses as a list of rows that slide open to reveal a
 * delete control, and opens a course for playback when a row is tapped. onCreate reads the phone
 * stored under LoginPhone in the "count" preferences and requests the collection. MyShu turns the
 * reply into MessageItem rows in mMessageItems, which SlideAdapter renders and which onItemClick
 * and the delete dialog read by position. getView records each row's current SlideView in
 * MessageItem.slideView, and onSlide tracks the last opened row in mLastSlideViewWithStatusOn.
 * Deleting sends a request through Mysaa and removes the row locally without waiting for the
 * reply.
 */
package com.valmetro.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valmetro.entity.CollectCourse;
import com.valmetro.net.CYHttpConstant;
import com.valmetro.net.CYHttpHelper;
import com.valmetro.net.CYHttpUtil;
import com.valmetro.util.ListViewCompat;
import com.valmetro.util.SlideView;
import com.valmetro.util.SlideView.OnSlideListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class MCollection extends Activity implements OnItemClickListener,
		OnClickListener, OnSlideListener {
	private static final String TAG = "MainActivity";
	public LinearLayout back_btn;
	public ArrayList<CollectCourse> list;
	/**
	 * Adapter data, one MessageItem per collected course in reply order; its positions are the
	 * ones used by onItemClick and the delete dialog.
	 */
	private List<MessageItem> mMessageItems = new ArrayList<MessageItem>();
	/**
	 * Created only after a successful reply, so it is null until rows exist.
	 */
	SlideAdapter slideAdapter;

	/**
	 * Row model copied from CollectCourse; getView sets slideView to the view currently bound to
	 * this row, so it changes as rows are recycled.
	 */
	public class MessageItem {
		public String iconRes;
		public String title;
		public String msg;
		public String time;
		public String jiage;
		public String vid;
		public SlideView slideView;
	}

	private ListViewCompat mListView;

	/**
	 * The row that last reported SLIDE_STATUS_ON (opened). It is kept so that opening another row can
	 * shrink it, and so that taps are ignored while it is still scrolled.
	 */
	private SlideView mLastSlideViewWithStatusOn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mcollection);
		initView();

	}

	private void initView() {
		mListView = (ListViewCompat) findViewById(R.id.list);
		back_btn = (LinearLayout) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);

		SharedPreferences spf = getSharedPreferences("count", MODE_PRIVATE);
		String phone = spf.getString("LoginPhone", null);
		new CYHttpHelper().gainUserCollectCorse(this, phone,
				new MyShu());

	}

	class MyShu extends JsonHttpResponseHandler {

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			try {
				Toast.makeText(MCollection.this, "网络访问失败",
						Toast.LENGTH_LONG).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(MCollection.this, "网络访问异常",
						Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			try {
				// The status string picks the branch; any other value matches no case and leaves
				// the screen without an adapter.
				String s = new CYHttpUtil().gainUserCollectCorseUtil1(response);
				switch (s) {
				case "success":
					list = new CYHttpUtil().gainUserCollectCorseUtil2(response);

					// Items are appended to mMessageItems, which starts empty, so row n shows the
					// nth course of the reply.
					for (CollectCourse c : list) {
						MessageItem item = new MessageItem();
						item.iconRes = c.getImageString();
						item.title = c.getTitle();
						// msg receives the course times and time receives the teacher; getView
						// shows time with a teacher label in front.
						item.msg = c.getTimes();
						item.time = c.getTeacher();
						item.jiage = c.getPrice();
						item.vid = c.getVid();
						mMessageItems.add(item);
					}
					slideAdapter = new SlideAdapter();
					mListView.setAdapter(slideAdapter);
					mListView.setOnItemClickListener(MCollection.this);
					break;
				case "failure":

					Toast.makeText(MCollection.this, "没有收藏课程｀｀｀",
							Toast.LENGTH_LONG).show();
					break;

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onSuccess(statusCode, headers, response);
		}

	}

	/**
	 * Opens the tapped course in Play_movies only when the tap is not a move click and neither
	 * this row nor the last opened row is scrolled; in every other case nothing is started.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.e(TAG, "onItemClick position=" + position);

		SlideView slideView = mMessageItems.get(position).slideView;

		if (slideView.ismIsMoveClick()) {

		} else {
			// All three checks must pass: close() returns true, this row's scroll offset is 0, and
			// the last opened row is absent or back at offset 0. For example, if another row is
			// still at a nonzero scroll, the tap starts nothing.
			if (slideView.close()) {
				if (slideView.getScrollX() == 0) {
					if (mLastSlideViewWithStatusOn == null
							|| mLastSlideViewWithStatusOn.getScrollX() == 0) {
						Intent intent = new Intent(this, Play_movies.class);
						Bundle bundle = new Bundle();
						// getItemId returns the position, so id and position index the same
						// MessageItem here.
						bundle.putString("packageid",
								mMessageItems.get((int) id).vid);
						bundle.putString("classname",
								mMessageItems.get((int) id).title);
						// The image URL is the valmetro_Image prefix followed by the stored path.
						bundle.putString("classImg",
								new CYHttpConstant().valmetro_Image
										+ mMessageItems.get((int) id).iconRes);
						bundle.putString("classmoney",
								mMessageItems.get((int) id).jiage);
						bundle.putString("mcataid", "4");
						intent.putExtras(bundle);
						startActivity(intent);
						finish();

					}
				}
			}
		}

	}

	@Override
	public void onSlide(View view, int status) {
		if (mLastSlideViewWithStatusOn != null
				&& mLastSlideViewWithStatusOn != view) {
			mLastSlideViewWithStatusOn.shrink();
		}

		// the slide view has been opened
		if (status == SlideView.SLIDE_STATUS_ON) {
			// A status other than SLIDE_STATUS_ON keeps the old reference, so the field may name a
			// row that has since closed; onItemClick therefore checks its scroll offset rather
			// than just whether it is set.
			mLastSlideViewWithStatusOn = (SlideView) view;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			Intent intent = new Intent(MCollection.this, ContentPage.class);
			intent.putExtra("judgment", "3");
			startActivity(intent);
			finish();
			break;
		case R.id.right_holder:
			Log.e(TAG, "onClick v=" + v);
			// The target row is looked up through mListView.getPosition() only when the positive
			// button is pressed; the clicked view v is not used to find it.
			AlertDialog.Builder builder = new AlertDialog.Builder(
					MCollection.this);
			builder.setTitle("提示").setIcon(R.drawable.ic_launcher)
					.setMessage("确定删此条目？").setNegativeButton("取消", null);
			builder.setPositiveButton("删除",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							SharedPreferences spf = getSharedPreferences(
									"count", MODE_PRIVATE);
							String phone = spf.getString("LoginPhone", null);
							System.out.println("majies="
									+ mMessageItems.get(
											mListView.getPosition()).title);
							// The vid must be read before the remove below, because removing
							// shifts every later item down one position.
							new CYHttpHelper().delUserCollectCorse(
									MCollection.this, phone,
									mMessageItems
											.get(mListView.getPosition()).vid,
									new Mysaa());
							// The row is removed right after the request is sent; Mysaa only shows
							// a toast for the outcome.
							mMessageItems.remove(mListView.getPosition());
							slideAdapter.notifyDataSetChanged();
							// The opened row is gone, so it no longer holds back taps on the others.
							mLastSlideViewWithStatusOn = null;
						}
					});

			builder.show();

			break;
		}

	}

	/**
	 * Handles the delete reply with a success or failure toast; other status strings show nothing,
	 * and parse exceptions are printed and swallowed.
	 */
	class Mysaa extends JsonHttpResponseHandler {

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			try {
				Toast.makeText(MCollection.this, "网络访问失败",
						Toast.LENGTH_LONG).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(MCollection.this, "网络访问异常",
						Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			try {
				String s = new CYHttpUtil().delUserCollectCorse(response);
				switch (s) {
				case "success":
					Toast.makeText(MCollection.this, "删除课程成功",
							Toast.LENGTH_LONG).show();
					break;
				case "failure":
					Toast.makeText(MCollection.this, "删除课程失败｀｀",
							Toast.LENGTH_LONG).show();
					break;

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onSuccess(statusCode, headers, response);
		}

	}

	private class SlideAdapter extends BaseAdapter {
		private ImageLoader imageLoader;
		private DisplayImageOptions options;
		private LayoutInflater mInflater;

		SlideAdapter() {
			super();
			mInflater = getLayoutInflater();
		}

		@Override
		public int getCount() {
			return mMessageItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mMessageItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id equals the position, which onItemClick relies on when it indexes
			// mMessageItems with id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SlideView slideView = (SlideView) convertView;
			ViewHolder holder;
			if (slideView == null) {
				View itemView = mInflater.inflate(R.layout.list_item, null);
				slideView = new SlideView(MCollection.this);
				// The content is set before the ViewHolder is made, because the holder finds its
				// child views inside the SlideView and finds nothing before this.
				slideView.setContentView(itemView);
				holder = new ViewHolder(slideView);
				slideView.setOnSlideListener(MCollection.this);
				slideView.setTag(holder);
			} else {
				holder = (ViewHolder) slideView.getTag();
			}
			MessageItem item = mMessageItems.get(position);
			// The binding and reset run on every call, so a recycled view is reset before showing
			// another row, and onItemClick finds the view now showing this position.
			item.slideView = slideView;
			item.slideView.reset();
			// Each call fetches the shared loader, initialises it with the default configuration
			// and rebuilds the options; one placeholder drawable covers loading, an empty URI and
			// failure, and images are cached in memory and on disk as RGB_565.
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration.createDefault(MCollection.this));
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.quanbukecheng).showImageForEmptyUri(R.drawable.quanbukecheng)
					.showImageOnFail(R.drawable.quanbukecheng).cacheInMemory(true)
					.cacheOnDisc(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			if (!TextUtils.isEmpty(item.iconRes)) {

				String phat = new CYHttpConstant().valmetro_Image
						+ item.iconRes;
				imageLoader.displayImage(phat, holder.icon, options);

			} else {
				// A null URI makes the loader show the empty-URI placeholder instead of an image
				// left over from a recycled row.
				imageLoader.displayImage(null, holder.icon, options);
			}
			if (!TextUtils.isEmpty(item.title)) {
				holder.title.setText(item.title);
				
			} else {
				holder.title.setText("");
			}
			if (!TextUtils.isEmpty(item.msg)) {
				holder.msg.setText(item.msg);
			} else {
				holder.msg.setText("");
			}
			if (!TextUtils.isEmpty(item.time)) {

				holder.time.setText("讲师:"+item.time);
			} else {
				holder.time.setText("");
			}
			// The literal 免费 is shown as it is and any other price gets a ¥ prefix, so "25"
			// becomes ¥25.
			if (!TextUtils.isEmpty(item.jiage)) {
				if (item.jiage.equals("免费")) {
					holder.jiage.setText("免费");
				} else {
					holder.jiage.setText("¥"+item.jiage);
				}

			} else {
				holder.jiage.setText("");
			}

			// The listener is reattached on every bind; the click handler finds the row through
			// mListView.getPosition(), not through this view.
			holder.rightHolder.setOnClickListener(MCollection.this);
			return slideView;
		}
	}

	private static class ViewHolder {
		public ImageView icon;
		public TextView title;
		public TextView msg;
		public TextView time;
		public TextView jiage;
		public ViewGroup rightHolder;

		ViewHolder(View view) {
			icon = (ImageView) view.findViewById(R.id.kechengtu);
			title = (TextView) view.findViewById(R.id.kechengming);
			msg = (TextView) view.findViewById(R.id.class_jianjie);
			time = (TextView) view.findViewById(R.id.shengyutime);
			jiage = (TextView) view.findViewById(R.id.jiage);
	        rightHolder = (ViewGroup) view.findViewById(R.id.right_holder);
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(MCollection.this, ContentPage.class);
		intent.putExtra("judgment", "3");
		startActivity(intent);
		finish();
	}
}
