/*
 * Exercises the course catalogue screens in Robolectric against a stub server whose data comes
 * from a seed JSON. The stub is the inherited server field, a CicadaServer, and the app finds it
 * through the cicada.server system property. Each test builds a screen, waits for the asynchronous
 * list adapters, then reads row text and taps rows with clickRow to read the extras of the started
 * intent. To change the data mid-test, the seed is edited (seed, withSubject) and passed to
 * restartWith, and a pull-up then reloads the list from the new data.
 */
package com.valmetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valmetro.Activity.AllClass_Activity;
import com.valmetro.Activity.ContentPage;
import com.valmetro.Activity.Play_movies;
import com.valmetro.Activity.R;
import com.valmetro.Activity.SyClassActivity;
import com.valmetro.Activity.ZhuanTi_Activity;
import com.valmetro.Activity.ZhuanTi_Class_Activity;
import com.valmetro.adapter.CommentAdapter;
import com.valmetro.adapter.NewListAdapter;
import com.valmetro.adapter.Sy_Item_Adapter;
import com.valmetro.entity.PackageLess;
import com.valmetro.entity.UserComment;
import com.valmetro.fragment.IndexFragmentf;
import com.valmetro.stub.CicadaServer;

import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The course catalogue: index tab, home-page lists, topics and the course detail, the stub serving. */
public class CatalogueTest extends ServerTest {

	@Test
	public void indexTabOpensSmallCategoryAndCourse() throws Exception {
		// A judgment of "2" opens the index tab.
		ContentPage page = Robolectric.buildActivity(ContentPage.class, new Intent().putExtra("judgment", "2")).setup().get();
		IndexFragmentf tab = (IndexFragmentf) page.getFragmentManager().findFragmentById(R.id.fragment_container);
		waitFor(() -> tab.index_f_list != null && tab.index_f_list.getAdapter() != null);
		Adapter rows = tab.index_f_list.getAdapter();
		// Each entry pairs a category name with its small categories, space-separated in grid
		// order.
		String[] expected = {"岗位技能:店员 店长 渠道经理 门店老板", "销售服务:手机销售 手机服务 销售标准",
				"运营管理:店面营运 店面管理 POP 超店促销", "职业心态:角色定位篇 职业心态篇 职业规划篇",
				"互联网营销:微信营销 公众号运营 软文采编 微博营销", "办公技能:Word Excel PPT"};
		assertEquals(expected.length, rows.getCount());
		GridView[] grids = new GridView[rows.getCount()];
		String[] names = new String[grids.length];
		// Each row is built with no convertView, so every row owns its grid, and the grids fill
		// separately as their answers come in.
		for (int i = 0; i < grids.length; i++) {
			View row = rows.getView(i, null, tab.index_f_list);
			names[i] = text(row, R.id.leixing_name);
			grids[i] = (GridView) row.findViewById(R.id.leixing_grid);
		}
		waitFor(() -> Arrays.stream(grids).allMatch(g -> g.getAdapter() != null));
		for (int i = 0; i < grids.length; i++) {
			StringBuilder small = new StringBuilder();
			for (int j = 0; j < grids[i].getAdapter().getCount(); j++) {
				small.append(j == 0 ? "" : " ").append(text(grids[i].getAdapter().getView(j, null, grids[i]), R.id.leixing_button));
			}
			assertEquals(expected[i], names[i] + ":" + small);
		}

		// A row reused for 销售服务 while the answer for 岗位技能 is held up keeps 销售服务's grid.
		CicadaServer held = server;
		// Sends a request head that promises a one-byte body but withholds the body, which leaves
		// that connection open on the first server.
		Socket unfinished = new Socket("127.0.0.1", held.port());
		unfinished.getOutputStream().write("POST /CicadaWS/rest/x HTTP/1.1\r\nContent-Length: 1\r\n\r\n".getBytes());
		// Row 0's grid request is made while that connection is still open on the old server.
		View reused = rows.getView(0, null, tab.index_f_list);
		GridView small = (GridView) reused.findViewById(R.id.leixing_grid);
		// Port 0 gives the new stub a free port, and the property points later requests at it.
		server = CicadaServer.start(0);
		System.setProperty("cicada.server", "http://127.0.0.1:" + server.port() + "/");
		// Passing the row-0 view as convertView simulates the list recycling it for 销售服务.
		rows.getView(1, reused, tab.index_f_list);
		waitFor(() -> small.getAdapter() != null);
		// Sending the promised byte and closing lets the first server finish; settle then lets any
		// late answer for 岗位技能 arrive before the old server is stopped.
		unfinished.getOutputStream().write('{');
		unfinished.close();
		settle();
		held.stop();
		// The recycled grid must still show 销售服务's first small category, not one from 岗位技能.
		assertEquals("手机销售", text(small.getAdapter().getView(0, null, small), R.id.leixing_button));

		// Tapping the first small category of 岗位技能 (店员) opens AllClass_Activity with that title.
		grids[0].getAdapter().getView(0, null, grids[0]).findViewById(R.id.leixing_button).performClick();
		Intent toList = shadowOf(page).getNextStartedActivity();
		assertEquals(AllClass_Activity.class.getName(), toList.getComponent().getClassName());
		AllClass_Activity list = Robolectric.buildActivity(AllClass_Activity.class, toList).setup().get();
		assertEquals("店员", list.allclass_name.getText().toString());
		waitFor(() -> list.newListAdapter != null);
		assertEquals("金牌店员的一天", names(list.mListView));
		Intent detail = clickRow(list, list.mListView, 0);
		assertEquals(Play_movies.class.getName(), detail.getComponent().getClassName());
		assertEquals("1560000000011", detail.getStringExtra("packageid"));
		assertEquals("免费", detail.getStringExtra("classmoney"));
		// A free course carries "免费" as classmoney, along with its small category id.
		assertEquals("1442286336821", detail.getStringExtra("mcataid"));
	}

