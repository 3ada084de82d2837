/*
 * Binds a list of MyOrderInfo records to rows of the dm6_item_pick_order layout.
 * onCreateViewHolder inflates a row once and keeps its views in a PickOrderViewHolder.
 * onBindViewHolder later reads the record at the given position from the inherited mDataList and
 * fills those views, passing each value through getFormatResult with a Format. The commodity name
 * and the state text are looked up through SpinnerUtil by ID instead of being read from the
 * record.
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

public class PickOrderAdapter extends BaseListAdapter<MyOrderQueryRepVO.MyOrderInfo, PickOrderAdapter.PickOrderViewHolder> {
    public PickOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public PickOrderViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // The layout is inflated with a null root, so the row is not attached to parent here, and
        // the inflater builds no layout parameters for the row's root element.
        View itemView = inflater.inflate(R.layout.dm6_item_pick_order, null);
        PickOrderViewHolder holder = new PickOrderViewHolder(itemView);
        holder.mIvType = (ImageView) itemView.findViewById(R.id.iv_type);
        holder.mTvCommodityID = (TextView) itemView.findViewById(R.id.tv_commodity_id);
        holder.mAdjustSizeTvName = (AdjustSizeTextView) itemView.findViewById(R.id.tv_commodity_name);
        holder.mTvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        holder.mTvQuantity = (TextView) itemView.findViewById(R.id.tv_quantity);
        holder.mTvState = (TextView) itemView.findViewById(R.id.tv_state);
        holder.mTvPickTime = (TextView) itemView.findViewById(R.id.tv_time);
        holder.mTvPickOrderNum = (TextView) itemView.findViewById(R.id.tv_post_order_number);

        return holder;
    }

    @Override
    public void onBindViewHolder(PickOrderViewHolder holder, int position, int viewType) {
        MyOrderQueryRepVO.MyOrderInfo item = mDataList.get(position);

        // Two flags choose one of four icons. A buySell of 1 picks the buy pair and any other
        // value picks the sell pair. Inside that pair, an orderCategory of 1 picks the order
        // drawable and any other value picks the change drawable, so buySell 2 with orderCategory
        // 1 gives dm6_sell_order.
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
        // The name is looked up from SpinnerUtil by commodity ID, so it shows whatever SpinnerUtil
        // holds when the row is bound.
        holder.mAdjustSizeTvName.setText(getFormatResult(SpinnerUtil.getCommodityNameByID(item.getCommodityID()), Format.NONE));
        holder.mTvQuantity.setText(getFormatResult(item.getOrderQuantity(), Format.DOUBLE0));
        holder.mTvPrice.setText(getFormatResult(item.getOrderPrice(), Format.YUAN));
        holder.mTvState.setText(getFormatResult(SpinnerUtil.getValueByID(SpinnerUtil.ORDER_STATELIST, item.getOrderState()), Format.NONE));

        // Only the last 8 characters of the order time are kept; a 19-character string gives
        // substring(11, 19). A null time, or one shorter than 8 characters, throws inside the try,
        // and the empty catch leaves "--".
        String time = "--";
        try {
            time = item.getOrderTime().substring(item.getOrderTime().length() - 8, item.getOrderTime().length());
        } catch (Exception e) {

        }
        holder.mTvPickTime.setText(getFormatResult(time, Format.NONE));
        holder.mTvPickOrderNum.setText(getFormatResult(item.getOrderNum(), Format.NONE));
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a row's id changes whenever the list is reordered or
        // items are inserted.
        return position;
    }

    /**
     * The fields are private, but the enclosing adapter reads and writes them directly, which Java
     * allows within one top-level class.
     */
    public static class PickOrderViewHolder extends ViewHolderAdapter.ViewHolder {
        private ImageView mIvType;
        private TextView mTvCommodityID;
        private AdjustSizeTextView mAdjustSizeTvName;
        private TextView mTvPrice;
        private TextView mTvState;
        private TextView mTvQuantity;
        private TextView mTvPickTime;
        private TextView mTvPickOrderNum;

        public PickOrderViewHolder(View itemView) {
            super(itemView);
        }
    }
    

}
