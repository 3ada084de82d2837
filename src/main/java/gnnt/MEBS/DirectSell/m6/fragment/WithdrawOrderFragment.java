/*
 * Lists the trader's withdrawable orders and sends a withdrawal for one after the user confirms.
 * Each query asks only for changes since the shared last-update time in MemoryData. The reply
 * listener merges those changes into the shared order cache through PostOrderFragment, moves the
 * update time forward and refilters the whole cache into the adapter. A successful withdrawal
 * marks trade data as changed so that a fresh query follows. The reply listener uses mLvCommodity
 * and mAdapter, so both must be set in onViewCreated before any reply arrives.
 */
package gnnt.MEBS.DirectSell.m6.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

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
import gnnt.MEBS.DirectSell.m6.vo.Request.MyOrderQueryReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Request.OrderWDReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.MyOrderQueryRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.MyOrderQueryRepVO.MyOrderInfo;
import gnnt.MEBS.DirectSell.m6.vo.Response.OrderWDRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 撤单。
 * Lists the trader's own listing orders that still rest (state 1 已委托 or 6 部分成交, with a
 * remaining quantity) from the order cache in MemoryData, and withdraws one with order_wd.
 */
public class WithdrawOrderFragment extends BaseFragment {

    /**
     * Pull-to-refresh list whose refresh completion is signalled on every reply, whatever its
     * type.
     */
    private PullToRefreshListView mLvCommodity;
    private LinearLayout mLlEmpty;
    /**
     * Created with a null list; rows appear only once a query reply calls setDataList.
     */
    private WithdrawOrderAdapter mAdapter;
    /**
     * Reused list that is cleared and refilled from the order cache on each successful query
     * reply.
     */
    private List<MyOrderInfo> mDataList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dm6_fragment_withdraw_order, container, false);
        // Registered here so that replies from tasks started by this fragment reach the listener
        // below.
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
                // Dialog type 2 shows no progress dialog, which leaves the pull-down header as the
                // only busy indicator.
                orderQuery(2);
            }
        });
        // The adapter starts with no data; the first query reply supplies mDataList.
        mAdapter = new WithdrawOrderAdapter(mContext, R.layout.dm6_item_withdraw_order, null);
        mLvCommodity.setAdapter(mAdapter);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        // Dialog type 0 shows a progress dialog the user can cancel.
        orderQuery(0);
    }

    @Override
    public void refresh(ERefreshDataType refreshDataType) {
        // Any other refresh type is ignored, so the list is not queried again.
        if (refreshDataType == ERefreshDataType.REFRESHBTN
                || refreshDataType == ERefreshDataType.SHOW
                || refreshDataType == ERefreshDataType.TRADE_DATA_CHANGE) {
            orderQuery(0);
        }
    }

    /**
     * 委托查询，按上次更新时间增量查询
     */
    private void orderQuery(int dialogType) {
        MyOrderQueryReqVO reqVO = new MyOrderQueryReqVO();
        reqVO.setUserID(MemoryData.getInstance().getUserID());
        reqVO.setSessionID(MemoryData.getInstance().getSessionID());
        // Only records changed after this time are returned; the reply handler merges them into
        // the cache and advances the time.
        reqVO.setUpdateTime(MemoryData.getInstance().getOrderLastUpdateTime());
        // Passing false queues the task rather than running it immediately.
        CommunicateTask task = new CommunicateTask(this, reqVO, false);
        task.setDialogType(dialogType);
        MemoryData.getInstance().addTask(task);
    }

    /**
     * 撤单
     */
    private void withdrawOrder(String orderNum) {
        OrderWDReqVO reqVO = new OrderWDReqVO();
        reqVO.setUserID(MemoryData.getInstance().getUserID());
        reqVO.setSessionID(MemoryData.getInstance().getSessionID());
        reqVO.setOrderNum(orderNum);
        // The two-argument constructor queues the task; dialog type 1 makes the progress dialog
        // non-cancelable while the withdrawal is sent.
        CommunicateTask task = new CommunicateTask(this, reqVO);
        task.setDialogType(1);
        MemoryData.getInstance().addTask(task);
    }

    /**
     * 是否可撤：挂牌委托，状态 1 已委托或 6 部分成交，且有剩余数量（摘牌委托立即成交，不挂单）
     */
    private static boolean isWithdrawable(MyOrderInfo info) {
        // For example, a listing order in state 6 with 20 remaining is kept, while the same order
        // with 0 remaining, or in any other state, is dropped.
        return info.getOperationType() == 1 && info.getRemainQuantity() > 0
                && (info.getOrderState() == 1 || info.getOrderState() == 6);
    }

    /**
     * Binds one resting order per row and wires its withdraw button to a confirmation dialog.
     */
    private class WithdrawOrderAdapter extends CommonAdapter<MyOrderInfo> {

        public WithdrawOrderAdapter(Context context, int layoutId, List<MyOrderInfo> dataList) {
            super(context, layoutId, dataList);
        }

        @Override
        public void convert(ViewHolder viewHolder, final MyOrderInfo info, int position) {
            // A BuySell value of 1 selects the buy icons and any other value the sell icons; an
            // OrderCategory of 1 picks the order drawable, any other value the change drawable.
            if (info.getBuySell() == 1) {
                viewHolder.setImageResource(R.id.iv_type, info.getOrderCategory() == 1 ? R.drawable.dm6_buy_order : R.drawable.dm6_buy_change);
            } else {
                viewHolder.setImageResource(R.id.iv_type, info.getOrderCategory() == 1 ? R.drawable.dm6_sell_order : R.drawable.dm6_sell_change);
            }
            viewHolder.setText(R.id.tv_commodity_id, getFormatResult(info.getCommodityID(), Format.NONE));
            viewHolder.setText(R.id.tv_commodity_name, getFormatResult(SpinnerUtil.getCommodityNameByID(info.getCommodityID()), Format.NONE));
            viewHolder.setText(R.id.tv_price, getFormatResult(info.getOrderPrice(), Format.YUAN));
            viewHolder.setText(R.id.tv_quantity, getFormatResult(info.getOrderQuantity(), Format.DOUBLE0));
            viewHolder.setText(R.id.tv_balance, getFormatResult(info.getRemainQuantity(), Format.DOUBLE0));
            viewHolder.setText(R.id.tv_state, getFormatResult(SpinnerUtil.getValueByID(SpinnerUtil.ORDER_STATELIST, info.getOrderState()), Format.NONE));
            // Keeps only the last 8 characters, so a time string ending in 09:30:15 shows
            // 09:30:15. A null or shorter value throws, is caught, and leaves "--".
            String time = "--";
            try {
                time = info.getOrderTime().substring(info.getOrderTime().length() - 8);
            } catch (Exception e) {
            }
            viewHolder.setText(R.id.tv_time, time);
            viewHolder.setText(R.id.tv_post_order_number, getFormatResult(info.getOrderNum(), Format.NONE));
            // Each bind replaces the click listener, so a recycled row always withdraws the order
            // it currently shows.
            viewHolder.getView(R.id.btn_withdraw).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String orderNum = info.getOrderNum();
                    DialogTool.createConfirmDialog(getActivity(),
                            getString(R.string.dm6_confirm_dialog_title),
                            getString(R.string.dm6_withdraw_order_affirm, orderNum),
                            getString(R.string.dm6_ok), getString(R.string.dm6_withdraw_order_cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    withdrawOrder(orderNum);
                                }
                            }, null, -1).show();
                }
            });
        }
    }

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            // Called first so the pull header stops for any reply, including withdrawal replies.
            mLvCommodity.onRefreshComplete();
            if (repVO instanceof MyOrderQueryRepVO) {
                MyOrderQueryRepVO repData = (MyOrderQueryRepVO) repVO;
                // A non-negative retcode counts as success.
                if (repData.getResult().getRetcode() >= 0) {
                    // Starts from the cache, so a reply with no new records still rebuilds the
                    // list from orders already held. The update time only moves when records
                    // arrived.
                    List<MyOrderInfo> orderList = MemoryData.getInstance().getOrderInfoList();
                    if (repData.getResultList() != null
                            && repData.getResultList().getMyOrderInfoResultList() != null
                            && repData.getResultList().getMyOrderInfoResultList().size() > 0) {
                        // Merged into the shared cache exactly as PostOrderFragment does.
                        orderList = PostOrderFragment.getMergeOrderInfoList(repData.getResultList().getMyOrderInfoResultList());
                        MemoryData.getInstance().setOrderLastUpdateTime(repData.getResult().getUpdateTime());
                        MemoryData.getInstance().setOrderInfoList(orderList);
                    }
                    // The list is rebuilt from the whole cache, so orders that were filled or
                    // withdrawn since the last reply drop out.
                    mDataList.clear();
                    for (int i = 0; i < orderList.size(); i++) {
                        if (isWithdrawable(orderList.get(i))) {
                            mDataList.add(orderList.get(i));
                        }
                    }
                    // The empty-state view shows only when no cached order passes isWithdrawable.
                    mLlEmpty.setVisibility(mDataList.size() == 0 ? View.VISIBLE : View.GONE);
                    mAdapter.setDataList(mDataList);
                } else {
                    showMessage(repData.getResult().getMessage());
                }
            } else if (repVO instanceof OrderWDRepVO) {
                OrderWDRepVO repData = (OrderWDRepVO) repVO;
                // A reply with a null result shows no message at all.
                if (repData.getResult() != null && repData.getResult().getRetcode() >= 0) {
                    showMessage(getActivity().getString(R.string.dm6_withdraw_order_success));
                    // The current fragment requeries through refresh(); otherwise requery here.
                    MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.TRADE_DATA_CHANGE);
                    if (MemoryData.getInstance().getCurFragment() != WithdrawOrderFragment.this
                            || MemoryData.getInstance().getActivity() == null) {
                        orderQuery(0);
                    }
                } else if (repData.getResult() != null) {
                    showMessage(repData.getResult().getMessage());
                }
            }
        }
    };
}