	@Test
	public void categoriesFailingAfterTheUserWentOnAreShownWithoutACrash() throws Exception {
		// The index tab again (judgment "2"), this time left through back_btn before its request
		// fails.
		failAfterLeaving(new Intent().putExtra("judgment", "2"), R.id.back_btn, "网络访问失败");
	}

	@Test
	public void reusedRowsShowNothingOfTheCourseOrCommentBefore() {
		Context context = RuntimeEnvironment.getApplication();
		PackageLess named = new PackageLess();
		named.setPackageName("手机销售实战系列");
		named.setPackageContext("从进店接待到促成交易。");
		named.setTeaname("王建华");
		named.setPackageMoney("30");
		ArrayList<PackageLess> courses = new ArrayList<PackageLess>(Arrays.asList(named, new PackageLess()));
		NewListAdapter list = new NewListAdapter(context, courses);
		// Rendering position 1 into the view returned for position 0 simulates recycling; the
		// blank PackageLess must leave every text field empty.
		View row = list.getView(1, list.getView(0, null, null), null);
		assertEquals("", text(row, R.id.kechengming) + text(row, R.id.class_jianjie) + text(row, R.id.shengyutime)
				+ text(row, R.id.jiage));
		Sy_Item_Adapter grid = new Sy_Item_Adapter(context, courses);
		View cell = grid.getView(1, grid.getView(0, null, null), null);
		assertEquals("", text(cell, R.id.sy_item_classname) + text(cell, R.id.sy_item_tea) + text(cell, R.id.sy_iltem_money));

		UserComment pictured = new UserComment();
		pictured.setUserimg("13800000001.jpg");
		// The first comment has an avatar file name and the second none; rendering the second into
		// the same view must clear the picture.
		CommentAdapter comments = new CommentAdapter(context,
				new ArrayList<UserComment>(Arrays.asList(pictured, new UserComment())));
		View comment = comments.getView(0, null, null);
		ImageView avatar = (ImageView) comment.findViewById(R.id.pp_touxiang);
		assertNotNull(avatar.getDrawable());
		comments.getView(1, comment, null);
		assertNull(avatar.getDrawable());
	}

	@Test
	public void homeListsShowWhatEachFdAsks() throws Exception {
		// Each case is fd, expected row count and expected leading names; fd 6 has 19 rows, of
		// which only the first three names are checked.
		String[][] cases = {
				{"3", "3", "找准你的角色,阳光心态,我的职业规划"},
				{"6", "19", "手机销售实战系列,手机店销售流程八步法,手机店运营分析与经营之道"},
				{"7", "4", "手机销售实战系列,手机店销售流程八步法,手机售后服务规范,门店销售标准话术"},
				{"8", "4", "手机店运营分析与经营之道,店面陈列与管理,POP海报手绘入门,节假日促销策划"},
				{"9", "3", "微信朋友圈营销,公众号从零到一,微博营销实战"},
				{"10", "3", "手机店运营分析与经营之道,店面陈列与管理,节假日促销策划"}};
		// The last screen built (fd 10) is kept for the click and the pull-up that follow.
		SyClassActivity screen = null;
		for (String[] c : cases) {
			SyClassActivity s = Robolectric.buildActivity(SyClassActivity.class, new Intent().putExtra("fd", c[0])).setup().get();
			waitFor(() -> s.newListAdapter != null);
			assertEquals("fd " + c[0], c[1], String.valueOf(s.newListAdapter.getCount()));
			assertTrue("fd " + c[0], names(s.mListView).startsWith(c[2]));
			screen = s;
		}
		Intent detail = clickRow(screen, screen.mListView, 1);
		assertEquals("1560000000031", detail.getStringExtra("packageid"));
		assertEquals("1", detail.getStringExtra("mcataid"));
		// The extras carry the package, its category and the fd the list was opened with.
		assertEquals("10", detail.getStringExtra("fd"));

		// The server gives the subject other packages; a pull-up shows and opens those.
		restartWith(withSubject("2034945556849", "1560000000061", "1560000000062"));
		SyClassActivity reloaded = screen;
		ListAdapter before = reloaded.mListView.getAdapter();
		pullUp(reloaded.mPullRefreshListView);
		// The pull-up must install a new adapter; an adapter filled in place would never satisfy
		// this wait.
		waitFor(() -> reloaded.mListView.getAdapter() != before);
		assertEquals("Word排版技巧,Excel数据分析", names(reloaded.mListView));
		assertEquals("1560000000062", clickRow(reloaded, reloaded.mListView, 1).getStringExtra("packageid"));
	}

