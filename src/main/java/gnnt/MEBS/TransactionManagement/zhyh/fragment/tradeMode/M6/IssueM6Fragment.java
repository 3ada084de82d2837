/*
 * Shows the issue buttons and opens the function screen for the tapped one, serving trade modes
 * "1" or "8". A tap follows the same steps as in the direct-sell panel: progress dialog,
 * re-reading the current trade, finding the matching mode, and refreshing it on a background
 * thread. onFunctionClick then prepares the trade-mode interface data and sends the view id to one
 * of three manager methods, for trade, business or delivery screens. Any Fragment it gets back is
 * added to the back stack. setTradeMain must be called before any tap.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M6;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6IssueFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6IssueTrade;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.TradeModeBaseFragment;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM6;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;

/**
 * M6 发售
 */

public class IssueM6Fragment extends TradeModeBaseFragment implements View.OnClickListener{
    /**
     * Thirteen click targets, all dispatched by view id in onFunctionClick.
     */
    private TextView mTvIssueMr,mTvIssueMc,mTvIssueCd,mTvIssueCa,mTvIssueQuery,mTvIssueTg,mTvIssueFx,mTvIssueBlps,
            mTvIssueDxps,mTvIssueJssq,mTvIssueJsjl,mTvIssueGhsq,mTvIssueGhjl;

