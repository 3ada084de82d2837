/*
 * Displays the firm's fund figures and the day's trade totals on one page. initData and three
 * refresh types call fundQuery, which sends two requests through MemoryData, each carrying the
 * stored user and session IDs. Both replies come back to the one listener registered in
 * onCreateView. It tells them apart by reply type and fills two separate groups of text views, so
 * neither reply depends on the other or on the order they arrive in. Nothing is cached between
 * queries: every call reloads both groups in full.
 */
package gnnt.MEBS.DirectSell.m6.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import gnnt.MEBS.DirectSell.m6.MemoryData;
import gnnt.MEBS.DirectSell.m6.R;
import gnnt.MEBS.DirectSell.m6.task.CommunicateTask;
import gnnt.MEBS.DirectSell.m6.vo.ERefreshDataType;
import gnnt.MEBS.DirectSell.m6.vo.Format;
import gnnt.MEBS.DirectSell.m6.vo.Request.FirmInfoReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Request.FirmSumInfoReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.FirmInfoRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.FirmSumInfoRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;

/**
 * 资金信息查询。
 * Shows the firm's funds (firm_info) and today's trade totals (firm_sum_info).
 */
public class FundFragment extends BaseFragment {

    private TextView mTvTitle;
    private ImageButton mImgBtnBack;

