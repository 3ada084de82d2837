/*
 * A lazily created, process-wide singleton that holds the state of a trading session. This state
 * covers login identity, market, HTTP clients, the thread pool, the commodity, bid and variety
 * maps, the order list and UI hooks. After the user ID, session ID, activity and market name are
 * set, initData queries the server time to get the trade day, then reloads data in steps whose
 * scope depends on refcode. Background work enters through addTask, and refreshDataChangeTime
 * stamps data changes and forwards them to the current fragment on the UI thread.
 * storageAndEmptying saves orders and drops per-screen state, while exit also clears login,
 * network and cached data and discards the instance.
 */
package gnnt.MEBS.DirectSell.m6;

import android.app.Activity;
import android.text.TextUtils;

import gnnt.MEBS.DirectSell.m6.fragment.BaseFragment;
import gnnt.MEBS.DirectSell.m6.util.OrderSerialization;
import gnnt.MEBS.DirectSell.m6.util.SharedPreferenceUtils;
import gnnt.MEBS.DirectSell.m6.vo.ERefreshDataType;
import gnnt.MEBS.DirectSell.m6.vo.Request.CommodityQueryReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Request.DirectFirmCommodityQueryReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Request.SysTimeQueryReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.CommodityBidQueryRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.CommodityQueryRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.DirectFirmCommodityQueryRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.MyOrderQueryRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.SysTimeQueryRepVO;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.IPostRepVOToUI.task.Task;
import gnnt.MEBS.IPostRepVOToUI.threadpool.ThreadPool;
import gnnt.MEBS.IPostRepVOToUI.threadpool.ThreadPoolFactory;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_TradeManagementInterface;
import gnnt.MEBS.gnntUtil.tools.DevicesInfo;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.Path;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 内存数据单例类，负责存储交易过程中的静态、动态数据
 *
 */
public class MemoryData {

    //=============单例

    private static volatile MemoryData sInstance;

    /**
     * Private, so instances come only from getInstance.
     */
    private MemoryData() {

    }

    //获取实例
    public static MemoryData getInstance() {
        //第一次判断，减少不必要的同步
        if (null == sInstance) {
            //代码块进入阻塞
            synchronized (MemoryData.class) {
                //第二次判断，保证只有一个实例
                if (null == sInstance) {
                    // Because sInstance is volatile, other threads that pass the unsynchronized
                    // first check see a fully constructed object.
                    sInstance = new MemoryData();
                }
            }
        }
        // After exit() has set sInstance to null, this builds a new instance with default fields,
        // and holders of the old reference keep the old state.
        return sInstance;
    }

    //=============交易及其他界面切换

    private I_FrameworkInterface mFrameworkInterface;

    //===============登录数据

    private Activity mActivity;

    /**
     * 当前可以接收任务标识<br/>
     * <p>true  可以接收新任务</p>
     * <p>false 不能接收新任务</p>
     */
    private boolean mAcceptTaskFlag = true;

    /**
     * Null until initHttpCommunicate and again after exit; initData and both commodity queries
     * call it without a null check, so it must be set first.
     */
    private HTTPCommunicate mHttpCommunicate;

    /**
     * Created once by initThreadPool; addTask calls it without a null check.
     */
    private ThreadPool mThreadPool;

    private String mUserID;
    /**
     * initData rejects zero or negative values.
     */
    private long mSessionID;

    private String mTraderID;
    private String mTraderName;

    private String mMarketName;

    private String mCommodityID;

    /**
     * exit sets this to -1; it forms part of the order buffer file name and of the buffer
     * directory path.
     */
    private int mMarketID;

    /**
     * Keyed by commodity ID; initCommodityData and initCommodityDataListForQuotation clear and
     * refill it while holding the same lock.
     */
    private HashMap<String, CommodityQueryRepVO.CommodityInfo> mCommodityMap;

    /**
     * initData clears this when it is empty or when the market or trade day changed;
     * getSelfSelectionList keeps only IDs found here.
     */
    private HashMap<String, CommodityBidQueryRepVO.CommodityBidInfo> mCommodityBidMap;
    /**
     * Key and value are both the commodity ID, so this works as a set of direct-purchase
     * commodities; it is rebuilt when refcode is 7 or less.
     */
    private HashMap<String, String> mVarietyMap;

