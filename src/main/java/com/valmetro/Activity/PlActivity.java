/*
 * Collects a star rating and comment text for one course and posts them with AddComment. It uses
 * the course extras received from Play_movies and the logged-in phone from the "count"
 * preferences. MyData returns to Play_movies on success, and back does the same; both pass the
 * received extras on unchanged.
 */
package com.valmetro.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.valmetro.net.CYHttpHelper;
import com.valmetro.net.CYHttpUtil;
import com.valmetro.util.CYUtil;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 发表评论：评分与评论内容，发表成功或返回时回到 Play_movies（带回收到的课程信息）。
 */
public class PlActivity extends Activity implements View.OnClickListener {
	public LinearLayout back_btn;
	public RatingBar pl_rating;
	public EditText pl_edit;
	public TextView pl_tijiao;
	/**
	 * Taken from the launching extras; each one stays null if it was not passed.
	 */
	public String packageid, classname, tea;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pl_activity);
		init();
	}

	public void init() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			packageid = bundle.getString("packageid");
			classname = bundle.getString("classname");
			tea = bundle.getString("tea");
		}
		back_btn = (LinearLayout) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		pl_rating = (RatingBar) findViewById(R.id.pl_rating);
		pl_edit = (EditText) findViewById(R.id.pl_edit);
		pl_tijiao = (TextView) findViewById(R.id.pl_tijiao);
		pl_tijiao.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			onBackPressed();
			break;
		case R.id.pl_tijiao:
			String comment = pl_edit.getText().toString();
			if (TextUtils.isEmpty(comment)) {
				Toast.makeText(PlActivity.this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
			} else {
				// Null when no login phone has been stored.
				String phone = getSharedPreferences("count", Context.MODE_PRIVATE).getString("LoginPhone", null);
				// The rating is truncated to a whole number, so 3.5 stars is sent as "3".
				String fraction = String.valueOf((int) pl_rating.getRating());
				new CYHttpHelper().AddComment(PlActivity.this, packageid, phone, fraction, comment,
						CYUtil.getTimes(), classname, tea, new MyData());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(PlActivity.this, Play_movies.class);
		// Passes the launch extras back so Play_movies gets the same course values it sent.
		intent.putExtras(getIntent().getExtras());
		startActivity(intent);
		finish();
	}

	class MyData extends JsonHttpResponseHandler {
		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			Toast.makeText(PlActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
			super.onFailure(statusCode, headers, throwable, errorResponse);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			// Any code other than "success" counts as a failure and keeps the user here to retry.
			if (new CYHttpUtil().AddCommentUtil(response).equals("success")) {
				Toast.makeText(PlActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
				onBackPressed();
			} else {
				Toast.makeText(PlActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
			}
			super.onSuccess(statusCode, headers, response);
		}
	}
}
