/*
 * Lists hold totals keyed by commodity ID and direction, and holds the static merge helper that
 * HoldDetailFragment also uses with its own key. Queries work as in the detail page. An empty
 * stored update time makes holdQuery drop the merged rows and ask for all of them; replies with
 * rows are merged and advance the time; each successful reply rebuilds the shown list from rows
 * with a non-zero hold. The package-private hooks getLayoutId and hasOperate let a subclass change
 * the page layout and drop the per-row buttons. A row button stores the commodity and close-out
 * flag in MemoryData and switches the parent MainFragment's navigation tab.
 */
package gnnt.MEBS.DirectSell.m6.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.DirectSell.m6.MemoryData;
import gnnt.MEBS.DirectSell.m6.R;
import gnnt.MEBS.DirectSell.m6.adapter.CommonAdapter;
import gnnt.MEBS.DirectSell.m6.adapter.ViewHolder;
import gnnt.MEBS.DirectSell.m6.task.CommunicateTask;
import gnnt.MEBS.DirectSell.m6.util.SpinnerUtil;
import gnnt.MEBS.DirectSell.m6.vo.ERefreshDataType;
import gnnt.MEBS.DirectSell.m6.vo.Format;
import gnnt.MEBS.DirectSell.m6.vo.Request.HoldQueryReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.HoldQueryRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.HoldQueryRepVO.HoldInfo;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiPredicate;

/**
 * 持仓总量。
 * Hold list per commodity and direction. Each row's buy/sell button opens the order tab as a
 * close-out buy (flag 1) or close-out sell (flag 2) of that commodity. HoldSumFragment shows the
 * same list without the buttons.
 */
public class HoldFragment extends BaseFragment {

    private PullToRefreshListView mLvCommodity;
    private LinearLayout mLlEmpty;
    private HoldAdapter mAdapter;
    /**
     * 合并后的全部持仓
     */
    private List<HoldInfo> mHoldSumDataList = new ArrayList<>();
    /**
     * 持仓数不为0的持仓
     */
    private List<HoldInfo> mDataList = new ArrayList<>();
    /**
     * Update time of the last reply that carried rows; empty means the next query is a full one.
     */
    private String mHoldLastUpdateTime = "";

    /**
     * Merges hold rows into the current list by commodity ID and direction: a row with the same key
     * is replaced, a new one appended. Rows are never dropped.
     *
     * @return the merged list (current itself, or a new list when current is null)
     */
    public static synchronized List<HoldInfo> getMergeHoldDetailInfoList(List<HoldInfo> resultList, List<HoldInfo> currentList) {
        // With a null current list a new one is filled and returned, so callers must keep the
        // return value, as the reply listener does.
        if (currentList == null) {
            currentList = new ArrayList<>();
        }
        // A null result list returns the current list untouched.
        if (resultList != null) {
            // Example: current (A, buy) and (A, sell) with result (A, sell) and (B, buy) give (A,
            // buy), then the new (A, sell) in its old place, then (B, buy) at the end.
            merge(resultList, currentList, (newInfo, oldInfo) -> TextUtils.equals(newInfo.getCommodityID(), oldInfo.getCommodityID())
                    && newInfo.getBuySell() == oldInfo.getBuySell());
        }
        return currentList;
    }