    /**
     * Filled from the firm info reply; the four views from mTvTradeQuantity on are filled from the
     * firm sum reply.
     */
    private TextView mTvFirmID;
    private TextView mTvFirmName;
    private TextView mTvInitFunds;
    private TextView mTvCurrentFunds;
    private TextView mTvUsableFunds;
    private TextView mTvFrozenFunds;
    private TextView mTvMargin;
    private TextView mTvFee;
    private TextView mTvClosePL;
    private TextView mTvFloatingPL;
    private TextView mTvTradeQuantity;
    private TextView mTvTradeFunds;
    private TextView mTvOrderCount;
    private TextView mTvTradeCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dm6_fragment_fund, container, false);
        // The listener is set here, before any query can be sent, because both replies of
        // fundQuery are delivered to it and it writes straight into the views bound in
        // onViewCreated.
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Every view is looked up before super.onViewCreated is called at the end, so whatever the
        // base class does from there finds these fields already set.
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mImgBtnBack = (ImageButton) view.findViewById(R.id.imgBtn_Back);
        mTvFirmID = (TextView) view.findViewById(R.id.tv_firm_id);
        mTvFirmName = (TextView) view.findViewById(R.id.tv_firm_name);
        mTvInitFunds = (TextView) view.findViewById(R.id.tv_init_funds);
        mTvCurrentFunds = (TextView) view.findViewById(R.id.tv_current_funds);
        mTvUsableFunds = (TextView) view.findViewById(R.id.tv_usable_funds);
        mTvFrozenFunds = (TextView) view.findViewById(R.id.tv_frozen_funds);
        mTvMargin = (TextView) view.findViewById(R.id.tv_margin);
        mTvFee = (TextView) view.findViewById(R.id.tv_fee);
        mTvClosePL = (TextView) view.findViewById(R.id.tv_close_pl);
        mTvFloatingPL = (TextView) view.findViewById(R.id.tv_floating_pl);
        mTvTradeQuantity = (TextView) view.findViewById(R.id.tv_trade_quantity);
        mTvTradeFunds = (TextView) view.findViewById(R.id.tv_trade_funds);
        mTvOrderCount = (TextView) view.findViewById(R.id.tv_order_count);
        mTvTradeCount = (TextView) view.findViewById(R.id.tv_trade_count);

        mTvTitle.setText(getActivity().getResources().getString(R.string.dm6_title_fund_info));
        mImgBtnBack.setVisibility(View.VISIBLE);
        mImgBtnBack.setOnClickListener(onClickListener);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        // The first load uses dialog type 0 for the funds request; the sum request always uses
        // type 2.
        fundQuery(0);
    }

    @Override
    public void refresh(ERefreshDataType refreshDataType) {
        // Any other refresh type is ignored. The three accepted types all run the same full query,
        // since this page keeps no update time to ask for changes only.
        if (refreshDataType == ERefreshDataType.REFRESHBTN
                || refreshDataType == ERefreshDataType.SHOW
                || refreshDataType == ERefreshDataType.TRADE_DATA_CHANGE) {
            fundQuery(0);
        }
    }

    /**
     * 查询资金信息和当日交易汇总
     */
    private void fundQuery(int dialogType) {
        // Funds request: only the user and session IDs taken from MemoryData are set.
        FirmInfoReqVO firmInfoReqVO = new FirmInfoReqVO();
        firmInfoReqVO.setUserID(MemoryData.getInstance().getUserID());
        firmInfoReqVO.setSessionID(MemoryData.getInstance().getSessionID());
        CommunicateTask firmInfoTask = new CommunicateTask(this, firmInfoReqVO, false);
        firmInfoTask.setDialogType(dialogType);
        MemoryData.getInstance().addTask(firmInfoTask);

        FirmSumInfoReqVO firmSumInfoReqVO = new FirmSumInfoReqVO();
        firmSumInfoReqVO.setUserID(MemoryData.getInstance().getUserID());
        firmSumInfoReqVO.setSessionID(MemoryData.getInstance().getSessionID());
        // The funds query already shows the progress dialog.
        CommunicateTask firmSumInfoTask = new CommunicateTask(this, firmSumInfoReqVO, false);
        firmSumInfoTask.setDialogType(2);
        MemoryData.getInstance().addTask(firmSumInfoTask);
    }

    /**
     * Wired to the back button only.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.imgBtn_Back) {
                // With an empty back stack the click does nothing.
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                }
            }
        }
    };

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            // Replies of any other type are ignored.
            if (repVO instanceof FirmInfoRepVO) {
                FirmInfoRepVO.FirmInfoResult result = ((FirmInfoRepVO) repVO).getResult();
                // A reply without a result leaves the views as they were and shows no message.
                if (result == null) {
                    return;
                }
                // A return code of zero or more counts as success; a negative one shows the
                // server's message and keeps the old figures on screen.
                if (result.getRetcode() >= 0) {
                    mTvFirmID.setText(getFormatResult(result.getFirmID(), Format.NONE));
                    mTvFirmName.setText(getFormatResult(result.getFirmName(), Format.NONE));
                    mTvInitFunds.setText(getFormatResult(result.getInitFunds(), Format.YUAN));
                    mTvCurrentFunds.setText(getFormatResult(result.getCurrentFunds(), Format.YUAN));
                    mTvUsableFunds.setText(getFormatResult(result.getUsableFunds(), Format.YUAN));
                    // The frozen-funds view shows the funds frozen by orders.
                    mTvFrozenFunds.setText(getFormatResult(result.getOrderFrozenFunds(), Format.YUAN));
                    mTvMargin.setText(getFormatResult(result.getMargin(), Format.YUAN));
                    mTvFee.setText(getFormatResult(result.getFee(), Format.YUAN));
                    mTvClosePL.setText(getFormatResult(result.getCloseProfitLoss(), Format.YUAN));
                    mTvFloatingPL.setText(getFormatResult(result.getFloatingProfitLoss(), Format.YUAN));
                } else {
                    showMessage(result.getMessage());
                }
            } else if (repVO instanceof FirmSumInfoRepVO) {
                FirmSumInfoRepVO.FirmSumInfoResult result = ((FirmSumInfoRepVO) repVO).getResult();
                if (result == null) {
                    return;
                }
                if (result.getRetcode() >= 0) {
                    // Trade quantity uses DOUBLE0 and money uses YUAN, while the two counts below
                    // are shown as plain numbers with no Format at all.
                    mTvTradeQuantity.setText(getFormatResult(result.getTradeQuantity(), Format.DOUBLE0));
                    mTvTradeFunds.setText(getFormatResult(result.getTradeFunds(), Format.YUAN));
                    mTvOrderCount.setText(String.valueOf(result.getOrderCount()));
                    mTvTradeCount.setText(String.valueOf(result.getTradeCount()));
                } else {
                    showMessage(result.getMessage());
                }
            }
        }
    };
}
