/*
 * Drives an expandable statistics list in a RecyclerView from a flat List of DataBean. Type 0
 * entries use the statistics parent layout and holder, and type 1 entries use the child ones.
 * Tapping a parent inserts a type-1 copy of its texts right after it, or removes the entry right
 * after it, by way of the shared listener. The parent's index comes from an ID lookup that ignores
 * case. Every change edits the caller's list directly, notifies only the affected position, and
 * may forward a scroll request to the registered OnScrollListener.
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

public class RecyclerStatistionsAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private LayoutInflater mInflater;
    private Context context;
    private List<DataBean> dataBeanList;
    private OnScrollListener mOnScrollListener;

    /**
     * One listener instance for all parent holders. Its edits land in the list handed to the
     * constructor, not in a copy.
     */
    private ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onExpandChildren(DataBean bean) {
            int currentPosition = getCurrentPosition(bean.getID());
            DataBean childBean = getChildDataBean(bean);
            if (childBean == null) {
                return;
            }
            // The child goes at parent index + 1. Scrolling is requested only when the parent was
            // last before the insert. For example, with 3 items and the parent at index 2, the
            // size becomes 4 and 4 - 2 = 2, so index 3 is scrolled to.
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
            // Assumes the expanded child is the entry right after the parent. Whatever sits at
            // that index is removed.
            remove(currentPosition + 1);
            if (null != mOnScrollListener) {
                mOnScrollListener.scrollTo(currentPosition);
            }
        }
    };

    public RecyclerStatistionsAdapter(Context context, List<DataBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        // Unrecognised view types fall back to the parent layout after the switch.
        switch (viewType) {
            case 0:
                itemView = mInflater.inflate(R.layout.recycleview_statistions_item_parent, parent, false);
                return new ParentStatisonsViewHolder(context, itemView);
            case 1:
                itemView = mInflater.inflate(R.layout.recycleoneview_statisons_item_child, parent, false);
                return new ChildStatisonsViewHolder(context, itemView);
        }
        itemView = mInflater.inflate(R.layout.recycleview_statistions_item_parent, parent, false);
        return new ParentStatisonsViewHolder(context, itemView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        // Bound by the same type that chose the holder class in onCreateViewHolder, so the casts
        // agree. Types other than 0 and 1 are not bound.
        switch (getItemViewType(position)) {
            case 0:
                ParentStatisonsViewHolder parentVH = (ParentStatisonsViewHolder) holder;
                parentVH.bindView(dataBeanList.get(position), position, itemClickListener);
                break;
            case 1:
                ChildStatisonsViewHolder childViewHolder = (ChildStatisonsViewHolder) holder;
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
     * Valid positions run from 0 to size. The list is updated before notifyItemInserted so the
     * item count is already correct when RecyclerView reacts.
     */
    public void add(DataBean dataBean, int position) {
        dataBeanList.add(position, dataBean);
        notifyItemInserted(position);
    }

    protected void remove(int position) {
        dataBeanList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Returns the index of the first entry whose ID equals bId ignoring case, or -1. A null bId
     * throws NullPointerException.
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
     * Creates a fresh type-1 bean holding the parent's four texts; its other fields stay at their
     * defaults.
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

    public interface OnScrollListener {
        public void scrollTo(int itemPosition);
    }

    public void setOnScrollListener(OnScrollListener mOnScrollListener) {
        this.mOnScrollListener = mOnScrollListener;
    }
}
