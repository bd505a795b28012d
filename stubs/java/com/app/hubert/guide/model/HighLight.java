/*
 * Stand-in for NewbieGuide's HighLight: a view left uncovered by the guide's dimmed background,
 * cut out as a circle or a rectangle.
 */
package com.app.hubert.guide.model;

import android.view.View;

public class HighLight {
    private final View view;
    private final Shape shape;

    public HighLight(View view, Shape shape) {
        this.view = view;
        this.shape = shape;
    }

    public View getView() {
        return view;
    }

    public Shape getShape() {
        return shape;
    }

    public enum Shape {
        CIRCLE, RECTANGLE
    }
}
