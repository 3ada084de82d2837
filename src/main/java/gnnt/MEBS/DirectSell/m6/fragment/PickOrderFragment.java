/*
 * Lists the user's pick-up orders, those with operation type 2, optionally filtered by buy or
 * sell. Initial load, refresh events, pull-to-refresh and a filter choice all call orderQuery,
 * which queues a request in MemoryData carrying the last update time. The reply arrives through
 * onReceiveRepVOListener, registered in onCreateView. getMergeOrderInfoList folds the new records
 * into the order list shared in MemoryData and the update time is stored. The shared list is then
 * filtered into mDataList for the adapter. The filter header appears only when the pending-order
 * style read in onCreate is 0; otherwise mBuySellType stays 0 and every pick-up order is listed.
 */
package gnnt.MEBS.DirectSell.m6.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import gnnt.MEBS.DirectSell.m6.MemoryData;
import gnnt.MEBS.DirectSell.m6.R;
import gnnt.MEBS.DirectSell.m6.adapter.CommodityTypeAdapter;
import gnnt.MEBS.DirectSell.m6.adapter.PickOrderAdapter;
import gnnt.MEBS.DirectSell.m6.task.CommunicateTask;
import gnnt.MEBS.DirectSell.m6.vo.ERefreshDataType;
import gnnt.MEBS.DirectSell.m6.vo.Request.MyOrderQueryReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.MyOrderQueryRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *		提货列表界面
 */
public class PickOrderFragment extends BaseFragment {
    public static final String TAG = "PickOrderFragment";
    private TextView mTvScreen;
    private TextView mTvTitle;
    private ImageButton ImgBtnBack;
    private LinearLayout mLlEmpty;
    private PullToRefreshListView mLvCommodity;
    private LinearLayout mLlScreen;

    /**
     * Rebuilt from the shared order list on each successful reply and passed to the adapter as the
     * same instance each time.
     */
    private List<MyOrderQueryRepVO.MyOrderInfo> mDataList = new ArrayList<MyOrderQueryRepVO.MyOrderInfo>();

