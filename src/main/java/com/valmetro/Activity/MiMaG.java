/*
 * Lets the logged-in user change their password. It checks the three fields of the form and sends
 * the phone stored under LoginPhone with the new and old passwords. On success it logs the user
 * out and opens Login. MyDate maps each server status string to a toast.
 */
package com.valmetro.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.valmetro.net.CYHttpHelper;
import com.valmetro.net.CYHttpUtil;

import org.apache.http.Header;
import org.json.JSONObject;

public class MiMaG extends Activity implements OnClickListener {
	public LinearLayout back_btn;
	public EditText chongzhi_pass_ymm, chongzhi_pass, chongzhi_pass_yes;
	public Button pass_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mimaxiugai_ac);
		init();
	}

	public void init() {
		back_btn = (LinearLayout) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		chongzhi_pass_ymm = (EditText) findViewById(R.id.chongzhi_pass_ymm);
		chongzhi_pass = (EditText) findViewById(R.id.chongzhi_pass);
		chongzhi_pass_yes = (EditText) findViewById(R.id.chongzhi_pass_yes);
		pass_btn = (Button) findViewById(R.id.pass_btn);
		pass_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			Intent intent = new Intent(MiMaG.this, ContentPage.class);
			intent.putExtra("judgment", "3");
			startActivity(intent);
			finish();
			break;
		case R.id.pass_btn:

			// The checks run in a fixed order: new password, old password, confirmation, then
			// equality. Only the first failing check shows its toast; for example, an empty new
			// password together with an empty old password shows only the new-password message.
			if (!TextUtils.isEmpty(chongzhi_pass.getText().toString())) {
				if (!TextUtils.isEmpty(chongzhi_pass_ymm.getText().toString())) {
					if (!TextUtils.isEmpty(chongzhi_pass_yes.getText()
							.toString())) {
						if (chongzhi_pass_yes
								.getText()
								.toString()
								.equals(chongzhi_pass.getText().toString())) {
							SharedPreferences sp = getSharedPreferences(
									"count", MODE_PRIVATE);
							String phone = sp.getString("LoginPhone", null);
							// The confirmation value is sent as the new password, and the check
							// above has made it equal to the new field; phone is passed as null if
							// nothing was stored.
							new CYHttpHelper().UpdatePass2(this, phone,
									chongzhi_pass_yes.getText().toString(),
									chongzhi_pass_ymm.getText().toString(),
									new MyDate());
						} else {
							Toast.makeText(MiMaG.this, "新密码与确认密码不一致",
									Toast.LENGTH_LONG).show();
						}

					} else {
						Toast.makeText(MiMaG.this, "重置密码确定输入不可为空",
								Toast.LENGTH_LONG).show();
					}
				} else {

					Toast.makeText(MiMaG.this, "原密码不可为空", Toast.LENGTH_LONG)
							.show();
				}
			} else {
				Toast.makeText(MiMaG.this, "重置密码不可为空", Toast.LENGTH_LONG)
						.show();
			}
			break;

		}

	}

	/**
	 * Handles the password reply; onSuccess has no try block, so an exception while parsing is not
	 * caught here.
	 */
	class MyDate extends JsonHttpResponseHandler {

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			try {
				Toast.makeText(MiMaG.this, "网络访问失败", Toast.LENGTH_LONG).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(MiMaG.this, "网络访问异常", Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			String s = new CYHttpUtil().UpdatePassUtil(response);
			switch (s) {
			case "success":
				Toast.makeText(MiMaG.this, "修改密码成功", Toast.LENGTH_LONG).show();
				// Success clears the login flag and the stored phone and commits them before Login
				// opens, so the next screen sees the user as logged out.
				SharedPreferences sp2 = getSharedPreferences("count",
						MODE_PRIVATE);
				Editor edit = sp2.edit();
				edit.putBoolean("login", false);
				edit.putString("LoginPhone", null);
				edit.commit();
				Intent intent = new Intent(MiMaG.this, Login.class);
				startActivity(intent);
				finish();
				break;
			// The other known statuses only show a toast and leave the form as it is; a status
			// matching no case shows nothing.
			case "failure":

				Toast.makeText(MiMaG.this, "修改密码失败，请重新修改",
						Toast.LENGTH_LONG).show();
				break;
			case "password_error":

				Toast.makeText(MiMaG.this, "原密码错误", Toast.LENGTH_LONG).show();
				break;
			case "UnExisting":

				Toast.makeText(MiMaG.this, "用户信息不存在", Toast.LENGTH_LONG)
						.show();
				break;

			}

			super.onSuccess(statusCode, headers, response);
		}

	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(MiMaG.this, ContentPage.class);
		intent.putExtra("judgment", "3");
		startActivity(intent);
		finish();
	}
}
