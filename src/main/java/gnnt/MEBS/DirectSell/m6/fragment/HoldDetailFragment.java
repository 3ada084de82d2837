/*
 * Lists the user's open hold lots, one row per hold number, with incremental updates. holdQuery
 * sends the stored last update time; an empty time asks for every lot and first drops the stored
 * lots. Each successful reply that has rows is merged into mHoldDetailDataList by hold number
 * through HoldFragment.merge, and its update time is saved for the next request. After every
 * successful reply the shown list is rebuilt from the stored lots with a non-zero hold quantity,
 * then sorted. SHOW and TRADE_DATA_CHANGE force a full query; the refresh button and
 * pull-to-refresh ask only for changes.
 */
package gnnt.MEBS.DirectSell.m6.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.DirectSell.m6.MemoryData;
import gnnt.MEBS.DirectSell.m6.R;
import gnnt.MEBS.DirectSell.m6.adapter.CommonAdapter;
import gnnt.MEBS.DirectSell.m6.adapter.ViewHolder;
import gnnt.MEBS.DirectSell.m6.task.CommunicateTask;
import gnnt.MEBS.DirectSell.m6.vo.ERefreshDataType;
import gnnt.MEBS.DirectSell.m6.util.SpinnerUtil;
import gnnt.MEBS.DirectSell.m6.vo.Format;
import gnnt.MEBS.DirectSell.m6.vo.Request.HoldDetailQueryReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.HoldDetailQueryRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.HoldDetailQueryRepVO.HoldDetailInfo;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 持仓明细查询。
 * One row per hold lot. Replies are incremental by update time and merged by hold number; lots
 * with a zero hold are left out.
 */
public class HoldDetailFragment extends BaseFragment {

