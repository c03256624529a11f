/*
 * Drives the course screens against the per-test server from the base class: a search in
 * Search_Activity leading to Search_Class_Activity, a result row opening Play_movies and
 * returning, a comment posted through PlActivity, and the start button under free, lesson-less,
 * logged-out and unpaid conditions. Screens are chained by taking the intent the previous activity
 * queued with started and building the next activity from it with start, so each hop's extras are
 * checked as they pass along. Server answers arrive asynchronously, so any assertion on loaded
 * data first waits with waitFor or settle.
 */
package com.valmetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.valmetro.Activity.Login;
import com.valmetro.Activity.PayActivity;
import com.valmetro.Activity.PlActivity;
import com.valmetro.Activity.PlayActivity;
import com.valmetro.Activity.Play_movies;
import com.valmetro.Activity.R;
import com.valmetro.Activity.Search_Activity;
import com.valmetro.Activity.Search_Class_Activity;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Searching courses, commenting on one, and starting its lessons. */
public class CourseTest extends ServerTest {

	/**
	 * Common prefix of lesson video addresses; the tests append the course id, a two-digit lesson
	 * number and ".mp4", so course 1560000000021 lesson 01 gives ...156000000002101.mp4.
	 */
	private static final String LESSON = "http://www.courses.example/updir/video/";

