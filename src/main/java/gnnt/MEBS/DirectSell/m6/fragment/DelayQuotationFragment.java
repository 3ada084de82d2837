package gnnt.MEBS.DirectSell.m6.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.DirectSell.m6.MemoryData;
import gnnt.MEBS.DirectSell.m6.R;
import gnnt.MEBS.DirectSell.m6.adapter.ViewHolder;
import gnnt.MEBS.DirectSell.m6.vo.ERefreshDataType;
import gnnt.MEBS.DirectSell.m6.vo.Format;
import gnnt.MEBS.DirectSell.m6.vo.Request.DelayQuotationReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Request.DelistOrderReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.DelayQuotationRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.DelayQuotationRepVO.DelayQuotationInfo;
import gnnt.MEBS.DirectSell.m6.vo.Response.DelistOrderRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 交收行情（E_M6DirectSellFunctionKey.Delay_Quotation）：交收申报单的行情列表，可按商品筛选，下拉刷新，
 * 每行可摘牌。
 * <p>
 * 该类是行情列表而不是申报表单：宿主 DirectSellM6Fragment 的 tm_tv_directSell_js_jshq「交收行情」打开
 * Delay_Quotation，测试菜单里对应的变量是 mTvJSQuotation，DelayQuotationRepVO 注明「延单行情响应VO」；
 * 申报表单是 DelayHQFragment（宿主 tm_tv_directSell_js_sb「交收申报」、测试变量 mTvJSSB 都对应 Delay_HQ）。
 * MainFragment 与测试菜单的注释（延期报价/交收报价、延期行情/交收行情）与此相反，以代码标识为准。
 * <p>
 * 协议：dlvr_quotation（DelayQuotationReqVO）查询，delist_order（DelistOrderReqVO）摘牌，
 * 均发往交收服务器。摘牌方向与申报方向相反，DT 取摘牌方的延期类型（0 买方、1 卖方）。
 */
public class DelayQuotationFragment extends BaseFragment {
    public static final String TAG = "DelayQuotationFragment";

