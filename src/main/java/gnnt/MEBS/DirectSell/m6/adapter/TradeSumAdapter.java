/*
 * Shows trade summary records in a list, one row per TradeSumInfo, using the create/bind split of
 * its base adapter. A row's ten text views are looked up once in onCreateViewHolder and kept in a
 * TradeSumViewHolder, and onBindViewHolder then fills them from the record at that position. The
 * commodity name is resolved from the record's ID through SpinnerUtil. Money fields are formatted
 * with Format.YUAN, quantities with Format.DOUBLE0 and text with Format.NONE, all through the
 * inherited getFormatResult.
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
import gnnt.MEBS.DirectSell.m6.vo.Response.TradeSumQueryRepVO;

/**
 * Desc:成交汇总Adapter
 */

public class TradeSumAdapter extends BaseListAdapter<TradeSumQueryRepVO.TradeSumInfo, TradeSumAdapter.TradeSumViewHolder> {
    public TradeSumAdapter(Context context) {
        super(context);
    }

    @Override
    public TradeSumViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Inflated without a parent; the returned holder is kept as the row's tag for reuse.
        View view = inflater.inflate(R.layout.dm6_item_trade_sum_query, null);
        TradeSumViewHolder viewHolder = new TradeSumViewHolder(view);
        // Lookups happen only when a row is created, so rebinding a recycled row needs no
        // findViewById calls.
        viewHolder.mTvCommodityName = (TextView) view.findViewById(R.id.tv_commodity_name);
        viewHolder.mTvCommodityID = (TextView) view.findViewById(R.id.tv_commodity_id);
        viewHolder.mTvChangeAddTax = (TextView) view.findViewById(R.id.tv_change_add_tax);
        viewHolder.mTvChangeProfitLoss = (TextView) view.findViewById(R.id.tv_profit);
        viewHolder.mTvOrderQuantity = (TextView) view.findViewById(R.id.tv_order_quantity);
        viewHolder.mTvOrderFunds = (TextView) view.findViewById(R.id.tv_order_funds);
        viewHolder.mTvOrderEvaluatePrice = (TextView) view.findViewById(R.id.tv_order_evaluate_price);
        viewHolder.mTvChangeQuantity = (TextView) view.findViewById(R.id.tv_change_quantity);
        viewHolder.mTvChangeFunds = (TextView) view.findViewById(R.id.tv_change_funds);
        viewHolder.mTvChangeEvaluatePrice = (TextView) view.findViewById(R.id.tv_change_evaluate_price);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TradeSumViewHolder holder, int position, int viewType) {
        // mDataList is inherited, and position must lie within its size.
        TradeSumQueryRepVO.TradeSumInfo info = mDataList.get(position);
        // The record carries no name, so it is looked up from the commodity ID.
        holder.mTvCommodityName.setText(getFormatResult(SpinnerUtil.getCommodityNameByID(info.getCommodityID()), Format.NONE));
        holder.mTvCommodityID.setText(getFormatResult(info.getCommodityID(), Format.NONE));
        holder.mTvChangeAddTax.setText(getFormatResult(info.getChangeAddTax(), Format.YUAN));
        holder.mTvChangeProfitLoss.setText(getFormatResult(info.getChangeProfitLoss(), Format.YUAN));
        holder.mTvOrderQuantity.setText(getFormatResult(info.getOrderQuantity(), Format.DOUBLE0));
        holder.mTvOrderFunds.setText(getFormatResult(info.getOrderFunds(), Format.YUAN));
        // The order price is shown in the order evaluate-price view.
        holder.mTvOrderEvaluatePrice.setText(getFormatResult(info.getOrderPrice(), Format.YUAN));
        holder.mTvChangeQuantity.setText(getFormatResult(info.getChangeQuantity(), Format.DOUBLE0));
        holder.mTvChangeFunds.setText(getFormatResult(info.getChangeFunds(), Format.YUAN));
        // The change average price is shown in the change evaluate-price view.
        holder.mTvChangeEvaluatePrice.setText(getFormatResult(info.getChangeAveragePrice(), Format.YUAN));
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable when the data changes.
        return position;
    }

    /**
     * The fields are private yet set by the outer adapter, which Java permits for a nested class.
     */
    public static class TradeSumViewHolder extends ViewHolderAdapter.ViewHolder {
        private TextView mTvCommodityID;
        private TextView mTvCommodityName;
        private TextView mTvChangeAddTax;
        private TextView mTvChangeProfitLoss;
        private TextView mTvOrderQuantity;
        private TextView mTvOrderFunds;
        private TextView mTvOrderEvaluatePrice;
        private TextView mTvChangeQuantity;
        private TextView mTvChangeFunds;
        private TextView mTvChangeEvaluatePrice;

        public TradeSumViewHolder(View rootView) {
            super(rootView);
        }
    }
}
