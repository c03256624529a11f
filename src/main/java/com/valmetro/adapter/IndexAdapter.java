/*
 * Builds the index list of top-level categories, each row holding an icon, a name and a GridView
 * of sub-categories fetched from the server per row. getView resets the row and tags its grid with
 * the category id. For each of six recognised category names, it sets an icon and the name and
 * calls CYHttpHelper.gainSmallCategories with a Mys handler bound to that grid. When the reply
 * arrives, Mys checks that the grid still carries the same id before installing an
 * IndexAdapter_ite, because the row may have been recycled for another category in the meantime.
 */
package com.valmetro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.valmetro.Activity.R;
import com.valmetro.entity.LClassify;
import com.valmetro.entity.SClassify;
import com.valmetro.net.CYHttpHelper;
import com.valmetro.net.CYHttpUtil;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class IndexAdapter extends BaseAdapter {
	public Context context;
	public ArrayList<LClassify> listItem;

	public IndexAdapter(Context cox, ArrayList<LClassify> items) {
		this.context = cox;
		this.listItem = items;
	}

	@Override
	public int getCount() {
		return listItem.size();
	}

	@Override
	public Object getItem(int position) {
		return listItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	ViewHodler mHolder;

	@Override
	public View getView(int position, View converView, ViewGroup group) {
		mHolder = new ViewHodler();
		if (converView == null) {
			converView = LayoutInflater.from(context).inflate(
					R.layout.index_f_item, null, false);
			mHolder.leixing_icn = (TextView) converView
					.findViewById(R.id.leixing_icn);
			mHolder.leixing_name = (TextView) converView
					.findViewById(R.id.leixing_name);
			mHolder.leixing_grid = (GridView) converView
					.findViewById(R.id.leixing_grid);
			converView.setTag(mHolder);
		} else {
			mHolder = (ViewHodler) converView.getTag();
		}

		// A reused row first drops what it showed for another category, and its grid is tagged
		// with this category so that only this category's reply fills it.
		mHolder.leixing_icn.setBackgroundResource(0);
		mHolder.leixing_name.setText("");
		mHolder.leixing_grid.setAdapter(null);
		// The tag must be set before any Mys is constructed, since Mys reads its id from this tag;
		// a null id still works, as TextUtils.equals treats two nulls as equal.
		mHolder.leixing_grid.setTag(listItem.get(position).getL_cataid());
		// A null, empty or unrecognised name leaves the row as cleared above, with no icon, no
		// name, an empty grid and no request.
		if (!TextUtils.isEmpty(listItem.get(position).getL_cataname())) {

			// Each known top-level category gets its icon and loads its sub-categories into the grid
			switch (listItem.get(position).getL_cataname()) {
			case "互联网营销":
				mHolder.leixing_icn
						.setBackgroundResource(R.drawable.hulianwang_f);
				mHolder.leixing_name.setText(listItem.get(position)
						.getL_cataname());
				// Each bind issues a new request, so a row that scrolls back into view fetches its
				// sub-categories again.
				new CYHttpHelper().gainSmallCategories(context, listItem.get(
						position).getL_cataid(), new Mys(
						mHolder.leixing_grid));
				break;
			case "办公技能":
				mHolder.leixing_icn
						.setBackgroundResource(R.drawable.bangong_f);
				mHolder.leixing_name.setText(listItem.get(position)
						.getL_cataname());
				new CYHttpHelper().gainSmallCategories(context, listItem.get(
						position).getL_cataid(), new Mys(
						mHolder.leixing_grid));
				break;
			case "岗位技能":
				mHolder.leixing_icn
						.setBackgroundResource(R.drawable.gangwei_f);
				mHolder.leixing_name.setText(listItem.get(position)
						.getL_cataname());
				new CYHttpHelper().gainSmallCategories(context, listItem.get(
						position).getL_cataid(), new Mys(
						mHolder.leixing_grid));
				break;
			case "职业心态":
				mHolder.leixing_icn
						.setBackgroundResource(R.drawable.zhiyexintai_f);
				mHolder.leixing_name.setText(listItem.get(position)
						.getL_cataname());
				new CYHttpHelper().gainSmallCategories(context, listItem.get(
						position).getL_cataid(), new Mys(
						mHolder.leixing_grid));
				break;
			case "运营管理":
				mHolder.leixing_icn
						.setBackgroundResource(R.drawable.yunying_f);
				mHolder.leixing_name.setText(listItem.get(position)
						.getL_cataname());
				new CYHttpHelper().gainSmallCategories(context, listItem.get(
						position).getL_cataid(), new Mys(
						mHolder.leixing_grid));
				break;
			case "销售服务":
				mHolder.leixing_icn
						.setBackgroundResource(R.drawable.xiaoshou_f);
				mHolder.leixing_name.setText(listItem.get(position)
						.getL_cataname());
				new CYHttpHelper().gainSmallCategories(context, listItem.get(
						position).getL_cataid(), new Mys(
						mHolder.leixing_grid));
				break;

			}

		}
		return converView;
	}

	/**
	 * Response handler tied to one grid. The reply is written to the grid captured at
	 * construction, and only while the grid still carries the category it was asked for.
	 */
	class Mys extends JsonHttpResponseHandler {

		GridView leixing_grid;
		/**
		 * Category id read from the grid's tag at construction; on success it is compared with the
		 * tag again to detect a recycled grid.
		 */
		String cataid;

		public Mys(GridView leixing_grid) {
			this.leixing_grid = leixing_grid;
			cataid = (String) leixing_grid.getTag();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			try {
				// A failure shows a toast; if the superclass call throws, the catch shows a
				// second, different toast.
				Toast.makeText(context, "网络访问失败", Toast.LENGTH_LONG).show();
				super.onFailure(statusCode, headers, throwable, errorResponse);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(context, "网络访问异常", Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			try {
				// The string from pds selects the branch; only "success" fills the grid, and any
				// other value leaves it empty as getView left it, while a null value throws inside
				// the switch and is caught below.
				String code = new CYHttpUtil().pds(response);
				switch (code) {
				case "success":
					// For example, a row tagged "7" is recycled and retagged "9"; the late reply
					// for "7" then finds "9" here and is dropped.
					if (!TextUtils.equals(cataid, (String) leixing_grid.getTag())) {
						break;
					}
					ArrayList<SClassify> list = new CYHttpUtil()
							.gainSmallCategoriesUtil(response);
					IndexAdapter_ite adap = new IndexAdapter_ite(context, list);
					leixing_grid.setAdapter(adap);
					break;
				}
			} catch (Exception e) {
				// Exceptions from parsing or binding are only printed, and the superclass callback
				// still runs afterwards.
				e.printStackTrace();
			}
			super.onSuccess(statusCode, headers, response);
		}
	}

	public class ViewHodler {
		TextView leixing_icn;
		TextView leixing_name;
		GridView leixing_grid;

	}
}