	@Test
	public void emptyAnswerSaysNoCourses() throws Exception {
		// A small category without packages (the seed's 门店老板).
		Intent in = new Intent().putExtra("mcataid", "1442286389149").putExtra("title", "门店老板");
		AllClass_Activity list = Robolectric.buildActivity(AllClass_Activity.class, in).setup().get();
		waitFor(() -> list.cuowu_b.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.mListView.getVisibility());
		assertEquals("此系列暂无课程，请选择其他系列", ShadowToast.getTextOfLatestToast());

		// A home-page special subject (fd 12) that the server holds no packages for.
		restartWith(withSubject("2030917615381"));
		ShadowToast.reset();
		SyClassActivity home = Robolectric.buildActivity(SyClassActivity.class, new Intent().putExtra("fd", "12")).setup().get();
		waitFor(() -> home.cuowu_b.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, home.mListView.getVisibility());
		assertEquals("此系列暂无课程，请选择其他系列", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refreshShowsAndOpensTheNewCourses() throws Exception {
		Intent in = new Intent().putExtra("mcataid", "1442286710786").putExtra("title", "手机销售");
		AllClass_Activity list = Robolectric.buildActivity(AllClass_Activity.class, in).setup().get();
		waitFor(() -> list.mListView.getAdapter() != null);
		assertEquals("手机销售实战系列,手机店销售流程八步法", names(list.mListView));
		// The server moves 手机销售实战系列 out of 手机销售; the list is pulled again.
		JsonObject seed = seed();
		// Moving the first package to mcataid 1442286336821 (店员's id, seen in the first test)
		// takes it out of 手机销售, leaving one row.
		seed.getAsJsonArray("packages").get(0).getAsJsonObject().addProperty("mcataid", "1442286336821");
		restartWith(seed.toString());
		ListView shown = list.mListView;
		ListAdapter before = shown.getAdapter();
		pullUp(list.mPullRefreshListView);
		waitFor(() -> shown.getAdapter() != before);
		assertEquals("手机店销售流程八步法", names(shown));
		assertEquals("1556022020466", clickRow(list, shown, 0).getStringExtra("packageid"));
	}

	@Test
	public void topicsOpenTheirPackages() throws Exception {
		ZhuanTi_Activity topics = Robolectric.buildActivity(ZhuanTi_Activity.class).setup().get();
		waitFor(() -> topics.zhuan_listview.getAdapter() != null);
		ListView rows = topics.zhuan_listview;
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			titles.append(i == 0 ? "" : ",").append(text(rows.getAdapter().getView(i, null, rows), R.id.zhuanti_class_name));
		}
		assertEquals("新店开业专题,销售冠军专题,互联网转型专题,职场新人专题", titles.toString());
		Intent toClass = clickRow(topics, rows, 1);
		assertEquals(ZhuanTi_Class_Activity.class.getName(), toClass.getComponent().getClassName());
		// A topic row passes its special id as "fd".
		assertEquals("2030710590434", toClass.getStringExtra("fd"));

		ZhuanTi_Class_Activity subject = Robolectric.buildActivity(ZhuanTi_Class_Activity.class, toClass).setup().get();
		waitFor(() -> subject.newListAdapter != null);
		assertEquals("手机销售实战系列,手机店销售流程八步法,门店销售标准话术", names(subject.mListView));
		Intent detail = clickRow(subject, subject.mListView, 2);
		assertEquals("1560000000022", detail.getStringExtra("packageid"));
		assertEquals("5", detail.getStringExtra("mcataid"));
		assertEquals("2030710590434", detail.getStringExtra("fd"));

		// Leaves this topic with only package …042, so the pull-up must show 阳光心态 alone.
		restartWith(withSubject("2030710590434", "1560000000042"));
		ListAdapter before = subject.mListView.getAdapter();
		pullUp(subject.mPullRefreshListView);
		waitFor(() -> subject.mListView.getAdapter() != before);
		assertEquals("阳光心态", names(subject.mListView));
		assertEquals("1560000000042", clickRow(subject, subject.mListView, 0).getStringExtra("packageid"));
	}

	@Test
	public void courseDetailShowsLessonsOutlineCrowdsAndComments() throws Exception {
		// Logging in first matters because the detail reads this user's collection state.
		loginAs("13800000001");
		Play_movies detail = course("1558139610408", "手机销售实战系列", "30");
		// Lessons, outline, crowds, comments and the rating load separately, so all five are
		// awaited together.
		waitFor(() -> detail.plclass_list.getAdapter() != null && detail.jj_listview.getAdapter() != null
				&& detail.jj_grid.getAdapter() != null && detail.class_pp.getAdapter() != null
				&& detail.pl_ratingbar.getRating() > 0);
		ListView lessons = detail.plclass_list;
		assertEquals(3, lessons.getAdapter().getCount());
		View second = lessons.getAdapter().getView(1, null, lessons);
		assertEquals("2", text(second, R.id.q_biaohao));
		assertEquals("需求挖掘与产品推荐", text(second, R.id.q_class_name));
		detail.findViewById(R.id.plclass_mu_btn).performClick();
		settle();
		// After the outline is opened, the second lesson row must be at least 48dp tall; at
		// density 2.0 that is 96 pixels.
		assertTrue(lessons.getChildAt(1).getHeight() >= 48 * lessons.getResources().getDisplayMetrics().density);

		assertEquals(3, detail.jj_listview.getAdapter().getCount());
		assertEquals("\t\t从进店接待到促成交易，用真实门店案例讲透手机销售的每一步。", detail.xq_jianjie.getText().toString());
		assertEquals("王建华", detail.jj_teaname.getText().toString());
		assertEquals("手机零售与门店销售", detail.jj_teajj.getText().toString());
		assertTrue(detail.jj_teacont.getText().toString().startsWith("\t十五年手机零售从业经验"));
		GridView crowds = detail.jj_grid;
		assertEquals(2, crowds.getAdapter().getCount());
		assertEquals("店长", text(crowds.getAdapter().getView(1, null, crowds), R.id.zheper_name));

		assertEquals("评论数量(2)", detail.pl_num.getText().toString());
		View newest = detail.class_pp.getAdapter().getView(0, null, detail.class_pp);
		assertEquals("讲得清楚，希望多一些练习。", text(newest, R.id.pp_pl));
		assertEquals(4f, ((RatingBar) newest.findViewById(R.id.app_ratingbar)).getRating(), 0f);
		// Scores 5 and 4: the server's rounded mean is 5.
		assertEquals(5f, detail.pl_ratingbar.getRating(), 0f);
		assertEquals(5f, detail.q_app_ratingbar.getRating(), 0f);
		// Not collected by this user: 收藏 can be tapped.
		assertEquals(R.drawable.sc_false, shadowOf(detail.shoucang_b.getBackground()).getCreatedFromResId());
		assertTrue(detail.shoucang_b.hasOnClickListeners());
	}

	@Test
	public void collectedCourseShowsCollectedState() throws Exception {
		loginAs("13800000001");
		Play_movies detail = course("1560000000021", "手机售后服务规范", "免费");
		// The course is already collected: the sc_true background shows and the listener is
		// removed, so it cannot be collected twice.
		waitFor(() -> shadowOf(detail.shoucang_b.getBackground()).getCreatedFromResId() == R.drawable.sc_true);
		assertFalse(detail.shoucang_b.hasOnClickListeners());
	}

	/** Taps a row as the list reports it (after its pull-to-refresh header) and returns the screen it starts. */
	private static Intent clickRow(Activity screen, ListView list, int row) {
		// Adapter positions include the header; with one header, row 1 is position 2.
		int position = list.getHeaderViewsCount() + row;
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
		return shadowOf(screen).getNextStartedActivity();
	}

	private static JsonObject seed() throws Exception {
		return JsonParser.parseString(seedText()).getAsJsonObject();
	}

	/** The seed with one special subject holding other packages. */
	private static String withSubject(String specialid, String... packages) throws Exception {
		// Replaces the packages array of every subject with a matching specialid with the given
		// ids; no ids gives an empty array, and an unmatched specialid leaves the seed unchanged.
		JsonObject seed = seed();
		for (JsonElement subject : seed.getAsJsonArray("specialSubjects")) {
			if (subject.getAsJsonObject().get("specialid").getAsString().equals(specialid)) {
				JsonArray ids = new JsonArray();
				Arrays.stream(packages).forEach(ids::add);
				subject.getAsJsonObject().add("packages", ids);
			}
		}
		return seed.toString();
	}
}
