/*
 * Shows a course package's detail screen with three tabs (intro, chapter catalogue, comments) and
 * lets the user collect the package, write a comment and start playback. onCreate builds the
 * screen only when the network is up. init then reads the launch extras and fires five requests,
 * and their handler classes fill the views as responses arrive. The chapter handler stores the
 * chapters in list, and the collect, comment and start-learning clicks do nothing until it holds
 * at least one chapter. Starting playback first posts a progress step for the plan and opens the
 * player only when that post reports success.
 */
package com.valmetro.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.valmetro.R;
import com.valmetro.adapter.AllClass_Item_Adapter;
import com.valmetro.adapter.CommentAdapter;
import com.valmetro.adapter.JJ_ListView;
import com.valmetro.adapter.ZhePer_Adapter;
import com.valmetro.entity.CourseLess;
import com.valmetro.entity.PackageLess;
import com.valmetro.entity.SuitableCrowd;
import com.valmetro.entity.TeacherData;
import com.valmetro.entity.UserComment;
import com.valmetro.net.CYHttpHelper;
import com.valmetro.net.CYHttpUtil;
import com.valmetro.util.CYUtil;
import com.valmetro.util.CircleImageView;
import com.valmetro.util.MainApplication;
import com.valmetro.util.NormalLoadPictrue;
import com.valmetro.util.ScrollViewWithListView;

import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the back, tab, comment, start and collect views, and
 * onClick dispatches on the view id.
 */
public class StayPlayMovies extends Activity implements View.OnClickListener {
	public LinearLayout back_btn;
	public RatingBar pl_ratingbar;
	public TextView pl_num;
	// 按钮组
	public RelativeLayout plclass_jj_btn;
	public TextView plclass_jj_biao, plclass_jj_text;
	public RelativeLayout plclass_mu_btn;
	public TextView plclass_mu_biao, plclass_mu_text;
	public RelativeLayout plclass_pl_btn;
	public TextView plclass_pl_biao, plclass_pl_text;
	public ImageView q_img_s;
	public TextView plclass_money;
	public TextView q_classname;
	// 评论显示
	public LinearLayout pinglun_re;
	public ListView class_pp;
	public TextView setpl;
	public RelativeLayout mulu_re;

	// 章节显示
	public ListView plclass_list;
	public TextView jj_teajj;
	// 当前传递过来的信息
	public String packageid, classname, classImg, classmoney;
	/**
	 * Chapters of the package, null until MyListView succeeds. Index 0 supplies the teacher name,
	 * vid and mp4 used by the collect, comment and start clicks.
	 */
	public ArrayList<CourseLess> list;

	public CommentAdapter commentAdapter;
	/**
	 * Login phone read once in init from the "count" preferences, null when no "LoginPhone" is
	 * stored. It is sent with the collect-status and playback requests.
	 */
	String phone;
	public ScrollView jj_btn;
	public TextView jj_teaname;
	public TextView jj_teacont;
	public GridView jj_grid;
	public CircleImageView pp_touxiang;
	public Button ck_btn;
	/**
	 * Collect icon. It gets a click listener only from MySC, and only when the package is not yet
	 * collected.
	 */
	public TextView shoucang_b;
	public RatingBar q_app_ratingbar;
	public TextView xq_jianjie;
	public String planid;
	/**
	 * Divisor for the progress step sent when playback starts. It is 1 when the "tCount" extra
	 * is absent or 0, so the step never divides by zero.
	 */
	public int tCount = 1;
	public String mFilter;
	public ScrollViewWithListView jj_listview;
	/**
	 * Static, so one value is shared by every instance of this activity. The collect, comment and
	 * chapter-tap paths overwrite it with a chapter's teacher name.
	 */
	public static String teacher;

