/*
 * Takes a phone number, asks the server through UserExist whether it is registered, and MyExist
 * reacts to the reply code. "existing" moves on to PassReset2 and carries the number as "phone".
 * "UnExisting" shows a toast and stays on this screen. Back always returns to Login.
 */
package com.valmetro.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.valmetro.net.CYHttpHelper;
import com.valmetro.net.CYHttpUtil;

import org.apache.http.Header;
import org.json.JSONObject;

/*
 * 找回密码界面：手机号已注册时进入重置密码界面
 */
public class PassReset extends Activity implements View.OnClickListener {
	public LinearLayout back_btn;// 返回登录界面
	public EditText reset_phone;// 手机号
	public Button reset_btn;// 下一步

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pass_reset);
		init();
	}

	public void init() {
		back_btn = (LinearLayout) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		reset_phone = (EditText) findViewById(R.id.reset_phone);
		reset_btn = (Button) findViewById(R.id.reset_btn);
		reset_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			onBackPressed();
			break;
		case R.id.reset_btn:
			// Only emptiness is checked here; the number's format is not validated on this screen.
			if (TextUtils.isEmpty(reset_phone.getText().toString())) {
				Toast.makeText(PassReset.this, "手机号不能为空", Toast.LENGTH_LONG).show();
			} else {
				new CYHttpHelper().UserExist(PassReset.this, reset_phone
						.getText().toString(), new MyExist());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(PassReset.this, Login.class));
		finish();
	}

	class MyExist extends JsonHttpResponseHandler {
		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			Toast.makeText(PassReset.this, "网络访问失败", Toast.LENGTH_LONG).show();
			super.onFailure(statusCode, headers, throwable, errorResponse);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			String code = new CYHttpUtil().UserExistUtil(response);
			switch (code) {
			case "existing":
				Intent intent = new Intent(PassReset.this, PassReset2.class);
				// The number is read from the field again at reply time instead of being saved at
				// click time. An edit made while waiting is therefore the value passed on.
				intent.putExtra("phone", reset_phone.getText().toString());
				startActivity(intent);
				finish();
				break;
			case "UnExisting":
				Toast.makeText(PassReset.this, "此账号不存在", Toast.LENGTH_LONG).show();
				break;
			// Unknown reply codes are ignored with no message.
			default:
				break;
			}
			super.onSuccess(statusCode, headers, response);
		}
	}
}
