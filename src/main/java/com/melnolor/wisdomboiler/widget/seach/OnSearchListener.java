/*
 * Callback that receives the text when a search view submits it.
 */
package com.melnolor.wisdomboiler.widget.seach;

/**
 * 搜索框提交时回调输入的文字（可为空）
 */
public interface OnSearchListener {
    void search(String content);
}