	/** Written by the chapter list tap handler. */
	boolean loggedIn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean networkAvailable = MainApplication.isNetworkAvailable(this);
		// When offline, only the error layout is set and init never runs, so every view field
		// stays null and no request is sent.
		if (networkAvailable) {
			setContentView(R.layout.play_movies);
			init();
		} else {
			setContentView(R.layout.network_error);
		}
	}

	public void init() {
		phone = getSharedPreferences("count", Activity.MODE_PRIVATE).getString(
				"LoginPhone", null);
		// Each extra is copied only when its key is present, so a missing key leaves the field at
		// its declared default.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null && bundle.containsKey("packageid")) {
			packageid = bundle.getString("packageid");
		}
		if (bundle != null && bundle.containsKey("classname")) {
			classname = bundle.getString("classname");
		}
		if (bundle != null && bundle.containsKey("classImg")) {
			classImg = bundle.getString("classImg");
		}
		if (bundle != null && bundle.containsKey("classmoney")) {
			classmoney = bundle.getString("classmoney");
		}
		if (bundle != null && bundle.containsKey("mcataid")) {
			mFilter = bundle.getString("mcataid");
		}
		if (bundle != null && bundle.containsKey("planid")) {
			planid = bundle.getString("planid");
		}
		if (bundle != null && bundle.containsKey("tCount")) {
			tCount = Math.max(1, bundle.getInt("tCount"));
		}
		// 按钮组
		plclass_jj_btn = (RelativeLayout) findViewById(R.id.plclass_jj_btn);
		plclass_jj_btn.setOnClickListener(this);
		plclass_jj_text = (TextView) findViewById(R.id.plclass_jj_text);
		plclass_jj_biao = (TextView) findViewById(R.id.plclass_jj_biao);
		plclass_mu_btn = (RelativeLayout) findViewById(R.id.plclass_mu_btn);
		plclass_mu_btn.setOnClickListener(this);
		plclass_mu_text = (TextView) findViewById(R.id.plclass_mu_text);
		plclass_mu_biao = (TextView) findViewById(R.id.plclass_mu_biao);
		plclass_pl_btn = (RelativeLayout) findViewById(R.id.plclass_pl_btn);
		plclass_pl_btn.setOnClickListener(this);
		plclass_pl_text = (TextView) findViewById(R.id.plclass_pl_text);
		plclass_pl_biao = (TextView) findViewById(R.id.plclass_pl_biao);

		back_btn = (LinearLayout) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		// 头部图片和课程名字
		q_img_s = (ImageView) findViewById(R.id.q_img_s);
		// The header image, price and name come straight from the extras and are set before any
		// request is sent.
		new NormalLoadPictrue().getPicture(classImg, q_img_s);
		shoucang_b = (TextView) findViewById(R.id.shoucang_b);
		q_app_ratingbar = (RatingBar) findViewById(R.id.q_app_ratingbar);
		//发表评论点击跳转
		setpl = (TextView) findViewById(R.id.setpl);
		setpl.setOnClickListener(this);
		
		plclass_list = (ListView) findViewById(R.id.plclass_list);
		plclass_money = (TextView) findViewById(R.id.plclass_money);
		plclass_money.setText("¥" + classmoney + "/");
		q_classname = (TextView) findViewById(R.id.q_classname);
		q_classname.setText(classname);

		// 底部评论
		pinglun_re = (LinearLayout) findViewById(R.id.pinglun_re);
		mulu_re = (RelativeLayout) findViewById(R.id.mulu_re);
		jj_btn = (ScrollView) findViewById(R.id.jj_btn);
		jj_listview = (ScrollViewWithListView) findViewById(R.id.jj_listview);
		xq_jianjie = (TextView) findViewById(R.id.xq_jianjie);
		pp_touxiang = (CircleImageView) findViewById(R.id.pp_touxiang);
		jj_teaname = (TextView) findViewById(R.id.jj_teaname);
		jj_teajj = (TextView) findViewById(R.id.jj_teajj);
		jj_teacont = (TextView) findViewById(R.id.jj_teacont);
		jj_grid = (GridView) findViewById(R.id.jj_grid);
		// 按钮
		ck_btn = (Button) findViewById(R.id.ck_btn);
		ck_btn.setText("开始学习");
		ck_btn.setOnClickListener(this);

		/** 获取收藏状态 **/
		new CYHttpHelper().gainUserCommentByPackageLess(this, phone, packageid,
				new MySC());
		/** 获取章节列表 */
		new CYHttpHelper().gainPackagesLessCourse(this, packageid,
				new MyListView());

		// These views are looked up after the collect-status request has started, yet MySC writes
		// to pl_ratingbar. This works because the library delivers the handler callbacks later
		// through the main thread's message queue, after init has returned.
		pl_num = (TextView) findViewById(R.id.pl_num);
		pl_ratingbar = (RatingBar) findViewById(R.id.pl_ratingbar);
		class_pp = (ListView) findViewById(R.id.class_pp);
		// 获取评论列表
		new CYHttpHelper().GainUserComment(this, packageid, new MyPLListView());

		/** 第一次自动获取详情简介内容 **/
		new CYHttpHelper().gainPackagesCourseOutline(this, packageid,
				new MyJJData());

		/** 获取针对人群 **/
		new CYHttpHelper().gainPackagesSuitableCrowd(this, packageid,
				new MyZhedui());

	}

	@Override
	public void onClick(View arg0) {
		// Preferences are read on every click, though only the collect case uses them.
		SharedPreferences sp = this.getSharedPreferences("count",
				Activity.MODE_PRIVATE);
		switch (arg0.getId()) {
		// 返回
		case R.id.back_btn:
			// The back button and onBackPressed both open XxRw_Xx_Activity with planid and finish
			// this one, rather than returning to whatever screen opened it.
			Intent intent3 = new Intent(this, XxRw_Xx_Activity.class);
			Bundle b3 = new Bundle();
			b3.putString("planid", planid);
			intent3.putExtras(b3);
			this.startActivity(intent3);
			this.finish();
			break;
		// 收藏
		case R.id.shoucang_b:
			// The phone is reread here instead of using the phone field, so the value stored at
			// the moment of the tap is the one sent.
			String phones = sp.getString("LoginPhone", null);
			// Waits for a chapter from MyListView. The teacher name is taken from the first
			// chapter.
			if (list == null || list.isEmpty()) break;
			teacher = list.get(0).getTeaname();
			// The request carries the price, the first chapter's teacher, the current time from
			// CYUtil and the course name. MyChcang then updates the icon.
			new CYHttpHelper().goCollectCourse(this, packageid, phones,
					classmoney, teacher, new CYUtil().getTimes(), classname,
					new MyChcang());

			break;

		// 点击进入评论发表
		case R.id.setpl:
			if (list == null || list.isEmpty()) break;
			// The comment screen gets the extras this screen received, plus the teacher name under
			// "tea". This activity then finishes, so leaving the comment screen does not return to
			// this instance.
			Intent intent4 = new Intent(this, PlActivity.class);
			Bundle b4 = new Bundle();
			teacher = list.get(0).getTeaname();
			b4.putString("packageid", packageid);
			b4.putString("classname", classname);
			b4.putString("classImg", classImg);
			b4.putString("classmoney", classmoney);
			b4.putString("mcataid", mFilter);
			b4.putString("tea", teacher);
			intent4.putExtras(b4);
			this.startActivity(intent4);
			this.finish();
			break;

		// 简介
		case R.id.plclass_jj_btn:
			// Each tab case highlights its own label in #1aaba9 with its marker visible and greys
			// the other two in #333333 with hidden markers. It then shows only its own panel:
			// jj_btn for the intro, mulu_re for the catalogue, pinglun_re for the comments. GONE
			// keeps the hidden panels from taking space.
			plclass_jj_text.setTextColor(Color.parseColor("#1aaba9"));
			plclass_jj_biao.setVisibility(View.VISIBLE);
			plclass_mu_text.setTextColor(Color.parseColor("#333333"));
			plclass_mu_biao.setVisibility(View.INVISIBLE);
			plclass_pl_text.setTextColor(Color.parseColor("#333333"));
			plclass_pl_biao.setVisibility(View.INVISIBLE);
			mulu_re.setVisibility(View.GONE);
			pinglun_re.setVisibility(View.GONE);
			jj_btn.setVisibility(View.VISIBLE);
			break;
		// 目录
		case R.id.plclass_mu_btn:
			plclass_jj_text.setTextColor(Color.parseColor("#333333"));
			plclass_jj_biao.setVisibility(View.INVISIBLE);
			plclass_mu_text.setTextColor(Color.parseColor("#1aaba9"));
			plclass_mu_biao.setVisibility(View.VISIBLE);
			plclass_pl_text.setTextColor(Color.parseColor("#333333"));
			plclass_pl_biao.setVisibility(View.INVISIBLE);
			mulu_re.setVisibility(View.VISIBLE);
			pinglun_re.setVisibility(View.GONE);
			jj_btn.setVisibility(View.GONE);
			break;
		// 评论
		case R.id.plclass_pl_btn:
			plclass_jj_text.setTextColor(Color.parseColor("#333333"));
			plclass_jj_biao.setVisibility(View.INVISIBLE);
			plclass_mu_text.setTextColor(Color.parseColor("#333333"));
			plclass_mu_biao.setVisibility(View.INVISIBLE);
			plclass_pl_text.setTextColor(Color.parseColor("#1aaba9"));
			plclass_pl_biao.setVisibility(View.VISIBLE);
			mulu_re.setVisibility(View.GONE);
			pinglun_re.setVisibility(View.VISIBLE);
			jj_btn.setVisibility(View.GONE);
			break;
		// 开始播放
		case R.id.ck_btn:
			if (list == null || list.isEmpty()) break;
			// The step is 100 divided by tCount, rounded up. With tCount 3, 100 % 3 is 1, so the
			// step is 33 + 1 = 34. With tCount 4 it is 25, and with tCount 150 it is 0 + 1 = 1.
			int currentProgress = 0;
			if (100 % tCount == 0) {
				currentProgress = 100 / tCount;
			} else {
				currentProgress = 100 / tCount + 1;
			}
			// This button always plays the first chapter. Its mp4 is captured in MyAdd now, so the
			// player gets that chapter's file even if list is replaced before the response.
			String vid = list.get(0).getVid();
			new CYHttpHelper().goAddPlaysAndTaskSchedule(this, phone, planid,
					currentProgress + "", vid, new MyAdd(list.get(0).getMp4()));
			break;
		}
	}

	// 收藏 Listener
	class MyChcang extends JsonHttpResponseHandler {
		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			Toast.makeText(StayPlayMovies.this, "网络异常，请稍后重试",
					Toast.LENGTH_SHORT).show();
			super.onFailure(statusCode, headers, throwable, errorResponse);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			// pds reduces the response to a status string. Only "success" and "failure" give
			// feedback, and any other value is ignored.
			String codeS = new CYHttpUtil().pds(response);
			switch (codeS) {
			case "success":
				Toast.makeText(StayPlayMovies.this, "收藏课程成功",
						Toast.LENGTH_SHORT).show();
				// On success the icon switches to the collected drawable. The click listener stays
				// attached.
				shoucang_b.setBackgroundResource(R.drawable.sc_true);
				break;
			case "failure":
				Toast.makeText(StayPlayMovies.this, "收藏课程失败",
						Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
			super.onSuccess(statusCode, headers, response);
		}
	}

	// tab简介 Listener
	class MyJJData extends JsonHttpResponseHandler {
		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			Toast.makeText(StayPlayMovies.this, "网络异常，请稍后重试",
					Toast.LENGTH_SHORT).show();
			super.onFailure(statusCode, headers, throwable, errorResponse);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			String codeS = new CYHttpUtil().pds(response);
			switch (codeS) {
			case "success":
				// One response carries the chapters, the package info and the teacher data. Three
				// CYHttpUtil calls parse them from the same JSON object.
				ArrayList<CourseLess> Courlist = new CYHttpUtil()
						.gainPackagesLessCourseUtil(response);
				ArrayList<PackageLess> Packagelist = new CYHttpUtil()
						.getpackageLesses(response);
				ArrayList<TeacherData> Tealist = new CYHttpUtil()
						.getteacherDatas(response);

				JJ_ListView jj_ListView = new JJ_ListView(
						StayPlayMovies.this, Courlist);
				jj_listview.setAdapter(jj_ListView);

				// Only the first package entry and the first teacher entry are read. Empty intro
				// text falls back to a fixed placeholder, and both texts get a leading tab indent.
				if (!TextUtils.isEmpty(Packagelist.get(0).getPackageContext())) {
					xq_jianjie.setText("\t\t"
							+ Packagelist.get(0).getPackageContext());
				} else {
					xq_jianjie.setText("\t\t此课程暂无简介");
				}

				// Each teacher field is written only when it is non-empty, so otherwise the
				// layout's own text or image stays.
				if (!TextUtils.isEmpty(Tealist.get(0).getHeadString())) {
					new NormalLoadPictrue().getPicture(Tealist.get(0)
							.getHeadString(), pp_touxiang);
				}
				if (!TextUtils.isEmpty(Tealist.get(0).getNameString())) {
					jj_teaname.setText(Tealist.get(0).getNameString());
				}
				if (!TextUtils.isEmpty(Tealist.get(0).getCourseType())) {
					jj_teajj.setText(Tealist.get(0).getCourseType());
				}
				if (!TextUtils
						.isEmpty(Tealist.get(0).getPersonalIntroduction())) {
					jj_teacont.setText("\t"
							+ Tealist.get(0).getPersonalIntroduction());
				}
				break;
			case "failure":
				Toast.makeText(StayPlayMovies.this, "获取简介内容失败，请重新进入详情页面",
						Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
			super.onSuccess(statusCode, headers, response);
		}
	}

	// 开始播放后接收数据
	class MyAdd extends JsonHttpResponseHandler {
		/**
		 * File of the chapter chosen when the request was sent.
		 */
		String mp4;

		public MyAdd(String mp4) {
			this.mp4 = mp4;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			Toast.makeText(StayPlayMovies.this, "网络异常，请稍后重试",
					Toast.LENGTH_SHORT).show();
			super.onFailure(statusCode, headers, throwable, errorResponse);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			String codeS = new CYHttpUtil().pds(response);
			switch (codeS) {
			case "success":
				// 视频播放
				Intent intent5 = new Intent(StayPlayMovies.this,
						PlayActivity.class);
				// The player starts without this activity finishing, so backing out of the player
				// returns here.
				Bundle b5 = new Bundle();
				b5.putString("mp4", mp4);
				intent5.putExtras(b5);
				StayPlayMovies.this.startActivity(intent5);
				break;
			case "failure":
				Toast.makeText(StayPlayMovies.this, "学习任务播放生成失败，请稍后重试",
						Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
			super.onSuccess(statusCode, headers, response);
		}
	}

	class MyZhedui extends JsonHttpResponseHandler {
		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			Toast.makeText(StayPlayMovies.this, "网络异常，请稍后重试",
					Toast.LENGTH_SHORT).show();
			super.onFailure(statusCode, headers, throwable, errorResponse);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			String codeS = new CYHttpUtil().pds(response);
			switch (codeS) {
			case "success":
				// The crowd entries fill jj_grid inside the intro panel.
				ArrayList<SuitableCrowd> Suilist = new CYHttpUtil()
						.gainPackagesSuitableCrowdUtil(response);
				ZhePer_Adapter zhePer_Adapter = new ZhePer_Adapter(
						StayPlayMovies.this, Suilist);
				jj_grid.setAdapter(zhePer_Adapter);
				break;
			case "failure":
				Toast.makeText(StayPlayMovies.this, "获取针对人群失败，请重新进入详情页面",
						Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
			super.onSuccess(statusCode, headers, response);

		}
	}

	/** tab目录 Listener */
	class MyListView extends JsonHttpResponseHandler {
		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			Toast.makeText(StayPlayMovies.this, "网络异常，请稍后重试",
					Toast.LENGTH_SHORT).show();
			super.onFailure(statusCode, headers, throwable, errorResponse);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			try {
				// Assigning list here is what enables the collect, comment and start clicks. Any
				// exception while parsing or binding is printed and dropped, and super.onSuccess
				// still runs.
				list = new CYHttpUtil().gainPackagesLessCourseUtil(response);
				AllClass_Item_Adapter adapter = new AllClass_Item_Adapter(
						StayPlayMovies.this, StayPlayMovies.this.list);
				plclass_list.setAdapter(adapter);
				plclass_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						SharedPreferences sp = getSharedPreferences("count",
								Activity.MODE_PRIVATE);
						// The login flag is reread on every tap and kept in loggedIn. When it is
						// false, the tap does nothing.
						loggedIn = sp.getBoolean("login", false);
						if (loggedIn) {
							// The row id arg3 is used as the index into list. That chapter's
							// teacher, vid and mp4 are then sent the same way as the start button,
							// with the same tCount step.
							teacher = list.get((int) arg3).getTeaname();
							String vid = list.get((int) arg3).getVid();
							int currentProgress = 0;
							if (100 % tCount == 0) {
								currentProgress = 100 / tCount;
							} else {
								currentProgress = 100 / tCount + 1;
							}
							new CYHttpHelper().goAddPlaysAndTaskSchedule(
									StayPlayMovies.this, phone, planid,
									currentProgress + "", vid, new MyAdd(list.get((int) arg3).getMp4()));
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onSuccess(statusCode, headers, response);
		}

	}

	/** tab评论 ListView Listener */
	class MyPLListView extends JsonHttpResponseHandler {
		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			Toast.makeText(StayPlayMovies.this, "网络异常，请稍后重试",
					Toast.LENGTH_SHORT).show();
			super.onFailure(statusCode, headers, throwable, errorResponse);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			// No status check is made here. The count is shown even when zero, and the list is
			// reversed so the response's last comment shows first. With no comments, class_pp gets
			// no adapter.
			ArrayList<UserComment> lists = new CYHttpUtil()
					.GainUserCommentUtil(response);
			pl_num.setText("评论数量(" + lists.size() + ")");
			if (lists.size() > 0) {
				Collections.reverse(lists);
				commentAdapter = new CommentAdapter(StayPlayMovies.this, lists);
				class_pp.setAdapter(commentAdapter);
			}
			super.onSuccess(statusCode, headers, response);
		}

	}

	/** 收藏 Listener */

	class MySC extends JsonHttpResponseHandler {
		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			Toast.makeText(StayPlayMovies.this, "网络异常，请稍后重试",
					Toast.LENGTH_SHORT).show();
			super.onFailure(statusCode, headers, throwable, errorResponse);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			String code = new CYHttpUtil().pds(response);
			switch (code) {
			// "existing" means the package is already collected, so the filled icon is shown. In
			// both handled cases the integer score is converted to float and set on both rating
			// bars.
			case "existing":
				shoucang_b.setBackgroundResource(R.drawable.sc_true);
				int fen1 = new CYHttpUtil()
						.gainUserCommentByPackageLessUtil(response);
				float fens1 = fen1;
				q_app_ratingbar.setRating(fens1);
				pl_ratingbar.setRating(fens1);
				break;
			case "failure":
				break;
			// Only "UnExisting" attaches the collect click listener, so an already collected
			// package cannot be collected again from this screen. "failure" leaves the icon and
			// ratings at their layout defaults.
			case "UnExisting":
				shoucang_b.setBackgroundResource(R.drawable.sc_false);
				shoucang_b.setOnClickListener(StayPlayMovies.this);
				int fen = new CYHttpUtil()
						.gainUserCommentByPackageLessUtil(response);
				float fens = fen;
				q_app_ratingbar.setRating(fens);
				pl_ratingbar.setRating(fens);
				break;
			default:
				break;
			}
			super.onSuccess(statusCode, headers, response);
		}

	}
	@Override
	public void onBackPressed() {
		// The system back key takes the same path as the back button: it reopens the plan screen
		// with planid and finishes.
		Intent intent3 = new Intent(this, XxRw_Xx_Activity.class);
		Bundle b3 = new Bundle();
		b3.putString("planid", planid);
		intent3.putExtras(b3);
		this.startActivity(intent3);
		this.finish();
	}
}
