/*
 * Stand-in for the kongzue dialog v2 library's menu listener: told the text and index of the
 * BottomMenu entry picked.
 */
package com.kongzue.dialog.listener;

public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}
