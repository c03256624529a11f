/*
 * Shows the courses of one category, chosen by the "fd" extra, in a pull-to-refresh list, and
 * opens a course when a row is tapped. init wires the views, reads the category code and calls
 * getNetData. getNetData picks one CYHttpHelper request for that code and gives it a new MyData
 * handler. MyData parses the reply through CYHttpUtil and either puts the courses on the list
 * through a new NewListAdapter or shows the cuowu_b view. mArrayList is the state shared between
 * the response handler and onItemClick, so a tap always reads from the latest non-empty response.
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

/**
 * 类说明：所有课程
 */
public class SyClassActivity extends Activity implements AdapterView.OnItemClickListener{
	ArrayList<PackageLess> tempData;
	public String mFilter;
	public LinearLayout back_btn;
	public NewListAdapter newListAdapter;
	public LinearLayout cuowu_b;
	public TextView allclass_name;
	/**
	 * The list the current adapter was built over; onItemClick looks courses up here, so it must
	 * be replaced together with the adapter.
	 */
	public ArrayList<PackageLess> mArrayList;
	public ListView mListView;
	public PullToRefreshListView mPullRefreshListView;
	private int mPage = 1;
	/**
	 * Stays false until the first non-empty response has created and attached the adapter. After
	 * that, each response attaches a new adapter over its courses.
	 */
	private boolean isInit = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.allclass_ac);
		init();
		
	}
	public void init()
	{
		mPullRefreshListView=(PullToRefreshListView) this
				.findViewById(R.id.list_q);
		mPullRefreshListView.setOnRefreshListener(new MyRefreshListener());
		mListView=mPullRefreshListView.getRefreshableView();
		mListView.setOnItemClickListener(this);
		allclass_name=(TextView) this.findViewById(R.id.allclass_name);
		cuowu_b=(LinearLayout) this.findViewById(R.id.cuowu_b_i);
		back_btn=(LinearLayout) this.findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent it=new Intent(SyClassActivity.this,ContentPage.class);
				it.putExtra("judgment", "1");
				startActivity(it);
				finish();
			}
		});
		// The "fd" extra is the category code that getNetData compares against the strings "1" to
		// "12"; it is also passed on to Play_movies.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("fd")) {
				mFilter = bundle.getString("fd");
			}
		}

		// Reset here, so the first successful response to this request counts as the first load.
		isInit = false;
		getNetData();
	}
	public void getNetData()
	{
		// The dialog is only closed by the timer thread at the end of this method, not by the
		// response handler.
		final ProgressDialog proDialog = ProgressDialog.show(this, "",
				"加载数据中，请稍后···");
		
		// Each code sends one request: "1"–"5" pass a fixed id to gainLClassCourse, "10"–"12" a
		// fixed id to gainSpecialCourse, and "6"–"9" call their own methods; equals compares whole
		// strings, so at most one branch runs, and a code outside the set sends nothing.
		if(mFilter.equals("1"))
		{
			new CYHttpHelper().gainLClassCourse(this, "1440206809387", new MyData());
		}
		if(mFilter.equals("2"))
		{
			new CYHttpHelper().gainLClassCourse(this, "1440206827578", new MyData());
		}
		if(mFilter.equals("3"))
		{
			new CYHttpHelper().gainLClassCourse(this, "1442286273335", new MyData());
		}
		if(mFilter.equals("4"))
		{
			new CYHttpHelper().gainLClassCourse(this, "1442286278651", new MyData());
		}
		if(mFilter.equals("5"))
		{
			new CYHttpHelper().gainLClassCourse(this, "1447141191676", new MyData());
		}
		if(mFilter.equals("6"))
		{
			new CYHttpHelper().gainPopularCourse(this, new MyData());
		}
		if(mFilter.equals("7"))
		{
			new CYHttpHelper().gainSalesService(this, new MyData());
		}
		if(mFilter.equals("8"))
		{
			new CYHttpHelper().gainOperationsManagement(this, new MyData());
		}
		if(mFilter.equals("9"))
		{
			new CYHttpHelper().gainInternetUse(this, new MyData());
		}
		if(mFilter.equals("10"))
		{
			new CYHttpHelper().gainSpecialCourse(this, "2034945556849", new MyData());
		}
		if(mFilter.equals("11"))
		{
			new CYHttpHelper().gainSpecialCourse(this, "2030710590434", new MyData());
		}
		if(mFilter.equals("12"))
		{
			new CYHttpHelper().gainSpecialCourse(this, "2030917615381", new MyData());
		}
		
	
		// Closes the dialog after a fixed 2000 ms wait, whether or not the response has arrived; a
		// slower reply is shown after the dialog is gone.
		new Thread()
		{
			public void run() {
				try {
					sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				proDialog.dismiss();
			};
		}.start();
	}

	// 刷新
	class MyRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

		/**
		 * Both pull directions call getNetData again, which sends the same request without a page
		 * value, so pulling up reloads the same courses rather than appending more.
		 */
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			getNetData();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			getNetData();
		}

	}
	class MyData extends JsonHttpResponseHandler
	{
		@Override
		public void onFailure(int arg0, Header[] arg1, Throwable arg2,
				JSONObject arg3) {
			
			// Ends the refresh spinner first, so a failed pull does not leave it running.
			mPullRefreshListView.onRefreshComplete();
			Toast.makeText(SyClassActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
			super.onFailure(arg0, arg1, arg2, arg3);
		}
		@Override
		public void onSuccess(int arg0, Header[] arg1, JSONObject arg2) {
			try {
			
				mPullRefreshListView.onRefreshComplete();
				CYHttpUtil chul=new CYHttpUtil();
				// ClassifyCourseUitl turns the JSON into PackageLess items; an exception here or
				// in the view updates is caught and printed, and the previously shown list stays.
				tempData = chul.ClassifyCourseUitl(arg2);
				// An empty result hides the list and shows cuowu_b instead, until a non-empty one.
				if(tempData.size()!=0)
				{
					mListView.setVisibility(View.VISIBLE);
					cuowu_b.setVisibility(View.GONE);
					
					mArrayList = null;
					mArrayList = tempData;
					// Both branches attach a fresh NewListAdapter over the new list; the first
					// response additionally sets isInit.
					if(isInit)
					{
						newListAdapter = new NewListAdapter(SyClassActivity.this, mArrayList);
						mListView.setAdapter(newListAdapter);
					}else
					{
						isInit = true;
						
						
						mArrayList = null;
						mArrayList = tempData;
						newListAdapter = new NewListAdapter(SyClassActivity.this, mArrayList);
						mListView.setAdapter(newListAdapter);
						System.out.println("初始化");
					}
					
				}else
				{
					mListView.setVisibility(View.GONE);
					cuowu_b.setVisibility(View.VISIBLE);
					Toast.makeText(SyClassActivity.this, "此系列暂无课程，请选择其他系列", Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace();	
			}	
			super.onSuccess(arg0, arg1, arg2);
		}
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long id) {
		Bundle b = new Bundle();
		Intent it = new Intent(SyClassActivity.this, Play_movies.class);
		// The row id is cast to int and used as an index into mArrayList, so it must fall within
		// the list built from the latest response.
		b.putString("packageid", mArrayList.get((int) id).getPackageId());
		b.putString("classname", mArrayList.get((int) id).getPackageName());
		// The stored image name is appended to a fixed base address to form a full image URL for
		// the next screen.
		b.putString("classImg", "http://www.learnhub.example/updir/classimages/"+mArrayList.get((int) id).getPackageimg());
		b.putString("classmoney", mArrayList.get((int) id).getPackageMoney());
		b.putString("mcataid", "1");
		b.putString("fd", mFilter);
		it.putExtras(b);
		startActivity(it);
		// finish removes this screen, so coming back from Play_movies relies on it restarting this
		// activity with the passed "fd".
		finish();
	}
	@Override
    public void onBackPressed() {
        // Back does not pop the stack; it starts ContentPage with "judgment" set to "1", the same
        // as the back button.
        Intent it=new Intent(SyClassActivity.this,ContentPage.class);
		it.putExtra("judgment", "1");
		startActivity(it);
		finish();
    }
}
