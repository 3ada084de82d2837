/*
 * Binds hold records to rows. onCreateViewHolder inflates a row and caches its text views.
 * onBindViewHolder fills them from mDataList with formatted values and attaches click listeners
 * that pass the row's commodity ID to the registered HoldListClickListener. Tapping the name asks
 * for quotes, and tapping elsewhere on the row asks to switch the order commodity; with no
 * listener registered, both taps do nothing.
 */
package gnnt.MEBS.DirectSell.m6.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gnnt.MEBS.DirectSell.m6.R;
import gnnt.MEBS.DirectSell.m6.util.SpinnerUtil;
import gnnt.MEBS.DirectSell.m6.vo.Format;
import gnnt.MEBS.DirectSell.m6.vo.Response.HoldQueryRepVO;

/**
 * Desc:委托界面的持仓列表Adapter。
 * <p>点击商品名称跳转行情，点击整行切换到该商品下单。</p>
 */
public class HoldListAdapter extends BaseListAdapter<HoldQueryRepVO.HoldInfo, HoldListAdapter.HoldViewHolder> {

    private HoldListClickListener mHoldListClickListener;

    /**
     * 买卖方向文字：1 买入，2 卖出
     */
    private String[] mBuySellTypes;

    public HoldListAdapter(Context context) {
        super(context);
        // Loaded once here; the buy/sell code from each hold is used directly as an index into
        // this array.
        mBuySellTypes = context.getResources().getStringArray(R.array.dm6_buy_sell_type);
    }

    public void setOnHoldListChickListener(HoldListClickListener holdListClickListener) {
        mHoldListClickListener = holdListClickListener;
    }

    @Override
    public HoldViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.dm6_item_hold_list, parent, false);
        HoldViewHolder holder = new HoldViewHolder(view);
        holder.mTvCommodityName = (TextView) view.findViewById(R.id.tv_commodity_name);
        holder.mTvCommodityID = (TextView) view.findViewById(R.id.tv_commodity_id);
        holder.mTvBuySell = (TextView) view.findViewById(R.id.tv_buy_sell);
        holder.mTvHoldQuantity = (TextView) view.findViewById(R.id.tv_hold_quantity);
        holder.mTvFrozenQuantity = (TextView) view.findViewById(R.id.tv_frozen_quantity);
        holder.mTvAvgPrice = (TextView) view.findViewById(R.id.tv_avg_price);
        holder.mTvFloatingPL = (TextView) view.findViewById(R.id.tv_floating_pl);
        return holder;
    }

    @Override
    public void onBindViewHolder(HoldViewHolder holder, int position, int viewType) {
        final HoldQueryRepVO.HoldInfo item = mDataList.get(position);
        final String commodityID = item.getCommodityID();
        // The name is looked up from the commodity ID through SpinnerUtil rather than taken from
        // the hold record.
        holder.mTvCommodityName.setText(getFormatResult(SpinnerUtil.getCommodityNameByID(commodityID), Format.NONE));
        holder.mTvCommodityID.setText(getFormatResult(commodityID, Format.NONE));
        int buySell = item.getBuySell();
        // Only codes from 1 to length-1 index the array; with a three-entry array, for example, 0,
        // 3 and negative codes all show "--".
        holder.mTvBuySell.setText(buySell > 0 && buySell < mBuySellTypes.length ? mBuySellTypes[buySell] : "--");
        holder.mTvHoldQuantity.setText(getFormatResult(item.getHoldQuantity(), Format.DOUBLE0));
        holder.mTvFrozenQuantity.setText(getFormatResult(item.getFrozenQuantity(), Format.DOUBLE0));
        holder.mTvAvgPrice.setText(getFormatResult(item.getAvgPrice(), Format.YUAN));
        holder.mTvFloatingPL.setText(getFormatResult(item.getFloatingPL(), Format.YUAN));
        // The color follows the sign of the floating profit/loss through getTextColor.
        holder.mTvFloatingPL.setTextColor(getTextColor(item.getFloatingPL()));

        // New listeners are set on each bind and capture this item's ID, so a recycled row always
        // reports the item it currently shows.
        holder.mTvCommodityName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after binding still
                // receives clicks.
                if (mHoldListClickListener != null) {
                    mHoldListClickListener.onChickGoQuotation(commodityID);
                }
            }
        });
        // A tap on the name is handled by the name's own listener; the row listener gets taps
        // elsewhere on the row.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHoldListClickListener != null) {
                    mHoldListClickListener.onChangeCommodity(commodityID);
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list is replaced or reordered.
        return position;
    }

    public static class HoldViewHolder extends ViewHolderAdapter.ViewHolder {
        private TextView mTvCommodityName;
        private TextView mTvCommodityID;
        private TextView mTvBuySell;
        private TextView mTvHoldQuantity;
        private TextView mTvFrozenQuantity;
        private TextView mTvAvgPrice;
        private TextView mTvFloatingPL;

        public HoldViewHolder(View rootView) {
            super(rootView);
        }
    }

    /**
     * 持仓列表点击监听
     */
    public interface HoldListClickListener {
        /**
         * 点击品种跳转至交易行情界面
         */
        void onChickGoQuotation(String commodityID);

        /**
         * 切换到该品种下单
         */
        void onChangeCommodity(String commodityID);
    }
}
