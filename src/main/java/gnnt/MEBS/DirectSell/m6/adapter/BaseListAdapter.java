/*
 * Base for list adapters built on ViewHolderAdapter. It holds the rows in mDataList, answers count
 * and item lookups from that list, and gives subclasses shared FormatUtil formatting plus a
 * profit/loss color chosen by the sign of a value.
 */
package gnnt.MEBS.DirectSell.m6.adapter;

import android.content.Context;
import android.graphics.Color;

import gnnt.MEBS.DirectSell.m6.util.FormatUtil;
import gnnt.MEBS.DirectSell.m6.vo.Format;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:列表Adapter基类，持有数据列表并提供格式化方法
 */
public abstract class BaseListAdapter<T, VH extends ViewHolderAdapter.ViewHolder> extends ViewHolderAdapter<VH> {

    /**
     * 盈利颜色（红）
     */
    private static final int COLOR_PROFIT = Color.rgb(0xE5, 0x39, 0x35);
    /**
     * 亏损颜色（绿）
     */
    private static final int COLOR_LOSS = Color.rgb(0x2E, 0x9D, 0x4A);
    /**
     * 持平颜色
     */
    private static final int COLOR_EVEN = Color.rgb(0x33, 0x33, 0x33);

    /**
     * Starts empty and is never null, since setDataList swaps null for a new list.
     */
    protected List<T> mDataList = new ArrayList<T>();

    public BaseListAdapter(Context context) {
        super(context);
    }

    /**
     * 保存调用方的列表引用并刷新
     */
    public void setDataList(List<T> dataList) {
        mDataList = dataList != null ? dataList : new ArrayList<T>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        // Positions outside 0..size-1 throw IndexOutOfBoundsException from the list.
        return mDataList.get(position);
    }

    /**
     * 格式化显示文本，空值显示"--"
     */
    protected String getFormatResult(String value, Format format) {
        return FormatUtil.getFormatResult(value, format);
    }

    /**
     * 按格式化样式格式化数字；样式为空时显示去掉多余0的数字
     */
    protected String getFormatResult(double value, Format format) {
        return FormatUtil.getFormatResult(value, format);
    }

    /**
     * 盈亏颜色：盈利红色，亏损绿色，持平默认色
     */
    protected int getTextColor(double value) {
        // Zero, negative zero and NaN fail both comparisons and get the even color.
        if (value > 0) {
            return COLOR_PROFIT;
        } else if (value < 0) {
            return COLOR_LOSS;
        }
        return COLOR_EVEN;
    }
}
