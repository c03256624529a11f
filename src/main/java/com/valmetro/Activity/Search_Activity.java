/*
 * Hands the typed keyword to Search_Class_Activity as "mFilter", together with the source tag
 * "fd", without running the search itself. Back returns to ContentPage with "fd" sent as
 * "judgment".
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

/**
 * 课程搜索：输入课程名称，结果由 Search_Class_Activity 显示。"fd" 为来源标签（"1" 首页，"2" 分类），返回时回到该标签。
 */
public class Search_Activity extends Activity implements View.OnClickListener {
	public LinearLayout back_btn;
	public EditText search_edit;
	public TextView search_btn;
	/**
	 * Null when the launching Intent has no "fd". It is passed on unchanged in both directions.
	 */
	public String fd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		init();
	}

	public void init() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("fd")) {
			fd = bundle.getString("fd");
		}
		back_btn = (LinearLayout) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		search_edit = (EditText) findViewById(R.id.search_edit);
		search_btn = (TextView) findViewById(R.id.search_btn);
		search_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			onBackPressed();
			break;
		case R.id.search_btn:
			String key = search_edit.getText().toString();
			// Only an empty box is rejected; a keyword made only of spaces still passes.
			if (TextUtils.isEmpty(key)) {
				Toast.makeText(Search_Activity.this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(Search_Activity.this, Search_Class_Activity.class);
				Bundle bundle = new Bundle();
				bundle.putString("fd", fd);
				bundle.putString("mFilter", key);
				intent.putExtras(bundle);
				startActivity(intent);
				// This screen finishes here, and Search_Class_Activity's back starts a new one
				// with only "fd". The keyword box therefore comes back empty.
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(Search_Activity.this, ContentPage.class);
		intent.putExtra("judgment", fd);
		startActivity(intent);
		finish();
	}
}
