/*
 * Shows the list of large course categories. On first creation it inflates either the category
 * layout or a network-error layout and caches it, and only the online path calls init. init
 * requests the categories with a Mys handler, which turns a successful response into an
 * IndexAdapter for the list view. It also wires a button that opens Search_Activity with fd "2"
 * and finishes the host activity.
 */
package com.valmetro.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.valmetro.Activity.R;
import com.valmetro.Activity.Search_Activity;
import com.valmetro.adapter.IndexAdapter;
import com.valmetro.entity.LClassify;
import com.valmetro.net.CYHttpHelper;
import com.valmetro.net.CYHttpUtil;
import com.valmetro.util.MainApplication;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class IndexFragmentf extends Fragment {
	public ListView index_f_list;
	IndexAdapter adapter;
	public LinearLayout back_btn;
	/**
	 * Same caching as the home screen: after the first call, onCreateView returns this view
	 * unchanged, whichever layout it holds.
	 */
	View view = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (view == null) {
			boolean networkAvailable = MainApplication.isNetworkAvailable(getActivity());
			 if (networkAvailable) {
				 view = inflater.inflate(R.layout.index_f, container, 	false);
					init(view);
			}else{
				view = inflater.inflate(R.layout.network_error, container,false);
			}
		}
		return view;
	}

	@SuppressLint("NewApi")
	public void init(View v){
		index_f_list = (ListView) v.findViewById(R.id.index_f_list);
		// The request is sent before back_btn is wired; the handler only touches index_f_list,
		// which is already assigned by this point.
		new CYHttpHelper().gainLargeCategories(getActivity(), new Mys());
		back_btn = (LinearLayout) v.findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(IndexFragmentf.this.getActivity(),Search_Activity.class);
				Bundle bundle = new Bundle();
				bundle.putString("fd", "2");
				intent.putExtras(bundle);
				IndexFragmentf.this.startActivity(intent);
				IndexFragmentf.this.getActivity().finish();
			}
		});
	}
	
	class Mys extends JsonHttpResponseHandler{
		
		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			// If the toast or the base failure handling throws, the exception is logged and a
			// second, different toast is shown instead.
			try {
				Toast.makeText(index_f_list.getContext(), "网络访问失败", Toast.LENGTH_LONG).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(index_f_list.getContext(), "网络访问异常", Toast.LENGTH_LONG).show();
			}
			
		}
		
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			try {
				
				// Only "success" and "failure" are handled; any other status leaves the list
				// without an adapter, and a null status throws and is caught below.
				String pd = new CYHttpUtil().pds(response);
				switch (pd) {
				case "success":
					ArrayList<LClassify> list = new CYHttpUtil().gainLargeCategoriesUtil(response);
					// The adapter is kept in a field, replacing any earlier one, before it is set
					// on the list.
					adapter = new IndexAdapter(IndexFragmentf.this.getActivity(), list);
					index_f_list.setAdapter(adapter);
					break;

				case "failure":
					Toast.makeText(index_f_list.getContext(), "获取课程菜单失败", Toast.LENGTH_LONG).show();
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			super.onSuccess(statusCode, headers, response);
		}
	}
}
