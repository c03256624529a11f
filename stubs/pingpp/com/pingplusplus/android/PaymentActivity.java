/*
 * Billing stand-in: the payment SDK's payment screen is not served, and a billing service is not
 * rebuilt. This screen takes the charge it is handed and answers at once that it is unpaid
 * (pay_result "fail" with an error_msg). Only a test's own call to payOnceForTest() makes the
 * next answer "success"; nothing in the app or its settings calls it.
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
	/** The extra that holds the charge, as JSON text. */
	public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

	private static boolean payOnce = false;

	/** For tests only: the next charge handed to this screen is answered "success". */
	public static void payOnceForTest() {
		payOnce = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String charge = getIntent().getStringExtra(EXTRA_CHARGE);
		Intent data = new Intent();
		// Only "success" or "fail" comes back here, never the "cancel" or "invalid" results the
		// Ping++ SDK can also return.
		if (payOnce && charge != null) {
			payOnce = false;
			data.putExtra("pay_result", "success");
		} else {
			data.putExtra("pay_result", "fail");
			data.putExtra("error_msg", "未完成支付：支付服务暂不可用");
		}
		setResult(RESULT_OK, data);
		finish();
	}
}
