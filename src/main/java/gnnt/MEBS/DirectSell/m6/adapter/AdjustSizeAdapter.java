/*
 * Spinner adapter that can force the selected-item text to a fixed design-px size, scaled by
 * screen height, instead of the size from the layout.
 */
package gnnt.MEBS.DirectSell.m6.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.AutoLayout.AutoArrayAdapter;
import gnnt.MEBS.AutoLayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 可设置选中项文字大小的下拉框Adapter。
 * <p>列表会被复制一份，clear()/add()不影响调用方的列表。</p>
 */
public class AdjustSizeAdapter<T> extends AutoArrayAdapter<T> {

    /**
     * 文字大小（设计稿px），0表示使用布局中的大小
     */
    private int mTextSize;

    public AdjustSizeAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects != null ? new ArrayList<T>(objects) : new ArrayList<T>());
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
        // Redraws the shown views so a new size takes effect at once.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Runs on every getView after the superclass's one-time scaling, so the fixed size wins;
        // drop-down rows keep their own size because getDropDownView is not overridden.
        if (mTextSize > 0 && view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(mTextSize));
        }
        return view;
    }
}
