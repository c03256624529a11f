/*
 * Shows a paged, pull-to-refresh list of courses beside a slide-out category menu. On first view
 * creation it checks the network and shows either an error layout or the full screen, which it
 * wires up before loading page 1 with the current filter. It also asks the server, using the
 * stored login phone, whether the extra entry row should be shown. Menu clicks and pull gestures
 * change the shared mFilter, mPage and isInit fields and call getNetData, whose MyData handler
 * replaces or extends mArrayList and rebinds the adapter. Horizontal swipes open or close the menu
 * by moving its left margin, and a list tap opens Play_movies and finishes the host activity.
 */
package com.valmetro.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.valmetro.Activity.ContentPage;
import com.valmetro.Activity.Play_movies;
import com.valmetro.Activity.R;
import com.valmetro.adapter.NewListAdapter;
import com.valmetro.entity.NewListData;
import com.valmetro.entity.ResultDto;
import com.valmetro.net.CYHttpHelper;
import com.valmetro.net.CYHttpUtil;
import com.valmetro.util.MainApplication;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class IndexFragment extends Fragment implements View.OnTouchListener,
		View.OnClickListener {

	public PullToRefreshListView mPullRefreshListView;
	public NewListAdapter newListAdapter;
	public ListView mListView;
	private LinearLayout menu;
	private LinearLayout content;
	public LinearLayout menu_btn;

	public ArrayList<NewListData> mArrayList;

	/**
	 * Comma-separated filter sent with every list request: "1" alone means all courses, and leaf
	 * menu items set three values whose middle value is shared by every item under the same
	 * header.
	 */
	public String mFilter;

	/**
	 * Raw screen coordinates of the last ACTION_DOWN, kept so ACTION_UP can measure the swipe
	 * distance.
	 */
	public int startX, startY;
	private int disPlayWidth;

	private LinearLayout.LayoutParams menuParams;
	private LinearLayout.LayoutParams contentParams;

	/**
	 * True while the menu's left margin is 0; showMenu updates it together with the margin, so
	 * toggles rely on it matching the layout.
	 */
	private boolean mIsShow = true;
	// 边际空间，菜单栏显示下后显示内容界面宽度
	private static final int menuPadding = 440;

	/**
	 * Page to request next. Pull-down resets it to 1, pull-up increments it before the request,
	 * and a failed or empty later page decrements it again so the next pull-up retries the same
	 * page.
	 */
	private int mPage = 1;

	/**
	 * Cached root view: once set, onCreateView returns it as is, so the network check, inflation
	 * and init run only once per fragment instance.
	 */
	View view = null;

	public TextView quanbu_btn; // 全部
	public LinearLayout gangwei; // 岗位
	public TextView gangwei_btn; // 岗位
	public TextView gangwei_btn_ic; // 图片

	public LinearLayout xiaoshoufuwu; // 销售服务
	public TextView xiaoshou_btn; // 销售服务
	public TextView xiaoshou_btn_ic; // 图片

	public LinearLayout yunyingguanli; // 会员运营管理
	public TextView yunying_btn; // 会员运营管理
	public TextView yunying_btn_ic; // 图片

	public LinearLayout zhiyexintais; // 职业心态
	public TextView zhiye_btn; // 职业心态
	public TextView zhiye_btn_ic; // 图片

	public LinearLayout hulianwang; // 互联网营销
	public TextView hulianwang_btn; // 互联网营销
	public TextView hulianwang_btn_ic; // 图片

	public LinearLayout bangongjineng; // 办公技能
	public TextView bangong_btn; // 办公技能
	public TextView bangong_btn_ic; // 图片

	public TextView dianyuan; // 店员
	public TextView dianzhang; // 店长
	public TextView qudaojingli; // 渠道经理
	public TextView mendianlaoban; // 门店老板

	public TextView shoujixiaoshou; // 手机销售
	public TextView shoujifuwu; // 手机服务
	public TextView xiaoshoubiaozhun; // 销售标准

	public TextView dianmianyunying; // 店面营运
	public TextView dianmianguanli; // 店面管理
	public TextView pop; // POP
	public TextView chaodiancuxiao; // 超店促销

	public TextView jiaosedingwei; // 角色定位篇
	public TextView zhiyexintai; // 职业心态篇
	public TextView zhiyeguihua; // 职业规划篇

	public TextView weixinyingxiao; // 微信营销
	public TextView gongzhonghaoyunying; // 公众号运营
	public TextView ruanwencaibian; // 软文采编
	public TextView weiboyingxiao; // 微博营销

	public TextView word; // Word
	public TextView excel; // Excel
	public TextView ppt; // PPT

	private long firstClick;
	private long lastClick;
	/**
	 * False until a first-page reply has built an adapter; every leaf menu click sets it back to
	 * false before reloading.
	 */
	private boolean isInit = false;
	private int count;
	/**
	 * One flag shared by all six group headers: each header click reads and flips it, so whichever
	 * header is clicked next does the opposite action, expand or collapse, no matter which header
	 * flipped it last.
	 */
	public boolean expandNext = false;
	public LinearLayout cuowu_b; // 错误提示
	public RelativeLayout yananliantong_btn; // 专属入口
	public TextView yananliantong_t; // 专属入口文字
	/**
	 * Rows parsed from the latest list reply; on page 1 it becomes mArrayList itself, on later
	 * pages its rows are copied into mArrayList.
	 */
	ArrayList<NewListData> tempData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view == null) {
			// When offline, only the error layout is inflated and init never runs, so the menu,
			// list and button fields stay null for this instance.
			boolean networkAvailable = MainApplication.isNetworkAvailable(getActivity());
			if (networkAvailable) {
				view = inflater.inflate(R.layout.indexf, container, false);
				init(view);
			} else {
				view = inflater
						.inflate(R.layout.network_error, container, false);
			}
		} 
		return view;
	}

	/**
	 * 初始化组件
	 */
	public void init(View v) {
		ContentPage activity = (ContentPage) getActivity();
		// The starting filter comes from the static ContentPage.mFilter; null or empty falls back
		// to "1", the unfiltered list.
		if (!TextUtils.isEmpty(ContentPage.mFilter)) {
			mFilter = ContentPage.mFilter;
		} else {
			mFilter = "1";
		}
		System.out.println("mFilter="+mFilter);
		// The login phone saved in the "count" preferences is sent to getjudge, whose reply
		// decides whether the extra entry row is visible.
		SharedPreferences prefs = getActivity().getSharedPreferences("count",
				Context.MODE_PRIVATE);
		String mLoginPhone = prefs.getString("LoginPhone", null);
		if (!TextUtils.isEmpty(mLoginPhone)) {
			getjudge(mLoginPhone);
		}
		getjudge(mLoginPhone);
		// Width in pixels. Example: 1080 px gives a menu 640 px wide, while the content keeps the
		// full 1080 px, so an open menu pushes the content partly past the right edge.
		disPlayWidth = getActivity().getWindowManager().getDefaultDisplay()
				.getWidth();
		menu = (LinearLayout) v.findViewById(R.id.menu);
		content = (LinearLayout) v.findViewById(R.id.content);
		menuParams = (LinearLayout.LayoutParams) menu.getLayoutParams();
		contentParams = (LinearLayout.LayoutParams) content.getLayoutParams();
		// The outer layout gets this fragment's touch listener so swipes outside the list also
		// open or close the menu.
		v.findViewById(R.id.layout).setOnTouchListener(this);
		// 设置菜单宽度为屏幕宽度-边际宽度
		menuParams.width = disPlayWidth - menuPadding;
		// 设置内容界面宽度
		contentParams.width = disPlayWidth;
		// mIsShow starts true, so the menu is open when the screen first appears.
		showMenu(mIsShow);

		// 合并后的标签
		gangwei = (LinearLayout) v.findViewById(R.id.gangwei); // 岗位
		// All six sub-menu containers start collapsed; only the header click handlers in onClick
		// make one visible.
		gangwei.setVisibility(View.GONE);

		xiaoshoufuwu = (LinearLayout) v.findViewById(R.id.xiaoshoufuwu); // 销售服务
		xiaoshoufuwu.setVisibility(View.GONE); // 销售服务

		yunyingguanli = (LinearLayout) v.findViewById(R.id.yunyingguanli); // 会员运营管理
		yunyingguanli.setVisibility(View.GONE);

		zhiyexintais = (LinearLayout) v.findViewById(R.id.zhiyexintais); // 职业心态
		zhiyexintais.setVisibility(View.GONE);

		hulianwang = (LinearLayout) v.findViewById(R.id.hulianwang); // 互联网营销
		hulianwang.setVisibility(View.GONE);

		bangongjineng = (LinearLayout) v.findViewById(R.id.bangongjineng); // 办公技能
		bangongjineng.setVisibility(View.GONE);

		// 一级标签
		gangwei_btn = (TextView) v.findViewById(R.id.gangwei_btn); // 岗位
		gangwei_btn.setOnClickListener(this);
		gangwei_btn_ic = (TextView) v.findViewById(R.id.gangwei_btn_ic); // 岗位图片

		xiaoshou_btn = (TextView) v.findViewById(R.id.xiaoshou_btn); // 销售服务
		xiaoshou_btn.setOnClickListener(this);
		xiaoshou_btn_ic = (TextView) v.findViewById(R.id.xiaoshou_btn_ic); // 售服图片

		yunying_btn = (TextView) v.findViewById(R.id.yunying_btn); // 会员运营管理
		yunying_btn.setOnClickListener(this);
		yunying_btn_ic = (TextView) v.findViewById(R.id.yunying_btn_ic); // 运营管理图片

		zhiye_btn = (TextView) v.findViewById(R.id.zhiye_btn); // 职业心态
		zhiye_btn.setOnClickListener(this);
		zhiye_btn_ic = (TextView) v.findViewById(R.id.zhiye_btn_ic); // 职业图片

		hulianwang_btn = (TextView) v.findViewById(R.id.hulianwang_btn); // 互联网营销
		hulianwang_btn.setOnClickListener(this);
		hulianwang_btn_ic = (TextView) v.findViewById(R.id.hulianwang_btn_ic); // 互联网图片

		bangong_btn = (TextView) v.findViewById(R.id.bangong_btn); // 办公技能
		bangong_btn.setOnClickListener(this);
		bangong_btn_ic = (TextView) v.findViewById(R.id.bangong_btn_ic); // 办公技能图片

		mPullRefreshListView = (PullToRefreshListView) v
				.findViewById(R.id.list_q);
		// Pull-down and pull-up are both routed to MyRefreshListener, which sets mPage and calls
		// getNetData.
		mPullRefreshListView.setOnRefreshListener(new MyRefreshListener()); // 设置刷新事件
		mListView = (ListView) mPullRefreshListView.getRefreshableView();
		// The list gets the same touch listener, so swipes over the list move the menu, and
		// onTouch is also where the list's item click listener gets attached.
		mListView.setOnTouchListener(this);

		cuowu_b = (LinearLayout) v.findViewById(R.id.cuowu_b); // 错误提示

		quanbu_btn = (TextView) v.findViewById(R.id.quanbu_btn); // 全部
		quanbu_btn.setOnClickListener(this);

		dianyuan = (TextView) v.findViewById(R.id.dianyuan); // 店员
		dianyuan.setOnClickListener(this);

		dianzhang = (TextView) v.findViewById(R.id.dianzhang); // 店长
		dianzhang.setOnClickListener(this);

		qudaojingli = (TextView) v.findViewById(R.id.qudaojingli); // 渠道经理
		qudaojingli.setOnClickListener(this);

		mendianlaoban = (TextView) v.findViewById(R.id.mendianlaoban); // 门店老板
		mendianlaoban.setOnClickListener(this);

		shoujixiaoshou = (TextView) v.findViewById(R.id.shoujixiaoshou); // 手机销售
		shoujixiaoshou.setOnClickListener(this);

		shoujifuwu = (TextView) v.findViewById(R.id.shoujifuwu); // 手机服务
		shoujifuwu.setOnClickListener(this);

		xiaoshoubiaozhun = (TextView) v.findViewById(R.id.xiaoshoubiaozhun); // 销售标准
		xiaoshoubiaozhun.setOnClickListener(this);

		dianmianyunying = (TextView) v.findViewById(R.id.dianmianyunying); // 店面营运
		dianmianyunying.setOnClickListener(this);

		dianmianguanli = (TextView) v.findViewById(R.id.dianmianguanli); // 店面管理
		dianmianguanli.setOnClickListener(this);

		pop = (TextView) v.findViewById(R.id.pop); // POP
		pop.setOnClickListener(this);

		chaodiancuxiao = (TextView) v.findViewById(R.id.chaodiancuxiao); // 超店促销
		chaodiancuxiao.setOnClickListener(this);

		jiaosedingwei = (TextView) v.findViewById(R.id.jiaosedingwei); // 角色定位
		jiaosedingwei.setOnClickListener(this);

		zhiyexintai = (TextView) v.findViewById(R.id.zhiyexintai); // 职业心态
		zhiyexintai.setOnClickListener(this);

		zhiyeguihua = (TextView) v.findViewById(R.id.zhiyeguihua); // 职业规划
		zhiyeguihua.setOnClickListener(this);

		weixinyingxiao = (TextView) v.findViewById(R.id.weixinyingxiao); // 微信营销
		weixinyingxiao.setOnClickListener(this);

		gongzhonghaoyunying = (TextView) v
				.findViewById(R.id.gongzhonghaoyunying); // 公众号运营
		gongzhonghaoyunying.setOnClickListener(this);

		ruanwencaibian = (TextView) v.findViewById(R.id.ruanwencaibian); // 软文采编
		ruanwencaibian.setOnClickListener(this);

		weiboyingxiao = (TextView) v.findViewById(R.id.weiboyingxiao); // 微博营销
		weiboyingxiao.setOnClickListener(this);

		word = (TextView) v.findViewById(R.id.word); // Word
		word.setOnClickListener(this);

		excel = (TextView) v.findViewById(R.id.excel); // Excel
		excel.setOnClickListener(this);

		ppt = (TextView) v.findViewById(R.id.ppt); // PPT
		ppt.setOnClickListener(this);

		yananliantong_btn = (RelativeLayout) v
				.findViewById(R.id.yananliantong_btn); // 专属入口
		yananliantong_t = (TextView) v.findViewById(R.id.yananliantong_t); // 专属入口文字
		yananliantong_btn.setOnClickListener(this);

		menu_btn = (LinearLayout) v.findViewById(R.id.menu_btn); // 菜单
		menu_btn.setOnClickListener(this);

		// First load: page 1 with the filter chosen above; the reply is handled by MyData.
		getNetData(mPage, mFilter);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the press and the release are handled; moves in between are ignored, so the
		// decision depends only on the start and end points.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX = (int) event.getRawX();
			startY = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			int endX = (int) event.getRawX();
			int endY = (int) event.getRawY();
			int xPianyi = endX - startX;
			int yPianyi = endY - startY;
			// Example: down at (600,300), up at (450,320) gives dx -150, dy 20, which is
			// horizontal, and 600-450 = 150 > 120, so the menu hides. Opening needs more than 500
			// px to the right, such as from x 100 to x 650. Shorter horizontal moves attach the
			// item click listener, and mostly vertical moves attach nothing.
			if (Math.abs(xPianyi) > Math.abs(yPianyi)) {
				if (startX - endX > 120) {
					// 向左滑动，隐藏
					showMenu(false);
				} else if (xPianyi > 500) {
					// 向右滑动，显示
					showMenu(true);
				} else {
					// 滑动距离不足时才响应列表项点击
					mListView
							.setOnItemClickListener(new OnItemClickListenerImpl());
				}
			} else if (Math.abs(xPianyi) == Math.abs(yPianyi)) {
				// A tap with no movement gives 0 == 0 and lands here, which is what lets a plain
				// tap open an item.
				mListView.setOnItemClickListener(new OnItemClickListenerImpl());
			}
			break;

		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the list still scrolls and handles item
		// clicks after this listener runs.
		return false;
	}

	/**
	 * 显示隐藏菜单
	 * 
	 * @param showOrHide
	 */
	private void showMenu(boolean showOrHide) {
		// Showing sets the left margin to 0. Hiding sets it to minus the menu width, such as -640
		// for a 640 px menu, which slides the whole menu past the left edge while the content
		// moves into view.
		if (showOrHide) {
			mIsShow = true;
			menuParams.leftMargin = 0;
		} else {
			mIsShow = false;
			menuParams.leftMargin = 0 - menuParams.width;
		}
		// The params must be set again for the new margin to reach the layout; changing the field
		// alone does not move the menu.
		menu.setLayoutParams(menuParams);
	}

	/**
	 * Leaf items set mFilter, go back to page 1 and clear isInit so its reply builds a new adapter.
	 * They then reload and toggle the menu, which closes it when it was open. Group headers only
	 * expand or collapse their sub-menus.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.quanbu_btn: // 全部
			mFilter = "1";
			isInit = false;
			mPage = 1;
			getNetData(mPage, mFilter);
			showMenu(!mIsShow);
			break;

		case R.id.gangwei_btn: // 岗位
			// Expanding shows only this header's container and collapses the other five;
			// collapsing hides all six, and the arrow icon shows the new state.
			if (expandNext) {
				gangwei.setVisibility(View.VISIBLE);
				xiaoshoufuwu.setVisibility(View.GONE);
				yunyingguanli.setVisibility(View.GONE);
				zhiyexintais.setVisibility(View.GONE);
				hulianwang.setVisibility(View.GONE);
				bangongjineng.setVisibility(View.GONE);
				gangwei_btn_ic.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.ic_up)); // 岗位图片

				expandNext = false;
			} else {

				gangwei.setVisibility(View.GONE);
				xiaoshoufuwu.setVisibility(View.GONE);
				yunyingguanli.setVisibility(View.GONE);
				zhiyexintais.setVisibility(View.GONE);
				hulianwang.setVisibility(View.GONE);
				bangongjineng.setVisibility(View.GONE);

				gangwei_btn_ic.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.ic_down)); // 岗位图片

				expandNext = true;
			}

			break;

		// 岗位模块
		case R.id.dianyuan: // 店员
			// Leaf item pattern: set the filter, return to page 1, clear isInit, reload, then
			// toggle the menu, as described above.
			mFilter = "1,1440206781281,1442286336821";
			isInit = false;
			mPage = 1;
			getNetData(mPage, mFilter);
			showMenu(!mIsShow);
			break;

		case R.id.dianzhang:// 店长
			mFilter = "1,1440206781281,1442286359216";
			isInit = false;
			mPage = 1;
			getNetData(mPage, mFilter);
			showMenu(!mIsShow);
			break;

		case R.id.qudaojingli:// 渠道经理
			mFilter = "1,1440206781281,1442286375926";
			isInit = false;
			mPage = 1;
			getNetData(mPage, mFilter);
			showMenu(!mIsShow);
			break;

		case R.id.mendianlaoban:// 门店老板
			mFilter = "1,1440206781281,1442286389149";
			isInit = false;
			mPage = 1;
			getNetData(mPage, mFilter);
			showMenu(!mIsShow);
			break;

		case R.id.xiaoshou_btn: // 销售服务
			if (expandNext) {
				gangwei.setVisibility(View.GONE);
				xiaoshoufuwu.setVisibility(View.VISIBLE);
				yunyingguanli.setVisibility(View.GONE);
				zhiyexintais.setVisibility(View.GONE);
				hulianwang.setVisibility(View.GONE);
				bangongjineng.setVisibility(View.GONE);

				xiaoshou_btn_ic.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.ic_up)); // 售服图片
				expandNext = false;
			} else {
				gangwei.setVisibility(View.GONE);
				xiaoshoufuwu.setVisibility(View.GONE);
				yunyingguanli.setVisibility(View.GONE);
				zhiyexintais.setVisibility(View.GONE);
				hulianwang.setVisibility(View.GONE);
				bangongjineng.setVisibility(View.GONE);

				xiaoshou_btn_ic.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.ic_down)); // 售服图片
				expandNext = true;
			}

			break;

		// 销售服务模块
		case R.id.shoujixiaoshou: // 手机销售
			mFilter = "1,1440206809387,1442286710786";
			isInit = false;
			mPage = 1;
			getNetData(mPage, mFilter);
			showMenu(!mIsShow);
			break;

		case R.id.shoujifuwu: // 手机服务
			mFilter = "1,1440206809387,1442286726870";
			isInit = false;
			mPage = 1;
			getNetData(mPage, mFilter);
			showMenu(!mIsShow);
			break;

		case R.id.xiaoshoubiaozhun: // 销售标准
			mFilter = "1,1440206809387,1447140888873";
			isInit = false;
			mPage = 1;
			getNetData(mPage, mFilter);
			showMenu(!mIsShow);
			break;

		case R.id.yunying_btn: // 会员运营管理
			if (expandNext) {
				gangwei.setVisibility(View.GONE);
				xiaoshoufuwu.setVisibility(View.GONE);
				yunyingguanli.setVisibility(View.VISIBLE);
				zhiyexintais.setVisibility(View.GONE);
				hulianwang.setVisibility(View.GONE);
				bangongjineng.setVisibility(View.GONE);
				yunying_btn_ic.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.ic_up)); // 运营管理图片
				expandNext = false;
			} else {
				gangwei.setVisibility(View.GONE);
				xiaoshoufuwu.setVisibility(View.GONE);
				yunyingguanli.setVisibility(View.GONE);
				zhiyexintais.setVisibility(View.GONE);
				hulianwang.setVisibility(View.GONE);
				bangongjineng.setVisibility(View.GONE);
				yunying_btn_ic.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.ic_down)); // 运营管理图片
				expandNext = true;
			}

			break;
		// 运营管理模块
		case R.id.dianmianyunying: // 店面营运
			mFilter = "1,1440206827578,1442286743758";
			isInit = false;
			mPage = 1;
			getNetData(mPage, mFilter);
			showMenu(!mIsShow);
			break;

		case R.id.dianmianguanli: // 店面管理
			mFilter = "1,1440206827578,1442286765274";
			isInit = false;
			mPage = 1;
			getNetData(mPage, mFilter);
			showMenu(!mIsShow);
			break;

		case R.id.pop: // POP
			mFilter = "1,1440206827578,1442370536783";
			isInit = false;
			mPage = 1;
			getNetData(mPage, mFilter);
			showMenu(!mIsShow);
			break;

		case R.id.chaodiancuxiao: // 超店促销
			// This item also empties the visible list at once, before the reply arrives. The null
			// check is needed because mArrayList is only set once a first-page reply has been
			// handled.
			if (mArrayList != null) {
				mArrayList.clear();
				newListAdapter.notifyDataSetChanged();
			}
			mFilter = "1,1440206827578,1447140996284";
			isInit = false;
			mPage = 1;
			getNetData(mPage, mFilter);
			showMenu(!mIsShow);
			break;
		case R.id.zhiye_btn: // 职业心态
			if (expandNext) {
				gangwei.setVisibility(View.GONE);
				xiaoshoufuwu.setVisibility(View.GONE);
				yunyingguanli.setVisibility(View.GONE);
				zhiyexintais.setVisibility(View.VISIBLE);
				hulianwang.setVisibility(View.GONE);
				bangongjineng.setVisibility(View.GONE);
				zhiye_btn_ic.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.ic_up)); // 职业图片
				expandNext = false;
			} else {
				gangwei.setVisibility(View.GONE);
				xiaoshoufuwu.setVisibility(View.GONE);
				yunyingguanli.setVisibility(View.GONE);
				zhiyexintais.setVisibility(View.GONE);
				hulianwang.setVisibility(View.GONE);
				bangongjineng.setVisibility(View.GONE);
				zhiye_btn_ic.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.ic_down)); // 职业图片
				expandNext = true;
			}

			break;

		// 职业心态模块
		case R.id.jiaosedingwei: // 角色定位篇
			mFilter = "1,1442286273335,1442286779452";
			isInit = false;
			mPage = 1;
			getNetData(mPage, mFilter);
			showMenu(!mIsShow);
			break;

		case R.id.zhiyexintai: // 职业心态篇
			mFilter = "1,1442286273335,1442286786671";
			isInit = false;
			mPage = 1;
			getNetData(mPage, mFilter);
			showMenu(!mIsShow);
			break;

		case R.id.zhiyeguihua: // 职业规划篇
			mFilter = "1,1442286273335,1447141059073";
			isInit = false;
			mPage = 1;
			getNetData(mPage, mFilter);
			showMenu(!mIsShow);
			break;

		case R.id.hulianwang_btn: // 互联网营销
			if (expandNext) {
				gangwei.setVisibility(View.GONE);
				xiaoshoufuwu.setVisibility(View.GONE);
				yunyingguanli.setVisibility(View.GONE);
				zhiyexintais.setVisibility(View.GONE);
				hulianwang.setVisibility(View.VISIBLE);
				bangongjineng.setVisibility(View.GONE);
				hulianwang_btn_ic.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.ic_up)); // 互联网图片
				expandNext = false;
			} else {
				gangwei.setVisibility(View.GONE);
				xiaoshoufuwu.setVisibility(View.GONE);
				yunyingguanli.setVisibility(View.GONE);
				zhiyexintais.setVisibility(View.GONE);
				hulianwang.setVisibility(View.GONE);
				bangongjineng.setVisibility(View.GONE);
				hulianwang_btn_ic.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.ic_down)); // 互联网图片
				expandNext = true;
			}
			break;

		// 互联网营销模块
		case R.id.weixinyingxiao: // 微信营销
			mFilter = "1,1442286278651,1442286799921";
			isInit = false;
			mPage = 1;
			getNetData(mPage, mFilter);
			showMenu(!mIsShow);
			break;

		case R.id.gongzhonghaoyunying: // 公众号运营
			mFilter = "1,1442286278651,1442286808937";
			isInit = false;
			mPage = 1;
			getNetData(mPage, mFilter);
			showMenu(!mIsShow);
			break;

		case R.id.ruanwencaibian: // 软文采编
			mFilter = "1,1442286278651,1447141160432";
			isInit = false;
			mPage = 1;
			getNetData(mPage, mFilter);
			showMenu(!mIsShow);
			break;

		case R.id.weiboyingxiao: // 微博营销
			mFilter = "1,1442286278651,1447141172334";
			isInit = false;
			mPage = 1;
			getNetData(mPage, mFilter);
			showMenu(!mIsShow);
			break;

		case R.id.bangong_btn: // 办公技能
			if (expandNext) {
				gangwei.setVisibility(View.GONE);
				xiaoshoufuwu.setVisibility(View.GONE);
				yunyingguanli.setVisibility(View.GONE);
				zhiyexintais.setVisibility(View.GONE);
				hulianwang.setVisibility(View.GONE);
				bangongjineng.setVisibility(View.VISIBLE);
				bangong_btn_ic.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.ic_up)); // 办公技能图片
				expandNext = false;
			} else {
				gangwei.setVisibility(View.GONE);
				xiaoshoufuwu.setVisibility(View.GONE);
				yunyingguanli.setVisibility(View.GONE);
				zhiyexintais.setVisibility(View.GONE);
				hulianwang.setVisibility(View.GONE);
				bangongjineng.setVisibility(View.GONE);
				bangong_btn_ic.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.ic_down)); // 办公技能图片
				expandNext = true;
			}

			break;

		// 办公技能模块
		case R.id.word: // word
			mFilter = "1,1447141191676,1447141217550";
			isInit = false;
			mPage = 1;
			getNetData(mPage, mFilter);
			showMenu(!mIsShow);
			break;

		case R.id.excel: // Excel
			mFilter = "1,1447141191676,1447141227486";
			isInit = false;
			mPage = 1;
			getNetData(mPage, mFilter);
			showMenu(!mIsShow);
			break;

		case R.id.ppt: // PPT
			mFilter = "1,1447141191676,1447141240759";
			isInit = false;
			mPage = 1;
			getNetData(mPage, mFilter);
			showMenu(!mIsShow);
			break;
		// This row is only visible after zhuanshuJson receives "success", and it reloads the list
		// with its own filter like a leaf item.
		case R.id.yananliantong_btn:// 专属入口
			mFilter = "1,1452219211655,1452219224881";
			isInit = false;
			mPage = 1;
			getNetData(mPage, mFilter);
			showMenu(!mIsShow);
			break;
		case R.id.menu_btn: // 菜单
			// The menu button only toggles the menu and leaves the list as it is.
			showMenu(!mIsShow);
			break;

		default:
			break;
		}

	}

	/**
	 * The mPage parameter hides the field here, but MyData reads the field mPage when the reply
	 * comes back, so callers set the field before calling.
	 */
	public void getNetData(int mPage, String mfiter) {
		CYHttpHelper httpHelper = new CYHttpHelper();
		String string = String.valueOf(mPage);
		// The dialog is shown at once and dismissed by a background thread after 2000 ms, however
		// long the request takes; the reply handlers never touch it.
		final ProgressDialog proDialog = ProgressDialog.show(getActivity(),
				"", "加载数据中，请稍后···");

		// The page number goes to the server as a string, and a new MyData handles each reply.
		httpHelper.ClassifyCourse(getActivity(), string, mfiter, new MyData());
		Thread thread = new Thread() {

			@Override
			public void run() {
				try {
					sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				proDialog.dismiss();
			}
		};
		thread.start();
	}

	/**
	 * Each call starts one lookup for the given phone, and its reply goes to a new zhuanshuJson.
	 */
	public void getjudge(String mLoginPhone) {
		CYHttpHelper httpHelper = new CYHttpHelper();
		httpHelper.GainUserBuslist(getActivity(), mLoginPhone,
				new zhuanshuJson());
	}

	/**
	 * Turns list replies into rows, appending to mArrayList for pages above 1 and replacing it for
	 * page 1.
	 */
	class MyData extends JsonHttpResponseHandler {

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			// The refresh indicator is stopped first on both the failure and success paths so the
			// pull header does not stay spinning.
			mPullRefreshListView.onRefreshComplete();
			// Undoes the pull-up increment. Example: a failed request for page 3 sets mPage back
			// to 2, so the next pull-up asks for page 3 again; page 1 stays 1.
			if (mPage > 1) {
				mPage--;
			}
			Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT)
					.show();

			super.onFailure(statusCode, headers, throwable, errorResponse);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			try {
				// Everything runs inside the try, so an exception from parsing or from a view
				// update is only printed and the list keeps its previous rows.
				mPullRefreshListView.onRefreshComplete();
				CYHttpUtil cyHttpUtil = new CYHttpUtil();
				 tempData = cyHttpUtil
						.ClassifyCourseUitl(response);
				// 上拉加载更多
				if (mPage > 1) {
					if (tempData.size() != 0) {
						for (NewListData listData : tempData) {
							mArrayList.add(listData);
						}
						newListAdapter.notifyDataSetChanged();
					} else {
						Toast.makeText(getActivity(), "没有更多数据啦！",
								Toast.LENGTH_SHORT).show();
						// An empty later page means no more data: the list stays, and the next
						// pull-up asks for this page again.
						mPage--;
					}
				} else {
					// A non-empty first page makes tempData the new mArrayList and wraps it in a
					// new adapter; both isInit branches end the same way, and only the false
					// branch sets isInit.
					if (tempData.size() != 0) {
						mArrayList = null;
						mArrayList = tempData;
						// Each first page gets a new adapter around the fresh list; when isInit is
						// false, that is how a filter change rebuilds the list from scratch.
						if (isInit) {
							newListAdapter = new NewListAdapter(getActivity(),
									mArrayList);
							mListView.setAdapter(newListAdapter);
						} else {
							isInit = true;
							mArrayList = null;
							mArrayList = tempData;
							newListAdapter = new NewListAdapter(getActivity(),
									mArrayList);
							mListView.setAdapter(newListAdapter);
							System.out.println("初始化");
						}
					} else {
						// An empty first page shows one placeholder row holding only a title, so
						// the list shows a message instead of going blank.
						NewListData newListData =new NewListData(); 
						newListData.setTitle("暂无此系列课程");
						tempData.add(newListData);
						isInit = true;
						mArrayList = null;
						mArrayList = tempData;
						newListAdapter = new NewListAdapter(getActivity(),
								mArrayList);
						mListView.setAdapter(newListAdapter);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The library's own success handling runs after the rows are updated.
			super.onSuccess(statusCode, headers, response);
		}

	}

	/**
	 * Pull-down sets mPage to 1 so the reply replaces the list; pull-up increments it so the reply
	 * is appended.
	 */
	class MyRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			mPage = 1;
			getNetData(mPage, mFilter);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			mPage++;
			getNetData(mPage, mFilter);
		}
	}

	/**
	 * Handles the entry-row lookup started by getjudge and shows or hides yananliantong_btn and
	 * its text.
	 */
	class zhuanshuJson extends JsonHttpResponseHandler {

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			try {
				Toast.makeText(getActivity(), "网络异常，请稍后重试",
						Toast.LENGTH_SHORT).show();

			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onFailure(statusCode, headers, throwable, errorResponse);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			try {
				CYHttpUtil cc = new CYHttpUtil();
				ResultDto result = cc.GainUserBuslistUtil(response);
				String returncode = result.getReturncode();
				// "success" shows the row, "UnExisting" hides it, "failure" asks again, and any
				// other code leaves it as it is. A null code throws inside the try and is only
				// printed.
				switch (returncode) {
				case "success": // 成功
					yananliantong_btn.setVisibility(View.VISIBLE);
					yananliantong_t.setVisibility(View.VISIBLE);

					break;
				case "failure": // 失败时重新查询
					// On "failure", the phone is read from the preferences again and, if present,
					// getjudge starts another lookup. This repeats for each "failure" reply.
					SharedPreferences prefs = getActivity()
							.getSharedPreferences("count",
									Context.MODE_PRIVATE);
					String mLoginPhone = prefs.getString("LoginPhone", null);
					if (!TextUtils.isEmpty(mLoginPhone)) {
						getjudge(mLoginPhone);
					}

					break;
				case "UnExisting": // 不存在
					yananliantong_btn.setVisibility(View.GONE);
					yananliantong_t.setVisibility(View.GONE);
					break;

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onSuccess(statusCode, headers, response);
		}

	}

	/**
	 * Attached from onTouch; it opens the tapped course in Play_movies.
	 */
	private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(getActivity(), Play_movies.class);
			Bundle bundle = new Bundle();
			// The row id, not the position, indexes mArrayList to find the vid.
			bundle.putString("vid", mArrayList.get((int) id).getVid());
			// The marker "2" and the current filter go with the vid to Play_movies.
			bundle.putString("frag", "2");//标识跳转
			bundle.putString("mFilter", mFilter);
			intent.putExtras(bundle);
			startActivity(intent);
			// Finishing the host activity also tears down this fragment, so the list is rebuilt
			// from scratch next time.
			getActivity().finish();
		}
	}
}
