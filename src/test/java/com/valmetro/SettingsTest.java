/*
 * Checks the Settings screen and the about screen (GuanYuWActivity) under Robolectric, using
 * helpers inherited from ServerTest. The settings test drives the screen by clicking its views
 * directly and reads started activities from the activity's shadow. The two about-screen tests
 * depend on an answer that arrives after setup, so they poll with waitFor and then check the
 * dialog, the DownloadManager shadow and the preferences the activity wrote. The last test calls
 * restartWith on seed text with versionCode "2" replaced by "1", so it relies on that exact text
 * being present in the seed.
 */
package com.valmetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;

import com.valmetro.Activity.GuanYuWActivity;
import com.valmetro.Activity.Opinions;
import com.valmetro.Activity.Settings;
import com.valmetro.util.CYUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Settings and the update check of the about screen. */
public class SettingsTest extends ServerTest {

	@Test
	public void settingsShowsVersionSwitchesWifiAndOpensItsScreens() {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		assertEquals("版本号：1.0", settings.bbh.getText().toString());
		// Wi-Fi is switched on but not connected: the toggle shows it on, so a tap switches it off.
		WifiManager wifi = (WifiManager) settings.getSystemService(Context.WIFI_SERVICE);
		settings.wlan_btn.performClick();
		assertEquals(WifiManager.WIFI_STATE_DISABLED, wifi.getWifiState());
		// The second click only passes if the first one really reached the disabled state, so
		// together the two clicks prove the button toggles both ways.
		settings.wlan_btn.performClick();
		assertEquals(WifiManager.WIFI_STATE_ENABLED, wifi.getWifiState());

		settings.yijianfankuiset.performClick();
		// getNextStartedActivity takes the intent off the shadow's list, so the next check sees
		// only the activity started by the about row.
		assertEquals(Opinions.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		settings.guanyuwomenset.performClick();
		assertEquals(GuanYuWActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void newerReleaseIsDownloadedWhenAccepted() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		GuanYuWActivity about = Robolectric.buildActivity(GuanYuWActivity.class).setup().get();
		assertEquals("版本号：1.0", about.bbh.getText().toString());
		// The offer dialog is not there right after setup, so the test waits for it instead of
		// reading it at once.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs whatever the positive button posted before the
		// DownloadManager shadow is read.
		shadowOf(Looper.getMainLooper()).idle();
		DownloadManager downloads = (DownloadManager) about.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(downloads).getRequestCount());
		// The request is looked up by the id the activity stored under CYUtil's keys, so the URI
		// check also proves that preference was written.
		long id = about.getSharedPreferences(CYUtil.DOWNLOAD_FILE, Context.MODE_PRIVATE).getLong(CYUtil.ASSESS_DOC_DOWNLOAD_ID, -1);
		assertEquals("http://www.courses.example/updir/apk/valmetro_1.1.apk",
				shadowOf(shadowOf(downloads).getRequest(id)).getUri().toString());
	}

	@Test
	public void noDownloadIsOfferedWithoutNewerRelease() throws Exception {
		restartWith(seedText().replace("\"versionCode\":\"2\"", "\"versionCode\":\"1\""));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

		GuanYuWActivity about = Robolectric.buildActivity(GuanYuWActivity.class).setup().get();
		waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		// A null latest dialog means no dialog of any kind was shown here, not just no offer.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(0, shadowOf((DownloadManager) about.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
	}
}
