/*
 * Holds one inflated list row and caches its child views by id, so each findViewById runs at most
 * once per id per row. get either inflates a new row and tags it with a fresh holder, or takes the
 * holder back from a recycled convertView and updates its position. The setters look views up
 * through getView and return the holder for chaining, and setAutoLayout scales the views cached so
 * far.
 */
package gnnt.MEBS.DirectSell.m6.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.AutoLayout.utils.AutoUtils;

public class ViewHolder {
    private SparseArray<View> mViews;
    private int mPosition;
    private View mConvertView;

    public ViewHolder(Context context, int layoutId, int position) {
        this.mPosition = position;
        this.mViews = new SparseArray<>();
        mConvertView = LayoutInflater.from(context).inflate(layoutId, null);
        // The tag is what lets get recover this holder from a recycled row.
        mConvertView.setTag(this);

    }

    public static ViewHolder get(Context context, View convertView, int layoutId,
                                 int position) {
        if (convertView == null) {
            return new ViewHolder(context, layoutId, position);
        } else {
            // A recycled convertView must have been created by this class, or this cast fails.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.mPosition = position;
            return holder;
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // 通过viewId获取存储在集合中的view
        View view = mViews.get(viewId);
        if (view == null) {
            // 如果之前没有保存当前id的view，就findViewById
            view = mConvertView.findViewById(viewId);
            // 把当前id的view放入集合
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public ViewHolder setText(int id, String text) {
        TextView textView = getView(id);
        textView.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int colorId) {
        TextView view = getView(viewId);
        // colorId goes straight to TextView.setTextColor, so it must be a color value, not a
        // resource id.
        view.setTextColor(colorId);
        return this;
    }

    /**
     * 设置图片
     */
    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * 适配宽高
     */
    public void setAutoLayout() {
        // Only views already fetched through getView are in mViews, so views never accessed are
        // not scaled.
        for (int i = 0; i < mViews.size(); i++) {
            View view = mViews.valueAt(i);
            AutoUtils.auto(view);
            AutoUtils.autoTextSize(view);
        }
    }

    public int getPosition() {
        return mPosition;
    }
}
