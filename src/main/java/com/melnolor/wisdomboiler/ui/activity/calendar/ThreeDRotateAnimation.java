/*
 * Spins a view one full turn around its vertical centre line in 3D. initialize stores the view's
 * centre once its size is known. On each frame, applyTransformation turns a Camera about the Y
 * axis in proportion to the animation's progress, copies that into the frame's matrix, and shifts
 * it so the turn happens about the centre.
 */
package com.melnolor.wisdomboiler.ui.activity.calendar;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕竖直中轴翻转一圈的动画（签到金币）
 */
public class ThreeDRotateAnimation extends Animation {
    private final Camera mCamera = new Camera();
    private float centerX;
    private float centerY;

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2f;
        centerY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        mCamera.save();
        // At progress 0.5 the view has turned 180 degrees, showing its back edge-on to mirrored.
        mCamera.rotateY(360 * interpolatedTime);
        mCamera.getMatrix(matrix);
        mCamera.restore();
        // The pre-translate moves the centre to the origin before rotating and the post-translate
        // moves it back; without both, the view would turn about its left edge.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
