/*
 * Shows WorhopRequest rows in a ListView with a name, a two-button radio group and an ll_abnormal
 * section, and remembers each row's choice in BoilerItemMap under the equipment name as "1" or
 * "2". Picking the first button also opens ll_abnormal on that row; picking the second closes any
 * open section. Every pick redraws the list, so each section's visibility follows currentItem.
 */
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

public class BoilerInspectionAdapter extends BaseAdapter {
    public String TAG = "BoilerAdapter";
    private List<WorhopRequest> list;
    private Context mContext;
    List<HashMap<String, Integer>> BoilerItemList = new ArrayList<>();
    HashMap<String,String> BoilerItemMap = new HashMap<>();

    private int clickPosition = -1;
    /**
     * Position of the one row whose ll_abnormal section is open, or -1 for none. Choosing the
     * first button on row 5 and then on row 2 moves the open section from row 5 to row 2.
     */
    private int currentItem = -1;

    public BoilerInspectionAdapter(List<WorhopRequest> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.list_bolir_donkey_item, null);
            viewHolder.tv_donkey_name = view.findViewById(R.id.tv_donkey_name);
            viewHolder.radio_group = view.findViewById(R.id.radio_group);
            viewHolder.safety_production = view.findViewById(R.id.safety_production);
            viewHolder.emergency_drill = view.findViewById(R.id.emergency_drill);
            viewHolder.ll_abnormal = view.findViewById(R.id.ll_abnormal);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final WorhopRequest worhop = (WorhopRequest) getItem(position);
        // A recycled view shows no earlier row's name.
        viewHolder.tv_donkey_name.setText(null);
        // A null type name throws here. Rows of any other type, or with an empty name, keep the
        // blank name set just above.
        if (worhop.getEquipmentTypeName().equals("锅炉")) {
            if (!TextUtils.isEmpty(worhop.getEquipmentName())) {
                viewHolder.tv_donkey_name.setText(worhop.getEquipmentName());
            }
        }
        // The open section follows the position, not the equipment, so it stays with whatever item
        // sits at that position.
        if (currentItem == position) {//设置选中item状态

            viewHolder.ll_abnormal.setVisibility(View.VISIBLE);

        } else {

            viewHolder.ll_abnormal.setVisibility(View.GONE);
        }
        // The row's saved choice is shown while no listener is set, so showing it records nothing.
        viewHolder.radio_group.setOnCheckedChangeListener(null);
        String state = BoilerItemMap.get(worhop.getEquipmentName());
        viewHolder.radio_group.check("1".equals(state) ? R.id.safety_production
                : "2".equals(state) ? R.id.emergency_drill : -1);
        viewHolder.radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.safety_production:
                        BoilerItemMap.put(worhop.getEquipmentName(),"1");
                        currentItem = position;
                        break;
                    case R.id.emergency_drill:
                        BoilerItemMap.put(worhop.getEquipmentName(),"2");
                        // Choosing the second button on any row clears currentItem, so a section
                        // open on another row closes too: with row 3 open, a pick on row 7 closes
                        // row 3.
                        currentItem = -1;
                        break;
                }
                // The redraw runs getView for every visible row, which re-applies currentItem and
                // re-checks the saved choices.
                notifyDataSetChanged();
            }
        });
        return view;
    }

    public class ViewHolder {
        TextView tv_donkey_name;
        RadioGroup radio_group;
        RadioButton safety_production;
        RadioButton emergency_drill;
        LinearLayout ll_abnormal;
        LinearLayout ll_donkey_name;
    }
    /**
     * Returns the live map, so the caller also sees choices made after this call.
     */
    public HashMap<String, String> getBoilerItemMapList() {
        return BoilerItemMap;
    }
}
