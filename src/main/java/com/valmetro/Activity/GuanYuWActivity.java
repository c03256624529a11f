/*
 * Shows the installed version name and, as soon as the screen opens, asks the server for the
 * latest release through CYHttpHelper.AddUpdate with MyData as the callback. MyData parses the
 * reply into an AppUpdate and compares its numeric version code with the installed one. It then
 * either offers a download dialog or reports that the app is current. Leaving always starts
 * Settings and finishes this screen.
 */
package com.valmetro.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.valmetro.entity.AppUpdate;
import com.valmetro.net.CYHttpHelper;
import com.valmetro.net.CYHttpUtil;
import com.valmetro.util.CYUtil;
import com.valmetro.util.MainApplication;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 关于我们：显示版本号并检查更新，有新版本时提示下载，返回设置界面。
 */
public class GuanYuWActivity extends Activity {
	public LinearLayout back_btn;
	public TextView bbh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guanyuw_activity);
		init();
	}

	public void init() {
		bbh = (TextView) findViewById(R.id.bbh);
		bbh.setText("版本号：" + MainApplication.getVerName(this));
		back_btn = (LinearLayout) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// The update check runs on every open. Its result arrives later in MyData, after the views
		// above are already bound.
		new CYHttpHelper().AddUpdate(this, new MyData());
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(GuanYuWActivity.this, Settings.class));
		finish();
	}

	class MyData extends JsonHttpResponseHandler {
		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			Toast.makeText(GuanYuWActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
			super.onFailure(statusCode, headers, throwable, errorResponse);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			final AppUpdate app = new CYHttpUtil().AddUpdateUtil(response);
			// The server code is parsed as an int, so "12" against an installed 11 opens the
			// dialog. An equal or lower code, or a null AppUpdate, shows the up-to-date toast
			// instead.
			if (app != null && Integer.parseInt(app.getVersionCode()) > MainApplication.getVerCode(GuanYuWActivity.this)) {
				new AlertDialog.Builder(GuanYuWActivity.this).setTitle("版本更新")
						.setMessage("发现新版本" + app.getVersionName() + "，是否下载？")
						.setPositiveButton("下载", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The saved file name joins the version name to a fixed prefix, so
								// "2.1" gives "valmetro2.1.apk".
								CYUtil.downloadFile(GuanYuWActivity.this, app.getUrl(), "valmetro" + app.getVersionName() + ".apk");
							}
						}).setNegativeButton("取消", null).show();
			} else {
				Toast.makeText(GuanYuWActivity.this, "当前已是最新版本", Toast.LENGTH_SHORT).show();
			}
			super.onSuccess(statusCode, headers, response);
		}
	}
}
