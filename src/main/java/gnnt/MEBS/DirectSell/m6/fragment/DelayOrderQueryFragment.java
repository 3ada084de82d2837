/*
 * Lists the trader's delivery declarations on top of DelayListFragment: query and the static
 * sendDelayOrderQuery send the query, onReceive passes the reply's list to showResult, and convert
 * fills one row per declaration. The code tables used by convert are loaded in onViewCreated,
 * before the base class builds the adapter.
 */
package gnnt.MEBS.DirectSell.m6.fragment;

import android.os.Bundle;
import android.view.View;

import gnnt.MEBS.DirectSell.m6.MemoryData;
import gnnt.MEBS.DirectSell.m6.R;
import gnnt.MEBS.DirectSell.m6.adapter.ViewHolder;
import gnnt.MEBS.DirectSell.m6.util.SpinnerUtil;
import gnnt.MEBS.DirectSell.m6.vo.Format;
import gnnt.MEBS.DirectSell.m6.vo.Request.DelayOrderQueryReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.DelayOrderQueryRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.DelayOrderQueryRepVO.DelayOrderQueryInfo;
import gnnt.MEBS.HttpTrade.VO.RepVO;

/**
 * 延期委托查询（交收申报查询）：列出本交易员的全部交收申报单（dlvr_order_query，发往交收服务器），
 * 按委托号升序显示状态、撤单类型、延期类型、买卖、数量、价格、金额、冻结货款、时间、成交量、摘牌单号等。只读。
 */
public class DelayOrderQueryFragment extends DelayListFragment<DelayOrderQueryInfo> {
    public static final String TAG = "DelayOrderQueryFragment";

    private String[] mBuySell;
    private String[] mDelayType;
    private String[] mState;
    private String[] mWithdrawType;
    private String[] mNotMatch;

    public DelayOrderQueryFragment() {
        super(R.layout.dm6_fragment_delay_order_query, R.layout.dm6_item_delay_order_query);
    }

    /**
     * 交收申报查询
     */
    @Override
    void query(int dialogType) {
        sendDelayOrderQuery(this, dialogType);
    }

    /**
     * 交收申报查询（本页与撤销申报页共用）
     */
    static void sendDelayOrderQuery(BaseFragment fragment, int dialogType) {
        // The request carries only the user and session IDs.
        DelayOrderQueryReqVO reqVO = new DelayOrderQueryReqVO();
        reqVO.setUserID(MemoryData.getInstance().getUserID());
        reqVO.setSessionID(MemoryData.getInstance().getSessionID());
        sendDeliveryRequest(fragment, reqVO, dialogType);
    }

    @Override
    void onReceive(RepVO repVO) {
        // Other reply types are ignored here, though the base listener has already ended the pull
        // animation.
        if (repVO instanceof DelayOrderQueryRepVO) {
            DelayOrderQueryRepVO repData = (DelayOrderQueryRepVO) repVO;
            // A missing result list becomes null, which showResult treats as an empty list when
            // the retcode is good.
            showResult(repData.getResult().getRetcode(), repData.getResult().getMessage(),
                    null == repData.getResultList() ? null : repData.getResultList().getDelayOrderQueryResultList());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Loaded before the base call that creates the adapter, so convert always finds the code
        // tables set.
        mBuySell = getResources().getStringArray(R.array.dm6_delay_buy_sell);
        mDelayType = getResources().getStringArray(R.array.dm6_delay_type);
        mState = getResources().getStringArray(R.array.dm6_delay_order_state);
        mWithdrawType = getResources().getStringArray(R.array.dm6_delay_withdraw_type);
        mNotMatch = getResources().getStringArray(R.array.dm6_delay_not_match);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Every code column goes through getCodeText, so an unknown code shows "--" instead of
     * failing. The quantity and traded columns are pairs formatted with DOUBLE0 and joined by a
     * slash, such as order quantity over top quantity. The withdraw type is looked up only when
     * the order state is 8 and is "--" otherwise, while the withdraw time is shown for every
     * state.
     */
    @Override
    void convert(ViewHolder holder, DelayOrderQueryInfo item) {
        holder.setText(R.id.tv_order_number, getFormatResult(item.getOrderNum(), Format.NONE))
                .setText(R.id.tv_commodity_id, getFormatResult(item.getCommodityID(), Format.NONE))
                .setText(R.id.tv_commodity_name, getFormatResult(SpinnerUtil.getCommodityNameByID(item.getCommodityID()), Format.NONE))
                .setText(R.id.tv_buy_sell, getCodeText(mBuySell, item.getBuySell()))
                .setText(R.id.tv_delay_type, getCodeText(mDelayType, item.getDelayType()))
                .setText(R.id.tv_state, getCodeText(mState, item.getOrderState()))
                .setText(R.id.tv_quantity, getFormatResult(item.getOrderQuantity(), Format.DOUBLE0)
                        + "/" + getFormatResult(item.getOrderTopQuantity(), Format.DOUBLE0))
                .setText(R.id.tv_price, getFormatResult(item.getOrderPrice(), Format.DOUBLE2))
                .setText(R.id.tv_amount, getFormatResult(item.getPR(), Format.DOUBLE2))
                .setText(R.id.tv_forzen_funds, getFormatResult(item.getFrozenFuds(), Format.DOUBLE2))
                .setText(R.id.tv_trade_quantity, getFormatResult(item.getTradeQuantity(), Format.DOUBLE0)
                        + "/" + getFormatResult(item.getTopQuantity(), Format.DOUBLE0))
                .setText(R.id.tv_time, getFormatResult(item.getOrderTime(), Format.NONE))
                .setText(R.id.tv_delist_number, getFormatResult(item.getOrderNumDelist(), Format.NONE))
                .setText(R.id.tv_not_match, getCodeText(mNotMatch, item.getIsNotMatch()))
                .setText(R.id.tv_withdraw_type, item.getOrderState() == 8
                        ? getCodeText(mWithdrawType, item.getWithdrawType()) : "--")
                .setText(R.id.tv_order_cancel_time, getFormatResult(item.getWithdrawTime(), Format.NONE));
    }
}
