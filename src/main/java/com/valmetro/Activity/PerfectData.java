/*
 * Loads the logged-in user's profile at start through UserData, using the phone saved as
 * "LoginPhone" in the "count" preferences, and getData fills the views. The nickname, sex, address
 * and company rows open separate edit screens. Email and company phone are saved here through
 * AddContent. The avatar is picked from the gallery, uploaded as Base64 text through UserHeadImg,
 * and shown locally once the server accepts it. Each request has its own handler that turns the
 * parsed reply code into a toast.
 */
package com.valmetro.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.valmetro.entity.PackageDto;
import com.valmetro.entity.Person;
import com.valmetro.entity.ResultDto;
import com.valmetro.net.CYHttpHelper;
import com.valmetro.net.CYHttpUtil;
import com.valmetro.util.CircleImageView;
import com.valmetro.util.NormalLoadPictrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.Header;
import org.json.JSONObject;

/*
 * 完善个人信息界面：昵称、性别、地址、公司各自进入编辑界面，头像从相册选择后上传，邮箱和公司电话在此修改
 */
public class PerfectData extends Activity implements View.OnClickListener {
	public LinearLayout back_btn, pd_nicheng_row, pd_sex_row, pd_dizhi_row, pd_gongsi_row;
	public TextView pd_nicheng, pd_sex, pd_dizhi, pd_gongsi;
	public EditText pd_email, pd_tel;
	public Button pd_baocun;
	public CircleImageView pd_touxiang;
	/**
	 * Read once in init and sent with every request. It is null if no phone was ever stored.
	 */
	public String phone;
	/**
	 * Kept after the upload so MyHeadImg can draw the same bytes on success without downloading
	 * the new avatar.
	 */
	public byte[] img;// 选中的头像

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.perfect_data);
		init();
	}

	public void init() {
		SharedPreferences sp = getSharedPreferences("count", MODE_PRIVATE);
		phone = sp.getString("LoginPhone", null);
		back_btn = (LinearLayout) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		pd_touxiang = (CircleImageView) findViewById(R.id.pd_touxiang);
		pd_touxiang.setOnClickListener(this);
		pd_nicheng_row = (LinearLayout) findViewById(R.id.pd_nicheng_row);
		pd_nicheng_row.setOnClickListener(this);
		pd_sex_row = (LinearLayout) findViewById(R.id.pd_sex_row);
		pd_sex_row.setOnClickListener(this);
		pd_dizhi_row = (LinearLayout) findViewById(R.id.pd_dizhi_row);
		pd_dizhi_row.setOnClickListener(this);
		pd_gongsi_row = (LinearLayout) findViewById(R.id.pd_gongsi_row);
		pd_gongsi_row.setOnClickListener(this);
		pd_nicheng = (TextView) findViewById(R.id.pd_nicheng);
		pd_sex = (TextView) findViewById(R.id.pd_sex);
		pd_dizhi = (TextView) findViewById(R.id.pd_dizhi);
		pd_gongsi = (TextView) findViewById(R.id.pd_gongsi);
		pd_email = (EditText) findViewById(R.id.pd_email);
		pd_tel = (EditText) findViewById(R.id.pd_tel);
		pd_baocun = (Button) findViewById(R.id.pd_baocun);
		pd_baocun.setOnClickListener(this);
		// Sent only after all views are bound, because getData writes into them.
		new CYHttpHelper().UserData(this, phone, new getData());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			onBackPressed();
			break;
		case R.id.pd_touxiang:// 从相册选择头像
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
			pick.setType("image/*");
			// Request code 1 is the only code onActivityResult handles.
			startActivityForResult(pick, 1);
			break;
		case R.id.pd_nicheng_row:
			open(NiCheng_Ac.class);
			break;
		case R.id.pd_sex_row:
			open(Xinbie_Ac.class);
			break;
		case R.id.pd_dizhi_row:
			open(DiZhi_Activity.class);
			break;
		case R.id.pd_gongsi_row:
			open(GongSi_Ac.class);
			break;
		case R.id.pd_baocun:// 保存邮箱和公司电话
			String email = pd_email.getText().toString();
			String tel = pd_tel.getText().toString();
			// Saving needs at least one of the two values. An empty one is still sent as an empty
			// string, so an email with no phone sends the phone as "".
			if (TextUtils.isEmpty(email) && TextUtils.isEmpty(tel)) {
				Toast.makeText(PerfectData.this, "请输入邮箱或公司电话", Toast.LENGTH_LONG).show();
			} else {
				// Only phone, email and tel are set on the Person. The other profile fields are
				// changed through their own edit screens.
				Person person = new Person();
				person.setPhone(phone);
				person.setEmail(email);
				person.setTel(tel);
				PackageDto pDto = new PackageDto();
				pDto.setPerson(person);
				new CYHttpHelper().AddContent(PerfectData.this, pDto, new MyContent());
			}
			break;
		default:
			break;
		}
	}

	/*
	 * 编辑界面保存或返回时会重新打开本界面
	 */
	public void open(Class<?> c) {
		startActivity(new Intent(PerfectData.this, c));
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or a missing Intent skips the upload entirely.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			try {
				// 读出图片字节，以Base64文本上传
				InputStream in = getContentResolver().openInputStream(data.getData());
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				// Copies the stream in 4096-byte chunks until read returns -1, so an image of any
				// size ends up whole in out.
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
				in.close();
				img = out.toByteArray();
				// NO_WRAP keeps the Base64 text on one line with no inserted line breaks.
				new CYHttpHelper().UserHeadImg(PerfectData.this,
						Base64.encodeToString(img, Base64.NO_WRAP), phone, new MyHeadImg());
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(PerfectData.this, "读取图片失败", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(PerfectData.this, PersonData.class));
		finish();
	}

	/*
	 * 用户资料
	 */
	class getData extends JsonHttpResponseHandler {
		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			Toast.makeText(PerfectData.this, "网络访问失败", Toast.LENGTH_LONG).show();
			super.onFailure(statusCode, headers, throwable, errorResponse);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			ResultDto resdto = new CYHttpUtil().UserDataUtil(response);
			// A reply other than "success" or "UnExisting" leaves the fields empty with no
			// message.
			if ("success".equals(resdto.getReturncode())) {
				Person p = resdto.getPersons();
				pd_nicheng.setText(p.getUsername());
				pd_sex.setText(p.getSex());
				pd_dizhi.setText(p.getAddress());
				pd_gongsi.setText(p.getCompany());
				pd_email.setText(p.getEmail());
				pd_tel.setText(p.getTel());
				// The avatar is loaded only when the profile names an image file; otherwise the
				// view keeps its layout default.
				if (!TextUtils.isEmpty(p.getImage())) {
					// 与PersonData相同的头像地址
					new NormalLoadPictrue().getPicture(
							"http://www.edu-portal.example/updir/dataimages/"
									+ p.getImage(), pd_touxiang);
				}
			} else if ("UnExisting".equals(resdto.getReturncode())) {
				Toast.makeText(PerfectData.this, "用户信息不存在", Toast.LENGTH_LONG).show();
			}
			super.onSuccess(statusCode, headers, response);
		}
	}

	/*
	 * 头像上传结果
	 */
	class MyHeadImg extends JsonHttpResponseHandler {
		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			Toast.makeText(PerfectData.this, "网络访问失败", Toast.LENGTH_LONG).show();
			super.onFailure(statusCode, headers, throwable, errorResponse);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			String code = new CYHttpUtil().UserHeadImgUtil(response);
			switch (code) {
			case "success":
				Toast.makeText(PerfectData.this, "修改头像成功", Toast.LENGTH_LONG).show();
				// Decodes the bytes kept in img from the last gallery pick.
				pd_touxiang.setImageBitmap(BitmapFactory.decodeByteArray(img, 0, img.length));
				break;
			case "failure":
				Toast.makeText(PerfectData.this, "修改头像失败，请重新提交", Toast.LENGTH_LONG).show();
				break;
			case "UnExisting":
				Toast.makeText(PerfectData.this, "用户信息不存在", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
			super.onSuccess(statusCode, headers, response);
		}
	}

	/*
	 * 邮箱和公司电话保存结果
	 */
	class MyContent extends JsonHttpResponseHandler {
		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			Toast.makeText(PerfectData.this, "网络访问失败", Toast.LENGTH_LONG).show();
			super.onFailure(statusCode, headers, throwable, errorResponse);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			String code = new CYHttpUtil().AddContentUtil(response);
			switch (code) {
			case "success":
				Toast.makeText(PerfectData.this, "保存成功", Toast.LENGTH_LONG).show();
				break;
			case "failure":
				Toast.makeText(PerfectData.this, "保存失败，请重新提交", Toast.LENGTH_LONG).show();
				break;
			case "UnExisting":
				Toast.makeText(PerfectData.this, "用户信息不存在", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
			super.onSuccess(statusCode, headers, response);
		}
	}
}
