/*
 * Builds a tree from a flat list by reading, through reflection, the fields marked with the id and
 * parent-id annotations. Every node is kept in mAllNodes in preorder, and mVisibleNodes, which is
 * what the list shows, is derived from it. Expanding or collapsing flips a node's flag and
 * rebuilds the visible list from the full one, so the order stays preorder. Subclasses draw rows
 * in convert and use the protected helpers to wire the expand and check icons. Checking is left to
 * a listener that edits mCheckedNodes.
 */
package com.melnolor.wisdomboiler.utils.treeview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melnolor.wisdomboiler.utils.treeview.annotation.TreeNodeId;
import com.melnolor.wisdomboiler.utils.treeview.annotation.TreeNodeParentId;
import com.melnolor.wisdomboiler.utils.treeview.entity.Node;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 可展开、可勾选的树形列表。数据按 @TreeNodeId / @TreeNodeParentId 字段连成树，
 * 父 id 找不到对应节点的为根；层级小于 defaultExpandLevel 的节点默认展开。
 */
public abstract class TreeAdapter<T> extends BaseAdapter {
    private LayoutInflater mInflater;
    private int layoutId;
    /**
     * All nodes in preorder, each parent followed directly by its whole subtree; this list is not
     * changed after construction.
     */
    private List<Node<T>> mAllNodes = new ArrayList<>();
    private List<Node<T>> mVisibleNodes = new ArrayList<>();
    /**
     * Only the check listener changes this list; the adapter just reads it to choose icons.
     */
    private List<Node<T>> mCheckedNodes = new ArrayList<>();
    private OnItemCheckListener<T> onItemCheckListener;

    public TreeAdapter(Context context, List<T> datas, int defaultExpandLevel, int layoutId) {
        this.mInflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        // A later item with an equal id replaces the earlier one in the map, so children attach to
        // the last of the duplicates.
        Map<Object, Node<T>> byId = new HashMap<>();
        List<Node<T>> nodes = new ArrayList<>();
        for (T data : datas) {
            Node<T> node = new Node<>(readField(data, TreeNodeId.class), readField(data, TreeNodeParentId.class), data);
            nodes.add(node);
            byId.put(node.getId(), node);
        }
        List<Node<T>> roots = new ArrayList<>();
        for (Node<T> node : nodes) {
            Node<T> parent = byId.get(node.getpId());
            // A node whose parent id resolves to itself becomes a root instead of its own child.
            if (parent != null && parent != node) {
                node.setParent(parent);
                parent.getChildren().add(node);
            } else {
                roots.add(node);
            }
        }
        // 先序排列：父节点后紧跟其子树
        for (Node<T> root : roots) {
            addSubtree(root, defaultExpandLevel);
        }
        refreshVisible();
    }

    private void addSubtree(Node<T> node, int defaultExpandLevel) {
        // With defaultExpandLevel 2, nodes at levels 0 and 1 start expanded and deeper ones start
        // collapsed.
        node.setExpand(node.getLevel() < defaultExpandLevel);
        mAllNodes.add(node);
        for (Node<T> child : node.getChildren()) {
            addSubtree(child, defaultExpandLevel);
        }
    }

    /**
     * Returns the value of the first declared field carrying the annotation, or null when none
     * does; superclass fields are not searched.
     */
    private static Object readField(Object data, Class<? extends java.lang.annotation.Annotation> annotation) {
        for (Field field : data.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(annotation)) {
                field.setAccessible(true);
                try {
                    return field.get(data);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }

    private void refreshVisible() {
        mVisibleNodes.clear();
        for (Node<T> node : mAllNodes) {
            // Node decides visibility, so rebuilding after every expand change is what keeps this
            // list in step.
            if (node.isVisible()) {
                mVisibleNodes.add(node);
            }
        }
    }

    @Override
    public int getCount() {
        return mVisibleNodes.size();
    }

    @Override
    public Node<T> getItem(int position) {
        return mVisibleNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TreeViewHolder holder = TreeViewHolder.get(mInflater, convertView, parent, layoutId);
        Node<T> node = getItem(position);
        convert(holder, node, position, parent);
        View view = holder.getContentView();
        // 按层级缩进
        view.setPadding(node.getLevel() * 30, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        return view;
    }

    protected abstract void convert(TreeViewHolder holder, Node<T> node, int position, ViewGroup parent);

    /** 展开/收起可见列表中 position 处的节点 */
    public void expandOrCollapse(int position) {
        // position indexes the visible list, not mAllNodes.
        Node<T> node = mVisibleNodes.get(position);
        if (!node.isLeaf()) {
            node.setExpand(!node.isExpand());
            refreshVisible();
            notifyDataSetChanged();
        }
    }

    /** 勾选/取消由监听者修改 checked 列表决定 */
    public void checkNode(Node<T> node) {
        if (onItemCheckListener != null) {
            // The listener receives the live checked list to add or remove the node; the adapter
            // redraws whatever state that leaves.
            onItemCheckListener.onItemCheck(mCheckedNodes, node);
        }
        notifyDataSetChanged();
    }

    protected void updateCheckedNodeIcon(TreeViewHolder holder, int viewId, Node<T> node, int checkedRes, int uncheckedRes) {
        holder.setImageRes(viewId, mCheckedNodes.contains(node) ? checkedRes : uncheckedRes);
    }

    protected void setCheckedNodeListener(TreeViewHolder holder, int viewId, final Node<T> node) {
        holder.getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkNode(node);
            }
        });
    }

    /**
     * 叶子节点隐藏图标；收起时显示 expandRes（点开），展开时显示 collapseRes（收起）
     */
    protected void updateExpendOrCollapseIcon(TreeViewHolder holder, int viewId, Node<T> node, int expandRes, int collapseRes) {
        ImageView icon = holder.getView(viewId);
        if (node.isLeaf()) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(node.isExpand() ? collapseRes : expandRes);
        }
    }

    protected void setExpendOrCollapseListener(TreeViewHolder holder, int viewId, final int position) {
        holder.getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fixed when the row is bound; it stays correct because each
                // expand change calls notifyDataSetChanged and the rows are bound again.
                expandOrCollapse(position);
            }
        });
    }

    public void setOnItemCheckListener(OnItemCheckListener<T> listener) {
        this.onItemCheckListener = listener;
    }

    public interface OnItemCheckListener<T> {
        void onItemCheck(List<Node<T>> checked, Node<T> node);
    }
}
