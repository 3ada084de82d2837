/*
 * Shows TradeQueryInfo records as rows that open a detail table, with at most one row open at a
 * time. onCreateViewHolder inflates dm6_item_post_order_trade and keeps its views in a
 * PostOrderTradeViewHolder. onBindViewHolder fills them from mDataList and shows or hides the
 * detail table by comparing the position with unfoldedPos. Tapping a row updates unfoldedPos and
 * calls notifyDataSetChanged so the rows are bound again. setUnFoldedPos sets that state directly.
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

/**    已成交适配器
 *
 *  */

public class PostOrderTradeAdapter extends BaseListAdapter<TradeQueryRepVO.TradeQueryInfo, PostOrderTradeAdapter.PostOrderTradeViewHolder> {
    /**
     * Holds the position of the open row, or -1 when none is open. It is an index into mDataList
     * and is not tied to a particular record.
     */
    private int unfoldedPos = -1;
    public PostOrderTradeAdapter(Context context) {
        super(context);

    }
   
    @Override
    public PostOrderTradeViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // The layout is inflated without a parent, so the row's root element gets no layout
        // parameters from the inflater.
        View itemView = inflater.inflate(R.layout.dm6_item_post_order_trade, null);
        PostOrderTradeViewHolder holder = new PostOrderTradeViewHolder(itemView);
        holder.mIvType = (ImageView) itemView.findViewById(R.id.iv_type);
        holder.mTvCommodityName = (TextView) itemView.findViewById(R.id.tv_commodity_name);
        holder.mTvCommodityID = (TextView) itemView.findViewById(R.id.tv_commodity_id);
        holder.mTvTradePrice = (TextView) itemView.findViewById(R.id.tv_trade_price);
        holder.mTvTradeQuantity = (TextView) itemView.findViewById(R.id.tv_trade_quantity);
        holder.mTvChangeSavePrice = (TextView) itemView.findViewById(R.id.tv_change_save_price);
        holder.mTvProfitFunds = (TextView) itemView.findViewById(R.id.tv_profit);
        holder.mTvServiceFunds = (TextView) itemView.findViewById(R.id.tv_server_cost);
        holder.mTvPostOrderNum = (TextView) itemView.findViewById(R.id.tv_post_order_num);
        holder.mTvAddTaxFunds = (TextView) itemView.findViewById(R.id.tv_change_add_tax);
        holder.mTvTradeFunds = (TextView) itemView.findViewById(R.id.tv_trade_funds);
        holder.mIvUnfold = (ImageView) itemView.findViewById(R.id.iv_unfold);
        holder.mTBDetail = (TableLayout) itemView.findViewById(R.id.tl_detail);
        holder.mTvSaveNum = (TextView) itemView.findViewById(R.id.tv_save_num);
        holder.mTvTradeNum = (TextView) itemView.findViewById(R.id.tv_deal_num);
        holder.mTvTradeTime = (TextView) itemView.findViewById(R.id.tv_trade_time);
        return holder;
    }

    @Override
    public void onBindViewHolder(final PostOrderTradeViewHolder holder, final int position, int viewType) {
        TradeQueryRepVO.TradeQueryInfo item = mDataList.get(position);

        // The icon depends on buySell and orderChangeFlag. Only a value of 1 selects the buy side
        // or the order drawable; any other value selects the sell side or the change drawable.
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

        // The commodity name is looked up by ID through SpinnerUtil and is shown in a plain
        // TextView.
        holder.mTvCommodityName.setText(getFormatResult(SpinnerUtil.getCommodityNameByID(item.getCommodityID()), Format.NONE));
        holder.mTvCommodityID.setText(getFormatResult(item.getCommodityID(), Format.NONE));
        holder.mTvTradePrice.setText(getFormatResult(item.getTradePrice(), Format.YUAN));
        holder.mTvTradeQuantity.setText(getFormatResult(item.getTradeQuantity(), Format.DOUBLE0));
        holder.mTvChangeSavePrice.setText(getFormatResult(item.getOrderPrice(), Format.YUAN));
        holder.mTvProfitFunds.setText(getFormatResult(item.getChangeProfitLoss(), Format.YUAN));
        // The colour is derived by getTextColor from the same profit or loss value that is
        // displayed.
        holder.mTvProfitFunds.setTextColor(getTextColor(item.getChangeProfitLoss()));
        holder.mTvTradeFunds.setText(getFormatResult(item.getDealFunds(), Format.YUAN));
        // The value shown is getAddCounterFunds() + getTradeFunds() as one expression, so changing
        // either getter changes this field.
        holder.mTvServiceFunds.setText(getFormatResult(item.getAddCounterFunds() + item.getTradeFunds(), Format.YUAN));
        // This row shows the record's own order number; no opposite order is displayed.
        holder.mTvPostOrderNum.setText(getFormatResult(item.getOrderNum(), Format.NONE));
        holder.mTvAddTaxFunds.setText(getFormatResult(item.getChangeAddTax(), Format.YUAN));
        // These detail fields are bound every time, even while the detail table is hidden.
        holder.mTvSaveNum.setText(getFormatResult(item.getHoldNum(), Format.NONE));
        holder.mTvTradeNum.setText(getFormatResult(item.getTradeNum(), Format.NONE));
        holder.mTvTradeTime.setText(getFormatResult(item.getTradeTime(), Format.NONE));
        // The detail table and the unfold arrow always take opposite visibilities. Both branches
        // set both views so that a reused holder does not keep a stale state.
        if(position == unfoldedPos) {
            holder.mTBDetail.setVisibility(View.VISIBLE);
            holder.mIvUnfold.setVisibility(View.GONE);
        } else {
            holder.mTBDetail.setVisibility(View.GONE);
            holder.mIvUnfold.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on each bind because it captures this bind's position. For
        // example, with unfoldedPos 2, a tap on row 2 folds it to -1, while a tap on row 4 moves
        // the open row to 4.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unfoldedPos = unfoldedPos == position ? -1 : position;
                // Rebinding every row is what folds the previously open row, since its view is
                // updated only when it is bound again.
                notifyDataSetChanged();
            }
        });

    }

    /**
     * The value is not checked against the list size. Anything no position equals, including -1,
     * folds every row. No refresh is triggered here.
     */
    public void setUnFoldedPos(int unfoldedPos) {
        this.unfoldedPos = unfoldedPos;
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so ids are not stable when the list changes.
        return position;
    }

    public static class PostOrderTradeViewHolder extends ViewHolderAdapter.ViewHolder {
        private ImageView mIvType;
        private TextView mTvCommodityName;
        private TextView mTvCommodityID;
        private TextView mTvTradePrice;
        private TextView mTvTradeQuantity;
        private TextView mTvChangeSavePrice;
        private TextView mTvProfitFunds;
        private TextView mTvServiceFunds;
        private TextView mTvPostOrderNum;
        private TextView mTvAddTaxFunds;
        private TextView mTvTradeFunds;
        private ImageView mIvUnfold;
        private TableLayout mTBDetail;
        private TextView mTvSaveNum;
        private TextView mTvTradeNum;
        private TextView mTvTradeTime;

        public PostOrderTradeViewHolder(View itemView) {
            super(itemView);
        }
    }
}
