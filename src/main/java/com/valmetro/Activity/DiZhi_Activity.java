/*
 * Sends an edited address to the server together with the phone number stored under "LoginPhone"
 * in the "count" preferences. MyDate turns the server's result string into a toast. Only "success"
 * returns to PerfectData. The back button and the back key both go straight to PerfectData and
 * finish.
 */
package com.valmetro.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.valmetro.net.CYHttpHelper;
import com.valmetro.net.CYHttpUtil;

import org.apache.http.Header;
import org.json.JSONObject;

public class DiZhi_Activity extends Activity  implements View.OnClickListener{
	
	public LinearLayout back_btn;
	public TextView baocun_s;
	public EditText edit_dizhi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dizhi_activity);
		init();
	}
public void init() {
	back_btn=(LinearLayout)findViewById(R.id.back_btn);
	back_btn.setOnClickListener(this);
	edit_dizhi=(EditText)findViewById(R.id.edit_dizhi);
	baocun_s=(TextView)findViewById(R.id.baocun_s);
	baocun_s.setOnClickListener(this);
	
}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
		Intent in=new Intent(DiZhi_Activity.this,PerfectData.class);
		startActivity(in);
		finish();
			break;

		case R.id.baocun_s:
			// TextUtils.isEmpty only checks length, so text made only of spaces is still sent.
			if (!TextUtils.isEmpty(edit_dizhi.getText().toString())) {
				SharedPreferences preferences = getSharedPreferences("count", MODE_PRIVATE);
				// This is null if no login phone was ever stored, and it is passed on unchanged.
				String UserPhone = preferences.getString("LoginPhone", null);
				CYHttpHelper httpHelper = new CYHttpHelper();
				// The reply is handled asynchronously by MyDate.
				httpHelper.UserAddress(DiZhi_Activity.this, edit_dizhi.getText().toString(), UserPhone, new MyDate());
			}
			else {
				Toast.makeText(DiZhi_Activity.this, "请输入您的地址", Toast.LENGTH_LONG).show();
			}
			break;
		}
	}
	class MyDate extends JsonHttpResponseHandler {
		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			try {
				// If showing the toast or the superclass callback throws, a second toast with
				// another message is shown instead.
				Toast.makeText(DiZhi_Activity.this, "网络访问失败", Toast.LENGTH_LONG).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(DiZhi_Activity.this, "网络访问异常", Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {

			CYHttpUtil httpUtil = new CYHttpUtil();
			// AddContentUtil reduces the response to a result string. Only "success", "failure"
			// and "UnExisting" have cases, so any other string shows nothing.
			String code = httpUtil.AddContentUtil(response);
			switch (code) {
			case "success":
				Toast.makeText(DiZhi_Activity.this, "修改地址成功", Toast.LENGTH_LONG).show();
				// After a successful save, PerfectData is started and this screen is finished, so
				// back does not return to the form.
				Intent in=new Intent(DiZhi_Activity.this,PerfectData.class);
				startActivity(in);
				finish();
				break;

			case "failure":
				Toast.makeText(DiZhi_Activity.this, "修改地址失败，请重新提交", Toast.LENGTH_LONG).show();
				break;
				
			case "UnExisting":
				Toast.makeText(DiZhi_Activity.this, "用户信息不存在", Toast.LENGTH_LONG).show();
				break;
			}
			// The superclass callback runs after each case, including the one that finishes the
			// activity.
			super.onSuccess(statusCode, headers, response);
		}
	}

	@Override
	public void onBackPressed() {
		Intent in=new Intent(DiZhi_Activity.this,PerfectData.class);
		startActivity(in);
		finish();
	}
}
