/*
 * Generic list adapter: getView gets a cached ViewHolder for the row, passes it with the item to
 * the subclass's convert, and returns the holder's root view. The data list is kept by reference,
 * so clearDataList empties the list that was passed in.
 */
package gnnt.MEBS.DirectSell.m6.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用Adapter，行视图由 {@link ViewHolder} 缓存，子类在convert中绑定数据
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.mDatas = datas != null ? datas : new ArrayList<T>();
    }

    public abstract void convert(ViewHolder holder, T item, int position);

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Read before ViewHolder.get so it still reflects whether the list view supplied a
        // recycled row.
        boolean isNewRow = convertView == null;
        ViewHolder holder = ViewHolder.get(mContext, convertView, mLayoutId, position);
        convert(holder, getItem(position), position);
        // 新建的行在取过子View后适配一次尺寸
        if (isNewRow) {
            holder.setAutoLayout();
        }
        return holder.getConvertView();
    }

    /**
     * 保存调用方的列表引用并刷新
     */
    public void setDataList(List<T> datas) {
        mDatas = datas != null ? datas : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public List<T> getDataList() {
        return mDatas;
    }

    public void clearDataList() {
        // If null was given earlier, this is the private empty list; otherwise the caller's own
        // list is emptied.
        mDatas.clear();
        notifyDataSetChanged();
    }
}
