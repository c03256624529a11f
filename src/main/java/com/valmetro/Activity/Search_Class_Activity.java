/*
 * Runs the keyword search on open and again on every pull, showing a blocking progress dialog
 * until the request finishes. MyData replaces mArrayList and the adapter with each reply, or shows
 * the empty view cuowu_b when nothing matched. Its onFinish closes both the dialog and the pull
 * indicator. Tapping a row opens Play_movies with that course's values plus "fd" and "mFilter".
 * Back returns to Search_Activity carrying only "fd".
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
import com.valmetro.net.CYHttpConstant;
import com.valmetro.net.CYHttpHelper;
import com.valmetro.net.CYHttpUtil;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 搜索结果：名称含关键字（"mFilter"）的课程，点击打开 Play_movies（mcataid "6"），返回 Search_Activity。
 */
public class Search_Class_Activity extends Activity implements AdapterView.OnItemClickListener {
	public String fd, mFilter;
	public LinearLayout back_btn, cuowu_b;
	public TextView allclass_name;
	public ArrayList<PackageLess> mArrayList;
	public ListView mListView;
	public PullToRefreshListView mPullRefreshListView;
	ProgressDialog proDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allclass_ac);
		init();
	}

	public void init() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			fd = bundle.getString("fd");
			mFilter = bundle.getString("mFilter");
		}
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list_q);
		mPullRefreshListView.setOnRefreshListener(new MyRefreshListener());
		mListView = mPullRefreshListView.getRefreshableView();
		mListView.setOnItemClickListener(this);
		allclass_name = (TextView) findViewById(R.id.allclass_name);
		// The title shows the raw keyword as received.
		allclass_name.setText(mFilter);
		cuowu_b = (LinearLayout) findViewById(R.id.cuowu_b_i);
		back_btn = (LinearLayout) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		getNetData();
	}

	public void getNetData() {
		proDialog = ProgressDialog.show(this, "", "加载数据中，请稍后···");
		// Every call sends the same keyword with no page value, so each reply is a fresh result
		// set for that keyword.
		new CYHttpHelper().gainSearchCourses(this, mFilter, new MyData());
	}

	/**
	 * Both pull directions reload the whole list; pulling up does not append another page.
	 */
	class MyRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			getNetData();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			getNetData();
		}
	}

	class MyData extends JsonHttpResponseHandler {
		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			Toast.makeText(Search_Class_Activity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
			super.onFailure(statusCode, headers, throwable, errorResponse);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			// A new list is assigned on every reply, and onItemClick indexes into whichever list
			// arrived last.
			mArrayList = new CYHttpUtil().ClassifyCourseUitl(response);
			if (mArrayList.size() != 0) {
				mListView.setVisibility(View.VISIBLE);
				cuowu_b.setVisibility(View.GONE);
				mListView.setAdapter(new NewListAdapter(Search_Class_Activity.this, mArrayList));
			} else {
				mListView.setVisibility(View.GONE);
				cuowu_b.setVisibility(View.VISIBLE);
				Toast.makeText(Search_Class_Activity.this, "此系列暂无课程，请选择其他系列", Toast.LENGTH_LONG).show();
			}
			super.onSuccess(statusCode, headers, response);
		}

		@Override
		public void onFinish() {
			mPullRefreshListView.onRefreshComplete();
			proDialog.dismiss();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 与 SyClassActivity 相同，行 id 即 mArrayList 下标（列表有下拉头）
		PackageLess p = mArrayList.get((int) id);
		Bundle b = new Bundle();
		b.putString("packageid", p.getPackageId());
		b.putString("classname", p.getPackageName());
		// Built from CYHttpConstant's valmetro_Image prefix followed by the course's image name.
		b.putString("classImg", new CYHttpConstant().valmetro_Image + p.getPackageimg());
		b.putString("classmoney", p.getPackageMoney());
		b.putString("mcataid", "6");
		// "fd" and "mFilter" travel with the course, so the search context is still available to
		// Play_movies.
		b.putString("fd", fd);
		b.putString("mFilter", mFilter);
		Intent it = new Intent(Search_Class_Activity.this, Play_movies.class);
		it.putExtras(b);
		startActivity(it);
		finish();
	}

	@Override
	public void onBackPressed() {
		Intent it = new Intent(Search_Class_Activity.this, Search_Activity.class);
		// The keyword is not passed back, only the source tag.
		it.putExtra("fd", fd);
		startActivity(it);
		finish();
	}
}