    private TextView mTvTitle;
    private ImageButton mImgBtnBack;
    private PullToRefreshListView mLvCommodity;
    private LinearLayout mLlEmpty;
    private HoldDetailAdapter mAdapter;
    /**
     * Every lot merged so far, zero-hold lots included, so a later reply with the same hold number
     * replaces them in place.
     */
    private List<HoldDetailInfo> mHoldDetailDataList = new ArrayList<>();
    /**
     * Rows on screen; this one list instance is cleared and refilled for each reply and handed to
     * the adapter each time.
     */
    private List<HoldDetailInfo> mDataList = new ArrayList<>();
    /**
     * Update time of the last reply that carried rows; an empty string makes the next query a full
     * one.
     */
    private String mHoldLastUpdateTime = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dm6_fragment_hold_detail, container, false);
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mImgBtnBack = (ImageButton) view.findViewById(R.id.imgBtn_Back);
        mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        mLvCommodity = (PullToRefreshListView) view.findViewById(R.id.lv_commodity);

        mTvTitle.setText(getActivity().getResources().getString(R.string.dm6_title_hold_detail));
        mImgBtnBack.setVisibility(View.VISIBLE);
        mImgBtnBack.setOnClickListener(onClickListener);

        mLvCommodity.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-to-refresh keeps the stored update time, so it asks only for changes; the
                // reply listener ends the pull indicator.
                holdQuery(2);
            }
        });
        // The adapter starts with no data; the first successful reply gives it mDataList.
        mAdapter = new HoldDetailAdapter(mContext, R.layout.dm6_item_hold_detail, null);
        mLvCommodity.setAdapter(mAdapter);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        // Cleared before querying so the first load is a full one even if a time is left from an
        // earlier load.
        mHoldLastUpdateTime = "";
        holdQuery(0);
    }

    @Override
    public void refresh(ERefreshDataType refreshDataType) {
        if (refreshDataType == ERefreshDataType.SHOW || refreshDataType == ERefreshDataType.TRADE_DATA_CHANGE) {
            mHoldLastUpdateTime = "";
            holdQuery(0);
        } else if (refreshDataType == ERefreshDataType.REFRESHBTN) {
            // The refresh button keeps the stored time and so asks only for lots changed since the
            // last reply.
            holdQuery(0);
        }
    }

    private void holdQuery(int dialogType) {
        HoldDetailQueryReqVO reqVO = new HoldDetailQueryReqVO();
        reqVO.setUserID(MemoryData.getInstance().getUserID());
        reqVO.setSessionID(MemoryData.getInstance().getSessionID());
        reqVO.setCommodityID("");
        // A full query (empty update time) rebuilds the list from the reply alone.
        if (TextUtils.isEmpty(mHoldLastUpdateTime)) {
            // Only the stored lots are replaced here; mDataList and the adapter keep showing the
            // old rows until the reply rebuilds them.
            mHoldDetailDataList = new ArrayList<>();
        }
        reqVO.setUpdateTime(mHoldLastUpdateTime);
        CommunicateTask task = new CommunicateTask(this, reqVO, false);
        task.setDialogType(dialogType);
        MemoryData.getInstance().addTask(task);
    }

    private class HoldDetailAdapter extends CommonAdapter<HoldDetailInfo> {

        public HoldDetailAdapter(Context context, int layoutId, List<HoldDetailInfo> dataList) {
            super(context, layoutId, dataList);
        }

        @Override
        public void convert(ViewHolder viewHolder, HoldDetailInfo info, int position) {
            viewHolder.setText(R.id.tv_commodity_id, getFormatResult(info.getCommodityID(), Format.NONE));
            viewHolder.setText(R.id.tv_commodity_name, getFormatResult(SpinnerUtil.getCommodityNameByID(info.getCommodityID()), Format.NONE));
            // buySell 1 shows as buy; any other value shows as sell.
            viewHolder.setText(R.id.tv_buy_sell, getString(info.getBuySell() == 1 ? R.string.dm6_hold_buy : R.string.dm6_hold_sell));
            viewHolder.setText(R.id.tv_hold_num, getFormatResult(info.getHoldNum(), Format.NONE));
            viewHolder.setText(R.id.tv_hold_quantity, getFormatResult(info.getHoldQuantity(), Format.DOUBLE0));
            viewHolder.setText(R.id.tv_frozen_quantity, getFormatResult(info.getFrozenQuantity(), Format.DOUBLE0));
            viewHolder.setText(R.id.tv_open_price, getFormatResult(info.getOpenPrice(), Format.YUAN));
            viewHolder.setText(R.id.tv_open_time, getFormatResult(info.getOpenTime(), Format.NONE));
            viewHolder.setText(R.id.tv_margin, getFormatResult(info.getMargin(), Format.YUAN));
            viewHolder.setText(R.id.tv_floating_pl, getFormatResult(info.getFloatingPL(), Format.YUAN));
        }
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.imgBtn_Back) {
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                }
            }
        }
    };

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            // Called first for every reply, whatever its type or outcome, so the pull indicator
            // always stops.
            mLvCommodity.onRefreshComplete();
            if (repVO instanceof HoldDetailQueryRepVO) {
                HoldDetailQueryRepVO repData = (HoldDetailQueryRepVO) repVO;
                if (repData.getResult() != null && repData.getResult().getRetcode() >= 0) {
                    // A missing or empty row list leaves the stored lots and the update time
                    // unchanged, yet the shown list is still rebuilt below.
                    if (repData.getResultList() != null && repData.getResultList().getHoldDetailInfoResultList() != null
                            && repData.getResultList().getHoldDetailInfoResultList().size() > 0) {
                        // 按持仓号合并：同号替换，新号追加
                        HoldFragment.merge(repData.getResultList().getHoldDetailInfoResultList(), mHoldDetailDataList,
                                (newInfo, oldInfo) -> TextUtils.equals(newInfo.getHoldNum(), oldInfo.getHoldNum()));
                        // The time advances only when rows arrive, so after an empty incremental
                        // reply the next query asks from the same time.
                        mHoldLastUpdateTime = repData.getResult().getUpdateTime();
                    }
                    mDataList.clear();
                    // Example: stored lots H1 with hold 5 and H2 with hold 0 give one shown row,
                    // H1; H2 stays stored so a later reply with its hold number can replace it.
                    for (int i = 0; i < mHoldDetailDataList.size(); i++) {
                        if (mHoldDetailDataList.get(i).getHoldQuantity() != 0) {
                            mDataList.add(mHoldDetailDataList.get(i));
                        }
                    }
                    // Sorted by HoldDetailInfo's own natural order.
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
