/*
 * Lists the user's paid courses under two tabs and opens a tapped course in Play_movies. init and
 * each tab click request the list for the stored phone with the tab code "1" or "2". MyDateclass
 * then either clears the list or builds a MyClassAdapter from the reply. The current code is kept
 * in li and handed to the adapter, and MyClick keeps its own reference to the list it was built
 * with.
 */
package com.valmetro.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.valmetro.adapter.MyClassAdapter;
import com.valmetro.entity.PayCourse;
import com.valmetro.net.CYHttpConstant;
import com.valmetro.net.CYHttpHelper;
import com.valmetro.net.CYHttpUtil;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class MyPayClass extends Activity implements OnClickListener {
	public LinearLayout back_btn;
	public Button mclass_wei;
	public Button mclass_yi;
	public ListView mclass_list;
	public ArrayList<PayCourse> listItem;
	public MyClassAdapter myClassAdapter;
	/**
	 * Static, so it is shared by every instance and holds the phone read by the latest init.
	 */
	public static String  phone;
	/**
	 * Tab code, "1" or "2", of the latest tab chosen; it is read when a reply builds the adapter.
	 */
	public String li;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mypayclass);
		init();
	}

	public void init() {
		// Starts on tab "1", matching the request sent at the end of init.
		li="1";
		back_btn = (LinearLayout) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		mclass_wei = (Button) findViewById(R.id.mclass_wei);
		mclass_wei.setOnClickListener(this);
		mclass_yi = (Button) findViewById(R.id.mclass_yi);
		mclass_yi.setOnClickListener(this);
		mclass_list = (ListView) findViewById(R.id.mclass_list);
		SharedPreferences spf = getSharedPreferences("count", MODE_PRIVATE);
	    phone = spf.getString("LoginPhone", null);
		new CYHttpHelper().gainUserCourse(this, phone, "1", new MyDateclass());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			Intent intent = new Intent(MyPayClass.this, ContentPage.class);
			intent.putExtra("judgment", "3");
			startActivity(intent);
			finish();
			break;
		case R.id.mclass_wei:
			// Each tab click restyles both buttons so the chosen one is filled, then requests that
			// tab's list; the rows change only when the reply arrives.
			mclass_wei.setBackgroundResource(R.drawable.mclass_true);
			mclass_wei.setTextColor(Color.parseColor("#ffffff"));
			mclass_yi
					.setBackgroundResource(R.drawable.mclass_2_false);
			mclass_yi.setTextColor(Color.parseColor("#1aaba9"));
			new CYHttpHelper().gainUserCourse(this, phone, "1", new MyDateclass());
			li="1";
			break;
		case R.id.mclass_yi:
			mclass_wei.setBackgroundResource(R.drawable.mclass_false);
			mclass_wei.setTextColor(Color.parseColor("#1aaba9"));
			mclass_yi
					.setBackgroundResource(R.drawable.mclass_2_true);
			mclass_yi.setTextColor(Color.parseColor("#ffffff"));
			new CYHttpHelper().gainUserCourse(this, phone, "2", new MyDateclass());
			li="2";
			break;

		}

	}

	/**
	 * Handles the course-list reply; any exception, including get(0) on an empty list, is printed
	 * and swallowed before super.onSuccess runs.
	 */
	class MyDateclass extends JsonHttpResponseHandler {

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			try {
				Toast.makeText(MyPayClass.this, "网络访问失败", Toast.LENGTH_LONG)
						.show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(MyPayClass.this, "网络访问异常", Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			try {

				ArrayList<PayCourse> list = new CYHttpUtil()
						.gainUserCourseUtil(response);
				// A first entry with vid "0" marks an empty result, and the list is emptied. An
				// empty list throws from get(0), and the catch below handles it.
				if (list.get(0).getVid().equals("0")) {
					// Removing the adapter clears the previous tab's rows; a listener set by an
					// earlier reply stays attached but has no rows to receive taps.
					mclass_list.setAdapter(null);
					Toast.makeText(MyPayClass.this, "暂时没有记录｀｀｀", Toast.LENGTH_LONG)
							.show();
					Thread thread = new Thread() {
						@Override
						public void run() {
							try {
								sleep(2000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					};
					thread.start();
				} else {
					// The reply list becomes listItem and a new click listener is built around it,
					// so taps index the list now shown.
					listItem = list;
					System.out.println("listItem=" + listItem.get(0).getVid());
					myClassAdapter = new MyClassAdapter(MyPayClass.this,
							listItem,li);
					mclass_list.setAdapter(myClassAdapter);
					mclass_list.setOnItemClickListener(new MyClick(listItem));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onSuccess(statusCode, headers, response);
		}

	}

	/**
	 * Opens the tapped course in Play_movies by indexing its captured list with id; mcataid is
	 * passed as "3" from this screen.
	 */
	class MyClick implements OnItemClickListener {
		ArrayList<PayCourse> listItem;

		public MyClick(ArrayList<PayCourse> listItem) {
			this.listItem = listItem;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(MyPayClass.this, Play_movies.class);
			Bundle bundle = new Bundle();
			bundle.putString("packageid", listItem.get((int) id).getVid());
			bundle.putString("classname", listItem.get((int) id).getPaytitle());
			bundle.putString("classImg",new CYHttpConstant().valmetro_Image+ listItem.get((int) id).getPayimg());
			bundle.putString("classmoney", listItem.get((int) id)
					.getPaymoney());
			bundle.putString("mcataid","3");
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		}

	}
	/**
	 * Back press does the same as the back button: ContentPage with judgment "3", then this screen
	 * finishes.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(MyPayClass.this,
				ContentPage.class);
		intent.putExtra("judgment", "3");
		startActivity(intent);
		finish();
	}
}
