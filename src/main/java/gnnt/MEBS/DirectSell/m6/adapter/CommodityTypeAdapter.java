/*
 * Lists a fixed array of type labels, one row per entry, and uses each position as the item id.
 */
package gnnt.MEBS.DirectSell.m6.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gnnt.MEBS.DirectSell.m6.R;

/**
 * 买卖类型筛选列表Adapter（全部/买入/卖出），位置即类型
 */
public class CommodityTypeAdapter extends BaseAdapter {

    private Context mContext;
    private String[] mTypes;

    public CommodityTypeAdapter(Context context, String[] types) {
        this.mContext = context;
        // A null array becomes empty, so the list shows no rows instead of failing in getCount.
        this.mTypes = types != null ? types : new String[0];
    }

    @Override
    public int getCount() {
        return mTypes.length;
    }

    @Override
    public String getItem(int position) {
        return mTypes[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is given; a recycled row is reused and its label is
        // reset below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dm6_item_commodity_type, parent, false);
        }
        // The label view is looked up on every call because no holder is cached.
        TextView tvType = (TextView) convertView.findViewById(R.id.tv_type);
        tvType.setText(mTypes[position]);
        return convertView;
    }
}
