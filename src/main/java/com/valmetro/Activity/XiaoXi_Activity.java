/*
 * Shows the logged-in user's messages. init reads the phone number stored under "LoginPhone" and
 * fires two requests back to back, with no order between their replies. gainUserClientMessage is
 * handled by Mysaa, which shows the messages in reverse order through XiaoxiAdapter.
 * updateUserClientMessage is handled by Mys, which only reports a failure. Both the back button
 * and the back key open ContentPage with "judgment" set to "3" and close this screen.
 */
package com.valmetro.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.valmetro.adapter.XiaoxiAdapter;
import com.valmetro.entity.ClientMessage;
import com.valmetro.net.CYHttpHelper;
import com.valmetro.net.CYHttpUtil;

import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.Header;
import org.json.JSONObject;

public class XiaoXi_Activity extends Activity implements View.OnClickListener{
    public LinearLayout back_btn;
    public ListView xiaoxi_listview;
    XiaoxiAdapter adapter;
    /**
     * Holds the messages from the last successful fetch, reversed from the order the reply lists
     * them in.
     */
    ArrayList<ClientMessage> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xiaoxi_activity);
		init();
	}
	public void init(){
		back_btn = (LinearLayout) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		
		xiaoxi_listview = (ListView) findViewById(R.id.xiaoxi_listview);
		
	  // Reads the "count" preferences; if "LoginPhone" is absent, null is passed to both requests
	  // as the user key.
	  SharedPreferences p= getSharedPreferences("count", Context.MODE_PRIVATE);
       
		String Zh=p.getString("LoginPhone", null);	

       // The list request and the update request run independently, so the list is filled from its
       // own reply whether or not the update has finished.
       new CYHttpHelper().gainUserClientMessage(XiaoXi_Activity.this, Zh, new Mysaa());
       new CYHttpHelper().updateUserClientMessage(XiaoXi_Activity.this, Zh, new Mys());
	}
	 @Override
	    public void onBackPressed() {
	        Intent it=new Intent(XiaoXi_Activity.this,ContentPage.class);
	    	it.putExtra("judgment", "3");
		    startActivity(it);
		    finish();
	    }

	@Override
	public void onClick(View v) {
		// The back button is the only view registered with this listener.
		switch (v.getId()) {
		case R.id.back_btn:
			Intent et=new Intent(XiaoXi_Activity.this,ContentPage.class);
		    et.putExtra("judgment", "3");
		    startActivity(et);
		    finish();
			break;

		default:
			break;
		}
	}
	 /**
	  * Handles the message list reply; pds reads the status, and only "success" or "failure" lead
	  * to any action.
	  */
	 class Mysaa extends JsonHttpResponseHandler{
	        @Override
	        public void onFailure(int arg0, Header[] arg1, Throwable arg2,
	                JSONObject arg3) {
	            try {
	                Toast.makeText(XiaoXi_Activity.this, "网络访问失败", Toast.LENGTH_LONG).show();
	            // If showing the toast or the parent callback throws, the catch shows a second,
	            // different toast instead.
	            super.onFailure(arg0, arg1, arg2, arg3);
	            } catch (Exception e) {
	                e.printStackTrace();
	                Toast.makeText(XiaoXi_Activity.this, "网络访问异常", Toast.LENGTH_LONG).show();
	            }
	        }
	        @Override
	        public void onSuccess(int arg0, Header[] arg1, JSONObject arg2) {
	            try {
	            String pds = new CYHttpUtil().pds(arg2);
	            switch (pds) {
	            case "success":
	            	list=new CYHttpUtil().gainUserClientMessageUtil(arg2);
	            	 // Reverses the list in place; for example, a reply listing a, b, c is shown
	            	 // as c, b, a.
	            	 Collections.reverse(list);//反转
	            	adapter=new XiaoxiAdapter(XiaoXi_Activity.this, list);
	            	xiaoxi_listview.setAdapter(adapter);

	                break;
	            case "failure":
	                Toast.makeText(XiaoXi_Activity.this, "获取消息失败｀｀", Toast.LENGTH_LONG).show();
	                break;
	            }
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	            super.onSuccess(arg0, arg1, arg2);
	        }
	    }
	 /**
	  * Handles the update reply; "success" does nothing visible, and only "failure" shows a toast.
	  */
	 class Mys extends JsonHttpResponseHandler{
	        @Override
	        public void onFailure(int arg0, Header[] arg1, Throwable arg2,
	                JSONObject arg3) {
	            try {
	                Toast.makeText(XiaoXi_Activity.this, "网络访问失败", Toast.LENGTH_LONG).show();
	            super.onFailure(arg0, arg1, arg2, arg3);
	            } catch (Exception e) {
	                e.printStackTrace();
	                Toast.makeText(XiaoXi_Activity.this, "网络访问异常", Toast.LENGTH_LONG).show();
	            }
	        }
	        @Override
	        public void onSuccess(int arg0, Header[] arg1, JSONObject arg2) {
	            try {
	            // Any status other than "success" or "failure" falls through the switch with no
	            // effect.
	            String pds = new CYHttpUtil().pds(arg2);
	            switch (pds) {
	            case "success":
	            	
	            	
	                break;
	            case "failure":
	                Toast.makeText(XiaoXi_Activity.this, "阅读消息失败，稍后请重试｀｀", Toast.LENGTH_LONG).show();
	                break;
	            }
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	            super.onSuccess(arg0, arg1, arg2);
	        }
	    }

}
