/*
 * Draws a month: one row of weekday headings, then day cells laid out by DayManager.getMonthCells.
 * A filled circle marks the selected day, and a small dot marks each day that DayManager reports
 * as an out day. The constructor registers the view with DayManager, so later out-day changes
 * redraw it. Lifting a finger on a day cell stores that day, redraws and passes the listener a
 * Date built from the shown month with that day of month.
 */
package com.melnolor.wisdomboiler.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 考勤月历：星期标题加当月日期格子，有打卡记录的日期（DayManager）画圆点，点击日期回调选中
 */
public class CalendarView extends View {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private Calendar month = Calendar.getInstance();
    /**
     * Day of month of the selection, matched against cell values in onDraw. A value of 0 matches
     * no drawn cell, because blank cells are skipped.
     */
    private int selectedDay = month.get(Calendar.DAY_OF_MONTH);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSelectChangeListener onSelectChangeListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        DayManager.setView(this);
    }

    public void setCalendar(Calendar calendar) {
        month = (Calendar) calendar.clone();
        // Clearing to 0 leaves no day highlighted in the new month until the user taps one.
        selectedDay = 0;
        invalidate();
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.onSelectChangeListener = listener;
    }

    private float cellWidth() {
        return getWidth() / 7f;
    }

    private float cellHeight() {
        return 40 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // 标题一行加最多六行日期
        setMeasuredDimension(width, (int) (cellHeight() * 7));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = cellWidth(), h = cellHeight();
        // Half of descent plus ascent is negative, so subtracting it moves the baseline down and
        // centres the text vertically on the given y.
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
        textPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], w * i + w / 2, h / 2 - textOffset, textPaint);
        }
        List<Integer> cells = DayManager.getMonthCells(month);
        for (int i = 0; i < cells.size(); i++) {
            int day = cells.get(i);
            if (day == 0) {
                continue;
            }
            float cx = w * (i % 7) + w / 2;
            // Cell index i maps to column i % 7 and row i / 7 + 1, where the +1 skips the heading
            // row. With 3 blanks, day 1 sits at index 3, which is column 3 of the first date row.
            float cy = h * (i / 7 + 1) + h / 2;
            if (day == selectedDay) {
                markPaint.setColor(Color.parseColor("#5093F1"));
                canvas.drawCircle(cx, cy, Math.min(w, h) / 2 - 2, markPaint);
            }
            textPaint.setColor(day == selectedDay ? Color.WHITE : Color.BLACK);
            canvas.drawText(String.valueOf(day), cx, cy - textOffset, textPaint);
            if (DayManager.isOutDay(day)) {
                markPaint.setColor(Color.parseColor("#FE5320"));
                canvas.drawCircle(cx, cy + h / 2 - 6, 4, markPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Consuming ACTION_DOWN is what lets this view receive the ACTION_UP that follows.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int col = (int) (event.getX() / cellWidth());
            // A tap in the heading row gives y / h = 0, so the row becomes -1 and the check below
            // rejects it.
            int row = (int) (event.getY() / cellHeight()) - 1;
            List<Integer> cells = DayManager.getMonthCells(month);
            int index = row * 7 + col;
            // col < 7 rejects a tap at the right edge, where x / cellWidth reaches 7. A tap past
            // the last day or on a blank cell (0) selects nothing, but the event is still
            // consumed.
            if (row >= 0 && col < 7 && index < cells.size() && cells.get(index) != 0) {
                selectedDay = cells.get(index);
                invalidate();
                if (onSelectChangeListener != null) {
                    // The clone lets the day be set without changing the shown month.
                    Calendar date = (Calendar) month.clone();
                    date.set(Calendar.DAY_OF_MONTH, selectedDay);
                    onSelectChangeListener.selectChange(this, date.getTime());
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnSelectChangeListener {
        void selectChange(CalendarView view, Date date);
    }
}
