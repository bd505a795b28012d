/*
 * Supplies one month's cells to the sign-in calendar grid. getCount adds the leading blank cells
 * to the number of days. getItem maps a position to a day number, or to 0 for a blank cell, and
 * getView draws from that value. For example, with week 3 and days 30 there are 33 cells:
 * positions 0 to 2 are blank, position 3 is day 1 and position 32 is day 30.
 */
package com.melnolor.wisdomboiler.ui.activity.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;

import java.util.List;

/**
 * 签到月历格子：先空出 week 格，再排 1 到 days 号；已签到的日期标色，今天加粗
 */
public class RegistrationAdapter extends BaseAdapter {
    private Context mContext;
    private int days;
    private int week;
    private int today;
    private List<Integer> signDays;

    public RegistrationAdapter(Context context, int days, int week, int today, List<Integer> signDays) {
        this.mContext = context;
        this.days = days;
        this.week = week;
        this.today = today;
        this.signDays = signDays;
    }

    @Override
    public int getCount() {
        return week + days;
    }

    @Override
    public Object getItem(int position) {
        // Returns an Integer, which getView unboxes; 0 marks the blank cells before the 1st.
        return position < week ? 0 : position - week + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_registration_day, parent, false);
        }
        TextView tv_day = convertView.findViewById(R.id.tv_day_registration);
        int day = (Integer) getItem(position);
        if (day == 0) {
            // Recycled views may still hold an earlier day, so blank cells clear their text and
            // background.
            tv_day.setText("");
            tv_day.setBackgroundColor(Color.TRANSPARENT);
            return convertView;
        }
        tv_day.setText(String.valueOf(day));
        // contains compares the boxed day with equals, so signDays must hold day numbers from 1 to
        // days, not grid positions.
        boolean signed = signDays.contains(day);
        tv_day.setBackgroundColor(signed ? Color.parseColor("#FE5320") : Color.TRANSPARENT);
        tv_day.setTextColor(signed ? Color.WHITE : Color.BLACK);
        // Bold is set on every dated cell, true or false, so a recycled cell does not keep an old
        // today's bold.
        tv_day.getPaint().setFakeBoldText(day == today);
        return convertView;
    }
}
