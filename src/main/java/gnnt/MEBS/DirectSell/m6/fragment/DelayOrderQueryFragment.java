package gnnt.MEBS.DirectSell.m6.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.DirectSell.m6.MemoryData;
import gnnt.MEBS.DirectSell.m6.R;
import gnnt.MEBS.DirectSell.m6.adapter.ViewHolder;
import gnnt.MEBS.DirectSell.m6.task.CommunicateTask;
import gnnt.MEBS.DirectSell.m6.vo.ERefreshDataType;
import gnnt.MEBS.DirectSell.m6.vo.Format;
import gnnt.MEBS.DirectSell.m6.vo.Request.DelayOrderQueryReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.CommodityQueryRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.DelayOrderQueryRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.DelayOrderQueryRepVO.DelayOrderQueryInfo;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 延期委托查询（交收申报查询）：列出本交易员的全部交收申报单（dlvr_order_query，发往交收服务器），
 * 按委托号升序显示状态、撤单类型、延期类型、买卖、数量、价格、金额、冻结货款、时间、成交量、摘牌单号等。只读。
 */
public class DelayOrderQueryFragment extends BaseFragment {
    public static final String TAG = "DelayOrderQueryFragment";

    private PullToRefreshListView mLvCommodity;
    private LinearLayout mLlEmpty;
    private DelayOrderAdapter mAdapter;
    private List<DelayOrderQueryInfo> mDataList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dm6_fragment_delay_order_query, container, false);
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
        mAdapter = new DelayOrderAdapter();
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

    /**
     * 交收申报查询
     */
    private void delayOrderQuery(int dialogType) {
        DelayOrderQueryReqVO reqVO = new DelayOrderQueryReqVO();
        reqVO.setUserID(MemoryData.getInstance().getUserID());
        reqVO.setSessionID(MemoryData.getInstance().getSessionID());
        sendDeliveryRequest(this, reqVO, dialogType);
    }

    /**
     * 交收类请求的统一发送入口，在交收通讯器 MemoryData.getDeliveryCommunicate() 上发送。
     */
    static void sendDeliveryRequest(BaseFragment fragment, ReqVO reqVO, int dialogType) {
        CommunicateTask communicateTask = new CommunicateTask(fragment, reqVO, false);
        communicateTask.setHttpCommunicate(MemoryData.getInstance().getDeliveryCommunicate());
        communicateTask.setDialogType(dialogType);
        MemoryData.getInstance().addTask(communicateTask);
    }

    /**
     * 代码表取值（交收数组按代码值下标存放），越界或空项显示 "--"
     */
    static String getCodeText(String[] array, int code) {
        if (array == null || code < 0 || code >= array.length || array[code].length() == 0) {
            return "--";
        }
        return array[code];
    }

    /**
     * 商品名称，取不到时显示 "--"
     */
    static String getCommodityName(String commodityID) {
        if (commodityID == null || MemoryData.getInstance().getCommodityMap() == null) {
            return "--";
        }
        CommodityQueryRepVO.CommodityInfo info = MemoryData.getInstance().getCommodityMap().get(commodityID);
        return info == null ? "--" : info.getCommodityName();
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
                        mDataList.addAll(repData.getResultList().getDelayOrderQueryResultList());
                        Collections.sort(mDataList);
                    }
                    mLlEmpty.setVisibility(mDataList.size() == 0 ? View.VISIBLE : View.GONE);
                    mAdapter.notifyDataSetChanged();
                } else {
                    DialogTool.createConfirmDialog(getActivity(),
                            getActivity().getString(R.string.dm6_confirm_dialog_title),
                            repData.getResult().getMessage(),
                            getActivity().getString(R.string.dm6_confirm_dialog_positive_btn_name),
                            "", null, null, -1).show();
                }
            }
        }
    };

    private class DelayOrderAdapter extends BaseAdapter {
        private String[] mBuySell = getResources().getStringArray(R.array.dm6_delay_buy_sell);
        private String[] mDelayType = getResources().getStringArray(R.array.dm6_delay_type);
        private String[] mState = getResources().getStringArray(R.array.dm6_delay_order_state);
        private String[] mWithdrawType = getResources().getStringArray(R.array.dm6_delay_withdraw_type);
        private String[] mNotMatch = getResources().getStringArray(R.array.dm6_delay_not_match);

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
            ViewHolder holder = ViewHolder.get(mContext, convertView, R.layout.dm6_item_delay_order_query, position);
            DelayOrderQueryInfo item = mDataList.get(position);
            holder.setText(R.id.tv_order_number, getFormatResult(item.getOrderNum(), Format.NONE))
                    .setText(R.id.tv_commodity_id, getFormatResult(item.getCommodityID(), Format.NONE))
                    .setText(R.id.tv_commodity_name, getCommodityName(item.getCommodityID()))
                    .setText(R.id.tv_buy_sell, getCodeText(mBuySell, item.getBuySell()))
                    .setText(R.id.tv_delay_type, getCodeText(mDelayType, item.getDelayType()))
                    .setText(R.id.tv_state, getCodeText(mState, item.getOrderState()))
                    .setText(R.id.tv_quantity, getFormatResult(item.getOrderQuantity(), Format.DOUBLE0)
                            + "/" + getFormatResult(item.getOrderTopQuantity(), Format.DOUBLE0))
                    .setText(R.id.tv_price, getFormatResult(item.getOrderPrice(), Format.DOUBLE2))
                    .setText(R.id.tv_amount, getFormatResult(item.getPR(), Format.DOUBLE2))
                    .setText(R.id.tv_forzen_funds, getFormatResult(item.getFrozenFuds(), Format.DOUBLE2))
                    .setText(R.id.tv_trade_quantity, getFormatResult(item.getTradeQuantity(), Format.DOUBLE0)
                            + "/" + getFormatResult(item.getTopQuantity(), Format.DOUBLE0))
                    .setText(R.id.tv_time, getFormatResult(item.getOrderTime(), Format.NONE))
                    .setText(R.id.tv_delist_number, getFormatResult(item.getOrderNumDelist(), Format.NONE))
                    .setText(R.id.tv_not_match, getCodeText(mNotMatch, item.getIsNotMatch()))
                    .setText(R.id.tv_withdraw_type, item.getOrderState() == 8
                            ? getCodeText(mWithdrawType, item.getWithdrawType()) : "--")
                    .setText(R.id.tv_order_cancel_time, getFormatResult(item.getWithdrawTime(), Format.NONE));
            return holder.getConvertView();
        }
    }
}
