/*
 * Trading menu that builds trader and URL details from the hosting activity's intent and hands
 * them to a DirectSellM6Manager. A worker thread first loads the commodity list and the
 * pending-order style, which can hide the buy or the sell entry, and then sets a flag. Clicks are
 * ignored until that flag is set. After that, each click opens the manager's screen for one
 * function key in sub_container and pushes it on the back stack, where ManagerFragment's back
 * handling can pop it.
 */
package gnnt.MEBS.DirectSell.m6.test.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import gnnt.MEBS.DirectSell.m6.DirectSellM6Manager;
import gnnt.MEBS.DirectSell.m6.R;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6DirectSellFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainURLVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

public class OrderTradeFragment extends Fragment {
    public static final String TAG = "OrderTradeFragment";
    /**
     * Created in onCreateView and used both by the worker thread and by the click listener.
     */
    private DirectSellM6Manager mManager;
    /**
     * Filled from intent extras before the worker thread starts; the same instances are passed to
     * every manager call.
     */
    private TraderVO mTraderVo;
    private TimebargainURLVO mTimebargainURLVO;

    private TextView mTvBuy;
    private TextView mTvSell;
    private TextView mTvOrderCancel;
    private TextView mTvHold;
    private TextView mTvOrderQuery;

    private TextView mTvJSQuotation;
    private TextView mTvJSSB;
    private TextView mTvCSSB;
    private TextView mTvSBQuery;

    private Button mBtnAllCommodity;
    private Button mBtnSelectedCommodity;

