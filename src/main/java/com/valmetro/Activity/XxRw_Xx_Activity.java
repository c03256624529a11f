/*
 * Shows the details of one plan task. It reads the logged-in phone from the "count" preferences
 * and the "planid" extra, then sends both through CYHttpHelper.gainSingleUserTask. The nested
 * MyTask handler fills the text fields, the progress bar and the grid from the JSON reply. The
 * header fields come from the first TaskInformation that CYHttpUtil parses, while the grid is fed
 * by a second parse of the same response into the static list. Both the back button and the system
 * back key start XxRw_Activity and finish this screen instead of returning through the back stack.
 */
package com.valmetro.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.valmetro.R;
import com.valmetro.adapter.XxRw_xx_Adapter;
import com.valmetro.entity.PackageLess;
import com.valmetro.entity.TaskInformation;
import com.valmetro.net.CYHttpHelper;
import com.valmetro.net.CYHttpUtil;
import com.valmetro.util.MyGridView;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class XxRw_Xx_Activity extends Activity{
    /**
     * Replaced on each successful response; being static, it is shared across instances and
     * outlives this activity.
     */
    public static ArrayList<PackageLess> list;

	public TextView rw_jhname,pro_jd_text,rw_xfr,rw_xfsj,rw_wcsj,rw_cont;

    public LinearLayout back_btn;

    public MyGridView rw_grid;

    public ProgressBar my_progress;//进度条

    /**
     * Stays null when the intent carries no "planid" extra, and is then sent as null to both the
     * request and the adapter.
     */
    String planid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xxrw_xx_activity);
		init();
	}
	
	public void init(){
		// phone is null when no "LoginPhone" entry has been saved.
		SharedPreferences mShared = getSharedPreferences("count", MODE_PRIVATE);
		String phone=mShared.getString("LoginPhone",null);
		
		Bundle myData  = this.getIntent().getExtras();
		if(myData!=null){
			if(myData.containsKey("planid")){
				planid=myData.getString("planid");
			}
		}
        rw_jhname=(TextView)findViewById(R.id.rw_jhname);
        rw_jhname.setFocusable(true);
        rw_jhname.setFocusableInTouchMode(true);
        rw_jhname.requestFocus();
        
        my_progress=(ProgressBar)findViewById(R.id.my_progress);
        pro_jd_text=(TextView)findViewById(R.id.pro_jd_text);
        
        rw_xfr=(TextView)findViewById(R.id.rw_xfr); 
        rw_xfsj=(TextView)findViewById(R.id.rw_xfsj);
        rw_wcsj=(TextView)findViewById(R.id.rw_wcsj);
		rw_cont=(TextView)findViewById(R.id.rw_cont);
		
		rw_grid=(MyGridView)findViewById(R.id.rw_grid);

		back_btn=(LinearLayout)findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(XxRw_Xx_Activity.this,XxRw_Activity.class);
				startActivity(intent);
				finish();
			}
		});
		// Issued last, so every view the handler writes to has already been looked up.
		new CYHttpHelper().gainSingleUserTask(this, phone,planid, new MyTask());
	}
	@Override
	public void onBackPressed() {
		Intent intent=new Intent(XxRw_Xx_Activity.this,XxRw_Activity.class);
		startActivity(intent);
		finish();
	}
	/******************网络连接*****************/
	class MyTask extends JsonHttpResponseHandler {
		@Override
		public void onFailure(int statusCode, org.apache.http.Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			try {
				Toast.makeText(XxRw_Xx_Activity.this,"网络访问失败",Toast.LENGTH_LONG).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(XxRw_Xx_Activity.this,"网络访问异常",Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,	JSONObject response) {
			try {

				CYHttpUtil mHttpUtil = new CYHttpUtil();
				// pds extracts the result code; a null code makes the String switch throw a
				// NullPointerException, which the catch below only prints.
				String code = mHttpUtil.pds(response);
				System.out.println("asdfg="+code);
				switch (code) {
				case "success":
				{
					// Every header field reads element 0, so an empty list throws here before any
					// view is changed.
					ArrayList<TaskInformation> lists= new CYHttpUtil().gainSingleUserTask(response);
                    if(!TextUtils.isEmpty(lists.get(0).getTaskname())){
                        rw_jhname.setText(lists.get(0).getTaskname());
                    }
					if(!TextUtils.isEmpty(lists.get(0).getScheduleString())){
						// A schedule string of "40" sets the bar to 40 and the label to 已完成40%; a
						// non-numeric value throws here, leaving the remaining fields and the grid
						// unset.
						my_progress.setProgress(Integer.parseInt(lists.get(0).getScheduleString()));
						pro_jd_text.setText("已完成"+lists.get(0).getScheduleString()+"%");
					}

                    if(!TextUtils.isEmpty(lists.get(0).getStarttime())){
                        rw_xfsj.setText(lists.get(0).getStarttime());
                    }

                    if(!TextUtils.isEmpty(lists.get(0).getEnterpriseName())){
                        rw_xfr.setText(lists.get(0).getEnterpriseName());
                    }

                    if(!TextUtils.isEmpty(lists.get(0).getEndtime())){
                        rw_wcsj.setText(lists.get(0).getEndtime());
                    }

					if(!TextUtils.isEmpty(lists.get(0).getDescribes())){
						rw_cont.setText(lists.get(0).getDescribes());
					}

                    // The task count and the grid items are parsed from the same response, and the
                    // adapter also receives planid.
                    int taskCount= new CYHttpUtil().gainSingleUserTaskNum(response);
					list= new CYHttpUtil().ClassifyCourseUitl(response);
					XxRw_xx_Adapter adapter=new XxRw_xx_Adapter(XxRw_Xx_Activity.this, list,planid,taskCount);
					rw_grid.setAdapter(adapter);
					break;
				}
				case "failure":
					Toast.makeText(XxRw_Xx_Activity.this, "查询详细失败，请重新查询｀｀", Toast.LENGTH_LONG).show();
					break;

				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs after the try, so the base handler is called even when parsing failed.
			super.onSuccess(statusCode, headers, response);
		}
	}

}
