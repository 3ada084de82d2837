/*
 * Hosts the main screen: a bottom radio group whose checked button picks which tab fragment fills
 * the content container. Each tab fragment is created on first use, added under its own tag and
 * found again by that tag later; showFragment then hides every other fragment in the manager and
 * shows the chosen one. onCreate wires the quotation, news and trade managers, adds the trade
 * fragment and checks the trade button before attaching the listener. Back presses and activity
 * results are passed on to the visible fragments.
 */
package gnnt.MEBS.FrameWork.zhyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.FrameWork.zhyh.Constants;
import gnnt.MEBS.FrameWork.zhyh.application.CrashApplication;
import gnnt.MEBS.FrameWork.zhyh.dao.I_FrameworkInterfaceDao;
import gnnt.MEBS.FrameWork.zhyh.fragment.FunctionAreaFragment;
import gnnt.MEBS.FrameWork.zhyh.fragment.HomeFragment;
import gnnt.MEBS.FrameWork.zhyh.fragment.MainADFragment;
import gnnt.MEBS.FrameWork.zhyh.fragment.MainIssueFragment;
import gnnt.MEBS.FrameWork.zhyh.fragment.MainRanklistFragment;
import gnnt.MEBS.FrameWork.zhyh.fragment.ManagerHomeFragment;
import gnnt.MEBS.FrameWork.zhyh.fragment.RanklistTop5Fragment;
import gnnt.MEBS.FrameWork.zhyh.fragment.UserCenterFragment;
import gnnt.MEBS.FrameWork.zhyh.util.ActivitysManager;
import gnnt.MEBS.FrameWork.zhyh.util.SharedPreferenceUtils;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.CustomMarketResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MarketResponseVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NoPhoneTradeManagerVO;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.tradeManager.TradeManagementInterface;
import gnnt.MEBS.Widget.TradeKeyBoard;
import gnnt.MEBS.newsprodamation.zhyh.NewsNoticeManager;
import gnnt.MEBS.newsprodamation.zhyh.fragment.SingleMarketPageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Two different MemoryData singletons are read here: the imported one from the trade module, which
 * holds the trade tag and validation state, and the fully qualified framework one, which holds
 * login, URL and market data.
 */
public class MainActivity extends BaseActivity {

    public RadioButton rdBtnZXuan;  // 自选
    public RadioButton rdBtnHq;  // 行情
    public RadioButton rdBtnTrade; // 交易
    private RadioButton rdBtnMain; // 首页
    public RadioButton rdBtnNotice;  // 通知
    private RadioGroup rgMainBottom;
    private LinearLayout llGuide;

    private FragmentManager fragmentManager;
    /**
     * Each tag names one tab; findFragmentByTag with it decides whether a tab's fragment already
     * exists or must be created and added.
     */
    private static final String HOMETAG = "home_tag";
    private static final String HQTAG = "hq_tag";
    private static final String TRADETAG = "trade_tag";
    private static final String NOTICETAG = "notice_tag";
    private static final String MY = "my_tag";
    private static final String MYHQTAG = "myhq_tag";

    /**
     * 行情、交易、时讯依赖
     **/
    private QuotationManager mQuotationDao;
    private NewsNoticeManager mNewNoticeDao;
    private TradeManagementInterface mTradeManagementInterface;

    private TradeKeyBoard keyboard;

