package com.melnolor.wisdomboiler.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.request.WorhopRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists equipment rows and records, per equipment name, which of the two radio buttons was chosen.
 */
public class DonkeyAdapter extends BaseAdapter {
	// 日志debug的Tag
	public String TAG = "BoilerAdapter";
	// 声明ListView的数据源
	private List<WorhopRequest> list;
	// 声明上下文对象
	private Context mContext;

	// 储存每个item的数组
	private List<HashMap<String, Integer>> DonkeyItemList = new ArrayList<HashMap<String, Integer>>();

	private HashMap<String, String> DonkeyItemMap = new HashMap<String, String>();

	// 记录当前点击的RadioButton的位置
	private int currentItem = -1;

	/**
	 * 创建构造函数，初始化一些参数
	 * 
	 * @param list
	 * @param mContext
	 */
	public DonkeyAdapter(List<WorhopRequest> list, Context mContext) {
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
		LinearLayout ll_tay_drill;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_bolir_donkey_item, null);
			// 辅机名称
			holder.tv_donkey_name = convertView.findViewById(R.id.tv_donkey_name);

			// RadioButton
			holder.radio_group = convertView.findViewById(R.id.radio_group);
			// 操作
			holder.safety_production = convertView.findViewById(R.id.safety_production);
			// 状态
			holder.emergency_drill = convertView.findViewById(R.id.emergency_drill);

			// tay演练
			holder.ll_tay_drill = convertView.findViewById(R.id.ll_tay_drill);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		final WorhopRequest worhop = (WorhopRequest) getItem(position);
		// A recycled view starts as a newly inflated one, so no earlier row's name or parts stay.
		holder.tv_donkey_name.setText(null);
		holder.ll_tay_drill.setVisibility(View.VISIBLE);
		holder.radio_group.setVisibility(View.VISIBLE);
		// Only rows whose type name is "辅机" get their layout set here. With a third id and a
		// non-empty name, the radio group shows. Without a third id, the drill layout shows instead.
		if (worhop.getEquipmentTypeName().equals("辅机")) {
			if (!TextUtils.isEmpty(worhop.getThirdId())) {
				if (!TextUtils.isEmpty(worhop.getEquipmentName())) {
					holder.ll_tay_drill.setVisibility(View.GONE);
					holder.radio_group.setVisibility(View.VISIBLE);
					holder.tv_donkey_name.setText(worhop.getEquipmentName());
				}
			} else {
				holder.tv_donkey_name.setText(worhop.getEquipmentName());
				holder.ll_tay_drill.setVisibility(View.VISIBLE);
				holder.radio_group.setVisibility(View.GONE);
			}

		}

		// The row's saved choice is shown while no listener is set, so showing it records nothing.
		holder.radio_group.setOnCheckedChangeListener(null);
		String state = DonkeyItemMap.get(worhop.getEquipmentName());
		holder.radio_group.check("1".equals(state) ? R.id.safety_production
				: "2".equals(state) ? R.id.emergency_drill : -1);
		// The listener is set again on every bind so that it captures this row's item. Choices are
		// keyed by equipment name, so rows sharing a name overwrite each other: "1" for the first
		// button, "2" for the second.
		holder.radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.safety_production:
					DonkeyItemMap.put(worhop.getEquipmentName(), "1");
					break;
				case R.id.emergency_drill:
					DonkeyItemMap.put(worhop.getEquipmentName(), "2");
					break;
				default:
					break;
				}

			}
		});

		return convertView;
	}

	/**
	 * Returns the live map, not a copy. Names that were never chosen are absent.
	 */
	public HashMap<String, String> getDonkeyItemMapList() {

		return DonkeyItemMap;
	}

}
