/*
 * Builds the home screen: on first creation it checks connectivity and inflates either the course
 * layout or a network-error layout, and keeps the result in view so later calls hand back the same
 * tree. init wires a three-image banner, five category buttons, four "more" links, three topic
 * entries and a search entry; each of these starts another activity and then finishes the host
 * activity. It also sends four independent course requests through CYHttpHelper. Each request gets
 * its own MyDate handler, so whichever response arrives fills only the grid that handler was built
 * for.
 */
package com.valmetro.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.valmetro.Activity.Play_movies;
import com.valmetro.Activity.R;
import com.valmetro.Activity.Search_Activity;
import com.valmetro.Activity.SyClassActivity;
import com.valmetro.Activity.ZhuanTi_Activity;
import com.valmetro.adapter.Sy_Item_Adapter;
import com.valmetro.entity.PackageLess;
import com.valmetro.net.CYHttpHelper;
import com.valmetro.net.CYHttpUtil;
import com.valmetro.util.Banner;
import com.valmetro.util.MainApplication;
import com.valmetro.util.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements View.OnClickListener{

	/**
	 * Cached root view; once set, onCreateView never inflates again, so a fragment instance that
	 * started offline keeps the error layout for its whole life.
	 */
	View view = null;
	/**
	 * Banner pages, added in init in the order ban1, ban2, ban3; that order is the position later
	 * passed to onSingleTouch.
	 */
	private ArrayList<View> views;
	public TextView shoucang_b,remen_gengduo,xiaoshou_gengduo,yunying_gengduo,hulianwang_gengduo,zhuanti1,zhuanti2,zhuanti3,zhuanti_gengduo;
	public MyGridView remen_grid,xiaoshou_grid,yunying_grid,hulianwang_grid;
	public LinearLayout xs_btn,yy_btn,zy_btn,hlw_btn,bg_btn;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (view == null) {
			boolean networkAvailable = MainApplication.isNetworkAvailable(getActivity());
			// init runs only on the online branch, so on the error layout none of the widget
			// fields are assigned and no requests are sent.
			if (networkAvailable) {					
				view = inflater.inflate(R.layout.homef, container, false);
				init(view);
			}else{
				view = inflater.inflate(R.layout.network_error, container, false);
			}
		}
		return view;
	}

	@SuppressWarnings("deprecation")
	public void init(View v){
		views =  new ArrayList<View>();
		Banner vp = (Banner) v.findViewById(R.id.vp_s);
		ImageView im = new ImageView(getActivity());
		im.setImageResource(R.drawable.ban1);
		views.add(im);
		ImageView im2 = new ImageView(getActivity());
		im2.setImageResource(R.drawable.ban2);
		views.add(im2);
		ImageView im3 = new ImageView(getActivity());
		im3.setImageResource(R.drawable.ban3);
		views.add(im3);
		vp.setViewPagerViews(views);
		// Touch positions 0, 1 and 2 map to the three pages added above. Each case opens
		// Play_movies with one fixed course's packageid, classname, classImg, classmoney and
		// mcataid. Any other position matches no case and does nothing.
		vp.setOnSingleTouchListener(new Banner.OnSingleTouchListener() {

			@Override
			public void onSingleTouch(int position) {
				switch (position) {
				case 0:
					Bundle bundle0 = new Bundle();
					Intent intent0 = new Intent(HomeFragment.this.getActivity(),Play_movies.class);
					bundle0.putString("packageid", "1558139610408");
					bundle0.putString("classname", "手机销售实战系列");
					// classImg is the packageid plus ".jpg" appended to a fixed image directory,
					// so the image name must stay in step with packageid.
					bundle0.putString("classImg", "http://www.learning.example/updir/classimages/"+"1558139610408.jpg");
					bundle0.putString("classmoney", "30");
					bundle0.putString("mcataid", "7");
					intent0.putExtras(bundle0);
					HomeFragment.this.startActivity(intent0);
					// The host activity is finished right after the launch, so Back from
					// Play_movies does not return to it.
					HomeFragment.this.getActivity().finish();
					break;
				case 1:
					Bundle bundle = new Bundle();
					Intent intent = new Intent(HomeFragment.this.getActivity(),Play_movies.class);
					bundle.putString("packageid", "1556022020466");
					bundle.putString("classname", "手机店销售流程八步法");
					bundle.putString("classImg", "http://www.learning.example/updir/classimages/"+"1556022020466.jpg");
					bundle.putString("classmoney", "18");
					bundle.putString("mcataid", "7");
					intent.putExtras(bundle);
					HomeFragment.this.startActivity(intent);
					HomeFragment.this.getActivity().finish();
					break;
				case 2:
					Bundle bundle2 = new Bundle();
					Intent intent2 = new Intent(HomeFragment.this.getActivity(),Play_movies.class);
					bundle2.putString("packageid", "1552217760589");
					bundle2.putString("classname", "手机店运营分析与经营之道");
					bundle2.putString("classImg", "http://www.learning.example/updir/classimages/"+"1552217760589.jpg");
					bundle2.putString("classmoney", "68");
					bundle2.putString("mcataid", "7");
					intent2.putExtras(bundle2);
					HomeFragment.this.startActivity(intent2);
					HomeFragment.this.getActivity().finish();
					break;
				}
				
			}
		});
		remen_grid = (MyGridView) v.findViewById(R.id.remen_grid);
		remen_grid.setFocusable(false);
		xiaoshou_grid = (MyGridView) v.findViewById(R.id.xiaoshou_grid);
		xiaoshou_grid.setFocusable(false);
		yunying_grid = (MyGridView) v.findViewById(R.id.yunying_grid);
		yunying_grid.setFocusable(false);
		hulianwang_grid = (MyGridView) v.findViewById(R.id.hulianwang_grid);
		hulianwang_grid.setFocusable(false);
		
		// All five category layouts and the text links below share this fragment as listener, and
		// onClick tells them apart by view id.
		xs_btn = (LinearLayout) v.findViewById(R.id.xs_btn);
		xs_btn.setOnClickListener(this);
		yy_btn = (LinearLayout) v.findViewById(R.id.yy_btn);
		yy_btn.setOnClickListener(this);
		zy_btn = (LinearLayout) v.findViewById(R.id.zy_btn);
		zy_btn.setOnClickListener(this);
		hlw_btn = (LinearLayout) v.findViewById(R.id.hlw_btn);
		hlw_btn.setOnClickListener(this);
		bg_btn = (LinearLayout) v.findViewById(R.id.bg_btn);
		bg_btn.setOnClickListener(this);
		
		remen_gengduo = (TextView) v.findViewById(R.id.remen_gengduo);
		remen_gengduo.setOnClickListener(this);
		xiaoshou_gengduo = (TextView) v.findViewById(R.id.xiaoshou_gengduo);
		xiaoshou_gengduo.setOnClickListener(this);
		yunying_gengduo = (TextView) v.findViewById(R.id.yunying_gengduo);
		yunying_gengduo.setOnClickListener(this);
		hulianwang_gengduo = (TextView) v.findViewById(R.id.hulianwang_gengduo);
		hulianwang_gengduo.setOnClickListener(this);
		
		zhuanti1 = (TextView) v.findViewById(R.id.zhuanti1);
		zhuanti1.setOnClickListener(this);
		zhuanti2 = (TextView) v.findViewById(R.id.zhuanti2);
		zhuanti2.setOnClickListener(this);
		zhuanti3 = (TextView) v.findViewById(R.id.zhuanti3);
		zhuanti3.setOnClickListener(this);
		zhuanti_gengduo = (TextView) v.findViewById(R.id.zhuanti_gengduo);
		zhuanti_gengduo.setOnClickListener(this);
		
		shoucang_b = (TextView) v.findViewById(R.id.shoucang_b);
		shoucang_b.setOnClickListener(this);
		
		// Four separate requests, each with a fresh CYHttpHelper and a MyDate bound to the grid it
		// should fill. Nothing orders them, so the grids may fill in any order.
		new CYHttpHelper().gainPopularCourse(getActivity(), new MyDate(remen_grid));
		new CYHttpHelper().gainSalesService(getActivity(), new MyDate(xiaoshou_grid));
		new CYHttpHelper().gainOperationsManagement(getActivity(), new MyDate(yunying_grid));
		new CYHttpHelper().gainInternetUse(getActivity(), new MyDate(hulianwang_grid));
	}

	/**
	 * Response handler tied to one grid; the same class serves all four home sections, differing
	 * only in the grid passed to the constructor.
	 */
	class MyDate extends JsonHttpResponseHandler{
		public MyGridView lisGridView = null;
		public MyDate(MyGridView lisGridView) {
			this.lisGridView = lisGridView;			
		}
		
		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			// The grid's own context: the fragment has no activity once the user has gone on.
			Toast.makeText(lisGridView.getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
			super.onFailure(statusCode, headers, throwable, errorResponse);
		}
		
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			try {
				CYHttpUtil cyhu = new CYHttpUtil();
				// pds yields the status string switched on below. Any value other than "success"
				// or "failure" leaves the grid untouched, and a null would throw inside the switch
				// and be caught below.
				String pd = cyhu.pds(response);
				switch (pd) {
				case "success":
					ArrayList<PackageLess> lists = new CYHttpUtil().ClassifyCourseUitl(response);
					// Shows at most four courses: the cascade takes subList(0, n), where n is the
					// list size capped at 4. For example, 7 results give the first four and 2
					// results give both. An empty list matches no branch, so the grid gets no
					// adapter.
					if(lists.size()>=4){
						List<PackageLess> lists_four = lists.subList(0, 4);
						Sy_Item_Adapter sia = new Sy_Item_Adapter(HomeFragment.this.getActivity(), lists_four);
						lisGridView.setAdapter(sia);
					}else if(lists.size()<4&&lists.size()>=3){
						List<PackageLess> lists_four = lists.subList(0, 3);
						Sy_Item_Adapter sia = new Sy_Item_Adapter(HomeFragment.this.getActivity(), lists_four);
						lisGridView.setAdapter(sia);
					}else if(lists.size()<3&&lists.size()>=2){
						List<PackageLess> lists_four = lists.subList(0, 2);
						Sy_Item_Adapter sia = new Sy_Item_Adapter(HomeFragment.this.getActivity(), lists_four);
						lisGridView.setAdapter(sia);
					}else if(lists.size()<2&&lists.size()>=1){
						List<PackageLess> lists_four = lists.subList(0, 1);
						Sy_Item_Adapter sia = new Sy_Item_Adapter(HomeFragment.this.getActivity(), lists_four);
						lisGridView.setAdapter(sia);
					}
					
					break;
				case "failure":
					Toast.makeText(lisGridView.getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
					break;
				}
			} catch (Exception e) {
				// Parsing and adapter errors are only logged, and super.onSuccess still runs
				// afterwards.
				e.printStackTrace();
			}
			
					
			super.onSuccess(statusCode, headers, response);
		}
		
	}

	@Override
	public void onClick(View arg0) {
	
		// fd codes sent through openSyClass: 1 to 5 for the category buttons, 6 to 9 for the "more"
		// links, and 10 to 12 for the three topic entries. shoucang_b instead opens
		// Search_Activity with fd "1".
		switch (arg0.getId()) {
		case R.id.shoucang_b:
			Intent intent = new Intent(getActivity(),Search_Activity.class);
			Bundle bundle = new Bundle();
			bundle.putString("fd", "1");
			intent.putExtras(bundle);
			startActivity(intent);
			getActivity().finish();
			break;
			
		case R.id.xs_btn:
			openSyClass("1");
			break;
			
		case R.id.yy_btn:
			openSyClass("2");
			break;
			
		case R.id.zy_btn:
			openSyClass("3");
			break;
			
		case R.id.hlw_btn:
			openSyClass("4");
			break;
			
		case R.id.bg_btn:
			openSyClass("5");
			break;
			
		case R.id.remen_gengduo:
			openSyClass("6");
			break;
			
		case R.id.zhuanti_gengduo:
			// This is the only branch that opens ZhuanTi_Activity, and it sends no extras.
			Intent zhuanti = new Intent(getActivity(),ZhuanTi_Activity.class);
			startActivity(zhuanti);
			getActivity().finish();
			break;
			
		case R.id.zhuanti1:
			//专题课程1
			openSyClass("10");
			break;
			
		case R.id.zhuanti2:
			//专题课程2
			openSyClass("11");
			break;
			
		case R.id.zhuanti3:
			//专题课程3
			openSyClass("12");
			break;
			
		case R.id.xiaoshou_gengduo:
			openSyClass("7");
			break;
			
		case R.id.yunying_gengduo:
			openSyClass("8");
			break;
			
		case R.id.hulianwang_gengduo:
			openSyClass("9");
			break;

		}		
	}

	/**
	 * Shared launcher for the numbered fd codes: SyClassActivity always receives mcataid "1"
	 * alongside the given fd, and the host activity is finished straight after.
	 */
	public void openSyClass(String fd){
		Intent intent = new Intent(getActivity(),SyClassActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("mcataid", "1");
		bundle.putString("fd", fd);
		intent.putExtras(bundle);
		startActivity(intent);
		getActivity().finish();
	}
}
