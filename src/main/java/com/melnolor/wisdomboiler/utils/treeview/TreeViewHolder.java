/*
 * Builds and reuses one list or tree row: get inflates the layout when no recycled view is given,
 * and otherwise recovers the holder stored in the recycled view's tag. Child views found by id are
 * cached in a SparseArray, so each id is searched only once per row. The setters return the holder
 * so calls can be chained, and getContentView returns the root view the adapter hands back.
 */
package com.melnolor.wisdomboiler.utils.treeview;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class TreeViewHolder {

    private SparseArray<View> mViews;

    private View contentView;

    /**
     * Inflating with attachToRoot false uses the parent's layout params but leaves adding the row
     * to the adapter.
     */
    private TreeViewHolder(LayoutInflater inflater, ViewGroup parent, int layoutId) {

        this.contentView = inflater.inflate(layoutId, parent, false);

        this.mViews = new SparseArray<>();

        // get relies on this tag to recover the holder from a recycled view.
        contentView.setTag(this);

    }

    public static TreeViewHolder get(LayoutInflater inflater, View convertView, ViewGroup parent, int layoutId) {

        if (convertView == null) {

            return new TreeViewHolder(inflater, parent, layoutId);

        }

        // A convertView not made by this class fails here: a different tag throws
        // ClassCastException, and no tag returns null.
        return (TreeViewHolder) convertView.getTag();

    }

    public View getContentView() {

        return contentView;

    }

    /**
     * The cast is unchecked, so asking for the wrong view type throws ClassCastException at the
     * caller.
     */
    public <T extends View> T getView(int viewId) {

        View view = mViews.get(viewId);
        if (view == null) {
            view = contentView.findViewById(viewId);
            if (view == null) {
                // An id missing from the layout fails here instead of returning null.
                throw new RuntimeException("no find view in adapter layout");
            }
            mViews.put(viewId, view);
        }


        return (T) view;

    }

    public TreeViewHolder setText(int viewId, CharSequence msg) {

        TextView textView = getView(viewId);

        // Null or empty text clears the view, so a recycled row never keeps its previous text.
        if (!TextUtils.isEmpty(msg)) {

            textView.setText(msg);

        }else {
            textView.setText("");

        }

        return this;

    }

    public TreeViewHolder setTextColor(int viewId, int color) {

        TextView textView = getView(viewId);

        textView.setTextColor(color);

        return this;

    }

    /**
     * 设置CheckBox的状态
     * @param checked 是否勾选
     */
    public TreeViewHolder setChecked(int viewId, boolean checked) {

        CheckBox checkBox = getView(viewId);

        checkBox.setChecked(checked);

        return this;

    }

    public TreeViewHolder setCheckedIs(int viewId, boolean visible) {

        CheckBox checkBox = getView(viewId);

        if (visible) {

            checkBox.setVisibility(View.VISIBLE);

        } else {

            // INVISIBLE keeps the checkbox's space, whereas setImageIs uses GONE and frees it.
            checkBox.setVisibility(View.INVISIBLE);

        }

        return this;

    }

    public TreeViewHolder setCheckedImage(int viewId, boolean visible){
        ImageView view=getView(viewId);
        if (visible){
            view.setVisibility(View.VISIBLE);
        }else {
            view.setVisibility(View.INVISIBLE);
        }
        return  this;
    }

    public TreeViewHolder setImageRes(int viewId,int resId){
        ImageView view=getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public TreeViewHolder setImageIs(int viewId, boolean isVisibility) {

        ImageView imageView = getView(viewId);

        if (isVisibility) {

            imageView.setVisibility(View.VISIBLE);

        } else {

            imageView.setVisibility(View.GONE);

        }

        return this;

    }
}