    private PickOrderAdapter mAdapter;
    private PopupWindow mPopupWindow;
    private String[] mTypeArray;
    private int mBuySellType = 0;// 委托列表展示类型，0-全部，1-买入，2-卖出
    /**
     * Read once in onCreate; a later change in MemoryData does not affect this instance.
     */
    private int mPendingOrderStyle ;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ll_screen) {
                showPopupWindow();
            } else if (id == R.id.imgBtn_Back) {
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                }
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        mPendingOrderStyle = MemoryData.getInstance().getPendingOrderStyle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dm6_fragment_order_query, container, false);
        // Registered before the view is returned so that replies to tasks queued by this fragment
        // reach the listener.
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        return rootView;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        mTvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        ImgBtnBack = (ImageButton) rootView.findViewById(R.id.imgBtn_Back);
        mLlEmpty = (LinearLayout) rootView.findViewById(R.id.ll_empty);
        mLvCommodity = (PullToRefreshListView) rootView.findViewById(R.id.lv_commodity);
        mLlScreen = (LinearLayout) rootView.findViewById(R.id.ll_screen);
        mTvScreen = (TextView) rootView.findViewById(R.id.tv_screen);
        mTvTitle.setText(getActivity().getResources().getString(R.string.dm6_pick_order_info));
        ImgBtnBack.setVisibility(View.VISIBLE);
        // With any style other than 0, the filter header gets no click listener, so the popup
        // can't open and mBuySellType keeps 0.
        if (mPendingOrderStyle == 0) {
            mLlScreen.setVisibility(View.VISIBLE);
            mLlScreen.setOnClickListener(onClickListener);
        }

        mTypeArray = getResources().getStringArray(R.array.dm6_buy_sell_type);
        ImgBtnBack.setOnClickListener(onClickListener);

        mLvCommodity.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-to-refresh passes dialog type 2 to the task, while every other path passes
                // 0.
                orderQuery(2);
            }
        });
        mAdapter = new PickOrderAdapter(mContext);
        mLvCommodity.setAdapter(mAdapter);

        super.onViewCreated(rootView, savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        // The first load uses the same incremental query as a refresh.
        orderQuery(0);
    }

    /**
     * 查询委托列表
     */
    protected void orderQuery(int dialogType) {
        MyOrderQueryReqVO reqVO = new MyOrderQueryReqVO();
        reqVO.setUserID(MemoryData.getInstance().getUserID());
        reqVO.setSessionID(MemoryData.getInstance().getSessionID());
        // The stored last update time goes with the request. The reply is merged into the cached
        // list rather than replacing it.
        reqVO.setUpdateTime(MemoryData.getInstance().getOrderLastUpdateTime());
        CommunicateTask task = new CommunicateTask(this, reqVO, false);
        task.setDialogType(dialogType);
        // The task is queued through MemoryData rather than run here; its result comes back
        // through onReceiveRepVOListener.
        MemoryData.getInstance().addTask(task);
    }

    /**
     * 合并委托单
     *
     * @param updateOrderInfoList
     *            委托单列表
     * @return 合并后的委托单列表
     */
    public synchronized static List<MyOrderQueryRepVO.MyOrderInfo> getMergeOrderInfoList(
            List<MyOrderQueryRepVO.MyOrderInfo> updateOrderInfoList) {
        // The list from MemoryData is changed in place when present; the method is static and
        // synchronized, so merges run one at a time. Example: cached [A, B] and updates [B', C]
        // give [A, B'] by matching order number, then [A, B', C], and then the list is sorted by
        // MyOrderInfo's own ordering.
        List<MyOrderQueryRepVO.MyOrderInfo> orderInfoList = MemoryData.getInstance().getOrderInfoList();
        if (orderInfoList == null) {
            orderInfoList = new ArrayList<MyOrderQueryRepVO.MyOrderInfo>();
        }
        if (updateOrderInfoList != null && updateOrderInfoList.size() > 0) {
            // The size is taken before appending, so appended records are never searched. An order
            // number that appears twice in one batch is therefore added twice.
            int orderInfoListSize = orderInfoList.size();
            for (int i = 0; i < updateOrderInfoList.size(); i++) {
                boolean found = false;
                for (int j = 0; j < orderInfoListSize; j++) {
                    if (updateOrderInfoList.get(i).getOrderNum().equals(orderInfoList.get(j).getOrderNum())) {
                        orderInfoList.set(j, updateOrderInfoList.get(i));
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    orderInfoList.add(updateOrderInfoList.get(i));
                }
            }
            // Sorting happens only when updates arrived; a null or empty update list returns the
            // cached list untouched.
            Collections.sort(orderInfoList);
        }
        return orderInfoList;
    }

    @Override
    public void refresh(ERefreshDataType type) {
        // Only refresh-button, show and trade-data-change events re-query; other types are
        // ignored.
        if (type == ERefreshDataType.REFRESHBTN ||
                type == ERefreshDataType.SHOW ||
                type == ERefreshDataType.TRADE_DATA_CHANGE) {
            orderQuery(0);
        }
    }



    private void showPopupWindow() {
        // The width is in dp and is converted to pixels below. For example, 90 dp at a density of
        // 2.0 gives 180 px.
        int width = 90;
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.dm6_popupwindow_commodity_type, null);
        ListView lvType = (ListView) view.findViewById(R.id.lv_type);
        lvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is used directly as the filter value, so the type array's
                // order must follow the 0 all, 1 buy, 2 sell meaning of mBuySellType.
                mBuySellType = position;
                mTvScreen.setText(mTypeArray[position]);
                // Re-querying also re-filters. Even when the reply brings no new records, the
                // listener still filters the cached list with the new type.
                orderQuery(0);
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
            }
        });
        CommodityTypeAdapter adapter = new CommodityTypeAdapter(getActivity(), mTypeArray);
        lvType.setAdapter(adapter);
        mPopupWindow = new PopupWindow(view,
                Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, getResources().getDisplayMetrics())),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // The transparent background, outside touch and focus together let a tap outside the popup
        // close it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // The popup drops below the filter header, shifted 5 px to the left.
        mPopupWindow.showAsDropDown(mLlScreen, -5, 0);
    }

    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {

        @Override
        public void onReceiveRepVO(RepVO repVO) {
            // The pull-to-refresh indicator is stopped for any reply, even one that is not an
            // order query.
            mLvCommodity.onRefreshComplete();
            if (repVO instanceof MyOrderQueryRepVO) {
                MyOrderQueryRepVO repOrderVO = (MyOrderQueryRepVO) repVO;
                // Starts from the cached list, so filtering still runs when the reply carries no
                // new records.
                List<MyOrderQueryRepVO.MyOrderInfo> orderInfoList = MemoryData.getInstance().getOrderInfoList();
                if (repOrderVO.getResult().getRetcode() >= 0) {// 返回码不小于0时，做信息更新
                    if (repOrderVO.getResultList() != null
                            && repOrderVO.getResultList().getMyOrderInfoResultList() != null
                            && repOrderVO.getResultList().getMyOrderInfoResultList().size() > 0) {
                        orderInfoList = PickOrderFragment.getMergeOrderInfoList(repOrderVO.getResultList().getMyOrderInfoResultList());// 委托单数据，增量更新
                        MemoryData.getInstance().setOrderLastUpdateTime(repOrderVO.getResult().getUpdateTime());// 最近一次更新时间
                        MemoryData.getInstance().setOrderInfoList(orderInfoList);
                    }
                    if (orderInfoList != null && orderInfoList.size() > 0) {
                        mDataList.clear();
                        for (int i = 0; i < orderInfoList.size(); i++) {
                            MyOrderQueryRepVO.MyOrderInfo info = orderInfoList.get(i);
                            // Keeps only operation type 2. When mBuySellType is above 0 the
                            // buy/sell value must also match; for example, with mBuySellType 1 an
                            // order with operation type 2 and buySell 2 is dropped.
                            if (info.getOperationType() == 2 && (mBuySellType <= 0 || mBuySellType == info.getBuySell())) {
                                mDataList.add(info);
                            }
                        }
                    }

                    if (mDataList.size() == 0) {// 当前没有提货单
                        mLlEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mLlEmpty.setVisibility(View.GONE);
                    }
                    // The adapter is handed the same mDataList instance that was just rebuilt.
                    mAdapter.setDataList(mDataList);
                } else {
                    // A negative return code shows the server's message in a confirm dialog. The
                    // cache, the update time and the list stay unchanged.
                    DialogTool.createConfirmDialog(getActivity(),
                            getActivity().getString(R.string.dm6_confirm_dialog_title),
                            repOrderVO.getResult().getMessage(),
                            getActivity().getString(R.string.dm6_confirm_dialog_positive_btn_name), "", null,
                            null, -1).show();

                }
            }
        }
    };

}
