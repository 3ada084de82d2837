package gnnt.MEBS.QuotationF.zhyh;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import gnnt.MEBS.FrameWork.R;
import gnnt.MEBS.InteractionInterfaces.zhyh.FunctionKey.E_KLineOrMin;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_QuotationInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.CommodityVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationSettingVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationStartInfoVO;
import gnnt.MEBS.QuotationF.zhyh.fragment.QuoteListFragment;

/**
 * 替身：行情模块。本应用没有行情服务，报价页和自选页只列出交易员登录后交来的直销商品代码，
 * 点一个商品可经交易管理接口打开它的快速下单页。分时、K线等行情页面不提供。
 */
public class QuotationManager implements I_QuotationInterface {
    private static QuotationManager sInstance;

    private I_FrameworkInterface mFrameworkInterface;
    private final List<String> mTradeCodes = new ArrayList<>();

    private QuotationManager() {
    }

    public static synchronized QuotationManager getInstance() {
        if (sInstance == null) {
            sInstance = new QuotationManager();
        }
        return sInstance;
    }

    public I_FrameworkInterface getFrameworkInterface() {
        return mFrameworkInterface;
    }

    public synchronized List<String> getTradeCodes() {
        return new ArrayList<>(mTradeCodes);
    }

    @Override
    public void init(I_FrameworkInterface frameworkInterface, QuotationStartInfoVO quotationStartInfoVO) {
        mFrameworkInterface = frameworkInterface;
    }

    @Override
    public void initLoginData(String accountId, List<String> tradeCodes) {
        initUserCommodityData(tradeCodes);
    }

    @Override
    public synchronized void initUserCommodityData(List<String> tradeCodes) {
        mTradeCodes.clear();
        if (tradeCodes != null) {
            mTradeCodes.addAll(tradeCodes);
        }
    }

    @Override
    public Fragment getMarketSortView() {
        return QuoteListFragment.newInstance(R.string.fw_quote_title);
    }

    @Override
    public Fragment getUserQuoteView() {
        return QuoteListFragment.newInstance(R.string.fw_quote_my_title);
    }

    @Override
    public Fragment getQuoteView() {
        return QuoteListFragment.newInstance(R.string.fw_quote_title);
    }

    @Override
    public Fragment getMyCommodityView() {
        return QuoteListFragment.newInstance(R.string.fw_quote_my_title);
    }

    @Override
    public QuotationSettingVO getQuotationSettings(Context context) {
        return null;
    }

    @Override
    public void setQuotationSettingVO(Context context, QuotationSettingVO vo) {
    }

    @Override
    public boolean clearCache(Context context) {
        return false;
    }

    @Override
    public Fragment getTimeLineViewByCommodityVO(CommodityVO vo) {
        return null;
    }

    @Override
    public synchronized void destory() {
        mTradeCodes.clear();
    }

    @Override
    public void gotoCommodityQuote(Context context, CommodityVO vo) {
        noQuote(context);
    }

    @Override
    public void gotoCommodityQuote(Context context, CommodityVO vo, E_KLineOrMin e_kLineOrMin) {
        noQuote(context);
    }

    @Override
    public void gotoCommodityQuote(Context context, CommodityVO vo, E_KLineOrMin e_kLineOrMin, QuotationStartInfoVO.ChangeInfo info, boolean merge) {
        noQuote(context);
    }

    @Override
    public void gotoCommodityQuoteSpecial(Context context, CommodityVO vo) {
        noQuote(context);
    }

    @Override
    public void gotoCommodityQuoteSpecial(Context context, CommodityVO vo, E_KLineOrMin e_kLineOrMin) {
        noQuote(context);
    }

    private static void noQuote(Context context) {
        if (context != null) {
            Toast.makeText(context, R.string.fw_quote_not_available, Toast.LENGTH_SHORT).show();
        }
    }
}