    private Spinner mSpnCommodity;
    private PullToRefreshListView mLvCommodity;
    private LinearLayout mLlEmpty;
    private QuotationAdapter mAdapter;
    private List<DelayQuotationInfo> mDataList = new ArrayList<>();
    /**
     * 筛选用商品代码，第 0 项为全部（发送空代码）
     */
    private List<String> mCommodityIDList = new ArrayList<>();
    private int mSelectedPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dm6_fragment_delay_quotation, container, false);
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mSpnCommodity = (Spinner) view.findViewById(R.id.spn_commodity);
        mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        mLvCommodity = (PullToRefreshListView) view.findViewById(R.id.lv_commodity);
        mLvCommodity.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                quotationQuery(2);
            }
        });
        mAdapter = new QuotationAdapter();
        mLvCommodity.setAdapter(mAdapter);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        List<String> names = new ArrayList<>();
        mCommodityIDList.clear();
        mCommodityIDList.add("");
        names.add(getString(R.string.dm6_delay_all_commodity));
        if (MemoryData.getInstance().getCommodityMap() != null) {
            List<String> ids = new ArrayList<>(MemoryData.getInstance().getCommodityMap().keySet());
            Collections.sort(ids);
            for (String id : ids) {
                mCommodityIDList.add(id);
                names.add(id + " " + DelayOrderQueryFragment.getCommodityName(id));
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSelectedPosition = 0;
        mSpnCommodity.setAdapter(adapter);
        mSpnCommodity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 布局时的首次回调（第 0 项）不重复查询
                if (position != mSelectedPosition) {
                    mSelectedPosition = position;
                    quotationQuery(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        quotationQuery(0);
    }

    @Override
    public void refresh(ERefreshDataType refreshDataType) {
        if (refreshDataType == ERefreshDataType.REFRESHBTN
                || refreshDataType == ERefreshDataType.SHOW
                || refreshDataType == ERefreshDataType.TRADE_DATA_CHANGE) {
            quotationQuery(0);
        }
    }

    private void quotationQuery(int dialogType) {
        int position = mSelectedPosition;
        DelayQuotationReqVO reqVO = new DelayQuotationReqVO();
        reqVO.setUserID(MemoryData.getInstance().getUserID());
        reqVO.setSessionID(MemoryData.getInstance().getSessionID());
        reqVO.setCommodityID(position > 0 && position < mCommodityIDList.size() ? mCommodityIDList.get(position) : "");
        DelayOrderQueryFragment.sendDeliveryRequest(this, reqVO, dialogType);
    }

    /**
     * 摘牌：输入数量（默认为申报数量），确认后以对话框类型 1 提交
     */
    private void delist(final DelayQuotationInfo info) {
        final EditText edtQuantity = new EditText(mContext);
        edtQuantity.setInputType(InputType.TYPE_CLASS_NUMBER);
        edtQuantity.setText(getFormatResult(info.getOrderQuantity(), Format.DOUBLE0));
        edtQuantity.setSelection(edtQuantity.getText().length());

        new android.app.AlertDialog.Builder(mContext)
                .setTitle(getString(R.string.dm6_delay_delist_affirm, info.getOrderNum()))
                .setView(edtQuantity)
                .setPositiveButton(R.string.dm6_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = edtQuantity.getText().toString().trim();
                        long quantity;
                        try {
                            quantity = Long.parseLong(text);
                        } catch (NumberFormatException e) {
                            quantity = 0;
                        }
                        if (quantity <= 0 || quantity > info.getOrderQuantity()) {
                            showMessage(getString(R.string.dm6_delay_quantity_error));
                            return;
                        }
                        DelistOrderReqVO reqVO = new DelistOrderReqVO();
                        reqVO.setUserID(MemoryData.getInstance().getUserID());
                        reqVO.setSessionID(MemoryData.getInstance().getSessionID());
                        reqVO.setOrderNumDelist(info.getOrderNum());
                        // 摘牌方与申报方方向相反：卖方申报由买方摘（0），买方申报由卖方摘（1）
                        reqVO.setDelistType(info.getBuySell() == 1 ? 0 : 1);
                        reqVO.setDelistQuantity(quantity);
                        DelayOrderQueryFragment.sendDeliveryRequest(DelayQuotationFragment.this, reqVO, 1);
                    }
                })
                .setNegativeButton(R.string.dm6_delay_cancel, null)
                .show();
    }

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            mLvCommodity.onRefreshComplete();

            if (repVO instanceof DelayQuotationRepVO) {
                DelayQuotationRepVO repData = (DelayQuotationRepVO) repVO;
                if (0 <= repData.getResult().getRetcode()) {
                    mDataList.clear();
                    if (null != repData.getResultList()
                            && null != repData.getResultList().getDelayQuotationResultList()) {
                        mDataList.addAll(repData.getResultList().getDelayQuotationResultList());
                        Collections.sort(mDataList);
                    }
                    mLlEmpty.setVisibility(mDataList.size() == 0 ? View.VISIBLE : View.GONE);
                    mAdapter.notifyDataSetChanged();
                } else {
                    showMessage(repData.getResult().getMessage());
                }
            } else if (repVO instanceof DelistOrderRepVO) {
                DelistOrderRepVO repData = (DelistOrderRepVO) repVO;
                if (0 <= repData.getResult().getRetcode()) {
                    showMessage(getString(R.string.dm6_delay_delist_success, repData.getResult().getOrderNum()));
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

    private class QuotationAdapter extends BaseAdapter {
        private String[] mBuySell = getResources().getStringArray(R.array.dm6_delay_buy_sell);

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
            ViewHolder holder = ViewHolder.get(mContext, convertView, R.layout.dm6_item_delay_quotation, position);
            final DelayQuotationInfo item = mDataList.get(position);
            holder.setText(R.id.tv_order_number, getFormatResult(item.getOrderNum(), Format.NONE))
                    .setText(R.id.tv_commodity_id, getFormatResult(item.getCommodityID(), Format.NONE))
                    .setText(R.id.tv_commodity_name, DelayOrderQueryFragment.getCommodityName(item.getCommodityID()))
                    .setText(R.id.tv_buy_sell, DelayOrderQueryFragment.getCodeText(mBuySell, item.getBuySell()))
                    .setText(R.id.tv_quantity, getFormatResult(item.getOrderQuantity(), Format.DOUBLE0))
                    .setText(R.id.tv_amount, getFormatResult(item.getPrice(), Format.DOUBLE2))
                    .setText(R.id.tv_time, getFormatResult(item.getOrderTime(), Format.NONE));
            Button btnDelist = holder.getView(R.id.btn_delist);
            btnDelist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delist(item);
                }
            });
            return holder.getConvertView();
        }
    }
}
