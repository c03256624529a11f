/*
 * Shows the courses of one category in a pull-to-refresh list and opens a course when its row is
 * tapped. The category id comes from the "mcataid" extra and is stored in mFilter. The first load
 * and every refresh pass mFilter to getNetData, which starts the request. The MyData handler
 * parses the response. It either installs a new adapter over the courses or swaps the list for an
 * empty-state panel. Tapping a row, pressing the back button or pressing the back key each
 * finishes this screen.
 */
package com.valmetro.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.valmetro.adapter.NewListAdapter;
import com.valmetro.entity.PackageLess;
import com.valmetro.net.CYHttpHelper;
import com.valmetro.net.CYHttpUtil;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class AllClass_Activity extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * Courses currently shown and read by onItemClick. It stays null until the first non-empty
	 * response and is replaced by each later one.
	 */
	public ArrayList<PackageLess> mArrayList;
	public ListView mListView;
	/**
	 * Category id from the "mcataid" extra, or null when that extra is absent. It is sent with
	 * every request and forwarded to Play_movies.
	 */
	public String mFilter;
	/**
	 * Set true by the first non-empty response. init resets it to false before the first load.
	 */
	private boolean isInit = false;
	private int mPage = 1;
	public NewListAdapter newListAdapter;
	public TextView allclass_name;
	/**
	 * Empty-state panel, made visible in place of the list when a response has no courses.
	 */
	public LinearLayout cuowu_b;
	public PullToRefreshListView mPullRefreshListView;

	public LinearLayout back_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allclass_ac);
		init();

	}

	/**
	 * 初始化
	 */
	public void init() {
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list_q);
		// Both pull directions go to MyRefreshListener, which re-requests the same category
		// without paging.
		mPullRefreshListView.setOnRefreshListener(new MyRefreshListener());
		mListView = mPullRefreshListView.getRefreshableView();
		mListView.setOnItemClickListener(this);
		allclass_name = (TextView) findViewById(R.id.allclass_name);
		cuowu_b=(LinearLayout)findViewById(R.id.cuowu_b_i);

		back_btn=(LinearLayout)findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent in=new Intent(AllClass_Activity.this,ContentPage.class);
				// ContentPage reads "judgment" "2" as selecting its second tab, the index tab.
				in.putExtra("judgment", "2");
				startActivity(in);
				finish();
			}
		});
		// With no extras at all, mFilter stays null and the title keeps its layout text.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("mcataid")) {
				mFilter = bundle.getString("mcataid");
			}

			if (bundle.containsKey("title")) {
				allclass_name.setText(bundle.getString("title"));
			}
		}
		isInit = false;
		getNetData(mFilter);
	}

	public void getNetData(String Filter) {
		CYHttpHelper httpHelper = new CYHttpHelper();
		final ProgressDialog proDialog = ProgressDialog.show(this, "",
				"加载数据中，请稍后···");

		// The request is asynchronous, and its result arrives later on MyData.
		httpHelper.ClassifyCourse(AllClass_Activity.this, Filter, new MyData());
		// 加载框最多显示两秒
		Thread thread = new Thread() {
			@Override
			public void run() {

				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// The dismiss runs after a fixed 2000 ms, whether or not the response has arrived
				// yet.
				proDialog.dismiss();
			}
		};
		thread.start();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long id) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent(AllClass_Activity.this, Play_movies.class);
		// The row is looked up by the adapter item id cast to int, so this needs NewListAdapter's
		// ids to equal indexes into mArrayList.
		bundle.putString("packageid", mArrayList.get((int) id).getPackageId());
		bundle.putString("classname", mArrayList.get((int) id).getPackageName());
		/**
		 * 此处需配置服务器路径
		 */
		String UrlImage = "http://www.course-site.example/updir/classimages/";
		// The image URL is the fixed directory plus the file name, with no separator added. For
		// example, "a.jpg" becomes that directory followed directly by "a.jpg".
		bundle.putString("classImg", UrlImage
				+ mArrayList.get((int) id).getPackageimg());
		bundle.putString("classmoney", mArrayList.get((int) id).getPackageMoney());
		bundle.putString("mcataid", mFilter);
		intent.putExtras(bundle);
		startActivity(intent);
		// Finishing removes this list from the back stack, so coming back means starting it again
		// and reloading.
		finish();
	}

	class MyData extends JsonHttpResponseHandler {
		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			// Ending the refresh in both callbacks stops the pull indicator from staying active
			// after an error.
			mPullRefreshListView.onRefreshComplete();
			Toast.makeText(AllClass_Activity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT)
					.show();
			super.onFailure(statusCode, headers, throwable, errorResponse);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			try {
				mPullRefreshListView.onRefreshComplete();
				CYHttpUtil httpUtil = new CYHttpUtil();
				// Any exception from parsing or from updating the views is caught below and
				// printed, and the current list stays as it was.
				tempData = httpUtil.ClassifyCourseUitl(response);
				// An empty result hides the list and shows the cuowu_b panel with a toast instead
				// of rows; a later non-empty one shows the list again.
				if (tempData.size() != 0) {
					mListView.setVisibility(View.VISIBLE);
					cuowu_b.setVisibility(View.GONE);
					// mArrayList is replaced before the adapter is built, so onItemClick indexes
					// the same list the adapter shows.
					mArrayList = null;
					mArrayList = tempData;
					// Each non-empty response gives the list a new adapter over the new courses.
					if (!isInit) {
						isInit = true;

						mArrayList = null;
						mArrayList = tempData;
						newListAdapter = new NewListAdapter(
								AllClass_Activity.this, mArrayList);
						mListView.setAdapter(newListAdapter);
						System.out.println("初始化");
					} else {
						newListAdapter = new NewListAdapter(AllClass_Activity.this, mArrayList);
						mListView.setAdapter(newListAdapter);
					}
				}else {
					mListView.setVisibility(View.GONE);
					cuowu_b.setVisibility(View.VISIBLE);
					Toast.makeText(AllClass_Activity.this, "此系列暂无课程，请选择其他系列", Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onSuccess(statusCode, headers, response);
		}
	}
	/**
	 * Latest parsed response. It is written only by MyData.onSuccess.
	 */
	ArrayList<PackageLess> tempData;

	/**
	 * PullToRefresh 刷新事件监听器
	 */
	class MyRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
		/**
		 * 下拉刷新执行函数
		 */
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			getNetData(mFilter);
		}

		/**
		 * 上拉刷新执行函数
		 */
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			getNetData(mFilter);
		}
	}

	@Override
	public void onBackPressed() {
		Intent in=new Intent(AllClass_Activity.this,ContentPage.class);
		in.putExtra("judgment", "2");
		startActivity(in);
		finish();
	}
}
