/*
 * Fills the hooks of DelayListFragment. query reuses DelayOrderQueryFragment's order query, and
 * accept tests each order's state. convert binds a row and its withdraw button, and onReceive
 * handles both the query reply and the withdraw reply. After a successful withdraw the page marks
 * trade data as changed through MemoryData rather than calling query itself. The direction and
 * state arrays are loaded in onViewCreated ahead of the base setup.
 */
package gnnt.MEBS.DirectSell.m6.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import gnnt.MEBS.DirectSell.m6.MemoryData;
import gnnt.MEBS.DirectSell.m6.R;
import gnnt.MEBS.DirectSell.m6.adapter.ViewHolder;
import gnnt.MEBS.DirectSell.m6.util.SpinnerUtil;
import gnnt.MEBS.DirectSell.m6.vo.ERefreshDataType;
import gnnt.MEBS.DirectSell.m6.vo.Format;
import gnnt.MEBS.DirectSell.m6.vo.Request.WithdrawOrderReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.DelayOrderQueryRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.DelayOrderQueryRepVO.DelayOrderQueryInfo;
import gnnt.MEBS.DirectSell.m6.vo.Response.WithdrawOrderRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

/**
 * 延期撤单（撤销申报）：列出本交易员仍可撤销的交收申报单（委托状态 1 新接受、4 已冻结、6 部分交易），
 * 每行一个撤单按钮：确认后发送 dlvr_wd（WithdrawOrderReqVO），成功后通知交易数据变化并重新查询。
 * 请求发往交收服务器。
 */
public class WithdrawDelayOrderFragment extends DelayListFragment<DelayOrderQueryInfo> {
    public static final String TAG = "WithdrawDelayOrderFragment";

    /**
     * Texts for buy/sell codes and order-state codes, looked up through getCodeText in convert.
     */
    private String[] mBuySell;
    private String[] mState;

    public WithdrawDelayOrderFragment() {
        super(R.layout.dm6_fragment_delay_order_query, R.layout.dm6_item_delay_withdraw_order);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Loaded before super.onViewCreated so the arrays are ready before the base class sets the
        // page up.
        mBuySell = getResources().getStringArray(R.array.dm6_delay_buy_sell);
        mState = getResources().getStringArray(R.array.dm6_delay_order_state);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    void query(int dialogType) {
        DelayOrderQueryFragment.sendDelayOrderQuery(this, dialogType);
    }

    @Override
    boolean accept(DelayOrderQueryInfo info) {
        int state = info.getOrderState();
        // Example: state 4 passes and state 2 does not; only 1, 4 and 6 pass.
        return state == 1 || state == 4 || state == 6;
    }

    /**
     * 撤销申报：确认后以对话框类型 1 提交
     */
    private void withdraw(final DelayOrderQueryInfo info) {
        // On cancel nothing is sent, since the negative button has no listener.
        DialogTool.createConfirmDialog(mContext,
                getString(R.string.dm6_delay_withdraw_affirm),
                getString(R.string.dm6_delay_withdraw_message, info.getOrderNum()),
                getString(R.string.dm6_ok), getString(R.string.dm6_delay_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WithdrawOrderReqVO reqVO = new WithdrawOrderReqVO();
                        reqVO.setUserID(MemoryData.getInstance().getUserID());
                        reqVO.setSessionID(MemoryData.getInstance().getSessionID());
                        // The order number alone identifies the order to withdraw.
                        reqVO.setOrderNum(info.getOrderNum());
                        sendDeliveryRequest(WithdrawDelayOrderFragment.this, reqVO, 1);
                    }
                }, null, -1).show();
    }

    @Override
    void onReceive(RepVO repVO) {
        if (repVO instanceof DelayOrderQueryRepVO) {
            DelayOrderQueryRepVO repData = (DelayOrderQueryRepVO) repVO;
            // The row list may be missing and is then passed on as null; the query's success or
            // failure is left to showResult through the return code and message.
            showResult(repData.getResult().getRetcode(), repData.getResult().getMessage(),
                    null == repData.getResultList() ? null : repData.getResultList().getDelayOrderQueryResultList());
        } else if (repVO instanceof WithdrawOrderRepVO) {
            WithdrawOrderRepVO repData = (WithdrawOrderRepVO) repVO;
            // A return code of zero or more counts as success.
            if (0 <= repData.getResult().getRetcode()) {
                showMessage(getString(R.string.dm6_delay_withdraw_success));
                // 当前页面会收到 TRADE_DATA_CHANGE 并重新查询
                MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.TRADE_DATA_CHANGE);
            } else {
                showMessage(repData.getResult().getMessage());
            }
        }
    }

    @Override
    void convert(ViewHolder holder, final DelayOrderQueryInfo item) {
        // Each setText returns the holder, so the calls chain; the price uses DOUBLE2 while both
        // quantities use DOUBLE0.
        holder.setText(R.id.tv_order_number, getFormatResult(item.getOrderNum(), Format.NONE))
                .setText(R.id.tv_commodity_id, getFormatResult(item.getCommodityID(), Format.NONE))
                .setText(R.id.tv_commodity_name, getFormatResult(SpinnerUtil.getCommodityNameByID(item.getCommodityID()), Format.NONE))
                .setText(R.id.tv_buy_sell, getCodeText(mBuySell, item.getBuySell()))
                .setText(R.id.tv_state, getCodeText(mState, item.getOrderState()))
                .setText(R.id.tv_quantity, getFormatResult(item.getOrderQuantity(), Format.DOUBLE0))
                .setText(R.id.tv_trade_quantity, getFormatResult(item.getTradeQuantity(), Format.DOUBLE0))
                .setText(R.id.tv_price, getFormatResult(item.getOrderPrice(), Format.DOUBLE2))
                .setText(R.id.tv_time, getFormatResult(item.getOrderTime(), Format.NONE));
        // The listener is set on each bind and captures this row's item, so a reused row withdraws
        // the order it now shows.
        holder.getView(R.id.btn_withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdraw(item);
            }
        });
    }
}
