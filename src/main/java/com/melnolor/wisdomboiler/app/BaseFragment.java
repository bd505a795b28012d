package com.melnolor.wisdomboiler.app;

import android.support.v4.app.Fragment;

/**
 * 所有页签的基类
 */
public class BaseFragment extends Fragment {
}
