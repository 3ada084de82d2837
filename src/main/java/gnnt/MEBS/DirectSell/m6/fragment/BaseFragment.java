/*
 * Common lifecycle for the module's pages. Replies posted from background tasks go through a
 * PostRepVOToUIHandler to the listener a subclass registers, and onDestroy cuts that off. Data is
 * loaded through initData once MemoryData reports initialization finished, and each load or
 * refresh stamps mLastRefreshTime. When the page is shown again, checkDataOnShow compares that
 * stamp with MemoryData's change times and triggers one SHOW refresh if anything changed since.
 */
package gnnt.MEBS.DirectSell.m6.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import gnnt.MEBS.DirectSell.m6.MemoryData;
import gnnt.MEBS.DirectSell.m6.R;
import gnnt.MEBS.DirectSell.m6.util.FormatUtil;
import gnnt.MEBS.DirectSell.m6.vo.ERefreshDataType;
import gnnt.MEBS.DirectSell.m6.vo.Format;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.IPostRepVOToUI;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.IPostRepVOToUI.postUI.PostRepVOToUIHandler;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.HashMap;

/**
 * 直销模块所有页面的基类。
 * <p>负责：把后台任务的反馈VO转到UI线程交给页面的监听器；初始化完成后加载数据；
 * 页面重新显示时，若期间数据发生过变化则以 {@link ERefreshDataType#SHOW} 刷新。</p>
 */
public abstract class BaseFragment extends Fragment implements IPostRepVOToUI {

    /**
     * Defaults to the concrete subclass's full class name.
     */
    protected String mTag = getClass().getName();

    /**
     * 宿主Activity，onAttach时赋值
     */
    protected Context mContext;

    protected FragmentManager mChildFragmentManager;

    /**
     * 本页面所在的FragmentManager
     */
    protected FragmentManager mFragmentManager;

    private final PostRepVOToUIHandler mPostRepVOToUIHandler = new PostRepVOToUIHandler();

    /**
     * 是否已加载过数据
     */
    private boolean mIsInitData;

    /**
     * 上次加载/刷新数据的时间
     */
    private long mLastRefreshTime;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Prefers the activity and falls back to the attach context if no activity is returned.
        mContext = getActivity() != null ? getActivity() : context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mChildFragmentManager = getChildFragmentManager();
        mFragmentManager = getFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初始化完成后才创建的页面在这里加载数据；之前创建的由ManagerFragment/MainFragment调用initData
        if (MemoryData.getInstance().initIsFinish()) {
            initData();
        }
    }

    /**
     * 加载数据，子类重写时先调用super
     */
    public void initData() {
        mIsInitData = true;
        mLastRefreshTime = System.currentTimeMillis();
    }

    /**
     * 刷新数据，子类按类型处理
     */
    public void refresh(ERefreshDataType type) {
    }

    /**
     * MemoryData通知当前页面刷新的入口，页面不可用时忽略
     */
    public void executeRefresh(ERefreshDataType type) {
        // Drops the request unless the fragment is added, not being removed or detached, and has
        // both an activity and a view, so refresh only runs while the view exists.
        if (!isAdded() || isRemoving() || isDetached() || getActivity() == null || getView() == null) {
            return;
        }
        // Stamped before refresh so that change times up to this moment no longer count as newer
        // in checkDataOnShow.
        mLastRefreshTime = System.currentTimeMillis();
        refresh(type);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            checkDataOnShow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs for pages that are added but hidden; those wait until onHiddenChanged
        // shows them.
        if (isVisible()) {
            checkDataOnShow();
        }
    }

    /**
     * 页面显示时：从未加载过则加载；加载后数据又变化过则刷新
     */
    private void checkDataOnShow() {
        MemoryData memoryData = MemoryData.getInstance();
        if (!memoryData.initIsFinish() || getView() == null) {
            return;
        }
        // The first display after initialization loads the data instead of refreshing, and that
        // load sets the refresh stamp.
        if (!mIsInitData) {
            initData();
            return;
        }
        HashMap<ERefreshDataType, Long> changeTimeMap = memoryData.getPreDataChangeTimeMap();
        if (changeTimeMap == null) {
            return;
        }
        // A change to any single data type after the last stamp is enough; one SHOW refresh covers
        // all of them and ends the loop.
        for (Long changeTime : changeTimeMap.values()) {
            if (changeTime != null && changeTime > mLastRefreshTime) {
                executeRefresh(ERefreshDataType.SHOW);
                return;
            }
        }
    }

    protected void setOnReceiveRepVOListener(OnReceiveRepVOListener onReceiveRepVOListener) {
        mPostRepVOToUIHandler.setOnReceiveRepVOListener(onReceiveRepVOListener);
    }

    @Override
    public void postRepVOToUI(RepVO repVO) {
        mPostRepVOToUIHandler.postRepVOToUI(repVO);
    }

    @Override
    public void onDestroy() {
        // 页面销毁后不再接收反馈
        mPostRepVOToUIHandler.setOnReceiveRepVOListener(null);
        // Clears the current page only if it is still this one, so a newer page registered in
        // MemoryData stays registered.
        if (MemoryData.getInstance().getCurFragment() == this) {
            MemoryData.getInstance().setCurFragment(null);
        }
        super.onDestroy();
    }

    /**
     * 格式化显示文本，空值显示"--"
     */
    protected String getFormatResult(String value, Format format) {
        return FormatUtil.getFormatResult(value, format);
    }

    /**
     * 按格式化样式格式化数字；样式为空时显示去掉多余0的数字
     */
    protected String getFormatResult(double value, Format format) {
        return FormatUtil.getFormatResult(value, format);
    }

    /**
     * 用模块的单按钮对话框显示一条信息
     */
    protected void showMessage(String message) {
        // Passes an empty negative-button label and null click listeners.
        DialogTool.createConfirmDialog(getActivity(),
                getActivity().getString(R.string.dm6_confirm_dialog_title), message,
                getActivity().getString(R.string.dm6_confirm_dialog_positive_btn_name), "",
                null, null, -1).show();
    }
}
