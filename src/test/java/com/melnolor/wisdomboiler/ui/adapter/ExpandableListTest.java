package com.melnolor.wisdomboiler.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.melnolor.wisdomboiler.bean.DataBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 用户指南列表：点父行插入其说明行，再点收起
 */
@RunWith(RobolectricTestRunner.class)
public class ExpandableListTest {

    @Test
    public void tappingAParentTogglesItsChildRow() {
        List<DataBean> list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            DataBean bean = new DataBean();
            bean.setID(i + "");
            bean.setType(0);
            bean.setParentLeftTxt("标题" + i);
            bean.setChildLeftTxt("内容" + i);
            bean.setChildBean(bean);
            list.add(bean);
        }
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        rv.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        RecyclerOneAdapter adapter = new RecyclerOneAdapter(RuntimeEnvironment.getApplication(), list);
        rv.setAdapter(adapter);

        BaseViewHolder second = bind(adapter, rv, 1);
        second.itemView.performClick();
        assertEquals(3, list.size());
        assertEquals(1, list.get(2).getType());
        assertEquals("内容1", list.get(2).getChildLeftTxt());

        BaseViewHolder first = bind(adapter, rv, 0);
        first.itemView.performClick();
        assertEquals(4, list.size());
        assertEquals("内容0", list.get(1).getChildLeftTxt());

        first.itemView.performClick();
        assertEquals(3, list.size());
        assertEquals("标题1", list.get(1).getParentLeftTxt());
    }

    private static BaseViewHolder bind(RecyclerOneAdapter adapter, RecyclerView rv, int position) {
        BaseViewHolder holder = adapter.onCreateViewHolder(rv, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }
}
