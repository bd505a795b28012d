/*
 * Builds a TreeAdapter over four TreeBeans listed child-first, then checks that nodes are linked
 * by id and parent id and opened to a given level. It also checks that nodes collapse and
 * re-expand, and that checking hands the listener one checked list that lasts between taps.
 * names() joins each visible row's name and level, so every assertion shows both order and depth.
 */
package com.melnolor.wisdomboiler.utils.treeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.melnolor.wisdomboiler.bean.TreeBean;
import com.melnolor.wisdomboiler.utils.treeview.entity.Node;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 选择专家的通讯录树：按 id / 父 id 连成树，展开收起，勾选由监听者改写勾选列表
 */
@RunWith(RobolectricTestRunner.class)
public class TreeAdapterTest {

    private static TreeBean bean(String id, String parentId, String name, String telephone) {
        TreeBean bean = new TreeBean();
        bean.setId(id);
        bean.setParentId(parentId);
        bean.setName(name);
        bean.setTelephone(telephone);
        return bean;
    }

    private static TreeAdapter<TreeBean> adapter(int expandLevel) {
        // 子节点排在父节点之前，也要连到父节点之下
        List<TreeBean> data = new ArrayList<>();
        data.add(bean("3", "2", "张三", "13800000003"));
        // Parent id "0" marks a root here, so 维保方 and 在线专家 sit at level 0.
        data.add(bean("1", "0", "维保方", ""));
        data.add(bean("2", "1", "一组", ""));
        data.add(bean("4", "0", "在线专家", "13800000004"));
        // convert is left empty because only node order and levels are checked, not row views.
        return new TreeAdapter<TreeBean>(RuntimeEnvironment.getApplication(), data, expandLevel, 0) {
            @Override
            protected void convert(TreeViewHolder holder, Node<TreeBean> node, int position, ViewGroup parent) {
            }
        };
    }

    private static String names(TreeAdapter<TreeBean> adapter) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            sb.append(adapter.getItem(i).getRawData().getName()).append(adapter.getItem(i).getLevel()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void nodesAreLinkedAndExpandedToTheDefaultLevel() {
        assertEquals("维保方0 一组1 张三2 在线专家0", names(adapter(30)));
        // With expand level 1, the level-1 node 一组 is listed but stays closed, so 张三 at level 2 is
        // hidden.
        assertEquals("维保方0 一组1 在线专家0", names(adapter(1)));
    }

    @Test
    public void branchesCollapseAndExpandLeavesDoNot() {
        TreeAdapter<TreeBean> adapter = adapter(30);
        adapter.expandOrCollapse(0);
        assertEquals("维保方0 在线专家0", names(adapter));
        // After the collapse, position 1 is 在线专家, a leaf, so this call changes nothing.
        adapter.expandOrCollapse(1);
        assertEquals("维保方0 在线专家0", names(adapter));
        // Re-expanding 维保方 shows 张三 again, so 一组 kept its open state while it was hidden.
        adapter.expandOrCollapse(0);
        assertEquals("维保方0 一组1 张三2 在线专家0", names(adapter));
    }

    @Test
    public void checkedListIsKeptBetweenTaps() {
        TreeAdapter<TreeBean> adapter = adapter(30);
        final List<List<Node<TreeBean>>> seen = new ArrayList<>();
        adapter.setOnItemCheckListener(new TreeAdapter.OnItemCheckListener<TreeBean>() {
            @Override
            public void onItemCheck(List<Node<TreeBean>> checked, Node<TreeBean> node) {
                seen.add(checked);
                if (checked.contains(node)) {
                    checked.remove(node);
                } else {
                    checked.add(node);
                }
            }
        });
        // At full expansion, position 2 is 张三.
        Node<TreeBean> zhang = adapter.getItem(2);
        adapter.checkNode(zhang);
        assertTrue(seen.get(0).contains(zhang));
        adapter.checkNode(zhang);
        // The adapter passes the same list object both times and keeps the listener's edits: the
        // first tap added 张三 and the second removed it, leaving the list empty.
        assertSame(seen.get(0), seen.get(1));
        assertTrue(seen.get(1).isEmpty());
    }
}
