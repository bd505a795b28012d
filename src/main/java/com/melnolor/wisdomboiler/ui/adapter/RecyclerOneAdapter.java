/*
 * Backs a RecyclerView with one flat list of DataBean rows. Type 0 rows use the parent layout and
 * type 1 rows use the child layout. Every parent holder shares one click listener. Expanding a
 * parent inserts a newly built type-1 copy of its texts directly below it, and hiding removes the
 * row directly below it. Both paths find the parent with a case-insensitive ID scan, change the
 * caller's list in place and send the matching notify call so only that row animates. They may
 * also ask the optional OnScrollListener to scroll.
 */
package com.melnolor.wisdomboiler.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melnolor.wisdomboiler.R;
import com.melnolor.wisdomboiler.bean.DataBean;

import java.util.List;

public class RecyclerOneAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private LayoutInflater mInflater;
    private Context context;
    private List<DataBean> dataBeanList;
    private OnScrollListener mOnScrollListener;

    /**
     * Passed to each parent row in onBindViewHolder. It mutates dataBeanList, which is the same
     * list object the constructor received, so the caller sees every insert and removal.
     */
    private ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onExpandChildren(DataBean bean) {
            int currentPosition = getCurrentPosition(bean.getID());
            DataBean childBean = getChildDataBean(bean);
            if (childBean == null) {
                return;
            }
            // The scroll fires only if the parent was the last row before the insert. For example,
            // with 5 rows and the parent at index 4, the list grows to 6, 6 - 2 = 4 matches, and
            // the new child at index 5 is scrolled into view.
            int position = currentPosition + 1;
            add(childBean, position);
            if (currentPosition == dataBeanList.size() - 2) {
                if (null != mOnScrollListener) {
                    mOnScrollListener.scrollTo(position);
                }
            }
        }

        @Override
        public void onHideChildren(DataBean bean) {
            int currentPosition = getCurrentPosition(bean.getID());
            if (bean.getChildBean() == null) {
                return;
            }
            // Removes by position alone, so it relies on the expanded child sitting directly under
            // the parent; that row's type or ID is not checked first.
            remove(currentPosition + 1);
            if (null != mOnScrollListener) {
                mOnScrollListener.scrollTo(currentPosition);
            }
        }
    };

    public RecyclerOneAdapter(Context context, List<DataBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        // The view type is DataBean.getType(). Any value other than 0 or 1 falls through to the
        // parent layout and holder below.
        switch (viewType) {
            case 0:
                // attachToRoot is false so the row gets the RecyclerView's layout params without
                // being attached; RecyclerView adds it itself.
                itemView = mInflater.inflate(R.layout.recycleoneview_item_parent, parent, false);
                return new ParentViewHolder(context, itemView);
            case 1:
                itemView = mInflater.inflate(R.layout.recycleoneview_item_child, parent, false);
                return new ChildViewHolder(context, itemView);
        }
        itemView = mInflater.inflate(R.layout.recycleoneview_item_parent, parent, false);
        return new ParentViewHolder(context, itemView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        // This switches on the same getType value as onCreateViewHolder, so each cast matches the
        // holder created for that type. An unknown type gets a ParentViewHolder but is left
        // unbound.
        switch (getItemViewType(position)) {
            case 0:
                ParentViewHolder parentVH = (ParentViewHolder) holder;
                parentVH.bindView(dataBeanList.get(position), position, itemClickListener);
                break;
            case 1:
                ChildViewHolder childViewHolder = (ChildViewHolder) holder;
                childViewHolder.bindView(dataBeanList.get(position), position);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return dataBeanList.get(position).getType();
    }

    /**
     * The position must be between 0 and size inclusive, or List.add throws
     * IndexOutOfBoundsException. The notify call follows the list change so RecyclerView sees the
     * new count.
     */
    public void add(DataBean dataBean, int position) {
        dataBeanList.add(position, dataBean);
        notifyItemInserted(position);
    }

    /**
     * Drops the row at this index and notifies; an index outside 0..size-1 throws from
     * List.remove.
     */
    protected void remove(int position) {
        dataBeanList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Linear scan that returns the first case-insensitive ID match, or -1 when none matches; bId
     * must be non-null because equalsIgnoreCase is called on it.
     */
    protected int getCurrentPosition(String bId) {

        for (int i = 0; i < dataBeanList.size(); i++) {
            if (bId.equalsIgnoreCase(dataBeanList.get(i).getID())
                   ) {
                return i;
            }
        }
        return  -1;

    }

    /**
     * Only the type (set to 1) and the four text fields are copied onto a new bean; every other
     * field keeps the DataBean default.
     */
    private DataBean getChildDataBean(DataBean bean) {
        DataBean childBean = new DataBean();
        childBean.setType(1);
        childBean.setParentLeftTxt(bean.getParentLeftTxt());
        childBean.setParentRightTxt(bean.getParentRightTxt());
        childBean.setChildLeftTxt(bean.getChildLeftTxt());
        childBean.setChildRightTxt(bean.getChildRightTxt());
        return childBean;
    }

    /**
     * Implemented by the host to scroll its RecyclerView to an adapter position.
     */
    public interface OnScrollListener {
        public void scrollTo(int itemPosition);
    }

    public void setOnScrollListener(OnScrollListener mOnScrollListener) {
        this.mOnScrollListener = mOnScrollListener;
    }
}
