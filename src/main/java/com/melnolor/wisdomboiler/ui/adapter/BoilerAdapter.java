/*
 * Shows WorhopRequest rows in a ListView, each with an equipment name, a radio group and a drill
 * section, and remembers the radio choice made on each row. Choices are stored in BoilerItemMap
 * under the equipment name, as "1" for safety_production and "2" for emergency_drill. getView
 * re-checks the saved choice whenever a row is drawn, and the caller reads the choices through
 * getBoilerItemMapList.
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

public class BoilerAdapter extends BaseAdapter {
    public String TAG = "BoilerAdapter";
    private List<WorhopRequest> list;
    private Context mContext;
    List<HashMap<String, Integer>> BoilerItemList = new ArrayList<>();
    /**
     * Keyed by equipment name, so rows that share a name share one choice. A name with no entry
     * shows no button checked.
     */
    HashMap<String,String> BoilerItemMap = new HashMap<>();

    private int clickPosition = -1;
    private int currentItem = -1;

    /**
     * The list is kept by reference, so getCount follows later changes the caller makes to it.
     */
    public BoilerAdapter(List<WorhopRequest> list, Context mContext) {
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
            viewHolder.ll_tay_drill = view.findViewById(R.id.ll_tay_drill);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final WorhopRequest worhop = (WorhopRequest) getItem(position);
        // A recycled view starts as a newly inflated one, so no earlier row's name or parts stay.
        viewHolder.tv_donkey_name.setText(null);
        viewHolder.ll_tay_drill.setVisibility(View.VISIBLE);
        viewHolder.radio_group.setVisibility(View.VISIBLE);
        // equals is called on the type name, so a null type name throws. Rows of any other type
        // set no text or visibility of their own.
        if (worhop.getEquipmentTypeName().equals("锅炉")) {
            // With a third id and a name, the name shows, the drill section hides and the radio
            // group shows. With a third id but no name, the blank, fully visible reset state
            // stays. With no third id, the name shows, the drill section shows and the radio group
            // hides.
            if (!TextUtils.isEmpty(worhop.getThirdId())) {
                if (!TextUtils.isEmpty(worhop.getEquipmentName())) {
                    viewHolder.ll_tay_drill.setVisibility(View.GONE);
                    viewHolder.radio_group.setVisibility(View.VISIBLE);
                    viewHolder.tv_donkey_name.setText(worhop.getEquipmentName());
                }
            } else {
                viewHolder.tv_donkey_name.setText(worhop.getEquipmentName());
                viewHolder.ll_tay_drill.setVisibility(View.VISIBLE);
                viewHolder.radio_group.setVisibility(View.GONE);
            }
        }

        // The row's saved choice is shown while no listener is set, so showing it records nothing.
        viewHolder.radio_group.setOnCheckedChangeListener(null);
        String state = BoilerItemMap.get(worhop.getEquipmentName());
        // check(-1) clears the group, so a row with no saved choice shows nothing selected; a
        // saved "2", for example, checks emergency_drill.
        viewHolder.radio_group.check("1".equals(state) ? R.id.safety_production
                : "2".equals(state) ? R.id.emergency_drill : -1);
        viewHolder.radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two button ids are stored; any other id, such as the -1 from clearing,
                // leaves the map as it was.
                switch (checkedId) {
                    case R.id.safety_production:
                        BoilerItemMap.put(worhop.getEquipmentName(),"1");
                        break;
                    case R.id.emergency_drill:
                        BoilerItemMap.put(worhop.getEquipmentName(),"2");
                        break;
                }
            }
        });
        return view;
    }

    public class ViewHolder {
        TextView tv_donkey_name;
        RadioGroup radio_group;
        RadioButton safety_production;
        RadioButton emergency_drill;
        LinearLayout ll_tay_drill;
        LinearLayout ll_abnormal;
        LinearLayout ll_donkey_name;
    }
    /**
     * Returns the live map, not a copy, so the caller sees choices made later, and any change it
     * makes alters what the rows show.
     */
    public HashMap<String, String> getBoilerItemMapList() {
        return BoilerItemMap;
    }
}
