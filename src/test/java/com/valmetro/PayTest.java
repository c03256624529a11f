/*
 * Drives PayActivity for one course: payScreen builds it with the extras Play_movies passes,
 * payAndAnswer taps pay, takes the charge intent started for a result, runs PaymentActivity on it
 * and hands its result back, and checkPayRecord asks the server what it records for USER and
 * PACKAGE through the app's CYHttpHelper and CYHttpUtil. The unpaid test expects a failure dialog
 * and no stored record. The paid test first arms PaymentActivity with payOnceForTest, then follows
 * the return to Play_movies and plays the first lesson.
 */
package com.valmetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.pingplusplus.android.PaymentActivity;
import com.valmetro.Activity.PayActivity;
import com.valmetro.Activity.PlayActivity;
import com.valmetro.Activity.Play_movies;
import com.valmetro.net.CYHttpHelper;
import com.valmetro.net.CYHttpUtil;

import java.util.concurrent.atomic.AtomicReference;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Paying for a course on PayActivity, through the stand-in payment screen. */
public class PayTest extends ServerTest {
	/**
	 * payScreen and checkPayRecord both use this pair, so every request refers to the same user
	 * and course.
	 */
	static final String USER = "13800000001", PACKAGE = "1558139610408";

	@Test
	public void unpaidAnswerShowsFailureAndStoresNothing() throws Exception {
		loginAs(USER);
		PayActivity pay = payScreen();
		assertEquals("手机销售实战系列", pay.g_classname.getText().toString());
		assertEquals("30", pay.g_classmoney.getText().toString());
		// Here the payment screen runs without payOnceForTest, and a failure dialog is expected.
		Intent charge = payAndAnswer(pay);
		JsonObject sent = JsonParser.parseString(charge.getStringExtra(PaymentActivity.EXTRA_CHARGE)).getAsJsonObject();
		// The amount is the price times 100: "30" gives 3000.
		assertEquals(3000, sent.get("amount").getAsInt());
		assertEquals("alipay", sent.get("channel").getAsString());
		assertTrue(messageOf(ShadowAlertDialog.getLatestAlertDialog()).startsWith("支付失败"));
		// settle gives any late request time to reach the server before payCourses is checked for
		// absence.
		settle();
		assertFalse(server.state().has("payCourses"));
		// The server's answer, parsed by checkPayRecordUtil, must read nonPayment.
		assertEquals("nonPayment", checkPayRecord());
	}

	@Test
	public void successStoresRecordAndLessonPlays() throws Exception {
		loginAs(USER);
		PayActivity pay = payScreen();
		// Armed before the pay tap, so the payment run this test starts reports success.
		PaymentActivity.payOnceForTest();
		payAndAnswer(pay);
		waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		Intent back = shadowOf(pay).getNextStartedActivity();
		assertEquals(Play_movies.class.getName(), back.getComponent().getClassName());
		// On success the pay screen finishes and returns to Play_movies with the fd it was given.
		assertTrue(pay.isFinishing());
		assertEquals("6", back.getStringExtra("fd"));
		// The first payCourses row holds course, phone and status.
		JsonObject record = server.state().getAsJsonArray("payCourses").get(0).getAsJsonObject();
		assertEquals(PACKAGE, record.get("vid").getAsString());
		assertEquals(USER, record.get("userphone").getAsString());
		assertEquals("已支付", record.get("paylist").getAsString());
		// After paying, the same check reads noBuyDue instead of nonPayment.
		assertEquals("noBuyDue", checkPayRecord());

		// The return intent is used unchanged, so Play_movies must show 开始学习 and start lesson 01
		// of this course.
		Play_movies movies = Robolectric.buildActivity(Play_movies.class, back).setup().get();
		waitFor(() -> movies.list != null && "开始学习".equals(movies.ck_btn.getText().toString()));
		movies.ck_btn.performClick();
		waitFor(() -> shadowOf(movies).peekNextStartedActivity() != null);
		Intent play = shadowOf(movies).getNextStartedActivity();
		assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("http://www.courses.example/updir/video/155813961040801.mp4", play.getStringExtra("mp4"));
	}

	/** PayActivity as Play_movies opens it on nonPayment. */
	private static PayActivity payScreen() {
		// These extras match what Play_movies passes on nonPayment, including fd "6", which the
		// success path sends back.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class);
		intent.putExtra("packageid", PACKAGE);
		intent.putExtra("classname", "手机销售实战系列");
		intent.putExtra("classImg", "http://www.courses.example/updir/classimages/1558139610408.jpg");
		intent.putExtra("classmoney", "30");
		intent.putExtra("tea", "王建华");
		intent.putExtra("mcataid", "1");
		intent.putExtra("fd", "6");
		return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
	}

	/** Taps 支付, runs the payment screen it starts and hands its answer back; gives that intent. */
	private static Intent payAndAnswer(PayActivity pay) throws Exception {
		pay.zhifu_btn.performClick();
		// The pay tap sends a request first, so the for-result start appears only after its
		// answer.
		waitFor(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
		Intent charge = shadowOf(pay).getNextStartedActivityForResult().intent;
		// The same intent is also queued as a plain start; taking it here leaves only the later
		// return to Play_movies for the success test to wait on.
		shadowOf(pay).getNextStartedActivity();
		assertEquals(PaymentActivity.class.getName(), charge.getComponent().getClassName());
		Activity payment = Robolectric.buildActivity(PaymentActivity.class, charge).setup().get();
		// Delivers the payment screen's result code and data to pay's onActivityResult, with the
		// charge intent as the request.
		shadowOf(pay).receiveResult(charge, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
		return charge;
	}

	private String checkPayRecord() throws Exception {
		// Set from the response callback and read once waitFor sees it non-null; if onSuccess
		// never runs, waitFor fails with a timeout.
		AtomicReference<String> code = new AtomicReference<String>();
		new CYHttpHelper().checkPayRecord(RuntimeEnvironment.getApplication(), PACKAGE, USER, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int status, Header[] headers, JSONObject response) {
				code.set(new CYHttpUtil().checkPayRecordUtil(response));
			}
		});
		waitFor(() -> code.get() != null);
		return code.get();
	}

	private static String messageOf(android.app.AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}
}
