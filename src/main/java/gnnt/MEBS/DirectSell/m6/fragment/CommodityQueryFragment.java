/*
 * Shows the trading parameters of every commodity. A query goes out as a CommunicateTask through
 * MemoryData on first load, on pull-to-refresh, and on REFRESHBTN, SHOW and TRADE_DATA_CHANGE
 * refreshes. A successful reply merges each returned commodity into MemoryData's commodity map.
 * refreshList then rebuilds mDataList from the whole map, sorts it and hands it to the adapter.
 * Each row has a summary and a detail table, and whether the table is open is kept per commodity
 * ID in mUnfoldSet.
 */
package gnnt.MEBS.DirectSell.m6.fragment;

import android.content.Context;
import android.os.Bundle;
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
import gnnt.MEBS.DirectSell.m6.vo.Format;
import gnnt.MEBS.DirectSell.m6.vo.Request.CommodityQueryReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.CommodityQueryRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.CommodityQueryRepVO.CommodityInfo;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 商品信息查询。
 * Queries every commodity, updates MemoryData's commodity map with the replies and lists them by
 * commodity ID. Tapping a row unfolds its trading parameters.
 */
public class CommodityQueryFragment extends BaseFragment {

    private TextView mTvTitle;
    private ImageButton mImgBtnBack;
    private PullToRefreshListView mLvCommodity;
    private LinearLayout mLlEmpty;
    private CommodityAdapter mAdapter;
    /**
     * The same list object is passed to the adapter each time; refreshList edits it in place
     * before notifying.
     */
    private List<CommodityInfo> mDataList = new ArrayList<>();
    /**
     * 已展开的商品代码
     */
    private Set<String> mUnfoldSet = new HashSet<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dm6_fragment_commodity_query, container, false);
        // Registered before any query can be sent, so the first reply already has a receiver.
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mImgBtnBack = (ImageButton) view.findViewById(R.id.imgBtn_Back);
        mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        mLvCommodity = (PullToRefreshListView) view.findViewById(R.id.lv_commodity);

        mTvTitle.setText(getActivity().getResources().getString(R.string.dm6_title_commodity_info));
        mImgBtnBack.setVisibility(View.VISIBLE);
        mImgBtnBack.setOnClickListener(onClickListener);

        mLvCommodity.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-to-refresh sends the same query with dialog type 2, while the other paths
                // pass 0.
                commodityQuery(2);
            }
        });
        // Null makes the adapter start with its own empty list until the first refreshList.
        mAdapter = new CommodityAdapter(mContext, R.layout.dm6_item_commodity_query, null);
        mLvCommodity.setAdapter(mAdapter);

        // Called last because BaseFragment may call initData from here, and the reply handler then
        // needs the list view, empty view and adapter set up above.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        commodityQuery(0);
    }

    @Override
    public void refresh(ERefreshDataType refreshDataType) {
        // Other refresh types leave the list as it is.
        if (refreshDataType == ERefreshDataType.REFRESHBTN
                || refreshDataType == ERefreshDataType.SHOW
                || refreshDataType == ERefreshDataType.TRADE_DATA_CHANGE) {
            commodityQuery(0);
        }
    }

    private void commodityQuery(int dialogType) {
        CommodityQueryReqVO reqVO = new CommodityQueryReqVO();
        reqVO.setUserID(MemoryData.getInstance().getUserID());
        reqVO.setSessionID(MemoryData.getInstance().getSessionID());
        CommunicateTask task = new CommunicateTask(this, reqVO, false);
        task.setDialogType(dialogType);
        MemoryData.getInstance().addTask(task);
    }

    /**
     * Rebuilds the list from the commodity map, sorted by commodity ID.
     */
    private void refreshList() {
        mDataList.clear();
        HashMap<String, CommodityInfo> commodityMap = MemoryData.getInstance().getCommodityMap();
        if (commodityMap != null) {
            mDataList.addAll(commodityMap.values());
        }
        // IDs are compared as strings, so the order is lexicographic ("10" sorts before "9") and a
        // null ID compares as the text "null".
        Collections.sort(mDataList, new Comparator<CommodityInfo>() {
            @Override
            public int compare(CommodityInfo o1, CommodityInfo o2) {
                return String.valueOf(o1.getCommodityID()).compareTo(String.valueOf(o2.getCommodityID()));
            }
        });
        // The empty view shows when the map is null or has no entries.
        mLlEmpty.setVisibility(mDataList.size() == 0 ? View.VISIBLE : View.GONE);
        mAdapter.setDataList(mDataList);
    }

    /**
     * 算法 + 买方值/卖方值，如 "比例 0.1/0.1"
     */
    private String getAlgorithmValue(int algorithm, double buy, double sell) {
        // Codes other than 1 and 2 give an empty name, so the result begins with the space before
        // the values.
        String algorithmName = algorithm == 1 ? getString(R.string.dm6_algorithm_ratio)
                : (algorithm == 2 ? getString(R.string.dm6_algorithm_fixed) : "");
        return algorithmName + " " + getFormatResult(buy, Format.DOUBLE) + "/" + getFormatResult(sell, Format.DOUBLE);
    }

    private class CommodityAdapter extends CommonAdapter<CommodityInfo> {

        public CommodityAdapter(Context context, int layoutId, List<CommodityInfo> dataList) {
            super(context, layoutId, dataList);
        }

        @Override
        public void convert(ViewHolder viewHolder, final CommodityInfo info, int position) {
            // Each field goes through the shared formatter with its own Format: DOUBLE0 for
            // quantities, DOUBLE2 for prices and limits, and NONE for plain text.
            viewHolder.setText(R.id.tv_commodity_name, getFormatResult(info.getCommodityName(), Format.NONE));
            viewHolder.setText(R.id.tv_commodity_id, getFormatResult(info.getCommodityID(), Format.NONE));
            viewHolder.setText(R.id.tv_trade_unit, getFormatResult(info.getCommodityTradeUnit(), Format.NONE));
            viewHolder.setText(R.id.tv_min_price_change, getFormatResult(info.getMinPriceChange(), Format.DOUBLE));
            viewHolder.setText(R.id.tv_min_quantity_change, getFormatResult(info.getMinQuantityChange(), Format.DOUBLE0));
            viewHolder.setText(R.id.tv_limit_up, getFormatResult(info.getSpreadPriceUp(), Format.DOUBLE2));
            viewHolder.setText(R.id.tv_limit_down, getFormatResult(info.getSpreadPriceDown(), Format.DOUBLE2));
            viewHolder.setText(R.id.tv_prev_settle_price, getFormatResult(info.getYestBanlancePrice(), Format.DOUBLE2));
            viewHolder.setText(R.id.tv_max_order_quantity, getFormatResult(info.getMaxOrderQuantity(), Format.DOUBLE0));
            viewHolder.setText(R.id.tv_min_order_quantity, getFormatResult(info.getMinOrderQuantity(), Format.DOUBLE0));
            viewHolder.setText(R.id.tv_margin, getAlgorithmValue(info.getMarginAlgorithm(), info.getMarginBuy(), info.getMarginSell()));
            viewHolder.setText(R.id.tv_fee, getAlgorithmValue(info.getFundsChangeAlgorithm(), info.getFundsChangeBuy(), info.getFundsChangeSell()));
            viewHolder.setText(R.id.tv_last_trade_date, getFormatResult(info.getLastTradeDate(), Format.NONE));

            // The detail table and arrow icon are set on every bind because a recycled row may
            // carry another commodity's state.
            boolean isUnfold = mUnfoldSet.contains(info.getCommodityID());
            viewHolder.getView(R.id.tl_detail).setVisibility(isUnfold ? View.VISIBLE : View.GONE);
            viewHolder.setImageResource(R.id.iv_unfold, isUnfold ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float);
            viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove returns false when the ID was not present, so each tap toggles
                    // between open and closed.
                    if (!mUnfoldSet.remove(info.getCommodityID())) {
                        mUnfoldSet.add(info.getCommodityID());
                    }
                    // Rebinds the visible rows so the table and arrow reflect the new state.
                    notifyDataSetChanged();
                }
            });
        }
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.imgBtn_Back) {
                // Pops only when there is an entry, so back does nothing on a page with an empty
                // back stack.
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                }
            }
        }
    };

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            // Stops the pull-to-refresh indicator for every reply, including failures and other
            // reply types.
            mLvCommodity.onRefreshComplete();
            if (repVO instanceof CommodityQueryRepVO) {
                CommodityQueryRepVO repData = (CommodityQueryRepVO) repVO;
                // A non-negative return code counts as success.
                if (repData.getResult() != null && repData.getResult().getRetcode() >= 0) {
                    // Returned entries are merged only when both the reply list and MemoryData's
                    // map exist; either way, the list is then rebuilt from the map.
                    if (repData.getResultList() != null && repData.getResultList().getCommodityInfoResultList() != null
                            && MemoryData.getInstance().getCommodityMap() != null) {
                        List<CommodityInfo> infoList = repData.getResultList().getCommodityInfoResultList();
                        for (int i = 0; i < infoList.size(); i++) {
                            MemoryData.getInstance().replaceCommodityData(infoList.get(i));
                        }
                    }
                    refreshList();
                } else if (repData.getResult() != null) {
                    // A failure shows the reply's message in a dialog, while a reply with no
                    // result object shows nothing.
                    showMessage(repData.getResult().getMessage());
                }
            }
        }
    };
}
