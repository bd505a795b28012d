/*
 * Stand-in for NewbieGuide's Controller: lays the guide's pages, one at a time, over the activity
 * on a dimmed background with the highlighted views cut out; records the label as shown.
 */
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

/**
 * Shows a guide's pages on a GuideLayout added over the activity content, advancing on taps and
 * removing itself after the last page.
 */
public class Controller {
    private static final String PREFS = "NewbieGuide";
    private final Builder builder;
    private GuideLayout guideLayout;
    private int current = -1;

    Controller(Builder builder) {
        this.builder = builder;
    }

    /**
     * Works at once and stores one boolean per label, where NewbieGuide's Controller posts its
     * work to the decor view and keeps a show count per label in the same preferences.
     */
    void show() {
        Activity activity = builder.activity;
        SharedPreferences sp = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if ((!builder.alwaysShow && sp.getBoolean(builder.label, false)) || builder.guidePages.isEmpty()) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        guideLayout = new GuideLayout(activity);
        content.addView(guideLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        sp.edit().putBoolean(builder.label, true).apply();
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onShowed(this);
        }
        showPage(0);
    }

    public void showPage(int position) {
        if (guideLayout == null || position < 0 || position >= builder.guidePages.size()) {
            return;
        }
        current = position;
        GuidePage page = builder.guidePages.get(position);
        guideLayout.removeAllViews();
        guideLayout.invalidate();
        if (page.getLayoutRes() != 0) {
            View view = LayoutInflater.from(guideLayout.getContext()).inflate(page.getLayoutRes(), guideLayout, false);
            guideLayout.addView(view);
            if (page.getOnLayoutInflatedListener() != null) {
                page.getOnLayoutInflatedListener().onLayoutInflated(view, this);
            }
        }
        if (page.getEnterAnimation() != null) {
            guideLayout.startAnimation(page.getEnterAnimation());
        }
        if (builder.onPageChangedListener != null) {
            builder.onPageChangedListener.onPageChanged(position);
        }
    }

    public void remove() {
        if (guideLayout == null) {
            return;
        }
        GuidePage page = builder.guidePages.get(current);
        if (page.getExitAnimation() != null) {
            // 带动画移除时，父布局会画完这段动画
            guideLayout.startAnimation(page.getExitAnimation());
        }
        ((ViewGroup) guideLayout.getParent()).removeView(guideLayout);
        guideLayout = null;
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onRemoved(this);
        }
    }

    private class GuideLayout extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final int[] location = new int[2];
        private final int[] own = new int[2];

        GuideLayout(Context context) {
            super(context);
            setWillNotDraw(false);
            // One dim colour for every page here; NewbieGuide takes it from each GuidePage's
            // background colour.
            paint.setColor(0xb2000000);
            path.setFillType(Path.FillType.EVEN_ODD);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (builder.guidePages.get(current).isEverywhereCancelable()) {
                        if (current < builder.guidePages.size() - 1) {
                            showPage(current + 1);
                        } else {
                            remove();
                        }
                    }
                }
            });
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            getLocationInWindow(own);
            for (HighLight highLight : builder.guidePages.get(current).getHighLights()) {
                View view = highLight.getView();
                view.getLocationInWindow(location);
                float left = location[0] - own[0];
                float top = location[1] - own[1];
                if (highLight.getShape() == HighLight.Shape.CIRCLE) {
                    path.addCircle(left + view.getWidth() / 2f, top + view.getHeight() / 2f,
                            Math.max(view.getWidth(), view.getHeight()) / 2f, Path.Direction.CW);
                } else {
                    path.addRect(left, top, left + view.getWidth(), top + view.getHeight(), Path.Direction.CW);
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}
