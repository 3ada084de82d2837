/*
 * Binds MyOrderInfo records to rows of dm6_item_post_order. Besides the usual order fields, each
 * row shows the remaining quantity, the frozen funds and a WD time. onCreateViewHolder inflates a
 * row and keeps its views in a PostOrderViewHolder. onBindViewHolder fills them from the record at
 * the given position in mDataList, formatting each value through getFormatResult. The commodity
 * name and state text come from SpinnerUtil lookups by ID.
 */
package gnnt.MEBS.DirectSell.m6.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.DirectSell.m6.R;
import gnnt.MEBS.DirectSell.m6.util.SpinnerUtil;
import gnnt.MEBS.DirectSell.m6.vo.Format;
import gnnt.MEBS.DirectSell.m6.vo.Response.MyOrderQueryRepVO;
import gnnt.MEBS.Widget.AdjustSizeTextView;

/**
 * 未成交、已成交适配器
 */
public class PostOrderAdapter extends BaseListAdapter<MyOrderQueryRepVO.MyOrderInfo, PostOrderAdapter.PostOrderViewHolder> {
    public PostOrderAdapter(Context context) {
        super(context);
    }
    @Override
    public PostOrderViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // The layout is inflated with a null root, so the row is not attached to parent and the
        // inflater builds no layout parameters for its root element.
        View itemView = inflater.inflate(R.layout.dm6_item_post_order, null);
        PostOrderViewHolder holder = new PostOrderViewHolder(itemView);
        holder.mIvType = (ImageView) itemView.findViewById(R.id.iv_type);
        holder.mTvCommodityID = (TextView) itemView.findViewById(R.id.tv_commodity_id);
        holder.mAdjustSizeTvName = (AdjustSizeTextView) itemView.findViewById(R.id.tv_commodity_name);
        holder.mTvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        holder.mTvQuantity = (TextView) itemView.findViewById(R.id.tv_quantity);
        holder.mTvRemainQuantity = (TextView) itemView.findViewById(R.id.tv_balance);
        holder.mTvState = (TextView) itemView.findViewById(R.id.tv_state);
        holder.mTvPostOrderTime = (TextView) itemView.findViewById(R.id.tv_time);
        holder.mTvFrozenFunds = (TextView) itemView.findViewById(R.id.tv_forzen_funds);
        holder.mTvWDTime = (TextView) itemView.findViewById(R.id.tv_order_cancel_time);
        holder.mTvPostOrderNum = (TextView) itemView.findViewById(R.id.tv_post_order_number);

        return holder;
    }

    @Override
    public void onBindViewHolder(PostOrderViewHolder holder, int position, int viewType) {
        MyOrderQueryRepVO.MyOrderInfo item = mDataList.get(position);

        // A buySell of 1 picks the buy pair of icons and any other value picks the sell pair. An
        // orderCategory of 1 picks the order drawable and any other value picks the change
        // drawable.
        if (item.getBuySell() == 1) {
            if (item.getOrderCategory() == 1) {
                holder.mIvType.setImageResource(R.drawable.dm6_buy_order);
            } else {
                holder.mIvType.setImageResource(R.drawable.dm6_buy_change);
            }
        } else {
            if (item.getOrderCategory() == 1) {
                holder.mIvType.setImageResource(R.drawable.dm6_sell_order);
            } else {
                holder.mIvType.setImageResource(R.drawable.dm6_sell_change);
            }
        }

        holder.mTvCommodityID.setText(getFormatResult(item.getCommodityID(), Format.NONE));
        holder.mAdjustSizeTvName.setText(getFormatResult(SpinnerUtil.getCommodityNameByID(item.getCommodityID()), Format.NONE));
        holder.mTvQuantity.setText(getFormatResult(item.getOrderQuantity(), Format.DOUBLE0));
        holder.mTvPrice.setText(getFormatResult(item.getOrderPrice(), Format.YUAN));
        // The remaining quantity uses Format.DOUBLE0, the same format as the order quantity above
        // it.
        holder.mTvRemainQuantity.setText(getFormatResult(item.getRemainQuantity(), Format.DOUBLE0));
        holder.mTvState.setText(getFormatResult(SpinnerUtil.getValueByID(SpinnerUtil.ORDER_STATELIST, item.getOrderState()), Format.NONE));

        // The last 8 characters of the order time are kept; for example, a 19-character string
        // gives substring(11, 19). A null time, or one shorter than 8 characters, throws, and the
        // empty catch leaves "--".
        String time = "--";
        try{
            time = item.getOrderTime().substring(item.getOrderTime().length() - 8, item.getOrderTime().length());
        } catch (Exception e) {

        }
        holder.mTvPostOrderTime.setText(getFormatResult(time, Format.NONE));
        holder.mTvFrozenFunds.setText(getFormatResult(item.getFrozenFunds(), Format.YUAN));
        // time is reset before the second parse. Without this reset, a failed WD time parse would
        // show the order time left over from above.
        time = "--";
        try {
            // The same rule applies to the WD time: if it is null or shorter than 8 characters,
            // the row shows "--".
            time = item.getWDTime().substring(item.getWDTime().length() - 8, item.getWDTime().length());
        } catch (Exception e) {}
        holder.mTvWDTime.setText(getFormatResult(time, Format.NONE));
        holder.mTvPostOrderNum.setText(getFormatResult(item.getOrderNum(), Format.NONE));

    }


    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift whenever the list changes.
        return position;
    }

    /**
     * The fields are private, yet the enclosing adapter sets and reads them directly, which is
     * legal for a nested class.
     */
    public static class PostOrderViewHolder extends ViewHolderAdapter.ViewHolder {
        private ImageView mIvType;
        private TextView mTvCommodityID;
        private AdjustSizeTextView mAdjustSizeTvName;
        private TextView mTvPrice;
        private TextView mTvState;
        private TextView mTvQuantity;
        private TextView mTvRemainQuantity;
        private TextView mTvPostOrderTime;
        private TextView mTvFrozenFunds;
        private TextView mTvWDTime;
        private TextView mTvPostOrderNum;

        public PostOrderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
