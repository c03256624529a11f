/*
 * Fetches the stored user's profile and fills a profile screen with it. onCreate checks
 * connectivity first, and init runs only when the device is online. init reads the saved login
 * phone, starts the UserData request with a getData handler, and binds the views that handler
 * writes to. The back button and the back key both return to ContentPage with judgment "3".
 * x_con_tijiao opens PerfectData instead, and both paths finish this activity.
 */
package com.valmetro.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.valmetro.R;
import com.valmetro.entity.ResultDto;
import com.valmetro.net.CYHttpHelper;
import com.valmetro.net.CYHttpUtil;
import com.valmetro.util.CircleImageView;
import com.valmetro.util.MainApplication;
import com.valmetro.util.NormalLoadPictrue;

import org.apache.http.Header;
import org.json.JSONObject;

public class PersonData extends Activity implements OnClickListener {

	public TextView back_btn, x_con_tijiao, x_data_name, x_sex_nan, x_sex_nv,
			x_data_ema, x_data_di, x_data_company, x_company_pho, phone_num;

	public CircleImageView x_touxiang;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When offline, init never runs and the view fields stay null; onBackPressed touches none
		// of them, so it still works.
		boolean networkAvailable = MainApplication.isNetworkAvailable(this);
		if (networkAvailable) {
			setContentView(R.layout.persondata);
			init();
		} else {
			setContentView(R.layout.network_error);
		}
	}

	public void init() {
		// 恢复存储的数据
		SharedPreferences preferences = getSharedPreferences("count", MODE_PRIVATE);
		// The phone comes from the "count" preferences under LoginPhone and is null when nothing
		// was stored; it is passed on unchanged.
		String phone = preferences.getString("LoginPhone", null);

		// The handler writes to the view fields in onSuccess, so those fields must be bound within
		// this same init call.
		new CYHttpHelper().UserData(this, phone, new getData());

		x_touxiang = (CircleImageView) findViewById(R.id.x_touxiang);
		x_data_name = (TextView) findViewById(R.id.x_data_name);
		x_sex_nan = (TextView) findViewById(R.id.x_sex_nan);
		x_sex_nv = (TextView) findViewById(R.id.x_sex_nv);
		x_data_ema = (TextView) findViewById(R.id.x_data_ema);
		x_data_di = (TextView) findViewById(R.id.x_data_di);
		x_data_company = (TextView) findViewById(R.id.x_data_company);
		x_company_pho = (TextView) findViewById(R.id.x_company_pho);
		phone_num = (TextView) findViewById(R.id.phone_num);
		x_con_tijiao = (TextView) findViewById(R.id.x_con_tijiao);
		x_con_tijiao.setOnClickListener(this);

		back_btn = (TextView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back_btn:// 返回
			Intent intent1 = new Intent(PersonData.this, ContentPage.class);
			intent1.putExtra("judgment", "3");
			startActivity(intent1);
			finish();
			break;
		case R.id.x_con_tijiao:// 完善个人信息
			Intent intent = new Intent(PersonData.this, PerfectData.class);
			startActivity(intent);
			finish();
			break;
		}
	}

	/**
	 * getData handles the profile response. A failure shows a long toast. A success is parsed by
	 * CYHttpUtil.UserDataUtil into a ResultDto, whose persons record feeds the views.
	 */
	class getData extends JsonHttpResponseHandler {
		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			try {
				Toast.makeText(PersonData.this, "网络访问失败", Toast.LENGTH_LONG)
						.show();
				// If the superclass failure hook throws, the catch prints the stack trace and
				// shows a second, different toast.
				super.onFailure(statusCode, headers, throwable, errorResponse);
			} catch (Exception ex) {
				ex.printStackTrace();
				Toast.makeText(PersonData.this, "网络访问异常", Toast.LENGTH_LONG)
						.show();
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			CYHttpUtil httpUtil = new CYHttpUtil();
			ResultDto resdto = httpUtil.UserDataUtil(response);
			// Each field is copied only when it is non-empty, so blank server values leave the
			// layout's default text in place.
			if (!TextUtils.isEmpty(resdto.getPersons().getPhone())) {
				phone_num.setText(resdto.getPersons().getPhone());
			}
			if (!TextUtils.isEmpty(resdto.getPersons().getUsername())) {
				x_data_name.setText(resdto.getPersons().getUsername());
			}

			if (!TextUtils.isEmpty(resdto.getPersons().getSex())) {
				// One sex view gets the tuijianr_btn background and the other gets tuijianr. This
				// literal selects x_sex_nan, and any other non-empty value selects x_sex_nv.
				if (resdto.getPersons().getSex().equals("男")) {
					x_sex_nan.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.tuijianr_btn));
					x_sex_nv.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.tuijianr));
				} else {
					x_sex_nan.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.tuijianr));
					x_sex_nv.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.tuijianr_btn));
				}
			}
			if (!TextUtils.isEmpty(resdto.getPersons().getEmail())) {
				x_data_ema.setText(resdto.getPersons().getEmail());
			}
			if (!TextUtils.isEmpty(resdto.getPersons().getAddress())) {
				x_data_di.setText(resdto.getPersons().getAddress());
			}
			if (!TextUtils.isEmpty(resdto.getPersons().getCompany())) {
				x_data_company.setText(resdto.getPersons().getCompany());
			}
			if (!TextUtils.isEmpty(resdto.getPersons().getTel())) {
				x_company_pho.setText(resdto.getPersons().getTel());
			}
			if (!TextUtils.isEmpty(resdto.getPersons().getImage())) {
				// The image value is a file name appended to a fixed server directory, and
				// NormalLoadPictrue loads the resulting address into the circular avatar view.
				String path = "http://www.edu-portal.example/updir/dataimages/"
						+ resdto.getPersons().getImage();
				System.out.println(path);
				new NormalLoadPictrue().getPicture(path, x_touxiang);
			}

			super.onSuccess(statusCode, headers, response);
		}
	}

	@Override
	public void onBackPressed() {
		// Back always goes to ContentPage, whatever opened this screen, and it replaces the
		// default behaviour because super is not called.
		Intent intent1 = new Intent(PersonData.this, ContentPage.class);
		intent1.putExtra("judgment", "3");
		startActivity(intent1);
		finish();
	}

}
