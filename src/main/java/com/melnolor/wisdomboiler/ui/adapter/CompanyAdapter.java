/*
 * Lists companies for a ListView: each row shows a CompanyRequest's name and address in the
 * list_company_item layout. Recycled rows keep a ViewHolder in their tag, so view lookups happen
 * only on first inflation and each getView just rewrites both texts.
 */
package com.melnolor.wisdomboiler.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.request.CompanyRequest;

import java.util.List;

public class CompanyAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied; the owner must call notifyDataSetChanged after changing it.
	 */
	private List<CompanyRequest> list;
	private Context mContext;
	public String TAG = "BoilerAdapter";

	public CompanyAdapter(List<CompanyRequest> list, Context mContext) {
		super();
		this.list = list;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_company_item, null);

			holder.ll_company_name = convertView.findViewById(R.id.ll_company_name);
			holder.tv_company_name = convertView.findViewById(R.id.tv_company_name);
			holder.tv_company_adds = convertView.findViewById(R.id.tv_company_adds);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// getItem returns Object, hence the cast; a position past the list end throws from
		// List.get.
		final CompanyRequest company = (CompanyRequest) getItem(position);

		// Both texts are set on every bind so a recycled row never keeps the previous company's
		// values.
		holder.tv_company_name.setText(company.getCompanyName());
		holder.tv_company_adds.setText(company.getCompanyAddress());

		return convertView;
	}

	public class ViewHolder {
		LinearLayout ll_company_name;
		TextView tv_company_name;
		TextView tv_company_adds;
	}
}