    /**
     * Trade date from the system time query; it is the suffix of order buffer file names and the
     * filter for deleting old buffer files.
     */
    private String mCurTradeDay;

    /**
     * 用于保存选中的订单买卖类型<br/>
     * 默认值-1
     */
    private int mOrderBSFlag = -1;

    /**
     * Restored from the buffer file by initData when refcode is 5 or less, and written back by
     * saveData.
     */
    private List<MyOrderQueryRepVO.MyOrderInfo> mOrderInfoList;

    private String mOrderLastUpdateTime;

    /**
     * Created in initData from mActivity; getSelfSelectionList, saveSelfSelection and
     * initCommodityData use it without a null check, so initData must run first.
     */
    private SharedPreferenceUtils mSharedPreferenceUtils;

    /**
     * 配置参数
     */
    private HashMap<String, int[]> mConfigHasMap = new HashMap<>();

    private int mPendingOrderStyle;
    //批量挑选标志
    private boolean mIsSupportBatchPicking;
    //开启最优价格挑选
    private boolean mIsOpenOptimalPricePicking;

    /**
     * Reset to 0 when initData discards the bid map, and on exit.
     */
    private long mCounter;

    //=============数据

    //用户选择的自选
    private List<String> mSelfSelectionList;

    /**
     * Receives refresh notifications; storageAndEmptying sets it to null.
     */
    private BaseFragment mCurFragment;

    public void initHttpCommunicate(String httpAddress) {
        // Replaces any previous client and must be called before initData.
        mHttpCommunicate = new HTTPCommunicate(httpAddress);
    }

    /**
     * A second client for the delivery address, kept apart from the trading client; exit sets it
     * to null.
     */
    private HTTPCommunicate mDeliveryCommunicate;

    public void initDeliveryCommunicate(String deliveryAddress) {
        mDeliveryCommunicate = new HTTPCommunicate(deliveryAddress);
    }

    public HTTPCommunicate getDeliveryCommunicate() {
        return mDeliveryCommunicate;
    }

    //====================1、HTTP
    public HTTPCommunicate getHttpCommunicate() {
        return mHttpCommunicate;
    }

    //初始化判断标志
    private boolean mInitIsFinish;

    //==========推送

    /**
     * 上次数据变化时间
     */
    private HashMap<ERefreshDataType, Long> mPreDataChangeTimeMap;

    /**
     * Returns the live map, which is null before initData or refreshDataChangeTime and after
     * storageAndEmptying.
     */
    public HashMap<ERefreshDataType, Long> getPreDataChangeTimeMap() {
        return mPreDataChangeTimeMap;
    }

