/*
 * Stand-in for NewbieGuide's OnPageChangedListener: told the index of each guide page shown.
 */
package com.app.hubert.guide.listener;

public interface OnPageChangedListener {
    void onPageChanged(int page);
}
