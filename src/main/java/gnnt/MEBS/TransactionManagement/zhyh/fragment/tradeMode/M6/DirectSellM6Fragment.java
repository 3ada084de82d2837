/*
 * Shows the direct-sell buttons (trade mode id "12") and opens the function screen for whichever
 * button is tapped. Each tap shows a progress dialog and re-reads the current trade from
 * mTradeMainFragment. It then finds the mode "12" entry and refreshes it through
 * queryMemoryDataTradeMode on a background thread. After that, onFunctionClick turns the tapped
 * view's id into an E_M6DirectSellFunctionKey, asks the I_M6DirectSellTrade manager for a Fragment
 * and adds it to the trade fragment manager's back stack. setTradeMain must be called before any
 * tap, and pendingOrderDirectSell before onCreateView, for its style to show.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M6;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6DirectSellFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6DirectSellTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainURLVO;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeInitDataVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.TradeModeBaseFragment;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM6;
import gnnt.MEBS.TransactionManagement.zhyh.util.TradeUtils;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

/**
 * 直销-M6
 */

public class DirectSellM6Fragment extends TradeModeBaseFragment implements View.OnClickListener {
    /**
     * Click targets for every direct-sell function; the two snake_case fields lead to the
     * pick-bill keys rather than trade or delivery keys.
     */
    private TextView mTvMr,mTvMc,mTvCd,mTvHoldSum,mTvQuery,mTvJssb,mTvCxsb,mTvSbcx,mTvJshq,
            tm6_tv_directSell_digest_trustee,tm6_tv_sale_directSell_direct_sell;
    /**
     * Replaced on each tap in onClick and read later by onFunctionClick, so the function screen is
     * built from the trade that was current when the button was tapped.
     */
    private TradeMangerExtVO mTradeMangerExtVO;//用户当前的交易
    /**
     * Built once per view creation; every button's navigation goes through this manager.
     */
    private I_M6DirectSellTrade i_m6DirectSellTrade;
    /**
     * Style code kept by pendingOrderDirectSell: -1 leaves the layout's visibility as inflated, 0
     * shows buy and sell, 1 shows buy only, 2 shows sell only, and any other value changes
     * nothing; left unset it is 0, so both are shown.
     */
    private int pendingOrderStyle;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tm_m6_direct_sell,container,false);
        initView(view);
        i_m6DirectSellTrade = new TradeModeManagerM6().directSellManager();
        // Must run after initView, because it changes the visibility of mTvMr and mTvMc.
        setStyle();
        return view;
    }

    /**
     * Binds the eleven buttons and gives them all this fragment as listener, so a single onClick
     * serves every button and onFunctionClick tells them apart by view id.
     */
    private void initView(View view){
        tm6_tv_directSell_digest_trustee = view.findViewById(R.id.tm6_tv_directSell_digest_trustee);
        tm6_tv_sale_directSell_direct_sell = view.findViewById(R.id.tm6_tv_sale_directSell_direct_sell);
        mTvMr = view.findViewById(R.id.tm_tv_directSell_mr);
        mTvMc = view.findViewById(R.id.tm_tv_directSell_mc);
        mTvCd = view.findViewById(R.id.tm_tv_directSell_cd);
        mTvHoldSum = view.findViewById(R.id.tm_tv_directSell_hold_sum);
        mTvQuery = view.findViewById(R.id.tm_tv_directSell_query);
        mTvJssb = view.findViewById(R.id.tm_tv_directSell_js_sb);
        mTvCxsb = view.findViewById(R.id.tm_tv_directSell_js_cxsb);
        mTvSbcx = view.findViewById(R.id.tm_tv_directSell_js_sbcx);
        mTvJshq = view.findViewById(R.id.tm_tv_directSell_js_jshq);

        mTvMr.setOnClickListener(this);
        mTvMc.setOnClickListener(this);
        mTvCd.setOnClickListener(this);
        mTvHoldSum.setOnClickListener(this);
        mTvQuery.setOnClickListener(this);
        mTvJssb.setOnClickListener(this);
        mTvCxsb.setOnClickListener(this);
        mTvSbcx.setOnClickListener(this);
        mTvJshq.setOnClickListener(this);
        tm6_tv_sale_directSell_direct_sell.setOnClickListener(this);
        tm6_tv_directSell_digest_trustee.setOnClickListener(this);
    }

    /**
     * Kept in a field so the background thread in onClick can dismiss it; each tap replaces it
     * with a new dialog.
     */
    private ProgressDialog progressDialog;
    @Override
    public void onClick(final View v) {
        //用户进行点击，刷新用户的权限信息
        progressDialog = ProgressDialog.show(getActivity(), null, "通讯中，请稍后..");
        // Back can close the dialog but a touch outside cannot; closing it only hides it, and the
        // refresh thread keeps running and may still open the screen.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        //重新获取当前交易
        mTradeMangerExtVO = mTradeMainFragment.getCurrentTrade();
        //定义要操作的tradeModeVo
        mModeVO = null;
        for (TradeModeVO tradeModeVO : mTradeMangerExtVO.getModeList()) {
            // Mode id "12" selects the direct-sell mode. The first match wins, and mModeVO is
            // assigned only when a match is found.
            if (tradeModeVO.getTradeModeId().equals("12")) {
                mModeVO = tradeModeVO;
                break;
            }
        }
        if (mModeVO != null) {
            //真实调用Trade权限的点击
            new Thread() {
                public void run() {
                    // The refresh runs off the UI thread, and the dialog is dismissed whatever the
                    // result is.
                    final TradeModeVO refreshedMode = mTradeMainFragment.queryMemoryDataTradeMode(mModeVO);
                    progressDialog.dismiss();
                    //刷新用户权限列表
                    if (refreshedMode != null) {
                        // A null result means no navigation. onFunctionClick is still on the worker
                        // thread here.
                        onFunctionClick(v);
                    }
                }
            }.start();
        }
    }

    /**
     * 直销功能按钮点击
     */
    protected void onFunctionClick(View view) {
        // Builds the interface data for mode "12" from the trade captured in onClick, and turns
        // its URL into the TimebargainURLVO that every manager call below receives.
        TradeModeInitDataVO initData = TradeUtils.tradeModeInterfaceInitData(mTradeMangerExtVO,"12");
        TimebargainURLVO vo = TradeMainFragment.getDirectSellURLVO(initData.getUrl());
        // Commodities are looked up by trader id; a missing list or an empty one stops navigation
        // and only shows a notice.
        if (MemoryData.getInstance().getCommodityMap().get(initData.getTraderVo().getTraderId())==null
                || MemoryData.getInstance().getCommodityMap().get(initData.getTraderVo().getTraderId()).size()==0){
            // The notice is posted to the UI thread because this method is called from the refresh
            // thread in onClick.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogTool.createMessageDialog(getContext(), "信息提示",
                            "当前系统无可交易商品！", "确定", (dialog, which) ->
                            dialog.dismiss(), -1).show();
                }
            });
            return;
        }
        // Stays null when the view id matches none of the branches, and then no screen is opened.
        Fragment tabFragment = null;
        int id = view.getId(); //根据ID确定点击的具体按钮
        // Every branch passes the same trader, URL and framework data and differs only in the key,
        // e.g. the buy button gives Trade_Buy and the cancel-order button gives
        // Trade_WithDrawOrder.
        if (id == R.id.tm_tv_directSell_mr) {//买入
            // 通过i_m6DirectSellTrade对象中的gotoMainTradeViewByTradeFunctionKey方法获得买入的Fragment
            tabFragment = i_m6DirectSellTrade.gotoMainTradeViewByTradeFunctionKey(initData.getTraderVo(),vo, initData.getFrameworkInterface(), E_M6DirectSellFunctionKey.Trade_Buy);
        } else if (id == R.id.tm_tv_directSell_mc) {//卖出
            tabFragment = i_m6DirectSellTrade.gotoMainTradeViewByTradeFunctionKey(initData.getTraderVo(),vo, initData.getFrameworkInterface(), E_M6DirectSellFunctionKey.Trade_Sell);
        } else if (id == R.id.tm_tv_directSell_cd) {//撤单
            tabFragment = i_m6DirectSellTrade.gotoMainTradeViewByTradeFunctionKey(initData.getTraderVo(),vo, initData.getFrameworkInterface(), E_M6DirectSellFunctionKey.Trade_WithDrawOrder);
        } else if (id == R.id.tm_tv_directSell_hold_sum) {//持仓汇总
            tabFragment = i_m6DirectSellTrade.gotoMainTradeViewByTradeFunctionKey(initData.getTraderVo(),vo, initData.getFrameworkInterface(), E_M6DirectSellFunctionKey.Trade_HoldSum);
        } else if (id == R.id.tm_tv_directSell_query) {//报价单查询
            tabFragment = i_m6DirectSellTrade.gotoMainTradeViewByTradeFunctionKey(initData.getTraderVo(),vo, initData.getFrameworkInterface(), E_M6DirectSellFunctionKey.Trade_Query);
        } else if (id == R.id.tm6_tv_directSell_digest_trustee) {//提货电子报价表
            tabFragment = i_m6DirectSellTrade.gotoMainTradeViewByTradeFunctionKey(initData.getTraderVo(),vo, initData.getFrameworkInterface(),
                    E_M6DirectSellFunctionKey.PickBill_AllCommodity);
        } else if (id == R.id.tm6_tv_sale_directSell_direct_sell) {//报价单
            tabFragment = i_m6DirectSellTrade.gotoMainTradeViewByTradeFunctionKey(initData.getTraderVo(),vo, initData.getFrameworkInterface(),
                    E_M6DirectSellFunctionKey.PickBill_SelectedCommodity);
        } else if (id == R.id.tm_tv_directSell_js_sb) {//交收申报
            tabFragment = i_m6DirectSellTrade.gotoMainTradeViewByTradeFunctionKey(initData.getTraderVo(),vo, initData.getFrameworkInterface(), E_M6DirectSellFunctionKey.Delay_HQ);
        } else if (id == R.id.tm_tv_directSell_js_cxsb) {//撤销申报
            tabFragment = i_m6DirectSellTrade.gotoMainTradeViewByTradeFunctionKey(initData.getTraderVo(),vo, initData.getFrameworkInterface(), E_M6DirectSellFunctionKey.Delay_WithDraw);
        } else if (id == R.id.tm_tv_directSell_js_sbcx) {//申报查询
            tabFragment = i_m6DirectSellTrade.gotoMainTradeViewByTradeFunctionKey(initData.getTraderVo(),vo, initData.getFrameworkInterface(), E_M6DirectSellFunctionKey.Delay_Query);
        } else if (id == R.id.tm_tv_directSell_js_jshq) {//交收行情
            tabFragment = i_m6DirectSellTrade.gotoMainTradeViewByTradeFunctionKey(initData.getTraderVo(),vo, initData.getFrameworkInterface(), E_M6DirectSellFunctionKey.Delay_Quotation);
        }
        if (tabFragment != null) {
            // Added to the back stack, so pressing back returns to this button panel.
            TradeUtils.addFragmentShowOperty(tabFragment, MemoryData.getInstance().getTradeFragmentManager(), TradeUtils.OPERATE_ADD_TO_BACK_STACK);
        }
    }

    /**
     * M6 下面所有的交易方式对象的赋值
     * @param tradeMainFragment
     */
    @Override
    public void setTradeMain(TradeMainFragment tradeMainFragment) {
        // Must be called before any tap, because onClick reads mTradeMainFragment straight away.
        this.mTradeMainFragment = tradeMainFragment;
    }

    /**
     * 挂单勾选买、卖展示
     */
    @Override
    public void pendingOrderDirectSell(int pendingOrderStyle) {
        // Only stored here; setStyle reads it in onCreateView, so a call made after the view
        // exists changes nothing until the view is created again.
        this.pendingOrderStyle = pendingOrderStyle;
    }

    private void setStyle() {
        // -1 leaves both buttons as the layout defines them.
        if (pendingOrderStyle == -1) {
            return;
        }
        if (pendingOrderStyle == 0) {
            mTvMr.setVisibility(View.VISIBLE);
            mTvMc.setVisibility(View.VISIBLE);
        } else if (pendingOrderStyle == 1) {
            mTvMr.setVisibility(View.VISIBLE);
            mTvMc.setVisibility(View.GONE);
        } else if (pendingOrderStyle == 2) {
            mTvMr.setVisibility(View.GONE);
            mTvMc.setVisibility(View.VISIBLE);
        }
    }

}
