/*
 * Registers a new account in two requests. After the local checks, UserExist asks whether the
 * phone is taken, and MyExist submits AddUser only on "UnExisting". MyAdd then opens Login once
 * the server reports success. Back always returns to Login.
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
 * 注册界面：先查手机号是否已注册，未注册再提交，成功后去登录
 */
public class Register extends Activity implements View.OnClickListener {
	public LinearLayout back_btn;// 返回登录界面
	/**
	 * Referee and belonging are optional and are sent exactly as typed, whether empty or not.
	 */
	public EditText reg_phone, reg_pass, reg_pass_yes, reg_referee, reg_belonging;// 手机号、密码、确认密码、推荐人、所属
	public Button reg_btn;// 注册按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		init();
	}

	public void init() {
		back_btn = (LinearLayout) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		reg_phone = (EditText) findViewById(R.id.reg_phone);
		reg_pass = (EditText) findViewById(R.id.reg_pass);
		reg_pass_yes = (EditText) findViewById(R.id.reg_pass_yes);
		reg_referee = (EditText) findViewById(R.id.reg_referee);
		reg_belonging = (EditText) findViewById(R.id.reg_belonging);
		reg_btn = (Button) findViewById(R.id.reg_btn);
		reg_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			onBackPressed();
			break;
		case R.id.reg_btn:
			// The checks run in order and stop at the first failure: empty phone, then empty
			// password, then a confirmation that does not match.
			if (TextUtils.isEmpty(reg_phone.getText().toString())) {
				Toast.makeText(Register.this, "手机号不能为空", Toast.LENGTH_LONG).show();
			} else if (TextUtils.isEmpty(reg_pass.getText().toString())) {
				Toast.makeText(Register.this, "密码不能为空", Toast.LENGTH_LONG).show();
			} else if (!reg_pass.getText().toString()
					.equals(reg_pass_yes.getText().toString())) {
				Toast.makeText(Register.this, "密码设定不一致", Toast.LENGTH_LONG).show();
			} else {
				new CYHttpHelper().UserExist(Register.this, reg_phone.getText()
						.toString(), new MyExist());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(Register.this, Login.class));
		finish();
	}

	/*
	 * 手机号是否已注册
	 */
	class MyExist extends JsonHttpResponseHandler {
		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			Toast.makeText(Register.this, "网络访问失败", Toast.LENGTH_LONG).show();
			super.onFailure(statusCode, headers, throwable, errorResponse);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			String code = new CYHttpUtil().UserExistUtil(response);
			switch (code) {
			case "existing":
				Toast.makeText(Register.this, "此账号已注册", Toast.LENGTH_LONG).show();
				break;
			case "UnExisting":
				// Every field is read again here, at reply time. Edits made while the check was
				// pending are what gets submitted, so the registered phone can differ from the one
				// that was checked.
				new CYHttpHelper().AddUser(Register.this, reg_phone.getText()
						.toString(), reg_pass.getText().toString(), reg_referee
						.getText().toString(), reg_belonging.getText().toString(),
						new MyAdd());
				break;
			// Unknown reply codes are ignored with no message.
			default:
				break;
			}
			super.onSuccess(statusCode, headers, response);
		}
	}

	/*
	 * 注册结果
	 */
	class MyAdd extends JsonHttpResponseHandler {
		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			Toast.makeText(Register.this, "网络访问失败", Toast.LENGTH_LONG).show();
			super.onFailure(statusCode, headers, throwable, errorResponse);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			String code = new CYHttpUtil().AddUserUtil(response);
			switch (code) {
			case "success":
				Toast.makeText(Register.this, "注册成功", Toast.LENGTH_LONG).show();
				// Login is started without extras, so its back path leads to ContentPage rather
				// than Play_movies.
				startActivity(new Intent(Register.this, Login.class));
				finish();
				break;
			// The server can still answer "existing" at this step; it is shown the same way as in
			// MyExist.
			case "existing":
				Toast.makeText(Register.this, "此账号已注册", Toast.LENGTH_LONG).show();
				break;
			case "failure":
				Toast.makeText(Register.this, "注册失败，请重新提交", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
			super.onSuccess(statusCode, headers, response);
		}
	}
}
