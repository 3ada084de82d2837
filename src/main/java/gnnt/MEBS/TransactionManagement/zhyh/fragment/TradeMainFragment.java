/*
 * Trade page that logs a trader in, then shows one menu per trade mode of the market. login()
 * checks the form and starts a worker thread. The thread calls the first mode address, builds a
 * TradeMangerExtVO from the market settings and stores it in MemoryData. For direct sell it also
 * queries order direction and commodities before showTradeModes runs on the UI thread. Menus go
 * into the child FragmentManager under tags built from the mode id. showLogon undoes all this, and
 * queryMemoryDataTradeMode lets the menus re-check their mode from worker threads.
 */
package gnnt.MEBS.TransactionManagement.zhyh.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_QuotationInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NoPhoneTradeManagerVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6DirectSellTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainURLVO;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.R;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeMangerExtVO;
import gnnt.MEBS.TransactionManagement.zhyh.VO.TradeModeVO;
import gnnt.MEBS.DirectSell.m6.test.vo.response.UserLoginRepVO;
import gnnt.MEBS.DirectSell.m6.test.vo.request.UserLoginReqVO;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M6.DirectSellM6Fragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M6.IssueM6Fragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.TradeModeBaseFragment;
import gnnt.MEBS.TransactionManagement.zhyh.tradeModeManager.TradeModeManagerM6;
import gnnt.MEBS.TransactionManagement.zhyh.util.IpUtil;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

/**
 * 交易页：交易员在市场的交易地址登录后，按市场的交易模式各显示一个功能菜单
 * （12直销，1/8发行）。各模块页面显示在本页的子FragmentManager中，返回键逐层退回。
 */
public class TradeMainFragment extends Fragment implements I_Fragment {
    /**
     * Appended to IpUtil.getIP of the mode URL by getDirectSellURLVO to form the trade address;
     * the delivery path below is used the same way.
     */
    public static final String DIRECT_SELL_TRADE_PATH = "/directsell-frontend-trade/mobileHttpServlet";
    public static final String DIRECT_SELL_DELIVERY_PATH = "/directsell-frontend-delivery/mobileHttpServlet";
    /**
     * Prefix plus tradeModeId gives a child tag such as "trade_mode_12". It stops a menu from
     * being added twice and lets the direct-sell menu be found later.
     */
    private static final String MODE_TAG = "trade_mode_";

