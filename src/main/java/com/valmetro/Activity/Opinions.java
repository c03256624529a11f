/*
 * Collects a feedback message with a phone number and email and submits it. The submit button
 * checks the fields in the order phone, content, email, and shows a toast for the first empty one.
 * Only when all three are filled does CYHttpHelper.AddMessage send them with a MyDatas handler.
 * MyDatas turns the reply into a status string with CYHttpUtil.AddMessageUtil and on "success"
 * goes to ContentPage, while the back button and the Back key go to Settings.
 */
package com.valmetro.Activity;

import android.app.Activity;
import android.content.Intent;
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

/*
 * 意见反馈
 */
public class Opinions extends Activity implements View.OnClickListener {
	public TextView yijian_tijiao;// 提交按钮
	public LinearLayout back_btn;// 返回设置界面
	public EditText yijian_phone;// 输入手机号
	public EditText yijian_mail;// 邮箱输入
	public EditText yijian_cont;// 意见内容

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.opinions);
		init();
	}

	/*
	 * 初始化按钮
	 */
	public void init() {
		yijian_tijiao = (TextView) findViewById(R.id.yijian_tijiao);
		yijian_tijiao.setOnClickListener(this);
		yijian_phone = (EditText) findViewById(R.id.yijian_phone);// 手机号码编辑框
		yijian_mail = (EditText) findViewById(R.id.yijian_mail);// 邮箱编辑框
		yijian_cont = (EditText) findViewById(R.id.yijian_cont);// 意见内容编辑框
		back_btn = (LinearLayout) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// Only the first empty field is reported; for example, empty phone and empty content give
		// just the phone message.
		switch (v.getId()) {
		// 返回设置界面
		case R.id.back_btn:
			Intent intent = new Intent(Opinions.this, Settings.class);
			startActivity(intent);
			finish();
			break;
		// 提交意见反馈
		case R.id.yijian_tijiao:
			// 判断手机号码非空
			if (TextUtils.isEmpty(yijian_phone.getText().toString()))
				Toast.makeText(Opinions.this, "手机号不能为空", Toast.LENGTH_LONG)
						.show();
			// 判断意见反馈非空
			else if (TextUtils.isEmpty(yijian_cont.getText().toString()))
				Toast.makeText(Opinions.this, "反馈内容不能为空", Toast.LENGTH_LONG)
						.show();
			// 判断邮箱非空
			else if (TextUtils.isEmpty(yijian_mail.getText().toString()))
				Toast.makeText(Opinions.this, "邮箱不能为空", Toast.LENGTH_LONG)
						.show();
			else {
				// Reached only when all three fields are non-empty; the phone and email text are
				// sent without any format check.
				CYHttpHelper h = new CYHttpHelper();
				// Arguments go in the order phone, mail, content, which differs from the order of
				// the checks above.
				h.AddMessage(Opinions.this, yijian_phone.getText().toString(),
						yijian_mail.getText().toString(), yijian_cont.getText()
								.toString(), new MyDatas());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Restarts Settings and finishes, matching back_btn, so the feedback form is not kept on
		// the stack.
		Intent intent = new Intent(Opinions.this, Settings.class);
		startActivity(intent);
		finish();
	};

	/*
	 * 保存意见反馈内容
	 */
	public class MyDatas extends JsonHttpResponseHandler {
		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			// The failure toast comes before the superclass call; the catch shows a second toast
			// only if one of these calls throws.
			try {
				Toast.makeText(Opinions.this, "网络访问失败", Toast.LENGTH_LONG).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(Opinions.this, "网络访问异常", Toast.LENGTH_LONG)
						.show();
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			CYHttpUtil facm = new CYHttpUtil();
			// AddMessageUtil reduces the reply to a status code; a null code would make the String
			// switch throw.
			String codes = facm.AddMessageUtil(response);
			switch (codes) {
			case "success":
				Toast.makeText(Opinions.this, "提交反馈成功", Toast.LENGTH_LONG)
						.show();
				// After success the user goes to ContentPage, not Settings, and finish() keeps
				// Back from returning to the submitted form.
				Intent intent = new Intent(Opinions.this, ContentPage.class);
				startActivity(intent);
				finish();
				break;
			case "failure":
				Toast.makeText(Opinions.this, "提交反馈失败", Toast.LENGTH_LONG)
						.show();
				break;
			// Any unrecognised code leaves the form open with no message.
			default:
				break;
			}
			// Runs after the switch, including after finish() on success.
			super.onSuccess(statusCode, headers, response);
		}
	}

}
