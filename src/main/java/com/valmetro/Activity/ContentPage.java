/*
 * Hosts three fragments in one container and switches between them with a bottom RadioGroup. The
 * starting tab comes from the "judgment" extra, where "1", "2" and "3" pick home, index and me,
 * and the default is "1". If the network is unavailable at creation, only an error layout is shown
 * and init never runs. The back key needs two presses within two seconds to end the process.
 */
package com.valmetro.Activity;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.valmetro.fragment.HomeFragment;
import com.valmetro.fragment.IndexFragmentf;
import com.valmetro.fragment.MeFragment;
import com.valmetro.util.MainApplication;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 底部加标签（此类主要为底部标签切换）
 */

public class ContentPage extends Activity implements
RadioGroup.OnCheckedChangeListener {

	RadioGroup mTabMenu;
	HomeFragment mHomeFragment;
	public RadioButton home_btn, index, me;
	IndexFragmentf mFragmentf;
	MeFragment meFragment;
	/**
	 * Static, so it is shared by every instance. It is overwritten only when the "mFilter" extra
	 * is present, so otherwise an earlier value stays.
	 */
	public static String mFilter;
	public String judgment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean networkAvailable = MainApplication.isNetworkAvailable(this);
		if (networkAvailable) {
			// init runs only on this path. On the error path the views and fragments stay null and
			// no tab listener is set.
			setContentView(R.layout.content_page);
			init();
		}
		else {
			setContentView(R.layout.network_error);
		}
		
	}

	public void init() {
		Bundle bundle = getIntent().getExtras();
		// Missing extras or a missing key both fall back to "1". A value other than "1", "2" or
		// "3" selects no tab and shows no fragment.
		if (bundle != null && bundle.containsKey("judgment")) {
			judgment = bundle.getString("judgment");
			System.out.println("这是第"+judgment+"页");
		}
		else {
			judgment="1";
		}
		if (bundle != null && bundle.containsKey("mFilter")) {
			mFilter = bundle.getString("mFilter");
			System.out.println("mFilterCo="+mFilter);
		}
		mTabMenu = (RadioGroup) findViewById(R.id.tab_menu);
		mTabMenu.setOnCheckedChangeListener(this);
		mHomeFragment = new HomeFragment();
		meFragment=new MeFragment();
		mFragmentf = new IndexFragmentf();
		home_btn = (RadioButton) findViewById(R.id.home_btn);
		index = (RadioButton) findViewById(R.id.index);
		me = (RadioButton) findViewById(R.id.me);
		if (judgment.equals("1")) {
			// When check changes the selection, it notifies onCheckedChanged, which colors the
			// tabs and calls chage. The call below then replaces the container again with the same
			// fragment.
			mTabMenu.check(R.id.home_btn);
			chage(1);
		}
		else if (judgment.equals("2")) {
			mTabMenu.check(R.id.index);
			chage(2);
		}
		else if (judgment.equals("3")) {
			mTabMenu.check(R.id.me);
			chage(3);
		}
		
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		switch (checkedId) {
		case R.id.home_btn:
			// The selected tab's text gets color l, and the other two get color tabs.
			home_btn.setTextColor(getResources().getColor(R.color.l));
			index.setTextColor(getResources().getColor(R.color.tabs));
			me.setTextColor(getResources().getColor(R.color.tabs));
			chage(1);
			break;
		case R.id.index:
			home_btn.setTextColor(getResources().getColor(R.color.tabs));
			index.setTextColor(getResources().getColor(R.color.l));
			me.setTextColor(getResources().getColor(R.color.tabs));
			chage(2);
			break;
		case R.id.me:
			home_btn.setTextColor(getResources().getColor(R.color.tabs));
			index.setTextColor(getResources().getColor(R.color.tabs));
			me.setTextColor(getResources().getColor(R.color.l));
			chage(3);
			break;

		default:
			break;
		}

	}

	/**
	 * 切换
	 * 
	 * @param x
	 */
	public void chage(int x) {
		// 1 selects home and 2 selects index. Any other value, 3 included, selects me. Each switch
		// is added to the back stack.
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		if (x == 1) {
			transaction.replace(R.id.fragment_container, mHomeFragment);
			transaction.addToBackStack(null);
			transaction.commit();
		} else if (x == 2) {
			transaction.replace(R.id.fragment_container, mFragmentf);
			transaction.addToBackStack(null);
			transaction.commit();
		} else {
			transaction.replace(R.id.fragment_container, meFragment);
			transaction.addToBackStack(null);
			transaction.commit();
		}
	}

	/**
	 * 退出
	 */
	private static Boolean isExit = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning false without calling super means this method does no other back handling
			// itself.
			exitBy2Click();
		}
		return false;
	}

	/**
	 * The first press sets the static flag, shows a toast and schedules a Timer to clear the flag
	 * after 2000 ms. For example, presses at 0 s and 1.5 s exit. Presses at 0 s and 2.5 s only
	 * show the toast again.
	 */
	private void exitBy2Click() {
		if (isExit == false) {
			isExit = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {

				@Override
				public void run() {
					isExit = false;
				}
			}, 2000);
		} else {
			finish();
			// This ends the whole process, not only this activity.
			System.exit(0);
		}
	}

}
