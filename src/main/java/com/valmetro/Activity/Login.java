/*
 * Validates phone and password, sends them through CYHttpHelper.Login, and MyDate maps the reply
 * code from CYHttpUtil.LoginUtil to a message. On "success" it stores the login flag and the phone
 * in the "count" preferences, which other screens read as "LoginPhone", then leaves through
 * goBack. Every exit (back, success, register or reset) starts another activity and finishes this
 * one.
 */
package com.valmetro.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.valmetro.net.CYHttpHelper;
import com.valmetro.net.CYHttpUtil;

import org.apache.http.Header;
import org.json.JSONObject;

/*
 * 登录界面：成功后存入登录状态和手机号，"code"为"1"时带着收到的参数回到课程详情，否则回到“我的”
 */
public class Login extends Activity implements View.OnClickListener {
	public LinearLayout back_btn;// 返回按钮
	public EditText login_phone, login_pass;// 手机号、密码
	public Button login_btn;// 登录按钮
	public TextView login_zhuce, login_wangji;// 注册、忘记密码
	/**
	 * Set when login is pressed and read again in MyDate on success. The stored phone is therefore
	 * the one that was submitted, even if the field changes while the request is in flight.
	 */
	public String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		init();
	}

	public void init() {
		back_btn = (LinearLayout) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		login_phone = (EditText) findViewById(R.id.login_phone);
		login_pass = (EditText) findViewById(R.id.login_pass);
		login_btn = (Button) findViewById(R.id.login_btn);
		login_btn.setOnClickListener(this);
		login_zhuce = (TextView) findViewById(R.id.login_zhuce);
		login_zhuce.setOnClickListener(this);
		login_wangji = (TextView) findViewById(R.id.login_wangji);
		login_wangji.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			goBack();
			break;
		case R.id.login_btn:
			phone = login_phone.getText().toString();
			String pass = login_pass.getText().toString();
			// The checks stop at the first empty field. A request is sent only when both fields
			// are filled.
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(Login.this, "手机号不能为空", Toast.LENGTH_LONG).show();
			} else if (TextUtils.isEmpty(pass)) {
				Toast.makeText(Login.this, "密码不能为空", Toast.LENGTH_LONG).show();
			} else {
				new CYHttpHelper().Login(Login.this, phone, pass, new MyDate());
			}
			break;
		case R.id.login_zhuce:
			// Register and PassReset return here by starting Login without extras, so extras such
			// as "code" are not carried through them.
			startActivity(new Intent(Login.this, Register.class));
			finish();
			break;
		case R.id.login_wangji:
			startActivity(new Intent(Login.this, PassReset.class));
			finish();
			break;
		default:
			break;
		}
	}

	/*
	 * 从课程详情来（"code"为"1"）时带着原参数回去，否则回到“我的”
	 */
	public void goBack() {
		Bundle extras = getIntent().getExtras();
		Intent intent;
		if (extras != null && "1".equals(extras.getString("code"))) {
			// Forwards every extra unchanged, so Play_movies gets back the same course values it
			// passed in.
			intent = new Intent(Login.this, Play_movies.class);
			intent.putExtras(extras);
		} else {
			intent = new Intent(Login.this, ContentPage.class);
			intent.putExtra("judgment", "3");
		}
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	class MyDate extends JsonHttpResponseHandler {
		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			try {
				Toast.makeText(Login.this, "网络访问失败", Toast.LENGTH_LONG).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(Login.this, "网络访问异常", Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			String code = new CYHttpUtil().LoginUtil(response);
			switch (code) {
			case "success":
				Toast.makeText(Login.this, "登录成功", Toast.LENGTH_LONG).show();
				SharedPreferences.Editor edit = getSharedPreferences("count",
						MODE_PRIVATE).edit();
				edit.putBoolean("login", true);
				edit.putString("LoginPhone", phone);
				// commit writes synchronously, so the flag and phone are saved before goBack opens
				// the next screen.
				edit.commit();
				goBack();
				break;
			case "password_error":
				Toast.makeText(Login.this, "密码错误", Toast.LENGTH_LONG).show();
				break;
			case "UnExisting":
				Toast.makeText(Login.this, "此账号不存在", Toast.LENGTH_LONG).show();
				break;
			// Any other reply code shows nothing and leaves the user on this screen.
			default:
				break;
			}
			super.onSuccess(statusCode, headers, response);
		}
	}
}
