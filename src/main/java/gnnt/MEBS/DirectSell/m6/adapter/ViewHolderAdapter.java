/*
 * Base adapter that splits row handling into two steps for subclasses: onCreateViewHolder builds a
 * holder when no recycled row is available, and onBindViewHolder fills it for a position. getView
 * stores each new holder as its root view's tag and binds on every call, reusing the tag of
 * recycled rows.
 */
package gnnt.MEBS.DirectSell.m6.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Desc:ViewHolder Adapter
 */

public abstract class ViewHolderAdapter<T extends ViewHolderAdapter.ViewHolder> extends BaseAdapter {

    protected Context mContext;
    private LayoutInflater mInflater;//布局装载器对象

    public ViewHolderAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Called only when getView receives no recycled view; the holder's root view becomes the row.
     */
    public abstract T onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType); //将子对象的ViewHolder对象传递出去

    /**
     * 数据与View元素绑定
     */
    public abstract void onBindViewHolder(T holder, int position, int viewType);


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        //初始化布局、且V.O元素、实例 V.O元素
        if (convertView == null) {
            T holder = onCreateViewHolder(mInflater, parent, viewType);
            View view = holder.getRootView();
            view.setTag(holder);
            convertView = view;
        }
        //将数据与View元素绑定

        onBindViewHolder((T) convertView.getTag(), position, viewType);
        return convertView;
    }

    public static abstract class ViewHolder {
        /**
         * The row view, fixed at construction.
         */
        private View rootView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
        }

        public View getRootView() {
            return rootView;
        }
    }
}
