/*
 * Shows TradeQueryInfo records as expandable rows, with at most one row unfolded at a time.
 * onCreateViewHolder inflates dm6_item_pick_order_trade and keeps each view in a
 * PickOrderTradeViewHolder. onBindViewHolder fills those views from mDataList and sets the
 * visibility of the detail table from unfoldedPos. A tap on a row rewrites unfoldedPos and calls
 * notifyDataSetChanged, so rows bound afterwards show the new choice. setUnFoldedPos writes the
 * same state from outside.
 */
package gnnt.MEBS.DirectSell.m6.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import gnnt.MEBS.DirectSell.m6.R;
import gnnt.MEBS.DirectSell.m6.util.SpinnerUtil;
import gnnt.MEBS.DirectSell.m6.vo.Format;
import gnnt.MEBS.DirectSell.m6.vo.Response.TradeQueryRepVO;
import gnnt.MEBS.Widget.AdjustSizeTextView;

public class PickOrderTradeAdapter extends BaseListAdapter<TradeQueryRepVO.TradeQueryInfo, PickOrderTradeAdapter.PickOrderTradeViewHolder> {
    /**
     * Holds the list index of the unfolded row, or -1 when every row is folded. Because it stores
     * a position and not a record, it points at whatever record sits at that index after the list
     * changes.
     */
    private int unfoldedPos = -1;
    public PickOrderTradeAdapter(Context context) {
        super(context);
    }

