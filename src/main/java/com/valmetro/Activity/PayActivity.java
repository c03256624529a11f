/*
 * Shows a course's name and price and pays for it through the
 * com.pingplusplus.android.PaymentActivity screen. init reads the logged-in phone from the "count"
 * preferences and the course details from the intent extras into static fields. The pay button
 * parses the price on a background thread, builds a Charge through PayHttpHelper and starts the
 * payment activity for a result. onActivityResult shows the outcome and, on "success", records the
 * purchase with CYHttpHelper.insertPayRecord. Its MyDatas handler then returns to Play_movies or
 * sends the record again after a delay. Every way out of this screen rebuilds the extras so
 * Play_movies can show the same course again.
 */
package com.valmetro.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.pingplusplus.model.Charge;
import com.valmetro.net.CYHttpHelper;
import com.valmetro.net.CYHttpUtil;
import com.valmetro.net.PayHttpHelper;
import com.valmetro.util.CYUtil;

import java.util.UUID;

import org.apache.http.Header;
import org.json.JSONObject;

/*
 * 付钱界面
 */
public class PayActivity extends Activity implements View.OnClickListener {
	public TextView back_btn;// 返回视频订购界面
	public TextView g_classname;// 课程名称
	public TextView g_classmoney;// 课程金额
	public LinearLayout zf_zfb_btn;// 支付宝按钮
	public TextView zf_zfb;// 支付宝
	public LinearLayout zf_wx_btn;// 微信支付按钮
	public TextView zf_wx;// 微信支付
	public TextView zhifu_btn;// 支付

	public static String phone; // 注册电话

	/**
	 * Holds 1 or 2 according to the last payment method button tapped, and 1 before any tap.
	 */
	public int xuan = 1;// 判断支付宝和微信，1表示选择的是支付宝，2表示选择的是微信

	/**
	 * These fields are static, so a key missing from the new extras keeps the value left by an
	 * earlier visit to this screen.
	 */
	public static String packageid;// 传过来的订单编号
	public static String titles;// 传过来的订单名称
	public static String money;// 传过来的订单金额
	public static String teachers;// 传过来的老师
	public static String mon_Context;

	String classImg;// 课程图片
	String mFilter;

