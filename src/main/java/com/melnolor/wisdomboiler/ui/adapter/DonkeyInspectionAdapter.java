/*
 * Renders one inspection row per WorhopRequest with a two-choice radio group and an abnormal
 * panel, recording each choice in a map keyed by equipment name. getView restores a row's choice
 * and panel from that map. The radio buttons' click listeners write to the map and call
 * notifyDataSetChanged, so every visible row is redrawn from it. Callers read the collected
 * choices through getDonkeyItemMapList.
 */
package com.melnolor.wisdomboiler.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.request.WorhopRequest;
import com.melnolor.wisdomboiler.utils.NToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DonkeyInspectionAdapter extends BaseAdapter {
	// 日志debug的Tag
	public String TAG = "BoilerAdapter";
	// 声明ListView的数据源
	private List<WorhopRequest> list;
	// 声明上下文对象
	private Context mContext;

	// 储存每个item的数组
	private List<HashMap<String, Integer>> DonkeyItemList = new ArrayList<HashMap<String, Integer>>();

	/**
	 * Equipment name to choice: "1" for safety_production, "2" for emergency_drill, and no entry
	 * for neither. Rows sharing a name share one entry.
	 */
	private HashMap<String, String> DonkeyItemMap = new HashMap<String, String>();

	/**
	 * 创建构造函数，初始化一些参数
	 * 
	 * @param list
	 * @param mContext
	 */
	public DonkeyInspectionAdapter(List<WorhopRequest> list, Context mContext) {
		super();
		this.list = list;
		this.mContext = mContext;

	}
	public class ViewHolder {
		TextView tv_donkey_name;
		LinearLayout ll_donkey_name;
		RadioButton safety_production;
		RadioButton emergency_drill;
		RadioGroup radio_group;
		LinearLayout ll_abnormal;
		TextView tv_common;
		EditText et_content;
		TextView tv_time;
		TextView tv_number;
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
		// this row's own holder, which its listeners act on
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated only when no view is offered for reuse; a recycled view keeps its holder in
			// the tag set below.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_bolir_donkey_item, null);
			// 辅机名称
			holder.tv_donkey_name = convertView.findViewById(R.id.tv_donkey_name);

			// RadioButton
			holder.radio_group = convertView.findViewById(R.id.radio_group);
			// 稳态
			holder.safety_production = convertView.findViewById(R.id.safety_production);
			// 非稳态
			holder.emergency_drill = convertView.findViewById(R.id.emergency_drill);
			// 建议备注
			holder.tv_time = convertView.findViewById(R.id.tv_time);
			holder.tv_common = convertView.findViewById(R.id.tv_common);
			holder.tv_number = convertView.findViewById(R.id.tv_number);
			holder.ll_abnormal = convertView.findViewById(R.id.ll_abnormal);
			holder.et_content = convertView.findViewById(R.id.et_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final WorhopRequest worhop = (WorhopRequest) getItem(position);
		// Only "辅机" rows with a non-empty name set the name text. Any other row shows none.
		holder.tv_donkey_name.setText(null);
		if (worhop.getEquipmentTypeName().equals("辅机")) {

			if (!TextUtils.isEmpty(worhop.getEquipmentName())) {
				holder.tv_donkey_name.setText(worhop.getEquipmentName());
			}
		}
		// The row's saved choice, and the abnormal panel that "1" opens, are shown again.
		String state = DonkeyItemMap.get(worhop.getEquipmentName());
		// check(-1) clears the group, so a row with no saved choice doesn't show the one left by
		// the previous item of a recycled view.
		holder.radio_group.check("1".equals(state) ? R.id.safety_production
				: "2".equals(state) ? R.id.emergency_drill : -1);
		holder.ll_abnormal.setVisibility("1".equals(state) ? View.VISIBLE : View.GONE);
		// Listeners are replaced on every bind; each captures this call's holder and worhop, so
		// taps act on the item the row now shows.
		holder.tv_common.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NToast.shortToast(mContext, "osososoos");
				holder.et_content.setText("osososoos");
			}
		});
		holder.tv_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NToast.shortToast(mContext, "osososoos");
				holder.tv_time.setText("osososoos");
			}
		});
		holder.safety_production.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The map is written first so that the redraw triggered below reads the new
				// choice.
				DonkeyItemMap.put(worhop.getEquipmentName(),"1");
				holder.ll_abnormal.setVisibility(View.VISIBLE);
				String contentStr = holder.et_content.getText().toString().trim();
				String timeStr = holder.tv_time.getText().toString().trim();

				// The redraw runs getView for visible rows, which reapplies the check and panel
				// from the map: a tap here on a row named "A" stores "1", and the redraw keeps its
				// panel shown.
				notifyDataSetChanged();
			}
		});
		holder.emergency_drill.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DonkeyItemMap.put(worhop.getEquipmentName(),"2");
				// Choosing "2" hides the panel here, and through the redraw also on any row
				// sharing this name.
				holder.ll_abnormal.setVisibility(View.GONE);
				notifyDataSetChanged();
			}
		});


		return convertView;
	}

	public HashMap<String, String> getDonkeyItemMapList() {

		// Returns the live map, not a copy, so it reflects taps made after the call, and changes
		// the caller makes show on the next redraw.
		return DonkeyItemMap;
	}

}
