package gnnt.MEBS.Issue.m6;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6IssueFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6IssueTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

/**
 * 替身：M6发行交易模块。本应用没有发行模块，这里只记下交易管理交给它的交易员和地址，
 * 每个功能键返回一个页面，写明所请求的功能、交易员和地址。
 */
public class IssueM6Manager implements I_M6IssueTrade {
    private static IssueM6Manager sInstance;

    private TraderVO mTraderVO;
    private String mTradeUrl;

    public static synchronized IssueM6Manager getInstance() {
        if (sInstance == null) {
            sInstance = new IssueM6Manager();
        }
        return sInstance;
    }

    public void init(TraderVO traderVO, String tradeUrl, I_FrameworkInterface frameworkInterface) {
        mTraderVO = traderVO;
        mTradeUrl = tradeUrl;
    }

    @Override
    public Fragment gotoMainTradeViewByTradeFunctionKey(E_M6IssueFunctionKey key) {
        return newPage("交易", key);
    }

    @Override
    public Fragment gotoBusinessViewByIssueFunctionKey(E_M6IssueFunctionKey key) {
        return newPage("发行业务", key);
    }

    @Override
    public Fragment gotoDeliveryBusinessViewByBillFunctionKey(E_M6IssueFunctionKey key) {
        return newPage("交收业务", key);
    }

    private Fragment newPage(String group, E_M6IssueFunctionKey key) {
        Bundle args = new Bundle();
        args.putString(IssuePageFragment.ARG_TEXT, "发行模块（替身）\n" + group + "：" + key.name()
                + "\n交易员：" + (mTraderVO == null ? "" : mTraderVO.getTraderId())
                + "\n地址：" + (mTradeUrl == null ? "" : mTradeUrl));
        IssuePageFragment fragment = new IssuePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 替身页面：只显示一段文字
     */
    public static class IssuePageFragment extends Fragment {
        static final String ARG_TEXT = "text";

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView textView = new TextView(inflater.getContext());
            textView.setBackgroundColor(Color.WHITE);
            textView.setTextColor(Color.BLACK);
            textView.setPadding(24, 24, 24, 24);
            textView.setClickable(true);
            textView.setText(getArguments() == null ? "" : getArguments().getString(ARG_TEXT));
            return textView;
        }
    }
}