    /**
     * Replaced on each tap and used by onFunctionClick to set up the interface data.
     */
    private TradeMangerExtVO mTradeMangerExtVO;//用户当前的交易
    /**
     * Built in onCreateView; all navigation from this panel goes through it.
     */
    private I_M6IssueTrade mIssueManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tm_m6_issue, container, false);
        bindViews(view);
        mIssueManager = new TradeModeManagerM6().issueManager();
        return view;
    }

    /**
     * 绑定控件
     */
    private void bindViews(View view) {
        mTvIssueMr = view.findViewById(R.id.tm_tv_issue_mr);
        mTvIssueMc = view.findViewById(R.id.tm_tv_issue_mc);
        mTvIssueCd = view.findViewById(R.id.tm_tv_issue_cd);
        mTvIssueCa = view.findViewById(R.id.tm_tv_issue_ca);
        mTvIssueQuery = view.findViewById(R.id.tm_tv_issue_query);
        mTvIssueTg = view.findViewById(R.id.tm_tv_issue_tg);
        mTvIssueFx = view.findViewById(R.id.tm_tv_issue_fx);
        mTvIssueBlps = view.findViewById(R.id.tm_tv_issue_blps);
        mTvIssueDxps = view.findViewById(R.id.tm_tv_issue_dxps);
        mTvIssueJssq = view.findViewById(R.id.tm_tv_issue_jssq);
        mTvIssueJsjl = view.findViewById(R.id.tm_tv_issue_jsjl);
        mTvIssueGhsq = view.findViewById(R.id.tm_tv_issue_ghsq);
        mTvIssueGhjl = view.findViewById(R.id.tm_tv_issue_ghjl);

        // Every button shares this fragment as listener, so adding a button needs both a binding
        // here and a branch in onFunctionClick.
        mTvIssueMr.setOnClickListener(this);
        mTvIssueMc.setOnClickListener(this);
        mTvIssueCd.setOnClickListener(this);
        mTvIssueCa.setOnClickListener(this);
        mTvIssueQuery.setOnClickListener(this);
        mTvIssueTg.setOnClickListener(this);
        mTvIssueFx.setOnClickListener(this);
        mTvIssueBlps.setOnClickListener(this);
        mTvIssueDxps.setOnClickListener(this);
        mTvIssueJssq.setOnClickListener(this);
        mTvIssueJsjl.setOnClickListener(this);
        mTvIssueGhsq.setOnClickListener(this);
        mTvIssueGhjl.setOnClickListener(this);
    }
    /**
     * A field so the background thread can dismiss it; each tap creates a new one.
     */
    private ProgressDialog progressDialog;
    @Override
    public void onClick(final View v) {
        //用户进行点击，刷新用户的权限信息
        progressDialog = ProgressDialog.show(getActivity(), null, "通讯中，请稍后..");
        progressDialog.setCancelable(true);
        // Back can close the dialog but a touch outside cannot; the refresh thread is not stopped
        // by this.
        progressDialog.setCanceledOnTouchOutside(false);
        //重新获取当前交易
        mTradeMangerExtVO = mTradeMainFragment.getCurrentTrade();
        //定义要操作的tradeModeVo
        mModeVO = null;
        for (TradeModeVO tradeModeVO : mTradeMangerExtVO.getModeList()) {
            // Either mode id is accepted and the first in list order wins, e.g. a list holding
            // modes 8 then 1 selects 8.
            if (tradeModeVO.getTradeModeId().equals("1")||tradeModeVO.getTradeModeId().equals("8")) {
                mModeVO = tradeModeVO;
                break;
            }
        }
        if (mModeVO != null) {
            //真实调用Trade权限的点击
            new Thread() {
                public void run() {
                    // Refreshes the mode off the UI thread; the dialog is dismissed whether or not
                    // a mode comes back.
                    final TradeModeVO refreshedMode = mTradeMainFragment.queryMemoryDataTradeMode(mModeVO);
                    progressDialog.dismiss();
                    //刷新用户权限列表
                    if (refreshedMode != null) {
                        // Only a non-null refresh result leads to navigation; this call runs on
                        // the background thread.
                        onFunctionClick(v);
                    }
                }
            }.start();
        }
    }

    protected void onFunctionClick(View view) {
        //初始化交易方式接口数据
        TradeUtils.initTradeModeInterface(mTradeMangerExtVO);
        // Stays null when the view id matches no branch, and then nothing is shown.
        Fragment tabFragment = null;
        int id = view.getId();
        // The first five buttons (buy, sell, cancel order, positions, query) go through
        // gotoMainTradeViewByTradeFunctionKey.
        if (id == R.id.tm_tv_issue_mr) {
            tabFragment = mIssueManager.gotoMainTradeViewByTradeFunctionKey(E_M6IssueFunctionKey.Trade_Buy);
        } else if (id == R.id.tm_tv_issue_mc) {
            tabFragment = mIssueManager.gotoMainTradeViewByTradeFunctionKey(E_M6IssueFunctionKey.Trade_Sell);
        } else if (id == R.id.tm_tv_issue_cd) {
            tabFragment = mIssueManager.gotoMainTradeViewByTradeFunctionKey(E_M6IssueFunctionKey.Trade_WithDrawOrder);
        } else if (id == R.id.tm_tv_issue_ca) {
            tabFragment = mIssueManager.gotoMainTradeViewByTradeFunctionKey(E_M6IssueFunctionKey.Trade_HoldPosition);
        } else if (id == R.id.tm_tv_issue_query) {
            tabFragment = mIssueManager.gotoMainTradeViewByTradeFunctionKey(E_M6IssueFunctionKey.Trade_Query);
        } else if (id == R.id.tm_tv_issue_tg) {
            // Trust, issue, ratio placement and special placement go through the business-view
            // method.
            tabFragment = mIssueManager.gotoBusinessViewByIssueFunctionKey(E_M6IssueFunctionKey.Business_Trust);
        } else if (id == R.id.tm_tv_issue_fx) {
            tabFragment = mIssueManager.gotoBusinessViewByIssueFunctionKey(E_M6IssueFunctionKey.Business_Issue);
        } else if (id == R.id.tm_tv_issue_blps) {
            tabFragment = mIssueManager.gotoBusinessViewByIssueFunctionKey(E_M6IssueFunctionKey.Business_RatioPlacement);
        } else if (id == R.id.tm_tv_issue_dxps) {
            tabFragment = mIssueManager.gotoBusinessViewByIssueFunctionKey(E_M6IssueFunctionKey.Business_SpecPlacement);
        } else if (id == R.id.tm_tv_issue_jssq) {
            // The delivery and transfer apply and record buttons go through the delivery-business
            // method.
            tabFragment = mIssueManager.gotoDeliveryBusinessViewByBillFunctionKey(E_M6IssueFunctionKey.DeliveryBusiness_DeliveryApply);
        } else if (id == R.id.tm_tv_issue_jsjl) {
            tabFragment = mIssueManager.gotoDeliveryBusinessViewByBillFunctionKey(E_M6IssueFunctionKey.DeliveryBusiness_DeliveryRecord);
        } else if (id == R.id.tm_tv_issue_ghsq) {
            tabFragment = mIssueManager.gotoDeliveryBusinessViewByBillFunctionKey(E_M6IssueFunctionKey.DeliveryBusiness_TransferApply);
        } else if (id == R.id.tm_tv_issue_ghjl) {
            tabFragment = mIssueManager.gotoDeliveryBusinessViewByBillFunctionKey(E_M6IssueFunctionKey.DeliveryBusiness_TransferRecord);
        }
        if (tabFragment != null) {
            // Added to the back stack, so pressing back returns to this panel.
            TradeUtils.addFragmentShowOperty(tabFragment, MemoryData.getInstance().getTradeFragmentManager(), TradeUtils.OPERATE_ADD_TO_BACK_STACK);
        }
    }

    @Override
    public void setTradeMain(TradeMainFragment tradeMainFragment) {
        // Must be set before any tap, because onClick uses mTradeMainFragment at once.
        this.mTradeMainFragment = tradeMainFragment;
    }

}
