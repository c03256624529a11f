package com.valmetro.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.valmetro.Activity.Login;
import com.valmetro.Activity.MCollection;
import com.valmetro.Activity.MiMaG;
import com.valmetro.Activity.MyPayClass;
import com.valmetro.Activity.PersonData;
import com.valmetro.Activity.R;
import com.valmetro.Activity.Settings;
import com.valmetro.Activity.XiaoXi_Activity;
import com.valmetro.Activity.XxRw_Activity;
import com.valmetro.entity.ResultDto;
import com.valmetro.net.CYHttpHelper;
import com.valmetro.net.CYHttpUtil;
import com.valmetro.util.MainApplication;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * “我的”标签：登录后显示用户名（或手机号）、未读消息数和新任务数；未登录时显示登录按钮，
 * 需要用户的入口都转到登录界面（设置不需要用户）。
 */
public class MeFragment extends Fragment implements View.OnClickListener {

	View view = null;
	public TextView me_name, me_xiaoxi_num, me_renwu_num;
	public Button me_login;
	public boolean login;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (view == null) {
			boolean networkAvailable = MainApplication.isNetworkAvailable(getActivity());
			if (networkAvailable) {
				view = inflater.inflate(R.layout.me_fragment, container, false);
				init(view);
			} else {
				view = inflater.inflate(R.layout.network_error, container, false);
			}
		}
		return view;
	}

	public void init(View v) {
		SharedPreferences sp = getActivity().getSharedPreferences("count", Context.MODE_PRIVATE);
		login = sp.getBoolean("login", false);
		String phone = sp.getString("LoginPhone", null);
		me_name = (TextView) v.findViewById(R.id.me_name);
		me_xiaoxi_num = (TextView) v.findViewById(R.id.me_xiaoxi_num);
		me_renwu_num = (TextView) v.findViewById(R.id.me_renwu_num);
		me_login = (Button) v.findViewById(R.id.me_login);
		me_login.setOnClickListener(this);
		int[] ids = { R.id.me_ziliao, R.id.me_kecheng, R.id.me_shoucang, R.id.me_xiaoxi,
				R.id.me_renwu, R.id.me_mima, R.id.me_shezhi };
		for (int id : ids) {
			v.findViewById(id).setOnClickListener(this);
		}
		if (login) {
			me_login.setVisibility(View.GONE);
			me_name.setText(phone);
			new CYHttpHelper().UserData(getActivity(), phone, new MyUser());
			new CYHttpHelper().gainUnreadClientMessage(getActivity(), phone, new MyCount(me_xiaoxi_num, true));
			new CYHttpHelper().gainNewTask(getActivity(), phone, new MyCount(me_renwu_num, false));
		} else {
			me_name.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// 设置不需要用户，其余入口未登录时都去登录
		if (v.getId() == R.id.me_shezhi) {
			open(Settings.class);
			return;
		}
		if (!login) {
			open(Login.class);
			return;
		}
		switch (v.getId()) {
		case R.id.me_ziliao:
			open(PersonData.class);
			break;
		case R.id.me_kecheng:
			open(MyPayClass.class);
			break;
		case R.id.me_shoucang:
			open(MCollection.class);
			break;
		case R.id.me_xiaoxi:
			open(XiaoXi_Activity.class);
			break;
		case R.id.me_renwu:
			open(XxRw_Activity.class);
			break;
		case R.id.me_mima:
			open(MiMaG.class);
			break;
		default:
			break;
		}
	}

	/**
	 * Like HomeFragment, the host is finished: the opened screens return with a new ContentPage.
	 */
	public void open(Class<?> c) {
		startActivity(new Intent(getActivity(), c));
		getActivity().finish();
	}

	/**
	 * 用户名，没有则保留手机号
	 */
	class MyUser extends JsonHttpResponseHandler {
		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			Toast.makeText(me_name.getContext(), "网络访问失败", Toast.LENGTH_LONG).show();
			super.onFailure(statusCode, headers, throwable, errorResponse);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			ResultDto resdto = new CYHttpUtil().UserDataUtil(response);
			if ("success".equals(resdto.getReturncode())) {
				if (!TextUtils.isEmpty(resdto.getPersons().getUsername())) {
					me_name.setText(resdto.getPersons().getUsername());
				}
			} else if ("UnExisting".equals(resdto.getReturncode())) {
				Toast.makeText(me_name.getContext(), "用户信息不存在", Toast.LENGTH_LONG).show();
			}
			super.onSuccess(statusCode, headers, response);
		}
	}

	/**
	 * 未读消息数或新任务数，为0时不显示
	 */
	class MyCount extends JsonHttpResponseHandler {
		public TextView num;
		public boolean xiaoxi;

		public MyCount(TextView num, boolean xiaoxi) {
			this.num = num;
			this.xiaoxi = xiaoxi;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			int n = xiaoxi ? new CYHttpUtil().gainUnreadClientMessageUtil(response)
					: new CYHttpUtil().gainNewTaskUtil(response);
			num.setText(String.valueOf(n));
			num.setVisibility(n > 0 ? View.VISIBLE : View.GONE);
			super.onSuccess(statusCode, headers, response);
		}
	}
}
