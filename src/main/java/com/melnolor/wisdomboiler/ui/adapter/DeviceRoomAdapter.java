/*
 * Reuses BoilerRoomAdapter's row recycling for equipment rows, passing the device layout and ids
 * in name, type, model order and overriding bind to fill them.
 */
package com.melnolor.wisdomboiler.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.request.EquipmentRequest;

import java.util.List;

/**
 * 锅炉房内的设备列表：名称、类型、型号
 */
public class DeviceRoomAdapter extends BoilerRoomAdapter {

    public DeviceRoomAdapter(Context context, List<EquipmentRequest> list) {
        super(context, list, R.layout.list_device_room_item, R.id.tv_name_device, R.id.tv_type_device, R.id.tv_model_device);
    }

    @Override
    protected void bind(Object item, TextView[] holder) {
        // Items must be EquipmentRequest; any other type throws ClassCastException here.
        EquipmentRequest equipment = (EquipmentRequest) item;
        holder[0].setText(equipment.getEquipmentName());
        holder[1].setText(equipment.getEquipmentTypeName());
        holder[2].setText(equipment.getModel());
    }
}