	/**
	 * Matched in onActivityResult to tell the payment activity's reply apart from any other
	 * result.
	 */
	private static final int REQUEST_CODE_PAYMENT = 1; // 支付标记

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_activity);
		init();
	}

	// 初始化
	public void init() {
		SharedPreferences setting = getSharedPreferences("count", MODE_PRIVATE);
		// 取出数据
		phone = setting.getString("LoginPhone", null);
		Bundle bundle = this.getIntent().getExtras();
		// Each key is copied only if present. Absent keys leave the static fields unchanged and
		// the instance fields classImg and mFilter null.
		if (bundle != null && bundle.containsKey("packageid")) {
			packageid = bundle.getString("packageid");
		}
		if (bundle != null && bundle.containsKey("classname")) {
			titles = bundle.getString("classname");
			System.out.println("debug=" + titles);
		}
		if (bundle != null && bundle.containsKey("classmoney")) {
			money = bundle.getString("classmoney");
			System.out.println("debug=" + money);

		}
		if (bundle != null && bundle.containsKey("classImg")) {
			classImg = bundle.getString("classImg");
		}
		if (bundle != null && bundle.containsKey("tea"))
			teachers = bundle.getString("tea");
		if (bundle != null && bundle.containsKey("mcataid"))
			mFilter = bundle.getString("mcataid");
		g_classname = (TextView) findViewById(R.id.g_classname);
		// The name and price shown come from the static fields, which may be left over from an
		// earlier visit when the extras lack them.
		g_classname.setText(titles);
		g_classmoney = (TextView) findViewById(R.id.g_classmoney);
		g_classmoney.setText(money);
		zf_zfb_btn = (LinearLayout) findViewById(R.id.zf_zfb_btn);
		zf_zfb_btn.setOnClickListener(this);
		zf_zfb = (TextView) findViewById(R.id.zf_zfb);
		zf_wx_btn = (LinearLayout) findViewById(R.id.zf_wx_btn);
		zf_wx_btn.setOnClickListener(this);
		zf_wx = (TextView) findViewById(R.id.zf_wx);
		zhifu_btn = (TextView) findViewById(R.id.zhifu_btn);
		zhifu_btn.setOnClickListener(this);
		back_btn = (TextView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回视频播放界面
		case R.id.back_btn:
			Intent intent = new Intent(PayActivity.this, Play_movies.class);
			Bundle bundle = new Bundle();
			// All original extras are copied first, then the five course keys are overwritten with
			// the current values, so Play_movies gets exactly what this screen used.
			bundle.putAll(getIntent().getExtras());
			bundle.putString("packageid", packageid);
			bundle.putString("classname", titles);
			bundle.putString("classImg", classImg);
			bundle.putString("classmoney", money);
			bundle.putString("mcataid", mFilter);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			break;
		// 选择支付宝
		case R.id.zf_zfb_btn:
			zf_zfb.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.tuijianr_btn));
			zf_wx.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.tuijianr));
			// Only the highlight and xuan change here; no request is made until the pay button is
			// tapped.
			xuan = 1;
			break;
		// 选择微信
		case R.id.zf_wx_btn:
			zf_zfb.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.tuijianr));
			zf_wx.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.tuijianr_btn));
			xuan = 2;
			break;
		// 支付
		case R.id.zhifu_btn:
			// The charge is built on a new thread, so any UI work inside PayMoneyChare has to go
			// through runOnUiThread, as its else branch does.
			new Thread() {
				@Override
				public void run() {
					// Example: "9.90" parses to 9.9. A null or non-numeric price throws here,
					// outside PayMoneyChare's try block.
					double values = Double.parseDouble(money);
					// titles is passed as both the subject and the body of the charge.
					PayMoneyChare(values, titles, titles);
				}
			}.start();
			break;
		default:
			break;
		}
	}

	/*
	 * 在线支付
	 */
	public void PayMoneyChare(Double values, String subject, String body) {
		try {
			// Rejects a null or empty id and also the literal text "null".
			if (!TextUtils.isEmpty(packageid) && !"null".equals(packageid)) {
				PayHttpHelper ph = new PayHttpHelper();
				// A random UUID with its hyphens removed gives a 32-character hex order number,
				// new for every tap.
				String ONid = UUID.randomUUID().toString().replaceAll("-", "");
				Charge cc = ph.Alipay(ONid, values, subject, body);
				System.out.println("这是返回的charge="+cc);
				PayMoneys(cc);
			} else {
				// 此方法在后台线程中调用，提示需切回主线程显示
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(PayActivity.this, "获取视频信息失败，请重新进入支付页面！",
								Toast.LENGTH_LONG).show();
					}
				});
			}
		} catch (Exception e) {
			// Any failure while building the charge is only printed, and the user sees no message.
			e.printStackTrace();
		}
	}

	public void PayMoneys(Charge cc) {
		try {
			Intent inte = new Intent();
			String packageName = getPackageName();
			ComponentName componentName = new ComponentName(packageName,
					"com.pingplusplus.android.PaymentActivity");
			// The explicit component names a class in this app's own package, so that activity
			// must be declared in this app's manifest.
			inte.setComponent(componentName);
			// The charge is sent in its toString form under this extra key.
			inte.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE",
					cc.toString());
			startActivityForResult(inte, REQUEST_CODE_PAYMENT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 支付页面返回处理
		if (requestCode == REQUEST_CODE_PAYMENT) {
			// Results other than RESULT_OK, such as the user backing out, are ignored without a
			// message.
			if (resultCode == Activity.RESULT_OK) {
				String result = data.getExtras().getString("pay_result");
				/* 处理返回值
				 * "success" - payment succeed "fail" - payment failed "cancel" -
				 * user canceled "invalid" - payment plugin not installed
				 */
				
				 Bundle extras = data.getExtras();   
				 String errorMsg =extras.getString("error_msg"); // 错误信息
		         String extraMsg = extras.getString("extra_msg"); // 附加信息
				// Only "success" records the purchase; every other value, including cancel, shows
				// the failure dialog.
				if (result.equals("success")) {
					CYHttpHelper cyh = new CYHttpHelper();
					// The dialog below is shown at once, without waiting for this record request
					// to answer.
					cyh.insertPayRecord(PayActivity.this, packageid, phone,
							money, titles, "已支付", CYUtil.getTimes(), teachers,
							new MyDatas());
					showMsg("支付成功", errorMsg, extraMsg);

				} else {
					showMsg("支付失败", errorMsg, extraMsg);
				}

			}
		 }
	}

	public void showMsg(String title, String msg1, String msg2) {
		// Each non-empty detail is added on a new line. Example: title T, msg1 "x" and msg2 null
		// give "T\nx".
		String str = title;
		if (null !=msg1 && msg1.length() != 0) {
			str += "\n" + msg1;
		}
		if (null != msg2 && msg2.length() != 0) {
			str += "\n" + msg2;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(PayActivity.this);
		builder.setMessage(str);
		builder.setTitle("提示");
		// A null listener means OK only closes the dialog.
		builder.setPositiveButton("OK", null);
		builder.create().show();
	}

	@Override
	public void onBackPressed() {
		// Same route as back_btn, so Back also returns to Play_movies with the current course
		// extras.
		Intent intent = new Intent(PayActivity.this, Play_movies.class);
		Bundle bundle = new Bundle();
		bundle.putAll(getIntent().getExtras());
		bundle.putString("packageid", packageid);
		bundle.putString("classname", titles);
		bundle.putString("classImg", classImg);
		bundle.putString("classmoney", money);
		bundle.putString("mcataid", mFilter);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	};

	/*
	 * 保存支付记录后的返回处理
	 */
	class MyDatas extends JsonHttpResponseHandler {
		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			// On a network failure only a toast appears; the payment has already gone through and
			// the record is not sent again.
			Toast.makeText(PayActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT)
					.show();
			super.onFailure(statusCode, headers, throwable, errorResponse);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			try {
				CYHttpUtil facm = new CYHttpUtil();
				String codes = facm.insertPayRecordUtil(response);
				switch (codes) {
				case "success":
					// The progress dialog is shown on the UI thread, then a worker thread waits 2
					// s before it opens Play_movies with the current course extras and finishes.
					final ProgressDialog proDialog = ProgressDialog.show(
							PayActivity.this, "", "支付添加成功正在跳转···");
					new Thread() {
						@Override
						public void run() {
							// 休眠2秒钟
							try {
								sleep(2000);
								Intent intent = new Intent(PayActivity.this,
										Play_movies.class);
								Bundle bundle = new Bundle();
								bundle.putAll(getIntent().getExtras());
								bundle.putString("packageid", packageid);
								bundle.putString("classname", titles);
								bundle.putString("classImg", classImg);
								bundle.putString("classmoney", money);
								bundle.putString("mcataid", mFilter);
								intent.putExtras(bundle);
								startActivity(intent);
								finish();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							// 休眠完毕后去除Dialog
							proDialog.dismiss();
						};
					}.start();
					break;
				case "failure":
					// On "failure" the dialog stays for 3 s and then the same record is sent again
					// with a new MyDatas. Each further "failure" reply schedules another attempt,
					// and there is no limit on their number.
					final ProgressDialog proDialog1 = ProgressDialog
							.show(PayActivity.this, "", "支付添加失败，重新添加中,如果再次失败请联系客服");
					new Thread() {
						@Override
						public void run() {
							// 休眠3秒钟
							try {
								sleep(3000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							proDialog1.dismiss();
							CYHttpHelper cyh = new CYHttpHelper();
							// Each attempt takes a new timestamp from CYUtil.getTimes.
							cyh.insertPayRecord(PayActivity.this, packageid,
									phone, money, titles, "已支付",
									CYUtil.getTimes(), teachers, new MyDatas());
						}
					}.start();
					break;
				default:
					// Any other status code shows no message and leaves the screen open.
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs after the switch, while the worker threads started above may still be sleeping.
			super.onSuccess(statusCode, headers, response);
		}
	}
}
