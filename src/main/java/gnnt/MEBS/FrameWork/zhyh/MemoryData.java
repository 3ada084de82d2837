/*
 * Process-wide singleton for framework state: the current Activity, several service URLs, the
 * logged-on user object, the market list, two custom market lists and an ad-click flag. Most
 * members are plain get and set pairs with no checks. The market helpers derive their values from
 * the stored market list, and the first entry supplies the market ID.
 */
package gnnt.MEBS.FrameWork.zhyh;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

import gnnt.MEBS.FrameWork.zhyh.vo.LogonUserInfoVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.CustomMarketResponseVO;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MarketResponseVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.TradeManagerVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 框架内存数据：服务地址、市场列表、第一个市场的交易模式。由WelcomeActivity填充，MainActivity读取。
 */
public class MemoryData {
    private static MemoryData sInstance;

    private Activity mActivity;
    private String mZyhFileServiceURL;
    private String mZYHNPFrontMachineURL;
    private String mNPInformationURL;
    private String mZHYHNPFrontMachineURL;
    private String mZHYHNPInformationUrl;
    /**
     * Final and created together with the singleton, so every caller gets the same object and
     * changes it in place instead of replacing it.
     */
    private final LogonUserInfoVO mLogonUserInfo = new LogonUserInfoVO();
    private ArrayList<MarketResponseVO.MarketInfo> mAllMarketInfo;
    private ArrayList<CustomMarketResponseVO.MResultInfo> mMResultInfos;
    private ArrayList<CustomMarketResponseVO.SResultInfo> mSResultInfos;
    /** 非空时主页打开广告详情 */
    private String mIsClickAd;

    private MemoryData() {
    }

    /**
     * Synchronized, so two threads calling at once still get one instance; the fields themselves
     * are read and written without locking.
     */
    public static synchronized MemoryData getInstance() {
        if (sInstance == null) {
            sInstance = new MemoryData();
        }
        return sInstance;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public String getZyhFileServiceURL() {
        return mZyhFileServiceURL;
    }

    public void setZyhFileServiceURL(String url) {
        mZyhFileServiceURL = url;
    }

    public String getZYHNPFrontMachineURL() {
        return mZYHNPFrontMachineURL;
    }

    public void setZYHNPFrontMachineURL(String url) {
        mZYHNPFrontMachineURL = url;
    }

    public String getNPInformationURL() {
        return mNPInformationURL;
    }

    public void setNPInformationURL(String url) {
        mNPInformationURL = url;
    }

    public String getZHYHNPFrontMachineURL() {
        return mZHYHNPFrontMachineURL;
    }

    public void setZHYHNPFrontMachineURL(String url) {
        mZHYHNPFrontMachineURL = url;
    }

    public String getZHYHNPInformationUrl() {
        return mZHYHNPInformationUrl;
    }

    public void setZHYHNPInformationUrl(String url) {
        mZHYHNPInformationUrl = url;
    }

    public LogonUserInfoVO getLogonUserInfo() {
        return mLogonUserInfo;
    }

    /**
     * 第一个市场的ID，没有市场时为-1
     */
    public int getMarketID() {
        if (mAllMarketInfo == null || mAllMarketInfo.isEmpty()) {
            return -1;
        }
        // Only the first market counts: a list starting with ID "7" returns 7, whatever follows;
        // StrConvertTool does the conversion.
        return StrConvertTool.strToInt(mAllMarketInfo.get(0).getMarketID());
    }

    /**
     * The context argument is unused. The stored list itself is returned, possibly null, so
     * changes a caller makes show up here.
     */
    public ArrayList<MarketResponseVO.MarketInfo> getAllMarketInfo(Context context) {
        return mAllMarketInfo;
    }

    public ArrayList<TradeManagerVO.IMarketInfo> getAllMarketInfoI(Context context) {
        // Builds a new list on each call, never null and empty when no markets are set; copying
        // lets MarketInfo entries appear under the IMarketInfo element type.
        ArrayList<TradeManagerVO.IMarketInfo> list = new ArrayList<>();
        if (mAllMarketInfo != null) {
            list.addAll(mAllMarketInfo);
        }
        return list;
    }

    public void setAllMarketInfo(ArrayList<MarketResponseVO.MarketInfo> allMarketInfo) {
        // Stores the reference, not a copy.
        mAllMarketInfo = allMarketInfo;
    }

    public ArrayList<CustomMarketResponseVO.MResultInfo> getMResultInfos() {
        return mMResultInfos;
    }

    public void setMResultInfos(ArrayList<CustomMarketResponseVO.MResultInfo> mResultInfos) {
        mMResultInfos = mResultInfos;
    }

    public ArrayList<CustomMarketResponseVO.SResultInfo> getSResultInfos() {
        return mSResultInfos;
    }

    public void setSResultInfos(ArrayList<CustomMarketResponseVO.SResultInfo> sResultInfos) {
        mSResultInfos = sResultInfos;
    }

    public String getIsClickAd() {
        return mIsClickAd;
    }

    public void setIsClickAd(String isClickAd) {
        mIsClickAd = isClickAd;
    }
}
