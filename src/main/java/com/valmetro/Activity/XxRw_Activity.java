/*
 * Shows the logged-in user's study tasks in a grid. init reads the phone number stored under
 * "LoginPhone" and requests the tasks with gainUserTask. MyDs fills the MyGridView through an
 * XxRw_Adapter over the parsed TaskInformation list when pds reports "success", or shows a toast
 * on "failure". Back paths open ContentPage with "judgment" set to "3".
 */
package com.valmetro.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.valmetro.adapter.XxRw_Adapter;
import com.valmetro.entity.TaskInformation;
import com.valmetro.net.CYHttpHelper;
import com.valmetro.net.CYHttpUtil;
import com.valmetro.util.MyGridView;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class XxRw_Activity extends Activity {
    public MyGridView xxrw_grid;
    public LinearLayout back_btn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xxrw_activity);
		init();
	}

	public void init() {
		 // Reads the login phone from the "count" preferences; if absent, null is sent as the user
		 // key.
		 SharedPreferences p= getSharedPreferences("count", Context.MODE_PRIVATE);
		       
		 String zh=p.getString("LoginPhone", null);
		 back_btn=(LinearLayout) findViewById(R.id.back_btn);
		 back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent et=new Intent(XxRw_Activity.this,ContentPage.class);
		    	et.putExtra("judgment", "3");
		    	startActivity(et);
				finish();				
			}
		});
		xxrw_grid=(MyGridView) this.findViewById(R.id.xxrw_grid);
		
		// The grid stays empty until MyDs receives a "success" reply.
		new CYHttpHelper().gainUserTask(XxRw_Activity.this, zh, new MyDs());
		
	}
    @Override
    public void onBackPressed() {
        Intent it=new Intent(XxRw_Activity.this,ContentPage.class);
    	it.putExtra("judgment", "3");
		startActivity(it);
		finish();
    }
	 class MyDs extends JsonHttpResponseHandler{
	        @Override
	        public void onFailure(int arg0, Header[] arg1, Throwable arg2,
	                JSONObject arg3) {
	            // If showing the toast or the parent callback throws, the catch shows a different
	            // toast instead.
	            try {
	                Toast.makeText(XxRw_Activity.this, "网络访问失败", Toast.LENGTH_LONG).show();
	            super.onFailure(arg0, arg1, arg2, arg3);
	            } catch (Exception e) {
	                e.printStackTrace();
	                Toast.makeText(XxRw_Activity.this, "网络访问异常", Toast.LENGTH_LONG).show();
	            }
	        }
	        @Override
	        public void onSuccess(int arg0, Header[] arg1, JSONObject arg2) {
	            try {
	            // pds extracts the status; values other than "success" or "failure" leave the grid
	            // unchanged.
	            String pds = new CYHttpUtil().pds(arg2);
	            System.out.println("asdfg="+pds);
	            switch (pds) {
	            case "success":
	            	// gainUserTaskUtil parses the tasks, and a new adapter is attached each time a
	            	// reply arrives; a parse exception is caught and printed, leaving the grid as
	            	// it was.
	            	ArrayList<TaskInformation> lis = new CYHttpUtil().gainUserTaskUtil(arg2);
	            	XxRw_Adapter adapter = new XxRw_Adapter(XxRw_Activity.this, lis);
	            	xxrw_grid.setAdapter(adapter);
	                break;
	            case "failure":
	                Toast.makeText(XxRw_Activity.this, "获取学习任务列表失败｀｀", Toast.LENGTH_LONG).show();
	                break;
	            }
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	            super.onSuccess(arg0, arg1, arg2);
	        }
	    }
}