    @Override
    public PickOrderTradeViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.dm6_item_pick_order_trade, null);
        PickOrderTradeViewHolder holder = new PickOrderTradeViewHolder(itemView);
        holder.mIvType = (ImageView) itemView.findViewById(R.id.iv_type);
        holder.mTvCommodityName = (AdjustSizeTextView) itemView.findViewById(R.id.tv_commodity_name);
        holder.mTvCommodityID = (TextView) itemView.findViewById(R.id.tv_commodity_id);
        holder.mTvTradePrice = (TextView) itemView.findViewById(R.id.tv_trade_price);
        holder.mTvTradeQuantity = (TextView) itemView.findViewById(R.id.tv_trade_quantity);
        holder.mTvChangeSavePrice = (TextView) itemView.findViewById(R.id.tv_change_save_price);
        holder.mTvProfitFunds = (TextView) itemView.findViewById(R.id.tv_profit);
        holder.mTvServiceFunds = (TextView) itemView.findViewById(R.id.tv_server_cost);
        holder.mTvPickOrderNum = (TextView) itemView.findViewById(R.id.tv_pick_order_num);
        holder.mTvAddTaxFunds = (TextView) itemView.findViewById(R.id.tv_change_add_tax);
        holder.mTvTradeFunds = (TextView) itemView.findViewById(R.id.tv_trade_funds);
        holder.mIvUnfold = (ImageView) itemView.findViewById(R.id.iv_unfold);
        holder.mTBDetail = (TableLayout) itemView.findViewById(R.id.tl_detail);
        holder.mTvTradeNum = (TextView) itemView.findViewById(R.id.tv_deal_num);
        holder.mTvTradeTime = (TextView) itemView.findViewById(R.id.tv_trade_time);
        holder.mTvSaveNum = (TextView) itemView.findViewById(R.id.tv_save_num);
        holder.mTvPostOrderNum = (TextView) itemView.findViewById(R.id.tv_post_order_num);

        return holder;
    }

    @Override
    public void onBindViewHolder(final PickOrderTradeViewHolder holder, final int position, int viewType) {
        TradeQueryRepVO.TradeQueryInfo item = mDataList.get(position);

        // The icon is chosen like the order lists, but from orderChangeFlag. A buySell of 1 picks
        // the buy pair and any other value the sell pair; inside the pair, a flag of 1 picks the
        // order drawable and any other value the change drawable.
        if (item.getBuySell() == 1) {
            if (item.getOrderChangeFlag() == 1) {
                holder.mIvType.setImageResource(R.drawable.dm6_buy_order);
            } else {
                holder.mIvType.setImageResource(R.drawable.dm6_buy_change);
            }
        } else {
            if (item.getOrderChangeFlag() == 1) {
                holder.mIvType.setImageResource(R.drawable.dm6_sell_order);
            } else {
                holder.mIvType.setImageResource(R.drawable.dm6_sell_change);
            }
        }


        holder.mTvCommodityName.setText(getFormatResult(SpinnerUtil.getCommodityNameByID(item.getCommodityID()), Format.NONE));
        holder.mTvCommodityID.setText(getFormatResult(item.getCommodityID(), Format.NONE));
        holder.mTvTradePrice.setText(getFormatResult(item.getTradePrice(), Format.YUAN));
        holder.mTvTradeQuantity.setText(getFormatResult(item.getTradeQuantity(), Format.DOUBLE0));
        holder.mTvChangeSavePrice.setText(getFormatResult(item.getOrderPrice(), Format.YUAN));
        holder.mTvProfitFunds.setText(getFormatResult(item.getChangeProfitLoss(), Format.YUAN));
        // The text colour comes from getTextColor, using the same profit or loss value that is
        // shown as text.
        holder.mTvProfitFunds.setTextColor(getTextColor(item.getChangeProfitLoss()));
        // getAddCounterFunds() and getTradeFunds() are combined with + into one value before
        // formatting, so this field reflects both amounts and not the trade funds alone.
        holder.mTvServiceFunds.setText(getFormatResult(item.getAddCounterFunds() + item.getTradeFunds(), Format.YUAN));
        holder.mTvPickOrderNum.setText(getFormatResult(item.getOrderNum(), Format.NONE));
        holder.mTvAddTaxFunds.setText(getFormatResult(item.getChangeAddTax(), Format.YUAN));
        holder.mTvTradeFunds.setText(getFormatResult(item.getDealFunds(), Format.YUAN));

        // The detail-table fields are filled on every bind, whether or not the table is visible.
        holder.mTvTradeNum.setText(getFormatResult(item.getTradeNum(), Format.NONE));
        holder.mTvTradeTime.setText(getFormatResult(item.getTradeTime(), Format.NONE));
        holder.mTvSaveNum.setText(getFormatResult(item.getHoldNum(), Format.NONE));
        // The post order number shows the record's opposite order. The pick order number above
        // shows the record's own order number.
        holder.mTvPostOrderNum.setText(getFormatResult(item.getOppositeOrder(), Format.NONE));

        // The detail table and the unfold arrow are always opposite: the open row shows its
        // details and hides the arrow, and every other row does the reverse. Both branches set
        // both views because a recycled holder may still carry the other state.
        if(position == unfoldedPos) {
            holder.mTBDetail.setVisibility(View.VISIBLE);
            holder.mIvUnfold.setVisibility(View.GONE);
        } else {
            holder.mTBDetail.setVisibility(View.GONE);
            holder.mIvUnfold.setVisibility(View.VISIBLE);
        }
        // A new listener is set on every bind because holders are reused and each listener
        // captures this bind's position. Tapping the open row folds it, so unfoldedPos 3 with a
        // tap on row 3 gives -1. Tapping another row moves the unfold there, so unfoldedPos 3 with
        // a tap on row 5 gives 5.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unfoldedPos = unfoldedPos == position ? -1 : position;
                // A full rebind is needed so that the previously open row also hides its details.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * There is no range check. A value of -1, or any value no position equals, leaves every row
     * folded. Nothing is refreshed here, so the change appears only on the next bind.
     */
    public void setUnFoldedPos(int unfoldedPos) {
        this.unfoldedPos = unfoldedPos;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable across changes to the list.
        return position;
    }

    public static class PickOrderTradeViewHolder extends ViewHolderAdapter.ViewHolder {
        private ImageView mIvType;
        private AdjustSizeTextView mTvCommodityName;
        private TextView mTvCommodityID;
        private TextView mTvTradePrice;
        private TextView mTvTradeQuantity;
        private TextView mTvChangeSavePrice;
        private TextView mTvProfitFunds;
        private TextView mTvServiceFunds;
        private TextView mTvPickOrderNum;
        private TextView mTvAddTaxFunds;
        private TextView mTvTradeFunds;
        private ImageView mIvUnfold;
        private TableLayout mTBDetail;
        private TextView mTvTradeNum;
        private TextView mTvTradeTime;
        private TextView mTvSaveNum;
        private TextView mTvPostOrderNum;

        public PickOrderTradeViewHolder(View itemView) {
            super(itemView);
        }
    }
}
