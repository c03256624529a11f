/*
 * Lets the user pick a sex on a two-row screen and submit it. Tapping a row moves the visible mark
 * to that row and stores "1" or "2" in the static field xb. Save maps xb to "男" or "女" and sends
 * it with the stored login phone through CYHttpHelper.UserSex. MyDate reads the result code; on
 * success it returns to PerfectData. The back paths also go to PerfectData without sending
 * anything.
 */
package com.valmetro.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.valmetro.net.CYHttpHelper;
import com.valmetro.net.CYHttpUtil;

import org.apache.http.Header;
import org.json.JSONObject;

public class Xinbie_Ac extends Activity implements View.OnClickListener{
    public TextView baocun_s,xb_z_nan,xb_z_nv;
    public LinearLayout back_btn;
    public RelativeLayout xingbie_z_nan,xingbie_z_nv;
    /**
     * Static, so it is shared by every instance of this screen; "1" is sent as "男", and any other
     * value is sent as "女".
     */
    public static String xb;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xingbie_ac);
		init();
	}
	public void init(){
		xingbie_z_nan=(RelativeLayout) findViewById(R.id.xingbie_z_nan);
		xingbie_z_nan.setOnClickListener(this);
		xb_z_nan = (TextView) findViewById(R.id.xb_z_nan);
		xingbie_z_nv=(RelativeLayout) findViewById(R.id.xingbie_z_nv);
		xingbie_z_nv.setOnClickListener(this);
		xb_z_nv=(TextView) findViewById(R.id.xb_z_nv);
		// Reset on every init, so the screen always opens with the first row marked, whatever was
		// chosen before.
		xb="1";
		back_btn=(LinearLayout) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		baocun_s=(TextView) findViewById(R.id.baocun_s);
		baocun_s.setOnClickListener(this);
		
		 // Same mapping as the save branch: "1" gives "男" and marks the first row, otherwise the
		 // second row is marked.
		 String sex = xb.equals("1")?"男":"女";
         if(sex.equals("男")){
        	 xb_z_nan.setVisibility(View.VISIBLE);
        	 xb_z_nv.setVisibility(View.GONE);
         }else{
        	 xb_z_nan.setVisibility(View.GONE);
        	 xb_z_nv.setVisibility(View.VISIBLE);
         }
		
	}
	 @Override
	    public void onBackPressed() {
	        // Leaving by the back key discards the selection, because nothing is sent.
	        Intent it=new Intent(Xinbie_Ac.this,PerfectData.class);
	    	startActivity(it);
		    finish();
	    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xingbie_z_nan:
			xb_z_nan.setVisibility(View.VISIBLE);
			xb_z_nv.setVisibility(View.GONE);
			xb="1";
			break;
		case R.id.xingbie_z_nv:
			xb_z_nan.setVisibility(View.GONE);
			xb_z_nv.setVisibility(View.VISIBLE);
			xb="2";
			break;
		case R.id.baocun_s:
			 // Both branches read the same phone from the "count" preferences and differ only in
			 // the sex string sent; for example, xb "2" sends "女".
			 String sex = xb.equals("1")?"男":"女";
			  if(sex.equals("男")){
				    SharedPreferences p= getSharedPreferences("count", Context.MODE_PRIVATE);
			       
				    String Zh=p.getString("LoginPhone", null);	
			       	new CYHttpHelper().UserSex(Xinbie_Ac.this, "男", Zh, new MyDate());
		         }else{
		        	 SharedPreferences p= getSharedPreferences("count", Context.MODE_PRIVATE);
				       
					    String Zh=p.getString("LoginPhone", null);	
				       	new CYHttpHelper().UserSex(Xinbie_Ac.this, "女", Zh, new MyDate());
		         }
			break;
		case R.id.back_btn:
			Intent et=new Intent(Xinbie_Ac.this,PerfectData.class);
	    	startActivity(et);
		    finish();
			break;

		default:
			break;
		}
	}
	 /**
	  * Handles the UserSex reply; AddContentUtil extracts a code, and only "success" leaves the
	  * screen.
	  */
	 class MyDate extends JsonHttpResponseHandler{
	        @Override
	        public void onFailure(int arg0, Header[] arg1, Throwable arg2,
	                JSONObject arg3) {
	            try {
	                Toast.makeText(Xinbie_Ac.this, "网络访问失败", Toast.LENGTH_LONG).show();
	            super.onFailure(arg0, arg1, arg2, arg3);
	            } catch (Exception e) {
	                e.printStackTrace();
	                Toast.makeText(Xinbie_Ac.this, "网络访问异常", Toast.LENGTH_LONG).show();
	            }
	        }
	        @Override
	        public void onSuccess(int arg0, Header[] arg1, JSONObject arg2) {
	                String code = new CYHttpUtil().AddContentUtil(arg2);
	            // "failure" and "UnExisting" show their own messages and keep the screen open; any
	            // other code shows nothing.
	            switch (code) {
	            case "success":
	            	Toast.makeText(Xinbie_Ac.this, "修改性别成功", Toast.LENGTH_LONG).show();
	            	// Opens PerfectData and closes this screen only after the server reports
	            	// success.
	            	Intent it=new Intent(Xinbie_Ac.this,PerfectData.class);
	            	startActivity(it);
			        finish();
	                break;
	            case "failure":
	                	Toast.makeText(Xinbie_Ac.this, "修改性别失败，请重新提交", Toast.LENGTH_LONG).show();
	                	break;	
	            case "UnExisting":
	            	Toast.makeText(Xinbie_Ac.this, "用户信息不存在", Toast.LENGTH_LONG).show();
	                break;
	                
	            }
	            super.onSuccess(arg0, arg1, arg2);
	        }
	    }

	
}
