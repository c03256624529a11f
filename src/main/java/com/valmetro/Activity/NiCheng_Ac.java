/*
 * Lets the user change their nickname. The save button checks that the edit box is not empty,
 * reads the logged-in phone from the "count" preferences, and sends both through
 * CYHttpHelper.UserNickName with a MyDate handler. MyDate turns the reply into a status string
 * with CYHttpUtil.AddContentUtil and, on "success", returns to PerfectData. The on-screen back
 * button and the system Back key also start PerfectData and finish this screen rather than popping
 * the stack.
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

/*
 * 更改昵称界面
 */
public class NiCheng_Ac extends Activity implements View.OnClickListener {
	public LinearLayout back_btn;// 返回基础资料设置界面
	public EditText edit_nicheng;// 昵称编辑框
	public TextView baocun_s;// 保存修改的按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nicheng_ac);
		// init must run after setContentView, because findViewById only finds views in the layout
		// that has been inflated.
		init();
	}

	/*
	 * 初始化按钮和编辑框
	 */
	public void init() {
		back_btn = (LinearLayout) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		edit_nicheng = (EditText) findViewById(R.id.edit_nicheng);// 昵称输入框
		baocun_s = (TextView) findViewById(R.id.baocun_s);// 昵称保存按钮
		baocun_s.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回基础资料设置界面
		case R.id.back_btn:
			Intent intent = new Intent(NiCheng_Ac.this, PerfectData.class);
			startActivity(intent);
			finish();
			break;

		case R.id.baocun_s:
			// 判断输入的昵称不能为空
			if (TextUtils.isEmpty(edit_nicheng.getText().toString())) {
				Toast.makeText(NiCheng_Ac.this, "请输入您的昵称", Toast.LENGTH_LONG)
						.show();
			} else {
				SharedPreferences setting = getSharedPreferences("count",
						MODE_PRIVATE);
				// 取出数据
				String phone = setting.getString("LoginPhone", null);
				CYHttpHelper cyh = new CYHttpHelper();
				cyh.UserNickName(NiCheng_Ac.this, edit_nicheng.getText()
						.toString(), phone, new MyDate());
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(NiCheng_Ac.this, PerfectData.class);
		startActivity(intent);
		finish();
	};

	/*
	 * 更新昵称
	 */
	class MyDate extends JsonHttpResponseHandler {
		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			try {
				Toast.makeText(NiCheng_Ac.this, "网络访问失败", Toast.LENGTH_LONG)
						.show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(NiCheng_Ac.this, "网络访问异常", Toast.LENGTH_LONG)
						.show();
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			CYHttpUtil facm = new CYHttpUtil();
			// AddContentUtil reduces the JSON reply to a status code; a switch on a String throws
			// NullPointerException if that code is null.
			String codes = facm.AddContentUtil(response);
			switch (codes) {
			case "success":
				Toast.makeText(NiCheng_Ac.this, "修改昵称成功", Toast.LENGTH_LONG)
						.show();
				Intent intent = new Intent(NiCheng_Ac.this, PerfectData.class);
				startActivity(intent);
				finish();
				break;
			case "failure":
				Toast.makeText(NiCheng_Ac.this, "修改昵称失败，请重新提交", Toast.LENGTH_LONG)
						.show();
				break;
			case "UnExisting":
				Toast.makeText(NiCheng_Ac.this, "用户信息不存在", Toast.LENGTH_LONG)
						.show();
				break;
			// Any other status code leaves the screen open and shows no message.
			default:
				break;
			}
			// The superclass call comes after the switch, so on success it runs after finish() has
			// been requested.
			super.onSuccess(statusCode, headers, response);
		}
	}
}
