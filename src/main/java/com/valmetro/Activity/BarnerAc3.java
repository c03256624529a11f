/*
 * Displays the barner3 layout and navigates to ContentPage with extra judgment "1". The back_btn
 * text view always does this. The hardware back key does it only when the starting intent had frag
 * set to "1".
 */
package com.valmetro.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.valmetro.R;

public class BarnerAc3 extends Activity implements OnClickListener {
	public TextView back_btn;
	public String frag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.barner3);
		init();
	}

	public void init() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("frag")) {
				// With no extras or no "frag" key, frag remains null, so the back key will do
				// nothing here.
				frag = bundle.getString("frag");
			}
		}
		back_btn = (TextView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:// 返回
			Intent intent = new Intent(BarnerAc3.this, ContentPage.class);
			intent.putExtra("judgment", "1");
			startActivity(intent);
			finish();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Without a matching frag, nothing happens on back, because the default
		// super.onBackPressed behaviour is replaced rather than delegated to.
		if ("1".equals(frag)) {

			Intent intent = new Intent(BarnerAc3.this, ContentPage.class);
			intent.putExtra("judgment", "1");
			startActivity(intent);
			finish();
		}
	}

}