    /**
     * Merges rows into the current list: a row that is the same row as a current one replaces it,
     * another is appended.
     */
    static <T> void merge(List<T> resultList, List<T> currentList, BiPredicate<T, T> sameRow) {
        // Each new row is checked against the current list as it stands, including rows appended
        // earlier in this loop, so two rows with the same key in one reply leave only the later
        // one. Cost grows with the product of the two list sizes.
        for (T newInfo : resultList) {
            boolean isFound = false;
            for (int j = 0; j < currentList.size(); j++) {
                if (sameRow.test(newInfo, currentList.get(j))) {
                    // The match keeps its position; only the first matching current row is
                    // replaced.
                    currentList.set(j, newInfo);
                    isFound = true;
                    break;
                }
            }
            if (!isFound) {
                currentList.add(newInfo);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout comes from the overridable hook, so a subclass's layout must still hold
        // ll_empty and lv_commodity.
        View view = inflater.inflate(getLayoutId(), container, false);
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        mLvCommodity = (PullToRefreshListView) view.findViewById(R.id.lv_commodity);

        mLvCommodity.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-to-refresh keeps the stored update time and so asks only for changes.
                holdQuery(2);
            }
        });
        // This page and its subclass use the same row layout; convert shows the operate area only
        // when hasOperate is true.
        mAdapter = new HoldAdapter(mContext, R.layout.dm6_item_hold_sum, null);
        mLvCommodity.setAdapter(mAdapter);

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 页面布局
     */
    int getLayoutId() {
        return R.layout.dm6_fragment_hold;
    }

    /**
     * 每行是否带平仓买/卖按钮
     */
    boolean hasOperate() {
        return true;
    }

    @Override
    public void initData() {
        super.initData();
        // Reset so the first load is a full query.
        mHoldLastUpdateTime = "";
        holdQuery(0);
    }

    @Override
    public void refresh(ERefreshDataType refreshDataType) {
        // Showing the page or a trade-data change reloads every hold; the button asks for changes.
        if (refreshDataType == ERefreshDataType.SHOW || refreshDataType == ERefreshDataType.TRADE_DATA_CHANGE) {
            mHoldLastUpdateTime = "";
            holdQuery(0);
        } else if (refreshDataType == ERefreshDataType.REFRESHBTN) {
            // Keeps the stored time, asking only for changes since the last reply with rows.
            holdQuery(0);
        }
    }

    /**
     * 持仓查询
     */
    private void holdQuery(int dialogType) {
        HoldQueryReqVO reqVO = new HoldQueryReqVO();
        reqVO.setUserID(MemoryData.getInstance().getUserID());
        reqVO.setSessionID(MemoryData.getInstance().getSessionID());
        reqVO.setCommodityID("");
        // A full query (empty update time) rebuilds the list from the reply alone.
        if (TextUtils.isEmpty(mHoldLastUpdateTime)) {
            // The shown rows stay on screen until the reply rebuilds mDataList from the new list.
            mHoldSumDataList = new ArrayList<>();
        }
        reqVO.setUpdateTime(mHoldLastUpdateTime);
        CommunicateTask task = new CommunicateTask(this, reqVO, false);
        task.setDialogType(dialogType);
        MemoryData.getInstance().addTask(task);
    }

    /**
     * 跳转到委托界面进行平仓
     *
     * @param bsFlag 1 平仓买，2 平仓卖
     */
    private void gotoOrder(String commodityID, int bsFlag) {
        Fragment parentFragment = getParentFragment();
        // Outside a MainFragment the click does nothing and MemoryData is left unchanged.
        if (!(parentFragment instanceof MainFragment)) {
            return;
        }
        // Commodity and flag are stored before the tab is checked, so they are already in
        // MemoryData when the tab changes; flag 1 checks the buy tab, any other flag the sell tab.
        MemoryData.getInstance().setCommodityID(commodityID);
        MemoryData.getInstance().setOrderBSFlag(bsFlag);
        ((MainFragment) parentFragment).mRgNav.check(bsFlag == 1 ? R.id.rdBtn_buy : R.id.rdBtn_sell);
    }

    private class HoldAdapter extends CommonAdapter<HoldInfo> {

        public HoldAdapter(Context context, int layoutId, List<HoldInfo> dataList) {
            super(context, layoutId, dataList);
        }

