/*
 * A LinearLayout that inflates R.layout.view_search into itself. It reports the trimmed input text
 * to the OnSearchListener when tv_search is clicked or the keyboard sends its search action. Both
 * paths go through doSearch, so they behave the same, and nothing happens until a listener is set.
 */
package com.melnolor.wisdomboiler.widget.seach;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnolor.wisdomboiler.R;

/**
 * 搜索框：输入框加“搜索”按钮，点按钮或键盘搜索键时回调
 */
public class KylinSearchView extends LinearLayout {
    private EditText et_search;
    private OnSearchListener onSearchListener;

    public KylinSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_search, this, true);
        et_search = findViewById(R.id.et_search);
        findViewById(R.id.tv_search).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch();
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Other actions return false and get the
                // editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });
    }

    private void doSearch() {
        if (onSearchListener != null) {
            // Trimming means input of only spaces is passed as an empty string.
            onSearchListener.search(et_search.getText().toString().trim());
        }
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }
}