    /**
     * Written by the worker thread and read on the UI thread, so it is volatile to make the write
     * visible to clicks. It stays false if the thread returns early because the fragment has no
     * activity.
     */
    private volatile boolean mIsInitFinish;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dm6_fragment_order_trade, container, false);

        mTvBuy = (TextView) view.findViewById(R.id.tv_trade_buy);
        mTvSell = (TextView) view.findViewById(R.id.tv_trade_sell);
        mTvOrderCancel = (TextView) view.findViewById(R.id.tv_trade_chedan);
        mTvHold = (TextView) view.findViewById(R.id.tv_trade_hold);
        mTvOrderQuery = (TextView) view.findViewById(R.id.tv_trade_query);
        mTvJSQuotation = (TextView) view.findViewById(R.id.tv_trade_delay_quotation);
        mTvJSSB = (TextView) view.findViewById(R.id.tv_trade_delay_HQ);
        mTvCSSB = (TextView) view.findViewById(R.id.tv_trade_delay_chedan);
        mTvSBQuery = (TextView) view.findViewById(R.id.tv_trade_delay_query);
        mBtnAllCommodity = (Button) view.findViewById(R.id.btn_all_commodity);
        mBtnSelectedCommodity = (Button) view.findViewById(R.id.btn_selected_commodity);

        mTvBuy.setOnClickListener(btnOnClickListener);
        mTvSell.setOnClickListener(btnOnClickListener);
        mTvOrderCancel.setOnClickListener(btnOnClickListener);
        mTvHold.setOnClickListener(btnOnClickListener);
        mTvOrderQuery.setOnClickListener(btnOnClickListener);
        mTvJSQuotation.setOnClickListener(btnOnClickListener);
        mTvJSSB.setOnClickListener(btnOnClickListener);
        mTvCSSB.setOnClickListener(btnOnClickListener);
        mTvSBQuery.setOnClickListener(btnOnClickListener);
        mBtnAllCommodity.setOnClickListener(btnOnClickListener);
        mBtnSelectedCommodity.setOnClickListener(btnOnClickListener);

        // Reads the extras of the activity's launch intent; a missing string extra gives null and
        // a missing SESSIONID gives 0. TRADERID fills both the trader id and its display form, and
        // the display name is a fixed text.
        Intent intent = getActivity().getIntent();

        mTraderVo = new TraderVO();
        mTraderVo.setMarketId(intent.getStringExtra("MARKETID"));
        mTraderVo.setMarketName(intent.getStringExtra("MARKETNAME"));
        mTraderVo.setTraderId(intent.getStringExtra("TRADERID"));
        mTraderVo.setSessionID(intent.getLongExtra("SESSIONID", 0));
        mTraderVo.setTraderIDForDisplay(intent.getStringExtra("TRADERID"));
        mTraderVo.setTraderNameForDisplay("无");

        mTimebargainURLVO = new TimebargainURLVO();
        mTimebargainURLVO.setTradeURL(intent.getStringExtra("TRADE_URL"));
        mTimebargainURLVO.setDeliveryURL(intent.getStringExtra("DELIVERY_URL"));

        mManager = new DirectSellM6Manager();

        // The manager calls run on a worker thread rather than the UI thread, and the commodity
        // list call is made before the pending-order style is asked for with the trade URL.
        new Thread(new Runnable() {
            @Override
            public void run() {

                mManager.getCommodityListForQuotation(mTraderVo, mTimebargainURLVO, null);

                //当前只展示一种状态，买单时，先隐藏卖书单
                int value = mManager.getPendingOrderStyle(mTimebargainURLVO.getTradeURL());
                // View changes must be posted to the UI thread. A value of 1 hides sell and 2
                // hides buy; any other value leaves both visible. A screen left meanwhile has no
                // activity, and nothing is posted.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (value == 1) {
                            mTvSell.setVisibility(View.GONE);
                        } else if (value == 2) {
                            mTvBuy.setVisibility(View.GONE);
                        }
                    }
                });
                // Set once the visibility change has been posted; the posted change may still be
                // waiting to run when clicks start being accepted.
                mIsInitFinish = true;
            }
        }).start();

        return view;
    }

    private View.OnClickListener btnOnClickListener = new View.OnClickListener() {


        @Override
        public void onClick(View v) {
            // Taps made before initialisation finishes are dropped, not queued.
            if (!mIsInitFinish) {
                return;
            }

            // getFragmentManager returns the manager that added this fragment, here
            // ManagerFragment's child manager, so sub screens land in its sub_container and on its
            // back stack.
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            Fragment subFragment = null;
            // Every branch asks the manager for the screen of one function key, passing the same
            // trader and URL objects; each menu entry maps to its own key.
            if (v.getId() == R.id.tv_trade_buy) {
                subFragment = mManager.gotoMainTradeViewByTradeFunctionKey(mTraderVo, mTimebargainURLVO, null, E_M6DirectSellFunctionKey.Trade_Buy);


            } else if (v.getId() == R.id.tv_trade_sell) {
                subFragment = mManager.gotoMainTradeViewByTradeFunctionKey(mTraderVo, mTimebargainURLVO, null, E_M6DirectSellFunctionKey.Trade_Sell);


            } else if (v.getId() == R.id.tv_trade_chedan) {
                // 撤单
                subFragment = mManager.gotoMainTradeViewByTradeFunctionKey(mTraderVo, mTimebargainURLVO, null, E_M6DirectSellFunctionKey.Trade_WithDrawOrder);


            } else if (v.getId() == R.id.tv_trade_hold) {
                //持有总量
                subFragment = mManager.gotoMainTradeViewByTradeFunctionKey(mTraderVo, mTimebargainURLVO, null, E_M6DirectSellFunctionKey.Trade_HoldSum);


            } else if (v.getId() == R.id.tv_trade_query) {
                //查询
                subFragment = mManager.gotoMainTradeViewByTradeFunctionKey(mTraderVo, mTimebargainURLVO, null, E_M6DirectSellFunctionKey.Trade_Query);


            } else if (v.getId() == R.id.btn_all_commodity) {
                // 全部自选
                subFragment = mManager.gotoMainTradeViewByTradeFunctionKey(mTraderVo, mTimebargainURLVO, null, E_M6DirectSellFunctionKey.PickBill_AllCommodity);


            } else if (v.getId() == R.id.btn_selected_commodity) {
                // 选择自选
                subFragment = mManager.gotoMainTradeViewByTradeFunctionKey(mTraderVo, mTimebargainURLVO, null, E_M6DirectSellFunctionKey.PickBill_SelectedCommodity);


            } else if (v.getId() == R.id.tv_trade_delay_quotation) {
                // 交收报价
                subFragment = mManager.gotoMainTradeViewByTradeFunctionKey(mTraderVo, mTimebargainURLVO, null, E_M6DirectSellFunctionKey.Delay_Quotation);

            } else if (v.getId() == R.id.tv_trade_delay_HQ) {
                // 交收行情
                subFragment = mManager.gotoMainTradeViewByTradeFunctionKey(mTraderVo, mTimebargainURLVO, null, E_M6DirectSellFunctionKey.Delay_HQ);


            } else if (v.getId() == R.id.tv_trade_delay_chedan) {
                // 交收撤单
                subFragment = mManager.gotoMainTradeViewByTradeFunctionKey(mTraderVo, mTimebargainURLVO, null, E_M6DirectSellFunctionKey.Delay_WithDraw);


            } else if (v.getId() == R.id.tv_trade_delay_query) {
                // 交收查询
                subFragment = mManager.gotoMainTradeViewByTradeFunctionKey(mTraderVo, mTimebargainURLVO, null, E_M6DirectSellFunctionKey.Delay_Query);


            }
            // add keeps this menu underneath instead of replacing it, and addToBackStack lets a
            // back press remove the new screen and show the menu again.
            ft.add(R.id.sub_container, subFragment);
            ft.addToBackStack(OrderTradeFragment.TAG);
            ft.commit();
        }
    };

}
