/*
 * Checks ContentPage's home fragment and the screens it leads to: the four course grids and their
 * row buttons, the banner pager, the category and more links to SyClassActivity, collecting a
 * course from Play_movies and deleting it by sliding its row in MCollection, and the values
 * CYSharedPreferences keeps. The collection test checks the server as well as the screens:
 * collectedOnServer reads the server's collections array and matches rows by course id and PHONE.
 * Fragment views are reached through the fragment in fragment_container, and every network-fed
 * view is read only after waitFor or settle.
 */
package com.valmetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonElement;
import com.valmetro.Activity.ContentPage;
import com.valmetro.Activity.MCollection;
import com.valmetro.Activity.Play_movies;
import com.valmetro.Activity.R;
import com.valmetro.Activity.SyClassActivity;
import com.valmetro.db.sharedpreferences.CYSharedPreferences;
import com.valmetro.entity.PackageLess;
import com.valmetro.fragment.HomeFragment;
import com.valmetro.util.ListViewCompat;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The home tab, the favourites and the saved values. */
public class HomeTest extends ServerTest {

	/**
	 * Both the login for the collection test and the phone collectedOnServer matches, so the two
	 * stay in step.
	 */
	private static final String PHONE = "13800000001";

	@Test
	public void homeGridsShowAtMostFourCoursesAndOpenThem() throws Exception {
		ContentPage page = Robolectric.buildActivity(ContentPage.class).setup().get();
		// The home fragment is taken from the platform fragment manager by its container id.
		HomeFragment home = (HomeFragment) page.getFragmentManager().findFragmentById(R.id.fragment_container);
		GridView[] grids = {home.remen_grid, home.xiaoshou_grid, home.yunying_grid, home.hulianwang_grid};
		// Each grid loads on its own answer, so every adapter must exist before any count is read.
		waitFor(() -> grids[0].getAdapter() != null && grids[1].getAdapter() != null
				&& grids[2].getAdapter() != null && grids[3].getAdapter() != null);
		// 19 popular, 4 sales, 4 operations and 3 internet courses on the server.
		int[] shown = {4, 4, 4, 3};
		// Server counts capped at four: 19 popular gives 4, while 3 internet courses stay 3.
		for (int i = 0; i < 4; i++) {
			assertEquals(shown[i], grids[i].getAdapter().getCount());
		}
		assertEquals("手机销售实战系列", ((PackageLess) grids[0].getAdapter().getItem(0)).getPackageName());

		// getView with no recycled view builds row 1 of the third grid; its button must start
		// Play_movies with that same item's id and name.
		PackageLess second = (PackageLess) grids[2].getAdapter().getItem(1);
		grids[2].getAdapter().getView(1, null, grids[2]).findViewById(R.id.sy_item_btn).performClick();
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(Play_movies.class.getName(), next.getComponent().getClassName());
		assertEquals(second.getPackageId(), next.getStringExtra("packageid"));
		assertEquals(second.getPackageName(), next.getStringExtra("classname"));
		// The page finishes itself once it opens a course.
		assertTrue(page.isFinishing());
	}

	@Test
	public void gridAnswerFailingAfterTheUserWentOnIsShownWithoutACrash() throws Exception {
		// ContentPage opens with an empty intent, xs_btn is tapped to leave, and the failure toast
		// must still appear after the page is destroyed.
		failAfterLeaving(new Intent(), R.id.xs_btn, "网络异常，请稍后重试");
	}

	@Test
	public void bannerTapOpensTheCourseOfThePageShown() throws Exception {
		ContentPage page = Robolectric.buildActivity(ContentPage.class).setup().get();
		// settle lets the banner data arrive before the first tap.
		settle();
		View banner = page.findViewById(R.id.vp_s);
		banner.performClick();
		// With no swipe the banner is on its first page, whose course is 1558139610408.
		assertEquals("1558139610408", shadowOf(page).getNextStartedActivity().getStringExtra("packageid"));
		// A swipe to the left shows the second page.
		touch(banner, MotionEvent.ACTION_DOWN, 200, 40);
		touch(banner, MotionEvent.ACTION_MOVE, 120, 42);
		touch(banner, MotionEvent.ACTION_UP, 60, 42);
		banner.performClick();
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(Play_movies.class.getName(), next.getComponent().getClassName());
		assertEquals("1556022020466", next.getStringExtra("packageid"));
		assertEquals("手机店销售流程八步法", next.getStringExtra("classname"));
	}

