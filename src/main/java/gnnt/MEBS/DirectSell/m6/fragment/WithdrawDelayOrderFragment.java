package gnnt.MEBS.DirectSell.m6.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.DirectSell.m6.MemoryData;
import gnnt.MEBS.DirectSell.m6.R;
import gnnt.MEBS.DirectSell.m6.adapter.ViewHolder;
import gnnt.MEBS.DirectSell.m6.vo.ERefreshDataType;
import gnnt.MEBS.DirectSell.m6.vo.Format;
import gnnt.MEBS.DirectSell.m6.vo.Request.DelayOrderQueryReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Request.WithdrawOrderReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.DelayOrderQueryRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.DelayOrderQueryRepVO.DelayOrderQueryInfo;
import gnnt.MEBS.DirectSell.m6.vo.Response.WithdrawOrderRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 延期撤单（撤销申报）：列出本交易员仍可撤销的交收申报单（委托状态 1 新接受、4 已冻结、6 部分交易），
 * 每行一个撤单按钮：确认后发送 dlvr_wd（WithdrawOrderReqVO），成功后通知交易数据变化并重新查询。
 * 请求发往交收服务器。
 */
public class WithdrawDelayOrderFragment extends BaseFragment {
    public static final String TAG = "WithdrawDelayOrderFragment";

    private PullToRefreshListView mLvCommodity;
    private LinearLayout mLlEmpty;
    private WithdrawAdapter mAdapter;
    private List<DelayOrderQueryInfo> mDataList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dm6_fragment_delay_withdraw_order, container, false);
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
                delayOrderQuery(2);
            }
        });
        mAdapter = new WithdrawAdapter();
        mLvCommodity.setAdapter(mAdapter);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        delayOrderQuery(0);
    }

    @Override
    public void refresh(ERefreshDataType refreshDataType) {
        if (refreshDataType == ERefreshDataType.REFRESHBTN
                || refreshDataType == ERefreshDataType.SHOW
                || refreshDataType == ERefreshDataType.TRADE_DATA_CHANGE) {
            delayOrderQuery(0);
        }
    }

    private void delayOrderQuery(int dialogType) {
        DelayOrderQueryReqVO reqVO = new DelayOrderQueryReqVO();
        reqVO.setUserID(MemoryData.getInstance().getUserID());
        reqVO.setSessionID(MemoryData.getInstance().getSessionID());
        DelayOrderQueryFragment.sendDeliveryRequest(this, reqVO, dialogType);
    }

    /**
     * 撤销申报：确认后以对话框类型 1 提交
     */
    private void withdraw(final DelayOrderQueryInfo info) {
        DialogTool.createConfirmDialog(mContext,
                getString(R.string.dm6_delay_withdraw_affirm),
                getString(R.string.dm6_delay_withdraw_message, info.getOrderNum()),
                getString(R.string.dm6_ok), getString(R.string.dm6_delay_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WithdrawOrderReqVO reqVO = new WithdrawOrderReqVO();
                        reqVO.setUserID(MemoryData.getInstance().getUserID());
                        reqVO.setSessionID(MemoryData.getInstance().getSessionID());
                        reqVO.setOrderNum(info.getOrderNum());
                        DelayOrderQueryFragment.sendDeliveryRequest(WithdrawDelayOrderFragment.this, reqVO, 1);
                    }
                }, null, -1).show();
    }

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            mLvCommodity.onRefreshComplete();

            if (repVO instanceof DelayOrderQueryRepVO) {
                DelayOrderQueryRepVO repData = (DelayOrderQueryRepVO) repVO;
                if (0 <= repData.getResult().getRetcode()) {
                    mDataList.clear();
                    if (null != repData.getResultList()
                            && null != repData.getResultList().getDelayOrderQueryResultList()) {
                        for (DelayOrderQueryInfo info : repData.getResultList().getDelayOrderQueryResultList()) {
                            int state = info.getOrderState();
                            if (state == 1 || state == 4 || state == 6) {
                                mDataList.add(info);
                            }
                        }
                        Collections.sort(mDataList);
                    }
                    mLlEmpty.setVisibility(mDataList.size() == 0 ? View.VISIBLE : View.GONE);
                    mAdapter.notifyDataSetChanged();
                } else {
                    showMessage(repData.getResult().getMessage());
                }
            } else if (repVO instanceof WithdrawOrderRepVO) {
                WithdrawOrderRepVO repData = (WithdrawOrderRepVO) repVO;
                if (0 <= repData.getResult().getRetcode()) {
                    showMessage(getString(R.string.dm6_delay_withdraw_success));
                    // 当前页面会收到 TRADE_DATA_CHANGE 并重新查询
                    MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.TRADE_DATA_CHANGE);
                } else {
                    showMessage(repData.getResult().getMessage());
                }
            }
        }
    };

    private void showMessage(String message) {
        DialogTool.createConfirmDialog(getActivity(),
                getActivity().getString(R.string.dm6_confirm_dialog_title), message,
                getActivity().getString(R.string.dm6_confirm_dialog_positive_btn_name),
                "", null, null, -1).show();
    }

    private class WithdrawAdapter extends BaseAdapter {
        private String[] mBuySell = getResources().getStringArray(R.array.dm6_delay_buy_sell);
        private String[] mState = getResources().getStringArray(R.array.dm6_delay_order_state);

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = ViewHolder.get(mContext, convertView, R.layout.dm6_item_delay_withdraw_order, position);
            final DelayOrderQueryInfo item = mDataList.get(position);
            holder.setText(R.id.tv_order_number, getFormatResult(item.getOrderNum(), Format.NONE))
                    .setText(R.id.tv_commodity_id, getFormatResult(item.getCommodityID(), Format.NONE))
                    .setText(R.id.tv_commodity_name, DelayOrderQueryFragment.getCommodityName(item.getCommodityID()))
                    .setText(R.id.tv_buy_sell, DelayOrderQueryFragment.getCodeText(mBuySell, item.getBuySell()))
                    .setText(R.id.tv_state, DelayOrderQueryFragment.getCodeText(mState, item.getOrderState()))
                    .setText(R.id.tv_quantity, getFormatResult(item.getOrderQuantity(), Format.DOUBLE0))
                    .setText(R.id.tv_trade_quantity, getFormatResult(item.getTradeQuantity(), Format.DOUBLE0))
                    .setText(R.id.tv_price, getFormatResult(item.getOrderPrice(), Format.DOUBLE2))
                    .setText(R.id.tv_time, getFormatResult(item.getOrderTime(), Format.NONE));
            Button btnWithdraw = holder.getView(R.id.btn_withdraw);
            btnWithdraw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    withdraw(item);
                }
            });
            return holder.getConvertView();
        }
    }
}
