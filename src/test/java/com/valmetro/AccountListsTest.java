package com.valmetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.valmetro.Activity.ContentPage;
import com.valmetro.Activity.MyPayClass;
import com.valmetro.Activity.Opinions;
import com.valmetro.Activity.PlayActivity;
import com.valmetro.Activity.Play_movies;
import com.valmetro.Activity.R;
import com.valmetro.Activity.StayPlayMovies;
import com.valmetro.Activity.XiaoXi_Activity;
import com.valmetro.Activity.XxRw_Activity;
import com.valmetro.Activity.XxRw_Xx_Activity;
import com.valmetro.entity.ClientMessage;
import com.valmetro.net.CYHttpHelper;
import com.valmetro.net.CYHttpUtil;
import com.valmetro.util.CYUtil;

import java.util.concurrent.atomic.AtomicReference;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My courses, messages, study tasks and feedback, through their screens with the stub serving. */
public class AccountListsTest extends ServerTest {
	static final String USER = "13800000001";

	@Test
	public void myCoursesWithoutPurchaseSayNoRecord() throws Exception {
		loginAs(USER);
		MyPayClass screen = Robolectric.buildActivity(MyPayClass.class).setup().get();
		waitFor(() -> "暂时没有记录｀｀｀".equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
		// A purchase inside its period is listed under 未过期 only.
		pay("1558139610408", "手机销售实战系列", CYUtil.getTimes());
		screen.mclass_wei.performClick();
		waitFor(() -> screen.mclass_list.getAdapter() != null);
		screen.mclass_yi.performClick();
		waitFor(() -> "暂时没有记录｀｀｀".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(screen.mclass_list.getAdapter());
	}

	@Test
	public void myCoursesShowEachPurchaseInItsTab() throws Exception {
		loginAs(USER);
		// Two purchases stored the way PayActivity stores one: one today, one past its period.
		pay("1558139610408", "手机销售实战系列", CYUtil.getTimes());
		pay("1552217760589", "手机店运营分析与经营之道", "2020-01-01 10:00:00");
		MyPayClass screen = Robolectric.buildActivity(MyPayClass.class).setup().get();
		waitFor(() -> screen.mclass_list.getAdapter() != null);
		assertEquals(1, screen.mclass_list.getAdapter().getCount());
		View row = screen.mclass_list.getAdapter().getView(0, null, screen.mclass_list);
		assertEquals("手机销售实战系列", text(row, R.id.kechengming));
		assertEquals("讲师:王建华", text(row, R.id.jiangshi));
		assertEquals("剩余时间:365天", text(row, R.id.shengyutime));

		ListAdapter current = screen.mclass_list.getAdapter();
		screen.mclass_yi.performClick();
		waitFor(() -> screen.mclass_list.getAdapter() != current);
		assertEquals(1, screen.mclass_list.getAdapter().getCount());
		View past = screen.mclass_list.getAdapter().getView(0, null, screen.mclass_list);
		assertEquals("手机店运营分析与经营之道", text(past, R.id.kechengming));
		screen.mclass_list.performItemClick(null, 0, 0);
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(Play_movies.class.getName(), open.getComponent().getClassName());
		assertEquals("1552217760589", open.getStringExtra("packageid"));
		assertEquals("3", open.getStringExtra("mcataid"));
	}

	@Test
	public void messagesNewestFirstAndMarkedRead() throws Exception {
		loginAs(USER);
		assertEquals(2, unread(USER));
		XiaoXi_Activity screen = Robolectric.buildActivity(XiaoXi_Activity.class).setup().get();
		waitFor(() -> screen.xiaoxi_listview.getAdapter() != null);
		ListAdapter list = screen.xiaoxi_listview.getAdapter();
		assertEquals(3, list.getCount());
		assertEquals("2024-03-08 16:20:00", ((ClientMessage) list.getItem(0)).getTimes());
		assertEquals("2024-03-01 09:00:00", ((ClientMessage) list.getItem(2)).getTimes());
		View row = list.getView(0, null, screen.xiaoxi_listview);
		assertEquals("门店运营提升计划已完成一半，请继续学习。", text(row, R.id.xiaoxi_con));
		settle();
		assertEquals(0, unread(USER));
		for (JsonElement m : server.state().getAsJsonArray("messages")) {
			JsonObject o = m.getAsJsonObject();
			// Only this user's messages are marked.
			assertEquals(o.get("recipients").getAsString().equals(USER) ? "已阅读" : "未阅读", o.get("newslist").getAsString());
		}

		// A user with no messages: marking none of them read is no failure.
		loginAs("13900000003");
		ShadowToast.reset();
		XiaoXi_Activity none = Robolectric.buildActivity(XiaoXi_Activity.class).setup().get();
		waitFor(() -> none.xiaoxi_listview.getAdapter() != null);
		settle();
		assertEquals(0, none.xiaoxi_listview.getAdapter().getCount());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void firstOfTwoBoughtCoursesOpensToStudy() throws Exception {
		loginAs(USER);
		pay("1558139610408", "手机销售实战系列", CYUtil.getTimes());
		pay("1552217760589", "手机店运营分析与经营之道", CYUtil.getTimes());
		Play_movies movie = course("1558139610408", "手机销售实战系列", "30");
		waitFor(() -> "开始学习".equals(movie.ck_btn.getText().toString()));
	}

	@Test
	public void studyTaskLeadsToLessonAndProgress() throws Exception {
		loginAs(USER);
		XxRw_Activity tasks = Robolectric.buildActivity(XxRw_Activity.class).setup().get();
		waitFor(() -> tasks.xxrw_grid.getAdapter() != null);
		ListAdapter grid = tasks.xxrw_grid.getAdapter();
		assertEquals(3, grid.getCount());
		View expired = grid.getView(2, null, tasks.xxrw_grid);
		assertEquals("春季促销冲刺", text(expired, R.id.xxrw_title));
		assertFalse(expired.findViewById(R.id.xxrw_item_b).hasOnClickListeners());
		View open = grid.getView(0, null, tasks.xxrw_grid);
		assertEquals("新员工入职培训", text(open, R.id.xxrw_title));
		assertEquals("下发人:华信通讯", text(open, R.id.xxrw_xfr));
		assertEquals("剩余时间:27天", text(open, R.id.xxrw_sysj));
		open.findViewById(R.id.xxrw_item_b).performClick();
		assertFalse(grid.getView(2, open, tasks.xxrw_grid).findViewById(R.id.xxrw_item_b).hasOnClickListeners());

		XxRw_Xx_Activity detail = next(tasks, XxRw_Xx_Activity.class);
		waitFor(() -> detail.rw_grid.getAdapter() != null);
		assertEquals("新员工入职培训", detail.rw_jhname.getText().toString());
		assertEquals("已完成0%", detail.pro_jd_text.getText().toString());
		assertEquals(3, detail.rw_grid.getAdapter().getCount());
		View course = detail.rw_grid.getAdapter().getView(0, null, detail.rw_grid);
		assertEquals("手机销售实战系列", text(course, R.id.rw_title));
		course.findViewById(R.id.rw_btn).performClick();

		StayPlayMovies lesson = next(detail, StayPlayMovies.class);
		waitFor(() -> lesson.list != null);
		lesson.ck_btn.performClick();
		waitFor(() -> shadowOf(lesson).peekNextStartedActivity() != null);
		Intent play = shadowOf(lesson).getNextStartedActivity();
		assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("http://www.courses.example/updir/video/155813961040801.mp4", play.getStringExtra("mp4"));
		lesson.plclass_list.performItemClick(null, 1, 1);
		waitFor(() -> shadowOf(lesson).peekNextStartedActivity() != null);
		assertEquals("http://www.courses.example/updir/video/155813961040802.mp4",
				shadowOf(lesson).getNextStartedActivity().getStringExtra("mp4"));

		// Three courses: each lesson adds 34 (100 / 3, rounded up).
		lesson.back_btn.performClick();
		XxRw_Xx_Activity again = next(lesson, XxRw_Xx_Activity.class);
		waitFor(() -> "已完成68%".equals(again.pro_jd_text.getText().toString()));
		assertEquals(68, again.my_progress.getProgress());
	}

	@Test
	public void lessonWithoutTaskCountPlaysAndWithoutChaptersTakesNoTap() throws Exception {
		loginAs(USER);
		StayPlayMovies lesson = start(StayPlayMovies.class,
				new Intent().putExtra("packageid", "1558139610408").putExtra("planid", "P1001"));
		waitFor(() -> lesson.list != null);
		lesson.ck_btn.performClick();
		assertEquals(PlayActivity.class.getName(), started(lesson).getComponent().getClassName());
		lesson.plclass_list.performItemClick(null, 1, 1);
		assertEquals(PlayActivity.class.getName(), started(lesson).getComponent().getClassName());

		StayPlayMovies empty = start(StayPlayMovies.class, new Intent().putExtra("packageid", "1999999999999"));
		waitFor(() -> empty.list != null && empty.shoucang_b.hasOnClickListeners());
		empty.ck_btn.performClick();
		empty.setpl.performClick();
		empty.shoucang_b.performClick();
		settle();
		assertNull(shadowOf(empty).getNextStartedActivity());
	}

	@Test
	public void feedbackNeedsPhoneContentAndMailThenIsKept() throws Exception {
		Opinions screen = Robolectric.buildActivity(Opinions.class).setup().get();
		screen.yijian_cont.setText("希望增加离线下载。");
		screen.yijian_mail.setText("zhangxm@example.com");
		screen.yijian_tijiao.performClick();
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		screen.yijian_phone.setText(USER);
		screen.yijian_cont.setText("");
		screen.yijian_tijiao.performClick();
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		screen.yijian_cont.setText("希望增加离线下载。");
		screen.yijian_mail.setText("");
		screen.yijian_tijiao.performClick();
		assertEquals("邮箱不能为空", ShadowToast.getTextOfLatestToast());
		settle();
		assertFalse(server.state().has("onlineMessages"));

		screen.yijian_mail.setText("zhangxm@example.com");
		screen.yijian_tijiao.performClick();
		waitFor(() -> "提交反馈成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(ContentPage.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		JsonObject kept = server.state().getAsJsonArray("onlineMessages").get(0).getAsJsonObject();
		assertEquals(USER, kept.get("onlinePhone").getAsString());
		assertEquals("zhangxm@example.com", kept.get("onlineEmail").getAsString());
		assertEquals("希望增加离线下载。", kept.get("onlineContent").getAsString());
	}

	/** Stores a purchase through CYHttpHelper.insertPayRecord, as PayActivity does on success. */
	private void pay(String packageId, String title, String time) throws Exception {
		AtomicReference<String> code = new AtomicReference<String>();
		new CYHttpHelper().insertPayRecord(RuntimeEnvironment.getApplication(), packageId, USER, "30", title, "已支付",
				time, "王建华", answer(code));
		waitFor(() -> code.get() != null);
		assertEquals("success", code.get());
	}

	private int unread(String phone) throws Exception {
		AtomicReference<Integer> count = new AtomicReference<Integer>();
		new CYHttpHelper().gainUnreadClientMessage(RuntimeEnvironment.getApplication(), phone, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int status, Header[] headers, JSONObject response) {
				count.set(new CYHttpUtil().gainUnreadClientMessageUtil(response));
			}
		});
		waitFor(() -> count.get() != null);
		return count.get();
	}

	private static JsonHttpResponseHandler answer(AtomicReference<String> code) {
		return new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int status, Header[] headers, JSONObject response) {
				code.set(new CYHttpUtil().pds(response));
			}
		};
	}
}