	@Test
	public void categoryButtonsAndMoreLinksOpenTheirClasses() throws Exception {
		ContentPage page = Robolectric.buildActivity(ContentPage.class).setup().get();
		settle();
		HomeFragment home = (HomeFragment) page.getFragmentManager().findFragmentById(R.id.fragment_container);
		// The nine entries in this order must open SyClassActivity with fd i + 1, so xs_btn gives
		// "1" and hulianwang_gengduo gives "9".
		View[] entries = {home.xs_btn, home.yy_btn, home.zy_btn, home.hlw_btn, home.bg_btn,
				home.remen_gengduo, home.xiaoshou_gengduo, home.yunying_gengduo, home.hulianwang_gengduo};
		for (int i = 0; i < entries.length; i++) {
			entries[i].performClick();
			Intent next = shadowOf(page).getNextStartedActivity();
			assertEquals(SyClassActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(String.valueOf(i + 1), next.getStringExtra("fd"));
		}
	}

	@Test
	public void collectedCourseIsListedDeletedBySlidingAndOpened() throws Exception {
		loginAs(PHONE);
		Play_movies movie = course("1558139610408", "手机销售实战系列", "30");
		// 收藏 listens once the server says the course is not collected and the lessons are in.
		waitFor(() -> movie.shoucang_b.hasOnClickListeners() && movie.list != null);
		movie.shoucang_b.performClick();
		waitFor(() -> "收藏课程成功".equals(ShadowToast.getTextOfLatestToast()));
		// Checked on the server state itself, not on the screen.
		assertTrue(collectedOnServer("1558139610408"));

		MCollection collection = Robolectric.buildActivity(MCollection.class).setup().get();
		ListViewCompat list = (ListViewCompat) collection.findViewById(R.id.list);
		waitFor(() -> list.getAdapter() != null);
		// Two rows: the course just collected and 1560000000021, which is already collected in the
		// seed data.
		assertEquals(2, list.getAdapter().getCount());
		// Measuring and laying out at 480x800 gives the rows real positions for the touches.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		View row = list.getChildAt(1);
		// y is the vertical middle of the second row, so every event lands on that row.
		float y = row.getTop() + row.getHeight() / 2f;
		// A drag from x 400 to 150, 250 px to the left.
		touch(list, MotionEvent.ACTION_DOWN, 400, y);
		touch(list, MotionEvent.ACTION_MOVE, 300, y);
		touch(list, MotionEvent.ACTION_MOVE, 150, y);
		touch(list, MotionEvent.ACTION_UP, 150, y);
		// Half a second of looper time lets the row's scroll finish before scrollX is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		View holder = row.findViewById(R.id.right_holder);
		// The row has scrolled by exactly right_holder's width, and getPosition reports row 1 as
		// the open one.
		assertTrue(row.getScrollX() > 0 && row.getScrollX() == holder.getWidth());
		assertEquals(1, list.getPosition());

		// The revealed holder asks for confirmation; the positive button sends the delete.
		holder.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "删除课程成功".equals(ShadowToast.getTextOfLatestToast()));
		// After the delete one row is left, and on the server only the other course remains
		// collected for PHONE.
		assertEquals(1, list.getAdapter().getCount());
		assertFalse(collectedOnServer("1558139610408"));
		assertTrue(collectedOnServer("1560000000021"));

		// Row 0 is now 1560000000021, and its mcataid of "4" comes from that row's data.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent next = shadowOf(collection).getNextStartedActivity();
		assertEquals(Play_movies.class.getName(), next.getComponent().getClassName());
		assertEquals("1560000000021", next.getStringExtra("packageid"));
		assertEquals("4", next.getStringExtra("mcataid"));
	}

	@Test
	public void savedValuesKeepApartAndAreEmptyWhenUnset() {
		// Both values read "" when unset, and saving one leaves the other unset, so each has its
		// own key.
		assertEquals("", CYSharedPreferences.getCarType());
		assertEquals("", CYSharedPreferences.getPdInitial());
		CYSharedPreferences.saveCarType("1");
		assertEquals("", CYSharedPreferences.getPdInitial());
		CYSharedPreferences.savePdInitial("2");
		assertEquals("1", CYSharedPreferences.getCarType());
		assertEquals("2", CYSharedPreferences.getPdInitial());
	}

	/**
	 * True when some row in collections has this vid and the phone PHONE; false when none does.
	 */
	private boolean collectedOnServer(String vid) {
		for (JsonElement row : server.state().getAsJsonArray("collections")) {
			if (row.getAsJsonObject().get("vid").getAsString().equals(vid)
					&& row.getAsJsonObject().get("phone").getAsString().equals(PHONE)) {
				return true;
			}
		}
		return false;
	}
}
