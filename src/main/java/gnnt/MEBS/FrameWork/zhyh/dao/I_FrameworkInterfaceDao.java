/*
 * Singleton that other modules call to reach the framework. Trade management, news and quotation
 * requests return those modules' getInstance objects, the market list comes from MemoryData, and
 * the trade keyboard is whatever setTradeKeyBoard last stored. Every other method answers with
 * null, false or a new empty list, or does nothing, so callers must handle those values.
 * WelcomeActivity hands this instance to QuotationManager.init.
 */
package gnnt.MEBS.FrameWork.zhyh.dao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import gnnt.MEBS.FrameWork.zhyh.MemoryData;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FundSystemInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_News_NoticeInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_PredictHouse;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_QuotationInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_RoadShowInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_TradeManagementInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.AddressInfoVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.IssueSubscribeVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NotificationLogoVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.TradeManagerVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.TradeVO;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.TransactionManagement.zhyh.interfaces.tradeManager.TradeManagementInterface;
import gnnt.MEBS.Widget.TradeKeyBoard;
import gnnt.MEBS.newsprodamation.zhyh.NewsNoticeManager;

/**
 * 框架对各模块提供的接口：交易、行情、资讯模块及主页的交易键盘。
 * 本应用没有的功能（会员、地址、资金系统、路演、预约提货、网上商城）返回空。
 */
public class I_FrameworkInterfaceDao implements I_FrameworkInterface {
    /**
     * Created lazily by getInstance and never cleared, so getInstance returns the same object even
     * after destroy.
     */
    private static I_FrameworkInterfaceDao sInstance;
    /**
     * Null until setTradeKeyBoard is called and again after destroy; getTradeKeyboard returns it
     * as is.
     */
    private TradeKeyBoard mTradeKeyBoard;

    private I_FrameworkInterfaceDao() {
    }

    /**
     * Synchronized on the class, so concurrent first calls cannot create two instances.
     */
    public static synchronized I_FrameworkInterfaceDao getInstance() {
        if (sInstance == null) {
            sInstance = new I_FrameworkInterfaceDao();
        }
        return sInstance;
    }

    public void setTradeKeyBoard(TradeKeyBoard tradeKeyBoard) {
        mTradeKeyBoard = tradeKeyBoard;
    }

    @Override
    public String getF10Url() {
        return null;
    }

    @Override
    public boolean gotoAddMember(Activity sourceActivity) {
        return false;
    }

    @Override
    public boolean getMemberView(Context sourceActivity) {
        return false;
    }

    @Override
    public List<AddressInfoVO> queryAddressList() {
        // A new list is made on each call, so a caller that adds to it changes nothing shared.
        return new ArrayList<>();
    }

    @Override
    public Intent startUpAddressMgr(Context activity, int requuestCode, AddressInfoVO info) {
        return null;
    }

    @Override
    public I_FundSystemInterface getIFundSystemInterface() {
        return null;
    }

    @Override
    public I_RoadShowInterface getRoadShowInterface() {
        return null;
    }

    @Override
    public Fragment gotoWebShop(String url) {
        return null;
    }

    @Override
    public void jumpWebShop(Context sourceActivity, String url) {
    }

    @Override
    public I_TradeManagementInterface getTradeManagementInterfaceDao() {
        return TradeManagementInterface.getInstance();
    }

    @Override
    public I_PredictHouse getIPredictHouse() {
        return null;
    }

    @Override
    public I_News_NoticeInterface getNewsNoticeInterfaceDao() {
        return NewsNoticeManager.getInstance();
    }

    @Override
    public I_QuotationInterface getQuotationInterfaceDao() {
        return QuotationManager.getInstance();
    }

    @Override
    public TradeKeyBoard getTradeKeyboard() {
        return mTradeKeyBoard;
    }

    @Override
    public String getSecret() {
        return null;
    }

    @Override
    public NotificationLogoVO tradeSysNotificationLogo() {
        return null;
    }

    @Override
    public ArrayList<TradeManagerVO.IMemberInfo> getMyMemberInfo() {
        return new ArrayList<>();
    }

    @Override
    public boolean gotoTradeViewByTradeVO(TradeVO tradeVO) {
        return false;
    }

    @Override
    public boolean gotoIssueViewByIssueVO(IssueSubscribeVO issueSubscribeVO) {
        return false;
    }

    @Override
    public ArrayList<TradeManagerVO.IMarketInfo> getZongDouMarketList(Context context) {
        // Reads from MemoryData, whose market list WelcomeActivity sets through setAllMarketInfo
        // after a successful market query.
        return MemoryData.getInstance().getAllMarketInfoI(context);
    }

    @Override
    public void setTradeTrue() {
    }

    @Override
    public void destroy() {
        // Only the keyboard reference is dropped; the singleton and the module objects returned
        // elsewhere are left as they are.
        mTradeKeyBoard = null;
    }
}