    private TextView mTvTitle;
    private LinearLayout mLlLogon;
    private EditText mEtTraderId;
    private EditText mEtPassword;
    private Button mBtnLogin;
    private TextView mTvMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 菜单页（包括重建后恢复的）都从本页取当前交易
        getChildFragmentManager().addFragmentOnAttachListener(new FragmentOnAttachListener() {
            @Override
            public void onAttachFragment(FragmentManager fragmentManager, Fragment fragment) {
                if (fragment instanceof TradeModeBaseFragment) {
                    ((TradeModeBaseFragment) fragment).setTradeMain(TradeMainFragment.this);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tm_fragment_trade_main, container, false);
        mTvTitle = (TextView) view.findViewById(R.id.tm_tv_trade_title);
        mLlLogon = (LinearLayout) view.findViewById(R.id.tm_ll_logon);
        mEtTraderId = (EditText) view.findViewById(R.id.tm_et_trader_id);
        mEtPassword = (EditText) view.findViewById(R.id.tm_et_password);
        mBtnLogin = (Button) view.findViewById(R.id.tm_btn_login);
        mTvMessage = (TextView) view.findViewById(R.id.tm_tv_login_message);
        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        // Re-registered each time the view is built, so other code reaches the live instance and
        // child manager after the page is recreated.
        MemoryData.getInstance().setTradeMainFragment(this);
        MemoryData.getInstance().setTradeFragmentManager(getChildFragmentManager());
        TradeMangerExtVO trade = MemoryData.getInstance().getCurrentTrade();
        // A trade already in MemoryData means a login has happened, so the form is hidden;
        // showTradeModes is not run again from here.
        if (trade != null) {
            mLlLogon.setVisibility(View.GONE);
        }
        showTitle(trade);
        return view;
    }

    /**
     * Example: market "M", trader "T01" and name "X" give "M  T01 X". With no trade only the
     * market name shows, and a missing name drops the trailing part.
     */
    private void showTitle(TradeMangerExtVO trade) {
        NoPhoneTradeManagerVO vo = MemoryData.getInstance().getNoPhoneTradeManagerVO();
        // A missing VO or market name gives an empty base, so a logged-in title then starts with
        // the two spaces.
        String title = vo == null || vo.getMarketNm() == null ? "" : vo.getMarketNm();
        if (trade != null) {
            title = title + "  " + trade.getTraderId() + (trade.getTraderNameForDisplay() == null ? "" : " " + trade.getTraderNameForDisplay());
        }
        mTvTitle.setText(title);
    }

    private void login() {
        // The id is trimmed but the password is taken verbatim, so spaces in the password count.
        final String traderId = mEtTraderId.getText().toString().trim();
        final String password = mEtPassword.getText().toString();
        if (TextUtils.isEmpty(traderId) || TextUtils.isEmpty(password)) {
            mTvMessage.setText(R.string.tm_login_input_empty);
            return;
        }
        final NoPhoneTradeManagerVO vo = MemoryData.getInstance().getNoPhoneTradeManagerVO();
        // Login goes to the first usable address of any mode, not necessarily direct sell. With
        // none, the user is told no trade mode is available.
        final String loginUrl = getLoginUrl(vo);
        if (TextUtils.isEmpty(loginUrl)) {
            mTvMessage.setText(R.string.tm_login_no_trade_mode);
            return;
        }
        // Disabled until the worker reports back, so a second tap cannot start a parallel login;
        // showLoginFailure or showTradeModes enables it again.
        mBtnLogin.setEnabled(false);
        mTvMessage.setText(R.string.tm_login_running);
        // getResponseVO hands back the response directly, so the request and the direct-sell
        // queries are kept off the main thread.
        new Thread() {
            @Override
            public void run() {
                UserLoginReqVO reqVO = new UserLoginReqVO();
                reqVO.setUserID(traderId);
                reqVO.setPassword(password);
                UserLoginRepVO repVO = new HTTPCommunicate(loginUrl).getResponseVO(reqVO);
                // The login retcode doubles as the session id: any value <= 0 is a failure whose
                // server message is shown, and a positive value is kept as sessionID.
                long sessionID = repVO.getResult().getRetcode();
                if (sessionID <= 0) {
                    showLoginFailure(repVO.getResult().getMessage());
                    return;
                }
                // Prefer the trader id echoed by the server, falling back to the typed one when it
                // is empty.
                String loggedTraderId = TextUtils.isEmpty(repVO.getResult().getTraderId()) ? traderId : repVO.getResult().getTraderId();
                TradeMangerExtVO trade = buildTrade(vo, loggedTraderId, repVO.getResult().getName(), sessionID);
                // Stored before the direct-sell queries, so the login stands even if they fail; a
                // failure only changes the style passed on.
                MemoryData.getInstance().setCurrentTrade(trade);

                // -1 when the market has no mode "12"; otherwise the direction from
                // refreshDirectSell, or -2 if its commodity query failed.
                int pendingOrderStyle = -1;
                TradeModeVO directSellMode = trade.getMode("12");
                if (directSellMode != null) {
                    pendingOrderStyle = refreshDirectSell(trade, directSellMode);
                }
                final int style = pendingOrderStyle;
                // The fragment may have been detached during the network calls; then the UI update
                // is skipped.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showTradeModes(style);
                    }
                });
            }
        }.start();
    }

    /**
     * Runs on the worker thread and hops to the UI thread to re-enable the button and show the
     * server message; it does nothing without an Activity.
     */
    private void showLoginFailure(final String message) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBtnLogin.setEnabled(true);
                mTvMessage.setText(message);
            }
        });
    }

    /**
     * 登录使用市场第一个交易方式的地址
     */
    private static String getLoginUrl(NoPhoneTradeManagerVO vo) {
        // Null VO or list gives null, and empty entries are skipped: for URLs ["", "u2"] the
        // result is "u2".
        if (vo == null) {
            return null;
        }
        if (vo.getNoPhoneTradeModeUrlVOs() != null) {
            for (NoPhoneTradeManagerVO.NoPhoneTradeModeUrlVO urlVO : vo.getNoPhoneTradeModeUrlVOs()) {
                if (!TextUtils.isEmpty(urlVO.getTradeUrl())) {
                    return urlVO.getTradeUrl();
                }
            }
        }
        return null;
    }

    /**
     * Called only after getLoginUrl accepted vo, so vo is non-null here. Each market mode becomes
     * one TradeModeVO, in the market's order, and takes the tradeUrl of the first address entry
     * with an equal non-null id.
     */
    private static TradeMangerExtVO buildTrade(NoPhoneTradeManagerVO vo, String traderId, String traderName, long sessionID) {
        TradeMangerExtVO trade = new TradeMangerExtVO();
        trade.setMarketId(vo.getMarketId());
        trade.setMarketName(vo.getMarketNm());
        trade.setTraderId(traderId);
        trade.setTraderIDForDisplay(traderId);
        trade.setTraderNameForDisplay(traderName);
        trade.setSessionID(sessionID);
        if (vo.getNoPhoneTradeModeVOs() != null) {
            for (NoPhoneTradeManagerVO.NoPhoneTradeModeVO modeVO : vo.getNoPhoneTradeModeVOs()) {
                TradeModeVO mode = new TradeModeVO();
                mode.setTradeModeId(modeVO.getTradeModeId());
                mode.setName(modeVO.getName());
                mode.setModuleId(modeVO.getModuleId());
                if (vo.getNoPhoneTradeModeUrlVOs() != null) {
                    for (NoPhoneTradeManagerVO.NoPhoneTradeModeUrlVO urlVO : vo.getNoPhoneTradeModeUrlVOs()) {
                        if (urlVO.getTradeModeId() != null && urlVO.getTradeModeId().equals(modeVO.getTradeModeId())) {
                            mode.setTradeUrl(urlVO.getTradeUrl());
                            break;
                        }
                    }
                }
                trade.getModeList().add(mode);
            }
        }
        return trade;
    }

    /**
     * Both addresses come from the same IpUtil.getIP(tradeModeUrl) result, with the two fixed
     * servlet paths appended.
     */
    public static TimebargainURLVO getDirectSellURLVO(String tradeModeUrl) {
        TimebargainURLVO urlVO = new TimebargainURLVO();
        urlVO.setTradeURL(IpUtil.getIP(tradeModeUrl) + DIRECT_SELL_TRADE_PATH);
        urlVO.setDeliveryURL(IpUtil.getIP(tradeModeUrl) + DIRECT_SELL_DELIVERY_PATH);
        return urlVO;
    }

    /**
     * 阻塞调用：查询直销挂单方向，再取交易员的直销商品存入MemoryData并交给行情模块。
     *
     * @return 挂单方向；商品查询失败时为-2
     */
    private int refreshDirectSell(TradeMangerExtVO trade, TradeModeVO directSellMode) {
        // Order matters: the direction is queried first, then the commodities. A failed commodity
        // query removes this trader's old list and returns -2, even when the direction query
        // succeeded.
        I_M6DirectSellTrade directSellTrade = new TradeModeManagerM6().directSellManager();
        TimebargainURLVO urlVO = getDirectSellURLVO(directSellMode.getTradeUrl());
        int pendingOrderStyle = directSellTrade.getPendingOrderStyle(urlVO.getTradeURL());
        I_FrameworkInterface frameworkInterface = MemoryData.getInstance().getFrameworkInterface();
        List<String> commodityList = directSellTrade.getCommodityListForQuotation(trade, urlVO, frameworkInterface);
        if (commodityList == null) {
            MemoryData.getInstance().getCommodityMap().remove(trade.getTraderId());
            return -2;
        }
        MemoryData.getInstance().getCommodityMap().put(trade.getTraderId(), commodityList);
        // The quotation module is told only when both the framework and its quotation DAO exist;
        // the map is updated either way.
        if (frameworkInterface != null) {
            I_QuotationInterface quotationInterface = frameworkInterface.getQuotationInterfaceDao();
            if (quotationInterface != null) {
                quotationInterface.initLoginData(trade.getTraderId(), commodityList);
            }
        }
        return pendingOrderStyle;
    }

    private void showTradeModes(int pendingOrderStyle) {
        // Reached through runOnUiThread after the login thread, by which time the fragment may
        // have lost its view.
        if (!isAdded() || getView() == null) {
            return;
        }
        TradeMangerExtVO trade = MemoryData.getInstance().getCurrentTrade();
        // A logout between the login and this call leaves nothing to show.
        if (trade == null) {
            return;
        }
        mBtnLogin.setEnabled(true);
        mTvMessage.setText("");
        mEtPassword.setText("");
        mLlLogon.setVisibility(View.GONE);
        showTitle(trade);

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Modes "1" and "8" share one issue menu. Only the first of them in modeList adds
        // IssueM6Fragment, tagged with that mode's id.
        boolean issueShown = false;
        for (TradeModeVO mode : trade.getModeList()) {
            String tradeModeId = mode.getTradeModeId();
            TradeModeBaseFragment modeFragment = null;
            if ("12".equals(tradeModeId)) {
                modeFragment = new DirectSellM6Fragment();
                // Values below -1 are clamped, so a -2 commodity failure reaches the menu as -1.
                modeFragment.pendingOrderDirectSell(pendingOrderStyle < -1 ? -1 : pendingOrderStyle);
            } else if (("1".equals(tradeModeId) || "8".equals(tradeModeId)) && !issueShown) {
                modeFragment = new IssueM6Fragment();
                issueShown = true;
            }
            // A mode whose tagged menu is already attached is skipped, for example after a
            // repeated login in the same view.
            if (modeFragment != null && fragmentManager.findFragmentByTag(MODE_TAG + tradeModeId) == null) {
                modeFragment.setTradeMain(this);
                transaction.add(R.id.tm_ll_modes, modeFragment, MODE_TAG + tradeModeId);
            }
        }
        // commitAllowingStateLoss avoids an IllegalStateException if state was already saved when
        // the worker result arrived.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 退出当前交易，回到登录表单（会话失效后重新登录）
     */
    public void showLogon(String message) {
        // Cleared first, together with the commodity map, even when the view is gone, so later
        // calls see the logout.
        MemoryData.getInstance().setCurrentTrade(null);
        if (!isAdded() || getView() == null) {
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        // Every back-stack entry is popped synchronously, then the remaining children, including
        // the mode menus, are removed, so only the login form is left.
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            transaction.remove(fragment);
        }
        transaction.commitAllowingStateLoss();
        mLlLogon.setVisibility(View.VISIBLE);
        mBtnLogin.setEnabled(true);
        mTvMessage.setText(message);
        showTitle(null);
    }

    public TradeMangerExtVO getCurrentTrade() {
        return MemoryData.getInstance().getCurrentTrade();
    }

    /**
     * 工作线程调用：重新核对当前交易员的该交易方式并刷新内存数据（直销为可交易商品和挂单方向）。
     *
     * @return 刷新后的交易方式；不可用时返回null，并已提示用户
     */
    public TradeModeVO queryMemoryDataTradeMode(TradeModeVO mode) {
        TradeMangerExtVO trade = getCurrentTrade();
        // Called from a worker thread; tell() posts its dialog to the UI thread, so an error is
        // reported without blocking here.
        if (trade == null || mode == null) {
            tell(R.string.tm_login_first);
            return null;
        }
        // Looked up again by id in the current trade, so a caller holding an old TradeModeVO gets
        // the current one, or null if this login's market lacks it.
        TradeModeVO current = trade.getMode(mode.getTradeModeId());
        if (current == null) {
            tell(R.string.tm_mode_not_available);
            return null;
        }
        if ("12".equals(current.getTradeModeId())) {
            // Direct sell re-runs both blocking queries. A commodity failure ends the call,
            // otherwise the attached direct-sell menu gets the new direction.
            int pendingOrderStyle = refreshDirectSell(trade, current);
            if (pendingOrderStyle == -2) {
                tell(R.string.tm_commodity_query_failed);
                return null;
            }
            // Found by the same tag showTradeModes used; when that menu is not attached only
            // MemoryData is refreshed.
            Fragment directSellFragment = getChildFragmentManager().findFragmentByTag(MODE_TAG + "12");
            if (directSellFragment instanceof TradeModeBaseFragment) {
                ((TradeModeBaseFragment) directSellFragment).pendingOrderDirectSell(pendingOrderStyle);
            }
        }
        return current;
    }

    /**
     * Shows a message dialog with a fixed title and OK button on the UI thread; it does nothing
     * when the fragment has no Activity.
     */
    private void tell(final int messageId) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogTool.createMessageDialog(activity, activity.getString(R.string.tm_dialog_title),
                        activity.getString(messageId),
                        activity.getString(R.string.tm_ok), null, -1).show();
            }
        });
    }

    /**
     * 先交给可见的子页面处理，再退回子FragmentManager的上一层
     */
    @Override
    public boolean onBackPressed() {
        // Children get the first chance, in getFragments() order, and the first visible one that
        // consumes the press ends the search. Otherwise one back-stack entry is popped
        // asynchronously. false lets the host handle it, as at the login form with nothing
        // stacked.
        FragmentManager fragmentManager = getChildFragmentManager();
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof I_Fragment && fragment.isVisible() && ((I_Fragment) fragment).onBackPressed()) {
                return true;
            }
        }
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }

    @Override
    public void setTradePrice(String price) {
        // Sent to every visible child page, not just the first, so several visible pages all
        // receive the price.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof I_Fragment && fragment.isVisible()) {
                ((I_Fragment) fragment).setTradePrice(price);
            }
        }
    }
}