    /**
     * Records the time on the calling thread, then posts a refresh to the UI thread only when both
     * a fragment and an activity are present.
     */
    public void refreshDataChangeTime(final ERefreshDataType refreshDataType) {
        if (null == mPreDataChangeTimeMap) {
            mPreDataChangeTimeMap = new HashMap<>();
        }
        mPreDataChangeTimeMap.put(refreshDataType, System.currentTimeMillis());
        if (null != mCurFragment && null != mActivity) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The screen may have been left (storageAndEmptying) before this ran.
                    if (null != mCurFragment) {
                        // The runnable reads the field again when it runs, so it refreshes
                        // whichever fragment is current at that moment.
                        mCurFragment.executeRefresh(refreshDataType);
                    }
                }
            });
        }
    }

    public String getUserID() {
        return mUserID;
    }

    public void setUserID(String userID) {
        mUserID = userID;
    }

    public int getMarketID() {
        return mMarketID;
    }

    public void setMarketID(int marketID) {
        mMarketID = marketID;
    }

    public long getSessionID() {
        return mSessionID;
    }

    public void setSessionID(long sessionID) {
        mSessionID = sessionID;
    }

    public String getTraderID() {
        return mTraderID;
    }

    public void setTraderID(String traderID) {
        mTraderID = traderID;
    }

    public String getTraderName() {
        return mTraderName;
    }

    public void setTraderName(String traderName) {
        mTraderName = traderName;
    }

    public String getCommodityID() {
        return mCommodityID;
    }

    public void setCommodityID(String commodityID) {
        mCommodityID = commodityID;
    }

    public void setOrderBSFlag(int flag) {
        mOrderBSFlag = flag;
    }

    public int getOrderBSFlag() {
        return mOrderBSFlag;
    }

    /**
     * 清空买卖标识
     */
    public void ClearBSFlag() {
        // -1 matches the field's initial value.
        mOrderBSFlag = -1;
    }

    public String getCurTradeDay() {
        return mCurTradeDay;
    }

    public String getOrderLastUpdateTime() {
        return mOrderLastUpdateTime;
    }

    public void setOrderLastUpdateTime(String orderLastUpdateTime) {
        mOrderLastUpdateTime = orderLastUpdateTime;
    }

    public HashMap<String, CommodityQueryRepVO.CommodityInfo> getCommodityMap() {
        return mCommodityMap;
    }

    /**
     * Created on demand, so callers never get null.
     */
    public HashMap<String, CommodityBidQueryRepVO.CommodityBidInfo> getCommodityBidMap() {
        if (null == mCommodityBidMap) {
            mCommodityBidMap = new HashMap<>();
        }
        return mCommodityBidMap;
    }

    /**
     * Built once from the stored string, keeping only IDs present in the bid map. For example,
     * "A;B;C" with only A and C in the map gives [A, C]. Later calls return the same list object,
     * so caller edits are what saveSelfSelection stores.
     */
    public List<String> getSelfSelectionList() {
        if (null == mSelfSelectionList) {
            mSelfSelectionList = new ArrayList<>();
            String selectionStr = mSharedPreferenceUtils.getSelectedCommodity();
            if (!TextUtils.isEmpty(selectionStr)) {
                // String.split drops trailing empty strings, so the trailing ";" that
                // saveSelfSelection writes adds no empty entry.
                String[] strs = selectionStr.split(";");
                if (null != selectionStr && 0 < selectionStr.length()) {
                    for (String str : strs) {
                        if (null != mCommodityBidMap.get(str)) {
                            mSelfSelectionList.add(str);
                        }
                    }
                }
            }
        }
        return mSelfSelectionList;
    }

    /**
     * Writes each ID followed by ";", so [A, C] becomes "A;C;" and an empty list stores an empty
     * string. Nothing is written if the list was never built.
     */
    public void saveSelfSelection() {
        if (null != mSelfSelectionList) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < mSelfSelectionList.size(); i++) {
                stringBuffer.append(mSelfSelectionList.get(i));
                stringBuffer.append(";");
            }
            mSharedPreferenceUtils.setSelectedCommodity(stringBuffer.toString());
        }
    }

    /**
     * 替换一条数据
     *
     * @param commodityInfo
     */
    public void replaceCommodityData(CommodityQueryRepVO.CommodityInfo commodityInfo) {
        // Adds the entry or overwrites one with the same ID; the map must already exist, which
        // initCommodityData ensures.
        mCommodityMap.put(commodityInfo.getCommodityID(), commodityInfo);
    }

    /**
     * 用户直购品种数据
     *
     * @return
     */
    public HashMap<String, String> getVarietyMap() {
        // Null before initData and after storageAndEmptying.
        return mVarietyMap;
    }

    public List<MyOrderQueryRepVO.MyOrderInfo> getOrderInfoList() {
        if (null == mOrderInfoList) {
            mOrderInfoList = new ArrayList<>();
        }
        return mOrderInfoList;
    }

    /**
     * Stores the caller's list object itself, which saveData later writes out.
     */
    public void setOrderInfoList(List<MyOrderQueryRepVO.MyOrderInfo> orderInfoList) {
        mOrderInfoList = orderInfoList;
    }

    /**
     * 清理数据
     */
    public void clearData() {
        // Contents are cleared in place, so other holders of these collections see them empty
        // before storageAndEmptying nulls the fields.
        if (null != mVarietyMap && 0 < mVarietyMap.size()) {
            mVarietyMap.clear();
        }
        if (null != mOrderInfoList && 0 < mOrderInfoList.size()) {
            mOrderInfoList.clear();
        }
        if (null != mPreDataChangeTimeMap && 0 < mPreDataChangeTimeMap.size()) {
            mPreDataChangeTimeMap.clear();
        }
    }

    /**
     * 存储数据
     */
    public void saveData() {
        // Preferences need the activity, so nothing is saved once storageAndEmptying has nulled
        // it.
        if (null == mActivity) return;
        SharedPreferenceUtils sharedPreferenceUtils = new SharedPreferenceUtils(mActivity);
        // Only lists with more than five orders are written; with five or fewer, the old file and
        // the stored update time stay as they were.
        if (null != mOrderInfoList && 5 < mOrderInfoList.size()) {
            OrderSerialization orderSerialization = new OrderSerialization();
            // The name joins user ID, "_", market ID, the buffer file constant and the trade day,
            // which is the same name initData reads, so a later session on the same day restores
            // the list.
            orderSerialization.writeTradeBuffer(mOrderInfoList, mUserID + "_" + mMarketID + Constants.ORDERBUFFER_FILENAME + mCurTradeDay);
            sharedPreferenceUtils.setOrderLastUpdateTime(mOrderLastUpdateTime);
        }
    }

    /**
     * 存储数据并做清空操作
     */
    public synchronized void storageAndEmptying() {
        // Order matters here: saveData needs mActivity and mOrderInfoList, and both are nulled
        // below.
        saveData();
        clearData();
        mCurTradeDay = null;
        // Re-enables task acceptance for the next session.
        mAcceptTaskFlag = true;
        mVarietyMap = null;
        mOrderInfoList = null;
        mPreDataChangeTimeMap = null;
        mCurFragment = null;
        mInitIsFinish = false;
        mActivity = null;
    }

    /**
     * 应用程序退出释放相关对象
     */
    public void exit() {
        // Runs the per-screen teardown first, then clears login, network and cached data.
        storageAndEmptying();
        mMarketID = -1;
        mMarketName = null;
        mUserID = null;
        mSessionID = 0;
        mCounter = 0;
        mHttpCommunicate = null;
        mDeliveryCommunicate = null;
        mFrameworkInterface = null;
        if (null != mCommodityMap && 0 < mCommodityMap.size()) {
            mCommodityMap.clear();
        }
        if (null != mCommodityBidMap && 0 < mCommodityBidMap.size()) {
            mCommodityBidMap.clear();
        }
        if (null != mConfigHasMap && 0 < mConfigHasMap.size()) {
            mConfigHasMap.clear();
        }
        if (null != mThreadPool) {
            mThreadPool.exit();
        }
        // With sInstance null, the next getInstance creates a fresh object.
        sInstance = null;
    }

    //=================线程池

    public void initThreadPool() {
        // Created only once per instance; exit shuts the pool down and discards the instance, so a
        // new instance builds a new pool.
        if (null == mThreadPool) {
            int numCores = DevicesInfo.getNumCores();
            // int corePoolSize, int maximumPoolSize, int nIndividualPoolSize, long keepAliveTime, TimeUnit unit,BlockingQueue<Runnable> workQueue
            mThreadPool = ThreadPoolFactory.newDynamicThreadPool(numCores * 2 + 2, numCores * 4 + 2, 100,
                    2, TimeUnit.MINUTES, new ArrayBlockingQueue<Runnable>(1000000));
        }
    }

    public void setAcceptTaskFlag(boolean acceptTaskFlag) {
        this.mAcceptTaskFlag = acceptTaskFlag;
    }

    /**
     * 添加后台任务
     *
     * @param task
     */
    public void addTask(Task task) {
        // Null tasks, and any task arriving while the flag is false, are dropped silently with no
        // dialog.
        if (null == task) return;
        if (!mAcceptTaskFlag) return;//当前不能接收新任务
        // The dialog is shown before queuing, so it is visible while the task waits for a thread.
        task.showProgressDialog();
        mThreadPool.addTask(task);
    }

    //=======================

    public boolean initData(int refcode) throws Exception {
        // Preconditions: a non-empty user ID and a positive session ID. The activity and market
        // name must also be set, because preferences and the market-name comparisons below use
        // them.
        if (null == getUserID() || 0 == getUserID().length()) {
            throw new IllegalArgumentException("userID is null");
        }
        if (0 >= getSessionID()) {
            throw new IllegalArgumentException("sessionID is null");
        }
        if (null == mPreDataChangeTimeMap) {
            mPreDataChangeTimeMap = new HashMap<>();
        }
        if (null == mSharedPreferenceUtils) {
            mSharedPreferenceUtils = new SharedPreferenceUtils(mActivity);
        }

        SysTimeQueryReqVO sysTimeQueryReqVO = new SysTimeQueryReqVO();
        sysTimeQueryReqVO.setUserID(getUserID());
        sysTimeQueryReqVO.setSessionID(getSessionID());
        // A blocking call; any retcode other than 0 shows a dialog and returns false.
        SysTimeQueryRepVO sysTimeQueryRepVO = mHttpCommunicate.getResponseVO(sysTimeQueryReqVO);
        long retcode = sysTimeQueryRepVO.getResult().getRetcode();
        if (retcode == 0) {
            mCurTradeDay = sysTimeQueryRepVO.getResult().getTradeDate();

            // refcode decides the scope. At 7 or less, the bid map is reset and varieties are
            // reloaded, and at 5 or less, orders are also restored. Commodity data and file
            // cleanup run for every value, so refcode 6 skips the orders and refcode 8 does only
            // commodities and cleanup.
            if (refcode <= 7) {
                if (null == mCommodityBidMap) {
                    mCommodityBidMap = new HashMap<>();
                }
                String saveTradeDay = mSharedPreferenceUtils.getLastTradeDay();
                String saveMarketName = mSharedPreferenceUtils.getLastMarketName();
                // The stored market and day are read here, before initCommodityData overwrites
                // them. The bid map is cleared when it is empty or when either value differs, and
                // mCounter is reset.
                if (0 == mCommodityBidMap.size() || !mMarketName.equals(saveMarketName) || !saveTradeDay.equals(mCurTradeDay)) {
                    mCommodityBidMap.clear();
                    mCounter = 0;
                }
            }

            // With refresh false, this queries the server only when the cache is empty or stale.
            if (!initCommodityData(false)) {
                return false;
            }

            if (refcode <= 7) {
                // A new map each time, so an old map object held elsewhere is not updated.
                mVarietyMap = new HashMap<>();
                DirectFirmCommodityQueryReqVO directFirmCommodityQueryReqVO = new DirectFirmCommodityQueryReqVO();
                directFirmCommodityQueryReqVO.setUserID(getUserID());
                directFirmCommodityQueryReqVO.setSessionID(getSessionID());
                DirectFirmCommodityQueryRepVO directFirmCommodityQueryRepVO = mHttpCommunicate.getResponseVO(directFirmCommodityQueryReqVO);
                long directFirmCommodityQueryRepVORetcode = directFirmCommodityQueryRepVO.getResult().getRetcode();
                // Only negative retcodes fail here, whereas the system time query requires exactly
                // 0.
                if (directFirmCommodityQueryRepVORetcode < 0) {
                    showFailDialog(directFirmCommodityQueryRepVORetcode, directFirmCommodityQueryRepVO.getResult().getMessage());
                    return false;
                } else if (null != directFirmCommodityQueryRepVO.getResultList() && 0 < directFirmCommodityQueryRepVO.getResultList().getDirectCommodityResultList().size()) {
                    for (DirectFirmCommodityQueryRepVO.DirectCommodityInfo directCommodityInfo :
                            directFirmCommodityQueryRepVO.getResultList().getDirectCommodityResultList()) {
                        mVarietyMap.put(directCommodityInfo.getCommodityID(), directCommodityInfo.getCommodityID());
                    }
                }
            }

            // 删除非当前交易日的缓存文件
            File deleteFiles = new File(Path.getExternalStorageDirectory() + Constants.BUFFER_DIRECTORY + "/" + mMarketID + "/");
            // listFiles is null when the directory is missing, and then the step is skipped.
            // Otherwise it deletes every file in the market's buffer directory whose name does not
            // end with the current trade day, including files of other users in that market.
            if (null != deleteFiles.listFiles()) {
                for (File file : deleteFiles.listFiles()) {
                    if (!file.getName().endsWith(MemoryData.getInstance().getCurTradeDay())) {
                        file.delete();
                    }
                }
            }

            if (refcode <= 5) {
                mOrderInfoList = new ArrayList<>();

                //从文件读取MyOrderQueryRepVO全量缓存
                OrderSerialization orderSerialization = new OrderSerialization();
                List<MyOrderQueryRepVO.MyOrderInfo> orderInfoList = orderSerialization.readTradeBuffer(mUserID + "_" + mMarketID + Constants.ORDERBUFFER_FILENAME + mCurTradeDay);
                if (null != orderInfoList && 0 < orderInfoList.size()) {
                    for (MyOrderQueryRepVO.MyOrderInfo orderInfo : orderInfoList) {
                        mOrderInfoList.add(orderInfo);
                    }
                    // The update time is restored only when buffered orders exist; otherwise it is
                    // an empty string.
                    mOrderLastUpdateTime = mSharedPreferenceUtils.getOrderLastUpdateTime();
                } else {
                    mOrderLastUpdateTime = "";
                }
            }

            return true;
        } else {
            showFailDialog(retcode, sysTimeQueryRepVO.getResult().getMessage());
            return false;
        }
    }

    /**
     * 商品数据缓存(换页面不做缓存，换日做缓存)
     *
     * @param refresh
     * @return
     */
    public boolean initCommodityData(boolean refresh) throws Exception {
        if (null == mCommodityMap) {
            mCommodityMap = new HashMap<>();
        }
        String marketName = mSharedPreferenceUtils.getLastMarketName();
        String tradeDay = mSharedPreferenceUtils.getLastTradeDay();
        // Passing refresh as true forces a query. A non-empty map with the same market and day and
        // refresh false returns true without any network call.
        if (0 == mCommodityMap.size() || !mMarketName.equals(marketName) || !tradeDay.equals(mCurTradeDay) || refresh) {
            CommodityQueryReqVO reqVO = new CommodityQueryReqVO();
            reqVO.setUserID(getUserID());
            reqVO.setSessionID(getSessionID());
            // The network call is made before locking, so the lock is held only while the map is
            // replaced.
            CommodityQueryRepVO repVO = mHttpCommunicate.getResponseVO(reqVO);
            // The lock is the HashMap class object, not the map instance;
            // initCommodityDataListForQuotation takes the same lock.
            synchronized (mCommodityMap.getClass()) {
                // The map is cleared before the retcode check, so a failed query leaves it empty
                // and the stored market and day unchanged, which forces a reload next time.
                mCommodityMap.clear();
                long retcodeList = repVO.getResult().getRetcode();
                if (0 != retcodeList) {
                    showFailDialog(retcodeList, repVO.getResult().getMessage());
                    return false;
                }
                if (null != repVO.getResultList() && 0 < repVO.getResultList().getCommodityInfoResultList().size()) {
                    for (int i = 0; i < repVO.getResultList().getCommodityInfoResultList().size(); i++) {
                        CommodityQueryRepVO.CommodityInfo commodityInfo = repVO.getResultList().getCommodityInfoResultList().get(i);
                        mCommodityMap.put(commodityInfo.getCommodityID(), commodityInfo);
                    }
                }
                // Saved only after a successful load, so the next call can reuse the cache.
                mSharedPreferenceUtils.setLastMarketName(mMarketName);
                mSharedPreferenceUtils.setLastTradeDay(mCurTradeDay);
            }
        }
        return true;
    }

    /**
     * Unlike initCommodityData, this always queries. It returns IDs in server order, returns null
     * on failure without a dialog, and does not update the stored market or day.
     */
    public List<String> initCommodityDataListForQuotation() {
        if (null == mCommodityMap) {
            mCommodityMap = new HashMap<>();
        }
        List<String> commodityIDList = new ArrayList<>();
        CommodityQueryReqVO reqVO = new CommodityQueryReqVO();
        reqVO.setUserID(getUserID());
        reqVO.setSessionID(getSessionID());
        CommodityQueryRepVO repVO = mHttpCommunicate.getResponseVO(reqVO);
        synchronized (mCommodityMap.getClass()) {
            mCommodityMap.clear();
            long retcodeList = repVO.getResult().getRetcode();
            if (0 != retcodeList) {
                return null;
            }
            if (null != repVO.getResultList() && 0 < repVO.getResultList().getCommodityInfoResultList().size()) {
                for (CommodityQueryRepVO.CommodityInfo commodityInfo : repVO.getResultList().getCommodityInfoResultList()) {
                    mCommodityMap.put(commodityInfo.getCommodityID(), commodityInfo);
                    commodityIDList.add(commodityInfo.getCommodityID());
                }
            }
        }
        return commodityIDList;
    }

    //会话失效类错误码弹重新登录框，其余弹确认框
    private void showFailDialog(final long retcode, final String retMessage) {
        if (retcode == -102130040002L || retcode == -102130040004L || retcode == -102130040005L ||
                retcode == -301100000101L || retcode == -301100010001L || retcode == -998100000001L ||
                retcode == -998310000001L || retcode == -303100000002L) {
            showReLoginDialog((int) retcode, retMessage);
        } else {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogTool.createConfirmDialog(mActivity, mActivity.getString(R.string.dm6_confirm_dialog_title),
                            retMessage, mActivity.getString(R.string.dm6_ok), "", null, null, -1).show();
                }
            });
        }
    }

    private void showReLoginDialog(final int retCode, final String message) {
        // The re-login path returns silently when no activity is set.
        if (null == mActivity) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Without a framework interface, this falls back to a plain message dialog; with a
                // framework but no trade management interface, nothing is shown.
                if (null == mFrameworkInterface) {
                    DialogTool.createMessageDialog(mActivity, mActivity.getString(R.string.dm6_confirm_dialog_title),
                            message, mActivity.getString(R.string.dm6_ok), null, -1).show();
                } else {
                    I_TradeManagementInterface tradeManagementInterface = mFrameworkInterface.getTradeManagementInterfaceDao();
                    if (null != tradeManagementInterface) {
                        tradeManagementInterface.displayReLoginDialog(retCode, message);
                    }
                }
            }
        });
    }

    //================Getter/Setter

    public boolean initIsFinish() {
        // Set by callers and reset to false by storageAndEmptying.
        return mInitIsFinish;
    }

    public void setInitIsFinish(boolean initIsFinish) {
        mInitIsFinish = initIsFinish;
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * saveData, the dialogs and refreshDataChangeTime also read this; storageAndEmptying sets it
     * to null.
     */
    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public BaseFragment getCurFragment() {
        return mCurFragment;
    }

    public void setCurFragment(BaseFragment curFragment) {
        mCurFragment = curFragment;
    }

    public String getMarketName() {
        return mMarketName;
    }

    public void setMarketName(String marketName) {
        mMarketName = marketName;
    }

    public I_FrameworkInterface getFrameworkInterface() {
        return mFrameworkInterface;
    }

    public void setFrameworkInterface(I_FrameworkInterface frameworkInterface) {
        mFrameworkInterface = frameworkInterface;
    }

    public long getCounter() {
        return mCounter;
    }

    public void setCounter(long counter) {
        mCounter = counter;
    }

    /**
     * Returns the live map, which exit clears.
     */
    public HashMap<String, int[]> getConfigHasMap() {
        return mConfigHasMap;
    }

    public int getPendingOrderStyle() {
        return mPendingOrderStyle;
    }

    public boolean isSupportBatchPicking() {
        return mIsSupportBatchPicking;
    }

    public boolean isOpenOptimalPricePicking() {
        return mIsOpenOptimalPricePicking;
    }

    public void setPendingOrderStyle(int pendingOrderStyle) {
        mPendingOrderStyle = pendingOrderStyle;
    }

    public void setIsSupportBatchPicking(boolean isSupportBatchPicking) {
        mIsSupportBatchPicking = isSupportBatchPicking;
    }

    public void setIsOpenOptimalPricePicking(boolean isOpenOptimalPricePicking) {
        mIsOpenOptimalPricePicking = isOpenOptimalPricePicking;
    }


}
