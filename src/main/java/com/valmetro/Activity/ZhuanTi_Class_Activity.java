/*
 * Shows the courses of one special subject in a pull-to-refresh list. The subject id arrives as
 * the "fd" extra and is kept in mFilter. Every load, whether initial or from either pull gesture,
 * calls getNetData with that id; getNetData shows a loading dialog and sends gainSpecialCourse
 * with the MyData handler. MyData ends the refresh indicator, parses the courses into tempData,
 * and either rebuilds the adapter over them or swaps the list for the cuowu_b view when none came
 * back. Tapping a course opens Play_movies with its package fields and the same filter, and back
 * returns to ZhuanTi_Activity.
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
import com.valmetro.R;
import com.valmetro.adapter.NewListAdapter;
import com.valmetro.entity.PackageLess;
import com.valmetro.net.CYHttpConstant;
import com.valmetro.net.CYHttpHelper;
import com.valmetro.net.CYHttpUtil;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class ZhuanTi_Class_Activity extends Activity implements android.widget.AdapterView.OnItemClickListener{
    public PullToRefreshListView mPullRefreshListView;
    public ArrayList<PackageLess> mArrayList;
    /**
     * Holds the latest parsed response; mArrayList only takes it over when it is non-empty.
     */
    ArrayList<PackageLess> tempData;
    public NewListAdapter newListAdapter;
    public ListView mListView;

	public TextView allclass_name;

    public LinearLayout back_btn;

    /**
     * Null when the intent has no "fd" extra; it is then passed as is to every request.
     */
    public String mFilter;

    public LinearLayout cuowu_b;

    private int mPage = 1;
    /**
     * Records whether a non-empty load has built an adapter yet; each one builds a new one.
     */
    private boolean isInit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allclass_ac);
		init();
	}
	
	public void init(){
        mPullRefreshListView=(PullToRefreshListView)findViewById(R.id.list_q);
        mPullRefreshListView.setOnRefreshListener(new MyRefreshListener());
        mListView=mPullRefreshListView.getRefreshableView();
        // Registered before any data arrives, but rows only exist once an adapter over mArrayList
        // has been set, so clicks read a populated list.
        mListView.setOnItemClickListener(this);
        
        allclass_name=(TextView)findViewById(R.id.allclass_name);
        
        cuowu_b=(LinearLayout)findViewById(R.id.cuowu_b_i);

        back_btn=(LinearLayout)findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(ZhuanTi_Class_Activity.this,ZhuanTi_Activity.class);
				startActivity(intent);
				finish();
			}
		});

        Bundle myData  = this.getIntent().getExtras();
        if(myData!=null){
            if(myData.containsKey("fd")){
                mFilter=myData.getString("fd");
            }
        }
        // Reset before the first load, so the first non-empty response takes the else branch that
        // sets the flag.
        isInit = false;
        getNetData(mFilter);
	}

    public void getNetData(String name) {
        // Each call, including each pull gesture, opens its own dialog.
        final ProgressDialog proDialog= ProgressDialog.show(
                ZhuanTi_Class_Activity.this,
                "", "加载数据中，请稍后···");
        new CYHttpHelper().gainSpecialCourse(ZhuanTi_Class_Activity.this, name,new MyData());

        // Hide the loading dialog after a fixed two-second delay
        Thread thread = new Thread() {
            public void run() {
                try {
                    sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The dismissal depends on the delay, not on the response, so a slow reply can
                // still be pending after the dialog has gone.
                proDialog.dismiss();
            }
        };
        thread.start();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Bundle conclassdata=new Bundle();
        Intent intol = new Intent(
                ZhuanTi_Class_Activity.this, Play_movies.class);
        // The row id is used directly as the index into mArrayList for every field read below.
        conclassdata.putString("packageid", mArrayList.get((int) id).getPackageId());
        conclassdata.putString("classname", mArrayList.get((int) id).getPackageName());
        conclassdata.putString("classImg",new CYHttpConstant().valmetro_Image+mArrayList.get((int) id).getPackageimg());
        conclassdata.putString("classmoney", mArrayList.get((int) id).getPackageMoney());
        conclassdata.putString("mcataid", "5");
        // The subject id is passed on under the same "fd" key it arrived with.
        conclassdata.putString("fd", mFilter);

        intol.putExtras(conclassdata);
        startActivity(intol);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent=new Intent(ZhuanTi_Class_Activity.this,ZhuanTi_Activity.class);
        startActivity(intent);
        finish();
    }


    /**
     * 网络连接
     */
    class MyData extends JsonHttpResponseHandler{
        @Override
        public void onFailure(int statusCode,
                              Header[] headers, Throwable throwable,
                              JSONObject errorResponse) {
            // Stops the pull-to-refresh indicator on failure too, so a pulled list does not stay
            // in the refreshing state.
            mPullRefreshListView.onRefreshComplete();
            Toast.makeText(ZhuanTi_Class_Activity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            super.onFailure(statusCode, headers, throwable, errorResponse);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              JSONObject response) {

            try {
                // Called first, so the indicator stops even when parsing below throws.
                mPullRefreshListView.onRefreshComplete();
                CYHttpUtil mCYHttpUtil = new CYHttpUtil();
                tempData = mCYHttpUtil.ClassifyCourseUitl(response);
                // An empty result hides the list and shows cuowu_b, while mArrayList keeps its
                // previous contents; a non-empty one shows the list again.
                if (tempData.size() != 0) {
                    mListView.setVisibility(View.VISIBLE);
                    cuowu_b.setVisibility(View.GONE);
                    mArrayList=null;
                    mArrayList = tempData;
                    // Both branches build a new NewListAdapter over tempData and set it on the
                    // list; the first load also sets isInit and prints a log line.
                    if (isInit) {
                        newListAdapter = new NewListAdapter(ZhuanTi_Class_Activity.this, mArrayList);
                        mListView.setAdapter(newListAdapter);
                    }else {
                        isInit = true;
                        mArrayList = null;
                        mArrayList = tempData;
                        newListAdapter = new NewListAdapter(ZhuanTi_Class_Activity.this, mArrayList);
                        mListView.setAdapter(newListAdapter);
                        System.out.println("初始化");
                    }
                }else {
                    mListView.setVisibility(View.GONE);
                    cuowu_b.setVisibility(View.VISIBLE);
                    // For example, a subject with no courses hides the list and shows this toast
                    // on every reload until courses come back.
                    Toast.makeText(ZhuanTi_Class_Activity.this, "此系列暂无课程，请选择其他系列", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onSuccess(statusCode, headers, response);
        }
    }


    /**
     * 刷新监听事件
     */
    class MyRefreshListener implements
            PullToRefreshBase.OnRefreshListener2<ListView> {
        @Override
        public void onPullDownToRefresh(
                PullToRefreshBase<ListView> refreshView) {
            // Pull-down and pull-up both reload the full list for the same filter; neither passes
            // a page number.
            getNetData(mFilter);
        }

        @Override
        public void onPullUpToRefresh(
                PullToRefreshBase<ListView> refreshView) {
           getNetData(mFilter);
        }
    }

}
