/*
 * Second step of a password reset. init takes the phone number from the "phone" extra sent by the
 * previous screen. The submit button checks that the new password is non-empty and equal to its
 * confirmation, then sends phone and password through CYHttpHelper.UpdatePass. The myress handler
 * turns the reply into a status with CYHttpUtil.UpdatePassUtil and on "success" opens Login. The
 * static phone field is written in init and read at submit time, so it holds the value from the
 * most recently created instance.
 */
package com.valmetro.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
 * 修改重置密码界面
 */
public class PassReset2 extends Activity implements View.OnClickListener {
	private Button verificationButton;// 提交按钮
	public LinearLayout back_btn;// 返回按钮
	private EditText edit_pass;// 新密码
	private EditText edit_pass_yes;// 确定密码

	/**
	 * Static, so it is shared with every instance of this class and overwritten each time init
	 * runs.
	 */
	public static String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pass_reset_2);
		init();
	}

	/*
	 * 初始化新密码和确定密码
	 */
	public void init() {
		Intent i = getIntent();
		// Holds null if the caller sent no "phone" extra; the request is then sent with that null.
		phone = i.getStringExtra("phone");// 取出手机号码
		edit_pass = (EditText) findViewById(R.id.chongzhi_pass);// 新密码
		edit_pass_yes = (EditText) findViewById(R.id.chongzhi_pass_yes);// 确定密码
		verificationButton = (Button) findViewById(R.id.pass_btn);
		verificationButton.setOnClickListener(this);
		back_btn = (LinearLayout) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回找回密码界面
		case R.id.back_btn:
			Intent intent = new Intent(PassReset2.this, PassReset.class);
			// The back button sends judgment "3" to PassReset, but onBackPressed starts PassReset
			// without this extra.
			intent.putExtra("judgment", "3");// 传入判断值
			startActivity(intent);
			finish();
			break;
		// 判断输入的新密码和确认密码一致
		case R.id.pass_btn:
			// 新密码框非空
			if (!TextUtils.isEmpty(edit_pass.getText().toString())) {
				// 两次输入的密码相同
				if (edit_pass.getText().toString()
						.equals(edit_pass_yes.getText().toString())) {
					Log.i("", "我进来了");
					// Reached only when the first field is non-empty and equals the confirmation,
					// so an empty confirmation always fails the equals check. Example: "abc" and
					// "abc" are sent; "abc" and "abd" give the mismatch toast; an empty first
					// field gives the empty toast whatever the confirmation holds.
					CYHttpHelper ch = new CYHttpHelper();
					ch.UpdatePass(PassReset2.this, phone, edit_pass.getText()
							.toString(), new myress());

				} else
					Toast.makeText(PassReset2.this, "密码设定不一致",
							Toast.LENGTH_LONG).show();
			} else
				Toast.makeText(PassReset2.this, "密码框不能为空", Toast.LENGTH_LONG)
						.show();
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Unlike back_btn, this path puts no "judgment" extra on the intent.
		Intent intent = new Intent(PassReset2.this, PassReset.class);
		startActivity(intent);
		finish();
	};

	/*
	 * 更新后的密码
	 */
	class myress extends JsonHttpResponseHandler {
		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			// Shows the failure toast first; the catch adds a second toast only if the toast or
			// the superclass call throws.
			try {
				Toast.makeText(PassReset2.this, "网络访问失败", Toast.LENGTH_LONG)
						.show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(PassReset2.this, "网络访问异常", Toast.LENGTH_LONG)
						.show();
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			// Prints the whole raw reply to standard output before it is parsed.
			System.out.println("debug=" + response.toString());
			CYHttpUtil fac = new CYHttpUtil();
			// UpdatePassUtil reduces the reply to a status code; a null code would make the String
			// switch throw.
			String code = fac.UpdatePassUtil(response);
			switch (code) {
			case "success":
				Toast.makeText(PassReset2.this, "重置密码成功", Toast.LENGTH_LONG)
						.show();
				// On success the user goes to Login to sign in with the new password, and finish()
				// removes the reset screen from the stack.
				Intent intent = new Intent(PassReset2.this, Login.class);
				startActivity(intent);
				finish();
				break;
			case "failure":
				Toast.makeText(PassReset2.this, "重置密码失败", Toast.LENGTH_LONG)
						.show();
				break;
			case "UnExisting":
				Toast.makeText(PassReset2.this, "此账号不存在", Toast.LENGTH_LONG)
						.show();
				break;
			// Any other status code leaves the screen open with no message.
			default:
				break;
			}
			// Runs after the switch, so on success it follows the finish() request.
			super.onSuccess(statusCode, headers, response);
		}
	}

}