    private SharedPreferenceUtils utils;
    /**
     * Every case follows the same steps: look up by tag, create and add on a miss, then
     * showFragment, so each tab fragment is built at most once while the manager keeps it.
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rdbtn_main://首页
                    Fragment fragmentMain = fragmentManager.findFragmentByTag(
                            HOMETAG);
                    if (fragmentMain == null) {
                        fragmentMain = new ManagerHomeFragment();
                        fragmentManager.beginTransaction()
                                .add(R.id.fragment_content, fragmentMain, HOMETAG)
                                .commit();
                    }
                    showFragment(fragmentMain);
                    break;
                case R.id.rdbtn_hq: //行情
                    // The quote tab needs a non-empty current trade tag and validated state from
                    // the trade module; otherwise checking the trade button re-enters this
                    // listener with rdbtn_trade and shows the trade fragment instead, and the
                    // return stops this case.
                    if (TextUtils.isEmpty(MemoryData.getInstance().getCurrentTradeTag()) || !MemoryData.getInstance().isValidate()) {
                        rdBtnTrade.setChecked(true);
                        return;
                    }
                    Fragment fragmentHQ = fragmentManager.findFragmentByTag(HQTAG);
                    if (fragmentHQ == null) {
                        // The quote fragment comes from QuotationManager rather than a
                        // constructor; later visits find it by HQTAG, so this call runs only on
                        // the first visit.
                        fragmentHQ = mQuotationDao.getQuoteView();
                        fragmentManager.beginTransaction().add(R.id.fragment_content,
                                fragmentHQ, HQTAG).commit();
                    }
                    showFragment(fragmentHQ);
                    break;
                case R.id.rdbtn_zxuan: //自选
                    // The watchlist tab has the same guard as the quote tab and falls back to the
                    // trade tab the same way.
                    if (TextUtils.isEmpty(MemoryData.getInstance().getCurrentTradeTag()) || !MemoryData.getInstance().isValidate()) {
                        rdBtnTrade.setChecked(true);
                        return;
                    }
                    Fragment fragmentMyHQ = fragmentManager.findFragmentByTag(MYHQTAG);
                    if (fragmentMyHQ == null) {
                        fragmentMyHQ = mQuotationDao.getMyCommodityView();
                        fragmentManager.beginTransaction().add(R.id.fragment_content,
                                fragmentMyHQ, MYHQTAG).commit();
                    }
                    showFragment(fragmentMyHQ);
                    break;
                case R.id.rdbtn_trade: //交易
                    Fragment fragmentTrade = fragmentManager.findFragmentByTag(TRADETAG);
                    if (fragmentTrade == null) {
                        // onCreate already adds a fragment under TRADETAG, so this creation path
                        // runs only when that lookup misses.
                        fragmentTrade = mTradeManagementInterface.gotoTradeManagementView();
                        fragmentManager.beginTransaction().add(R.id.fragment_content,
                                fragmentTrade, TRADETAG).commit();
                    }
                    showFragment(fragmentTrade);
                    break;
                case R.id.rdbtn_notice: //通知
                    // The VO is rebuilt on every visit but is only passed to init on the first
                    // visit, when no fragment is stored under NOTICETAG. rdBtnNotice is set GONE
                    // in onCreate, so this case runs only if other code checks that button.
                    NewsNoticeVO newsNoticeVO = new NewsNoticeVO();
                    newsNoticeVO.setFileServiceURL(gnnt.MEBS.FrameWork.zhyh.MemoryData.getInstance().getZyhFileServiceURL());
                    newsNoticeVO.setNpFrontMachineURL(gnnt.MEBS.FrameWork.zhyh.MemoryData.getInstance().getZYHNPFrontMachineURL());
                    newsNoticeVO.setNpInformationURL(gnnt.MEBS.FrameWork.zhyh.MemoryData.getInstance().getNPInformationURL());

                    newsNoticeVO.setZhyhFrontMachineURL(gnnt.MEBS.FrameWork.zhyh.MemoryData.getInstance().getZHYHNPFrontMachineURL());
                    newsNoticeVO.setZhyhInformationURL(gnnt.MEBS.FrameWork.zhyh.MemoryData.getInstance().getZHYHNPInformationUrl());

                    // Pins code, session and user id all come from the framework's logon user
                    // info, which is read three times.
                    newsNoticeVO.setPinscode(gnnt.MEBS.FrameWork.zhyh.MemoryData.getInstance().getLogonUserInfo().getPinsCode());
                    newsNoticeVO.setSessionID(gnnt.MEBS.FrameWork.zhyh.MemoryData.getInstance().getLogonUserInfo().getSessionID());
                    newsNoticeVO.setUserID(gnnt.MEBS.FrameWork.zhyh.MemoryData.getInstance().getLogonUserInfo().getUserID());
                    // The same -1 is passed here as the type and below as the noticeType argument.
                    newsNoticeVO.setType(-1);
                    newsNoticeVO.setTypeName(getString(R.string.zyh_name));
                    newsNoticeVO.setLogo(R.drawable.appzyh_logo);
                    newsNoticeVO.setLogoURL(Constants.LOGO_URL);
                    newsNoticeVO.setAllMarketList(
                            gnnt.MEBS.FrameWork.zhyh.MemoryData.getInstance().getAllMarketInfoI(MainActivity.this));
                    Fragment fragmentNotice = fragmentManager.findFragmentByTag(NOTICETAG);
                    if (fragmentNotice == null) {
                        // init runs before SingleMarketPageFragment is created and only once,
                        // together with the fragment's creation.
                        mNewNoticeDao.init(newsNoticeVO, I_FrameworkInterfaceDao.getInstance());
                        fragmentNotice = new SingleMarketPageFragment();
                        // 传参：noticeType 类型：标示信息页面是单市场还是多市场；MarketID 类型：市场的ID标示。
                        Bundle bundle = new Bundle();
                        bundle.putInt("noticeType", -1);
                        bundle.putInt("MarketID", gnnt.MEBS.FrameWork.zhyh.MemoryData.getInstance().getMarketID());
                        fragmentNotice.setArguments(bundle);
                        fragmentManager.beginTransaction().add(R.id.fragment_content,
                                fragmentNotice, NOTICETAG).commit();
                    }
                    showFragment(fragmentNotice);
                    break;
                case R.id.rdbtn_my: //我
                    Fragment fragmentMy = fragmentManager.findFragmentByTag(MY);
                    if (fragmentMy == null) {
                        fragmentMy = new UserCenterFragment();
                        fragmentManager.beginTransaction()
                                .add(R.id.fragment_content, fragmentMy, MY)
                                .commit();
                    }
                    showFragment(fragmentMy);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is registered with the framework MemoryData before the stop check, so it is
        // registered on both branches.
        gnnt.MEBS.FrameWork.zhyh.MemoryData.getInstance().setActivity(this);
        // When ActivitysManager reports a stop, the app restarts through WelcomeActivity and this
        // instance finishes. Any fragments the manager already holds, such as ones restored from
        // savedInstanceState, are removed in one transaction. On this branch no layout is set and
        // the fields stay null.
        if (ActivitysManager.getInstance().getStop()) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
            finish();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    transaction.remove(fragment);
                }
                transaction.commit();
            }
        } else {
            setContentView(R.layout.activity_main);

            fragmentManager = getSupportFragmentManager();

            mNewNoticeDao = NewsNoticeManager.getInstance();
            mQuotationDao = QuotationManager.getInstance();

            mTradeManagementInterface = TradeManagementInterface.getInstance();

            // The trade module is initialised with a VO built from the current MemoryData before
            // the trade fragment is requested from it.
            mTradeManagementInterface.initNoPhone(I_FrameworkInterfaceDao.getInstance(), getTradeManagerVO());

            // The tag check prevents a second trade fragment when the activity is recreated and
            // the manager has restored the first one.
            if (fragmentManager.findFragmentByTag(TRADETAG) == null) {
                Fragment fragmentTrade = mTradeManagementInterface.gotoTradeManagementView();
                fragmentManager.beginTransaction().add(R.id.fragment_content,
                        fragmentTrade, TRADETAG).commit();
                fragmentManager.beginTransaction().hide(fragmentTrade);
            }

            rgMainBottom = (RadioGroup) findViewById(R.id.rg_bottom);
            rdBtnMain = (RadioButton) findViewById(R.id.rdbtn_main);
            rdBtnHq = (RadioButton) findViewById(R.id.rdbtn_hq);
            rdBtnZXuan = (RadioButton) findViewById(R.id.rdbtn_zxuan);
            rdBtnTrade = (RadioButton) findViewById(R.id.rdbtn_trade);
            rdBtnNotice = (RadioButton) findViewById(R.id.rdbtn_notice);
            llGuide = (LinearLayout) findViewById(R.id.ll_home_guide);

            keyboard = (TradeKeyBoard) findViewById(R.id.keyboard);
            // The keyboard is handed to the framework interface dao so that other code can reach
            // it; onBackPressed also closes it first.
            I_FrameworkInterfaceDao.getInstance().setTradeKeyBoard(keyboard);

            // A non-empty detailUrl on the application opens NotificationActivity on top of this
            // screen straight away.
            if (!TextUtils.isEmpty(((CrashApplication) getApplication()).detailUrl)) {
                Intent intent = new Intent(this, NotificationActivity.class);
                startActivity(intent);
            }

            utils = new SharedPreferenceUtils(this);
            // The trade button is checked before the listener is attached, so this first check
            // does not call onCheckedChanged.
            rdBtnTrade.setChecked(true);
            rgMainBottom.setOnCheckedChangeListener(onCheckedChangeListener);
            rdBtnNotice.setVisibility(View.GONE);
            // The ad check is posted to run after onCreate returns, not inside it.
            showClickedAd();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent rebuilds the trade VO from current MemoryData and re-initialises the trade
        // module; the existing fragments are kept.
        mTradeManagementInterface.initNoPhone(I_FrameworkInterfaceDao.getInstance(), getTradeManagerVO());
    }

    /**
     * getFragments lists only fragments added directly to this activity's manager, so only those
     * are hidden. Every one except the target is hidden, and then the target is shown, all in one
     * transaction.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // When the list is null the transaction that was begun is never committed, so nothing
        // changes.
        if (fragmentManager.getFragments() == null) return;
        for (Fragment fragmentTemp : fragmentManager.getFragments()) {
            if (fragment != fragmentTemp) {
                transaction.hide(fragmentTemp);
            }
        }
        // 首页fragment事务处理
        if (fragment instanceof ManagerHomeFragment) {
            for (Fragment fragmentTemp : fragmentManager.getFragments()) {
                if (fragmentTemp instanceof HomeFragment
                        || (fragmentTemp instanceof MainADFragment && MainADFragment.flag)
                        || fragmentTemp instanceof FunctionAreaFragment
                        || fragmentTemp instanceof MainRanklistFragment
                        || fragmentTemp instanceof RanklistTop5Fragment
                        || fragmentTemp instanceof MainIssueFragment
                ) {
                    transaction.show(fragmentTemp);
                }
            }
        }
        transaction.show(fragment);
        // commitAllowingStateLoss does not throw when called after the activity state has been
        // saved, but the tab change may then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    private void showClickedAd() {
        // A no-argument Handler uses the looper of the thread that creates it. Here that is the
        // main thread from onCreate, so run() executes after the current message has finished.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The ADDetailActivity screen opens only when the framework MemoryData holds a
                // non-empty click-ad value.
                if (!TextUtils.isEmpty(gnnt.MEBS.FrameWork.zhyh.MemoryData.getInstance().getIsClickAd()))
                    goWebShop(gnnt.MEBS.FrameWork.zhyh.MemoryData.getInstance().getIsClickAd());
            }
        });
    }

    private void goWebShop(String url) {
        startActivity(new Intent(this, ADDetailActivity.class));
    }

    @Override
    public void onBackPressed() {
        // A visible trade keyboard takes the back press first and only closes. The null check
        // covers the stop branch of onCreate, where keyboard is never set.
        if (keyboard != null && keyboard.getVisibility() == View.VISIBLE) {
            keyboard.hideKeyboard();
            return;
        }
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            // Only visible I_Fragment instances are asked, in the manager's order. The first one
            // whose onBackPressed returns true ends the loop, and hidden tabs never see the event.
            for (Fragment fragment : fragments) {
                if (!(fragment instanceof I_Fragment)) continue;
                if (!fragment.isVisible()) continue;
                if (((I_Fragment) fragment).onBackPressed()) return;
            }
        }
        // Reached when no keyboard and no fragment handled the press, so the activity's default
        // back behaviour runs.
        super.onBackPressed();
    }

    /**
     * The file server and both front machine URLs are always set. Market fields come only from the
     * first entry of getAllMarketInfo. With a null or empty list the VO carries just the URLs and
     * no trade-mode lists.
     */
    private NoPhoneTradeManagerVO getTradeManagerVO() {
        gnnt.MEBS.FrameWork.zhyh.MemoryData memoryData = gnnt.MEBS.FrameWork.zhyh.MemoryData.getInstance();
        NoPhoneTradeManagerVO vo = new NoPhoneTradeManagerVO();
        vo.setFileServerURL(memoryData.getZyhFileServiceURL());
        vo.setZyhFrontMachineURL(Constants.ZYHCOMMUNICATE_URL);
        vo.setZhyhFrontMachineURL(Constants.ZHYHCOMMUNICATE_URL);

        ArrayList<MarketResponseVO.MarketInfo> allMarketInfo = memoryData.getAllMarketInfo(this);
        MarketResponseVO.MarketInfo marketInfo = null;
        if (allMarketInfo != null && allMarketInfo.size() != 0) {
            marketInfo = allMarketInfo.get(0);
        }

        if (marketInfo != null) {
            vo.setMarketId(String.valueOf(marketInfo.getMarketID()));
            vo.setMarketNm(marketInfo.getName());
            vo.setLogo(marketInfo.getLogo());
            vo.setSupportM6(marketInfo.getIsM6());
            vo.setAddUrl(marketInfo.getAddURL());

            // The module list is set only when MResultInfos is non-empty, with one element per
            // entry in the same order; for example, two entries give a two-element list.
            ArrayList<CustomMarketResponseVO.MResultInfo> mResultInfos = memoryData.getMResultInfos();
            if (mResultInfos != null && mResultInfos.size() > 0) {
                ArrayList<NoPhoneTradeManagerVO.NoPhoneTradeModeVO> list = new ArrayList<>();
                for (CustomMarketResponseVO.MResultInfo mResult : mResultInfos
                        ) {
                    // NoPhoneTradeModeVO is an inner class, so it needs an enclosing instance. A
                    // new NoPhoneTradeManagerVO is made for that purpose; it is not vo.
                    NoPhoneTradeManagerVO.NoPhoneTradeModeVO tradeModeVO = (new NoPhoneTradeManagerVO()).new NoPhoneTradeModeVO();
                    tradeModeVO.setModuleId(mResult.getModulID());
                    tradeModeVO.setName(mResult.getName());
                    tradeModeVO.setTradeModeId(mResult.getTradeModelID());
                    list.add(tradeModeVO);
                }
                vo.setNoPhoneTradeModeVOs(list);
            }

            // Trade URL entries are copied one-for-one from SResultInfos and set only when that
            // list is non-empty.
            ArrayList<CustomMarketResponseVO.SResultInfo> sResultInfos = memoryData.getSResultInfos();
            if (sResultInfos != null && sResultInfos.size() > 0) {
                ArrayList<NoPhoneTradeManagerVO.NoPhoneTradeModeUrlVO> nts = new ArrayList<>();
                for (CustomMarketResponseVO.SResultInfo info : sResultInfos
                        ) {
                    NoPhoneTradeManagerVO.NoPhoneTradeModeUrlVO newInfo = (new NoPhoneTradeManagerVO()).new NoPhoneTradeModeUrlVO();
                    newInfo.setTradeModeId(info.getTradeModelID());
                    newInfo.setTradeName(info.getTradeName());
                    newInfo.setTradeUrl(info.getTradeURL());
                    newInfo.setTradeType(info.getTRADETYPE());
                    nts.add(newInfo);
                }
                vo.setNoPhoneTradeModeUrlVOs(nts);
            }
        }
        return vo;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each visible top-level fragment receives the raw request and result codes first. super
        // is still called afterwards, so the activity's own dispatch to fragments also runs.
        List<Fragment> list = getSupportFragmentManager().getFragments();
        if (list != null) {
            for (Fragment fragment : list
                    ) {
                if (fragment != null && fragment.isVisible()) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