	@Test
	public void searchFindsCoursesAndBackFromOneReturnsToThem() throws Exception {
		// The fd extra of "1" must come back on the back intent checked further down, so it has to
		// be set on this first screen.
		Search_Activity search = Robolectric.buildActivity(Search_Activity.class,
				new Intent().putExtra("fd", "1")).setup().get();
		// With the box empty, the tap must only toast; assertNull proves that no results screen
		// was queued.
		search.search_btn.performClick();
		assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).getNextStartedActivity());

		search.search_edit.setText("手机");
		search.search_btn.performClick();
		// The results screen gets the query only through the intent that search started.
		Search_Class_Activity results = start(Search_Class_Activity.class, started(search));
		// The four matches in server order, as names() joins them with commas and no leading
		// separator.
		String found = "手机销售实战系列,手机店销售流程八步法,手机店运营分析与经营之道,手机售后服务规范";
		assertEquals(found, names(results.mListView));

		ListView rows = results.mListView;
		// Click positions count the list's header views, so the fourth result (index 3) sits at
		// headers + 3; the id passed is the one the adapter reports for that position.
		int position = rows.getHeaderViewsCount() + 3;
		rows.performItemClick(null, position, rows.getAdapter().getItemId(position));
		Intent course = started(results);
		assertEquals(Play_movies.class.getName(), course.getComponent().getClassName());
		// packageid and mcataid must belong to the fourth row's course.
		assertEquals("1560000000021", course.getStringExtra("packageid"));
		assertEquals("6", course.getStringExtra("mcataid"));

		// Back from the course rebuilds the search results, so its intent must carry the filter
		// text and fd for the reopened list to show the same four names.
		Play_movies movie = start(Play_movies.class, course);
		movie.back_btn.performClick();
		Intent back = started(movie);
		assertEquals("手机", back.getStringExtra("mFilter"));
		assertEquals("1", back.getStringExtra("fd"));
		assertEquals(found, names(start(Search_Class_Activity.class, back).mListView));
	}

	@Test
	public void postedCommentShowsOnTheCommentTabWithCountAndScore() throws Exception {
		// This phone is also the name expected on the newest comment row further down.
		loginAs("13900000003");
		// opened from the home page's 热门课程 list (SyClassActivity fd "6")
		Play_movies movie = start(Play_movies.class, new Intent().putExtra("packageid", "1558139610408")
				.putExtra("classname", "手机销售实战系列").putExtra("classmoney", "30").putExtra("mcataid", "1").putExtra("fd", "6"));
		// Waiting on both the lesson list and the rating ensures the two existing comments have
		// been averaged before the count is read.
		waitFor(() -> movie.list != null && movie.pl_ratingbar.getRating() == 5f);
		assertEquals("评论数量(2)", movie.pl_num.getText().toString());
		movie.setpl.performClick();
		PlActivity pl = start(PlActivity.class, started(movie));
		// settle lets layout and pending answers run before the bar's width is read.
		settle();
		// The five stars get the whole width they ask for.
		int given = pl.pl_rating.getWidth();
		// An UNSPECIFIED measure gives the width the bar wants; equality with its laid-out width
		// shows none of it was cut off.
		pl.pl_rating.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		assertEquals(pl.pl_rating.getMeasuredWidth(), given);

		// Submitting with no text must toast and start nothing.
		pl.pl_tijiao.performClick();
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(pl).getNextStartedActivity());

		pl.pl_rating.setRating(1);
		pl.pl_edit.setText("话术部分还想再听一遍");
		pl.pl_tijiao.performClick();
		// The post is asynchronous, so the return to Play_movies appears only once the server has
		// answered.
		waitFor(() -> shadowOf(pl).peekNextStartedActivity() != null);
		Play_movies again = start(Play_movies.class, started(pl));
		// (5 + 4 + 1) / 3, rounded
		waitFor(() -> again.class_pp.getAdapter() != null && again.pl_ratingbar.getRating() == 3f);
		// The comment tab must reveal pinglun_re, and the count moves from 2 to 3.
		again.plclass_pl_btn.performClick();
		assertEquals(View.VISIBLE, again.pinglun_re.getVisibility());
		assertEquals("评论数量(3)", again.pl_num.getText().toString());
		// Row 0 of the comment adapter holds the newest comment, so the posted text and the
		// commenter's phone appear there.
		View newest = again.class_pp.getAdapter().getView(0, null, again.class_pp);
		assertEquals("话术部分还想再听一遍", text(newest, R.id.pp_pl));
		assertEquals("13900000003", text(newest, R.id.pp_names));
		// fd "6" from the first intent must survive the trip through PlActivity.
		again.back_btn.performClick();
		assertEquals("6", started(again).getStringExtra("fd"));
	}

	@Test
	public void freeCourseStartAndLessonRowPlayThatLesson() throws Exception {
		loginAs("13800000001");
		// A logged-in user on a course whose money extra is 免费; the button label is checked before
		// the tap.
		Play_movies movie = course("1560000000021", "手机售后服务规范", "免费");
		waitFor(() -> movie.list != null);
		assertEquals("开始学习", movie.ck_btn.getText().toString());
		movie.ck_btn.performClick();
		// The start button plays lesson 01; the video view holds the full URL.
		PlayActivity play = start(PlayActivity.class, started(movie));
		assertEquals(LESSON + "156000000002101.mp4", shadowOf(play.play_video).getVideoURIString());

		// Row position 1 starts lesson 02, the one after the lesson the start button plays.
		movie.plclass_list.performItemClick(null, 1, 1);
		assertEquals(LESSON + "156000000002102.mp4", started(movie).getStringExtra("mp4"));
	}

	@Test
	public void courseWithoutLessonsTakesNoStartCommentOrCollectTap() throws Exception {
		loginAs("13800000001");
		// The server holds no lessons for this id; waiting for shoucang_b to get a listener
		// ensures the collect button is armed before it is tapped.
		Play_movies movie = course("1999999999999", "无课时课程", "免费");
		waitFor(() -> movie.list != null && movie.shoucang_b.hasOnClickListeners());
		movie.ck_btn.performClick();
		movie.setpl.performClick();
		movie.shoucang_b.performClick();
		// settle gives any asynchronous answer time to start a screen, so the assertNull covers
		// all three taps.
		settle();
		assertNull(shadowOf(movie).getNextStartedActivity());
	}

	@Test
	public void paidCourseLoggedOutGoesToLogin() throws Exception {
		// No loginAs here, so the preferences hold no login; the extras match the home-page entry
		// used in the comment test.
		Play_movies movie = start(Play_movies.class, new Intent().putExtra("packageid", "1558139610408")
				.putExtra("classname", "手机销售实战系列").putExtra("classmoney", "30").putExtra("mcataid", "1").putExtra("fd", "6"));
		waitFor(() -> movie.list != null);
		movie.ck_btn.performClick();
		// The tap is resolved asynchronously before Login is started.
		waitFor(() -> shadowOf(movie).peekNextStartedActivity() != null);
		Intent login = started(movie);
		assertEquals(Login.class.getName(), login.getComponent().getClassName());
		// Login must receive code "1" along with the course's packageid and fd.
		assertEquals("1", login.getStringExtra("code"));
		assertEquals("1558139610408", login.getStringExtra("packageid"));
		assertEquals("6", login.getStringExtra("fd"));
	}

	@Test
	public void paidCourseNotBoughtGoesToPay() throws Exception {
		loginAs("13800000001");
		// Logged in but with no pay record for this course priced 30, so the start button leads to
		// PayActivity.
		Play_movies movie = course("1558139610408", "手机销售实战系列", "30");
		waitFor(() -> movie.list != null);
		movie.ck_btn.performClick();
		waitFor(() -> shadowOf(movie).peekNextStartedActivity() != null);
		Intent pay = started(movie);
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("1558139610408", pay.getStringExtra("packageid"));
		assertEquals("30", pay.getStringExtra("classmoney"));
		// course() puts no tea extra, so the teacher name passed on must come from the server's
		// course data.
		assertEquals("王建华", pay.getStringExtra("tea"));
	}
}
