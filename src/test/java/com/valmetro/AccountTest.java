/*
 * Drives the account screens in Robolectric and checks three kinds of result after each step: the
 * toast shown, the activity started next, and the stored state. The stored state is the user
 * record read back through user() and the "count" preferences that hold the login flag and
 * LoginPhone. Tests that need a signed-in user call loginAs before building any screen, so that
 * the screen reads the logged-in state when it is created. Taps and text entry go through the
 * views the activities expose. Replies that arrive asynchronously are awaited with waitFor and
 * settle before anything is asserted.
 */
package com.valmetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmetro.Activity.ContentPage;
import com.valmetro.Activity.Login;
import com.valmetro.Activity.MCollection;
import com.valmetro.Activity.MiMaG;
import com.valmetro.Activity.MyPayClass;
import com.valmetro.Activity.PassReset;
import com.valmetro.Activity.PassReset2;
import com.valmetro.Activity.PersonData;
import com.valmetro.Activity.Play_movies;
import com.valmetro.Activity.R;
import com.valmetro.Activity.Register;
import com.valmetro.Activity.Settings;
import com.valmetro.Activity.XiaoXi_Activity;
import com.valmetro.Activity.XxRw_Activity;
import com.valmetro.fragment.MeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Register, log in, the 我的 tab, forgotten and changed passwords, log out. */
public class AccountTest extends ServerTest {

	@Test
	public void registerThenLogIn() throws Exception {
		// setup() takes the activity through create, start and resume, so the input fields and
		// button are bound before text is typed into them.
		Register reg = Robolectric.buildActivity(Register.class).setup().get();
		reg.reg_phone.setText("13700000009");
		reg.reg_pass.setText("abc123");
		reg.reg_pass_yes.setText("abc123");
		reg.reg_btn.performClick();
		// The toast and the stored password are checked only after Login has been reached, when
		// the registration request has completed.
		Login login = next(reg, Login.class);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		// The stored password must equal the text that was typed, "abc123", with no
		// transformation.
		assertEquals("abc123", user("13700000009").get("password").getAsString());

		logIn(login, "13700000009", "abc123");
		Intent back = started(login);
		assertEquals(ContentPage.class.getName(), back.getComponent().getClassName());
		// A judgment of "3" makes ContentPage open the 我的 tab, as meTab relies on; "2" selects the
		// index tab and "1" the home tab in the other tests.
		assertEquals("3", back.getStringExtra("judgment"));
		assertTrue(prefs().getBoolean("login", false));
		assertEquals("13700000009", prefs().getString("LoginPhone", null));
	}