        @Override
        public void convert(ViewHolder viewHolder, final HoldInfo info, int position) {
            viewHolder.setText(R.id.tv_commodity_id, getFormatResult(info.getCommodityID(), Format.NONE));
            viewHolder.setText(R.id.tv_commodity_name, getFormatResult(SpinnerUtil.getCommodityNameByID(info.getCommodityID()), Format.NONE));
            viewHolder.setText(R.id.tv_buy_sell, getString(info.getBuySell() == 1 ? R.string.dm6_hold_buy : R.string.dm6_hold_sell));
            viewHolder.setText(R.id.tv_hold_quantity, getFormatResult(info.getHoldQuantity(), Format.DOUBLE0));
            viewHolder.setText(R.id.tv_frozen_quantity, getFormatResult(info.getFrozenQuantity(), Format.DOUBLE0));
            viewHolder.setText(R.id.tv_avg_price, getFormatResult(info.getAvgPrice(), Format.YUAN));
            viewHolder.setText(R.id.tv_margin, getFormatResult(info.getMargin(), Format.YUAN));
            viewHolder.setText(R.id.tv_floating_pl, getFormatResult(info.getFloatingPL(), Format.YUAN));
            // Without operate buttons the row returns here, leaving ll_operate as the row layout
            // defines it.
            if (!hasOperate()) {
                return;
            }
            viewHolder.getView(R.id.ll_operate).setVisibility(View.VISIBLE);
            // The same sides are hidden as the buy and sell tabs of MainFragment.
            int style = MemoryData.getInstance().getPendingOrderStyle();
            boolean batchPicking = MemoryData.getInstance().isSupportBatchPicking();
            // Style 2 hides buy and style 1 hides sell, unless batch picking is supported, which
            // shows both; any other style shows both.
            viewHolder.getView(R.id.btn_buy).setVisibility(style == 2 && !batchPicking ? View.GONE : View.VISIBLE);
            viewHolder.getView(R.id.btn_sell).setVisibility(style == 1 && !batchPicking ? View.GONE : View.VISIBLE);
            // Listeners are set on every bind because row views are reused; each one captures this
            // row's info.
            viewHolder.getView(R.id.btn_buy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoOrder(info.getCommodityID(), 1);
                }
            });
            viewHolder.getView(R.id.btn_sell).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoOrder(info.getCommodityID(), 2);
                }
            });
        }
    }

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            // Stops the pull indicator for every reply, whatever its type or outcome.
            mLvCommodity.onRefreshComplete();
            if (repVO instanceof HoldQueryRepVO) {
                HoldQueryRepVO repData = (HoldQueryRepVO) repVO;
                if (repData.getResult() != null && repData.getResult().getRetcode() >= 0) {
                    // Missing or empty rows leave the merged list and the time unchanged, but the
                    // shown list is still rebuilt.
                    if (repData.getResultList() != null && repData.getResultList().getHoldInfoResultList() != null
                            && repData.getResultList().getHoldInfoResultList().size() > 0) {
                        // The return value is kept because the merge creates a new list when the
                        // stored one is null.
                        mHoldSumDataList = getMergeHoldDetailInfoList(repData.getResultList().getHoldInfoResultList(), mHoldSumDataList);
                        mHoldLastUpdateTime = repData.getResult().getUpdateTime();
                    }
                    mDataList.clear();
                    for (int i = 0; i < mHoldSumDataList.size(); i++) {
                        // Rows with zero hold stay merged, so a later change can replace them, but
                        // they are not shown.
                        if (mHoldSumDataList.get(i).getHoldQuantity() != 0) {
                            mDataList.add(mHoldSumDataList.get(i));
                        }
                    }
                    // Sorted by HoldInfo's own natural order.
                    Collections.sort(mDataList);
                    mLlEmpty.setVisibility(mDataList.size() == 0 ? View.VISIBLE : View.GONE);
                    mAdapter.setDataList(mDataList);
                } else if (repData.getResult() != null) {
                    showMessage(repData.getResult().getMessage());
                }
            }
        }
    };
}
