/*
 * Single callback, which OnSuccessAndFaultSub implements by disposing its subscription.
 */
package com.melnolor.wisdomboiler.netutils;

/**
 * 取消进度框时的回调
 */
public interface ProgressCancelListener {

    void onCancelProgress();
}