	@Test
	public void refusedRegistrationAndLogins() throws Exception {
		Register reg = Robolectric.buildActivity(Register.class).setup().get();
		reg.reg_phone.setText("13800000002");
		reg.reg_pass.setText("x");
		reg.reg_pass_yes.setText("x");
		reg.reg_btn.performClick();
		// The refusal arrives asynchronously, so the test waits for its toast; settle then lets
		// any pending work run, so that an activity started late would still be caught by the null
		// check.
		waitFor(() -> "此账号已注册".equals(ShadowToast.getTextOfLatestToast()));
		settle();
		assertNull(shadowOf(reg).getNextStartedActivity());
		// The seeded password "654321" must survive the refused registration.
		assertEquals("654321", user("13800000002").get("password").getAsString());

		Login login = Robolectric.buildActivity(Login.class).setup().get();
		logIn(login, "13800000002", "wrong");
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// The same Login instance is reused for a second attempt, this time with a phone number
		// that has no account.
		logIn(login, "13711111111", "654321");
		waitFor(() -> "此账号不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(login).getNextStartedActivity());
		// Neither refused login may set the login flag.
		assertFalse(prefs().getBoolean("login", false));
	}

	@Test
	public void loginFromCourseReturnsToIt() throws Exception {
		// Extras shaped like those a course screen sends; after login the user must land back on
		// Play_movies with the same packageid, not on ContentPage.
		Intent from = new Intent().putExtra("code", "1").putExtra("packageid", "1558139610408");
		Login login = Robolectric.buildActivity(Login.class, from).setup().get();
		logIn(login, "13800000002", "654321");
		Intent back = started(login);
		assertEquals(Play_movies.class.getName(), back.getComponent().getClassName());
		assertEquals("1558139610408", back.getStringExtra("packageid"));
	}

	@Test
	public void meTabLoggedIn() throws Exception {
		// The seeded user 13800000001 is expected to carry the name below, 2 messages and 1 task.
		loginAs("13800000001");
		MeFragment me = meTab(new Intent().putExtra("judgment", "3"));
		// Name and counts arrive from the server after the tab is built, so all three are polled
		// together.
		waitFor(() -> "张晓明".equals(me.me_name.getText().toString())
				&& "2".equals(me.me_xiaoxi_num.getText().toString())
				&& "1".equals(me.me_renwu_num.getText().toString()));
		assertEquals(View.GONE, me.me_login.getVisibility());
		assertEquals(View.VISIBLE, me.me_xiaoxi_num.getVisibility());
		// ids and screens are parallel arrays: tapping ids[i] must start screens[i].
		int[] ids = { R.id.me_ziliao, R.id.me_kecheng, R.id.me_shoucang, R.id.me_xiaoxi,
				R.id.me_renwu, R.id.me_mima, R.id.me_shezhi };
		Class<?>[] screens = { PersonData.class, MyPayClass.class, MCollection.class,
				XiaoXi_Activity.class, XxRw_Activity.class, MiMaG.class, Settings.class };
		for (int i = 0; i < ids.length; i++) {
			me.getView().findViewById(ids[i]).performClick();
			assertEquals(screens[i].getName(), started(me.getActivity()).getComponent().getClassName());
		}
	}

	@Test
	public void userDataFailingAfterTheUserWentOnIsShownWithoutACrash() throws Exception {
		loginAs("13800000001");
		// Same check as in the category test, here for the logged-in tab's user-data request, with
		// me_ziliao as the way off the screen.
		failAfterLeaving(new Intent().putExtra("judgment", "3"), R.id.me_ziliao, "网络访问失败");
	}

	@Test
	public void meTabLoggedOutOpensLogin() throws Exception {
		// No loginAs here, so the tab is built logged out.
		MeFragment me = meTab(new Intent().putExtra("judgment", "3"));
		assertEquals(View.VISIBLE, me.me_login.getVisibility());
		assertEquals(View.GONE, me.me_name.getVisibility());
		// Each of these seven entries must send a logged-out user to Login; me_shezhi is not in
		// the list.
		int[] ids = { R.id.me_login, R.id.me_ziliao, R.id.me_kecheng, R.id.me_shoucang,
				R.id.me_xiaoxi, R.id.me_renwu, R.id.me_mima };
		for (int id : ids) {
			me.getView().findViewById(id).performClick();
			assertEquals(Login.class.getName(), started(me.getActivity()).getComponent().getClassName());
		}
	}

	@Test
	public void forgotPassword() throws Exception {
		PassReset reset = Robolectric.buildActivity(PassReset.class).setup().get();
		reset.reset_phone.setText("13711111111");
		reset.reset_btn.performClick();
		// An unknown phone is refused with a toast; the same screen is then reused with a known
		// number.
		waitFor(() -> "此账号不存在".equals(ShadowToast.getTextOfLatestToast()));
		reset.reset_phone.setText("13800000002");
		reset.reset_btn.performClick();
		PassReset2 reset2 = next(reset, PassReset2.class);
		// The phone number typed on the first reset screen travels to the second as the "phone"
		// extra.
		assertEquals("13800000002", reset2.getIntent().getStringExtra("phone"));
		((TextView) reset2.findViewById(R.id.chongzhi_pass)).setText("newpass");
		((TextView) reset2.findViewById(R.id.chongzhi_pass_yes)).setText("newpass");
		reset2.findViewById(R.id.pass_btn).performClick();
		Login login = next(reset2, Login.class);
		assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
		// Logging in with the new password and reaching the next screen proves the reset was
		// stored.
		logIn(login, "13800000002", "newpass");
		started(login);
		assertEquals("13800000002", prefs().getString("LoginPhone", null));
	}

	@Test
	public void changePassword() throws Exception {
		loginAs("13800000001");
		MiMaG mima = Robolectric.buildActivity(MiMaG.class).setup().get();
		mima.chongzhi_pass_ymm.setText("000000");
		mima.chongzhi_pass.setText("abcdef");
		mima.chongzhi_pass_yes.setText("abcdef");
		mima.pass_btn.performClick();
		// A wrong old password is refused, and the seeded "123456" stays stored.
		waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("123456", user("13800000001").get("password").getAsString());

		mima.chongzhi_pass_ymm.setText("123456");
		mima.pass_btn.performClick();
		// A successful change starts Login and signs the user out.
		assertEquals(Login.class.getName(), started(mima).getComponent().getClassName());
		assertEquals("abcdef", user("13800000001").get("password").getAsString());
		// The defaults are chosen against the expected value: the default true proves false was
		// actually stored, and the default null proves LoginPhone was removed.
		assertFalse(prefs().getBoolean("login", true));
		assertNull(prefs().getString("LoginPhone", null));
	}

	@Test
	public void logOutFromSettings() throws Exception {
		loginAs("13800000001");
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		assertEquals(View.VISIBLE, settings.tuichu.getVisibility());
		settings.tuichu.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// settle lets the dialog lay out before the button's position and width are measured.
		settle();
		// Laid out inside the dialog's window, not pushed off it by Settings' window position.
		View quit = button(dialog, "退出登录");
		int[] at = new int[2];
		quit.getLocationInWindow(at);
		// The button must have a width, and its left edge and right edge must both lie inside the
		// dialog's decor view; for example, x 0 with width 200 fits a decor view 600 wide.
		assertTrue(quit.getWidth() > 0 && at[0] >= 0 && at[0] + quit.getWidth() <= dialog.getWindow().getDecorView().getWidth());
		button(dialog, "取消").performClick();
		assertFalse(dialog.isShowing());
		// Cancel closes the dialog and leaves the user logged in.
		assertTrue(prefs().getBoolean("login", false));

		settings.tuichu.performClick();
		button(ShadowDialog.getLatestDialog(), "退出登录").performClick();
		assertFalse(prefs().getBoolean("login", true));
		// The intent started on logout is fed to a new ContentPage, and the 我的 tab there must show
		// the logged-out layout.
		Intent home = started(settings);
		ContentPage page = Robolectric.buildActivity(ContentPage.class, home).setup().get();
		page.me.performClick();
		settle();
		MeFragment me = (MeFragment) page.getFragmentManager().findFragmentById(R.id.fragment_container);
		assertEquals(View.VISIBLE, me.me_login.getVisibility());
		assertEquals(View.GONE, me.me_name.getVisibility());
	}

	/**
	 * settle lets the fragment transaction finish before the container is looked up; without it
	 * the lookup can find no fragment.
	 */
	private MeFragment meTab(Intent intent) throws Exception {
		ContentPage page = Robolectric.buildActivity(ContentPage.class, intent).setup().get();
		settle();
		return (MeFragment) page.getFragmentManager().findFragmentById(R.id.fragment_container);
	}

	/**
	 * Only fills the fields and taps the button; callers must wait for the toast or the started
	 * activity themselves.
	 */
	private static void logIn(Login login, String phone, String pass) {
		login.login_phone.setText(phone);
		login.login_pass.setText(pass);
		login.login_btn.performClick();
	}

	private static View button(Dialog dialog, String text) {
		// Only the direct children of the first view in the dialog's content are searched, so a
		// button nested any deeper is not found.
		ViewGroup box = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < box.getChildCount(); i++) {
			View v = box.getChildAt(i);
			if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
				return v;
			}
		}
		// Throwing AssertionError makes a missing button fail the test with its label, instead of
		// a NullPointerException being thrown later.
		throw new AssertionError("no button " + text);
	}

	private static SharedPreferences prefs() {
		// The preferences file "count" holds the login flag and LoginPhone that the account
		// screens read and write.
		return RuntimeEnvironment.getApplication().getSharedPreferences("count", Context.MODE_PRIVATE);
	}
}
