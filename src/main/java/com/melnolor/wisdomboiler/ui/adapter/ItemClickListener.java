/*
 * Callbacks for expanding or collapsing a DataBean's child rows.
 */
package com.melnolor.wisdomboiler.ui.adapter;

import com.melnolor.wisdomboiler.bean.DataBean;

public interface ItemClickListener {
    void onExpandChildren(DataBean dataBean);
    void onHideChildren(DataBean dataBean);
}
