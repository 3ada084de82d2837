/*
 * Shows a list of per-commodity bid summaries: lowest and highest buy and sell prices, the
 * quantity at the best price and the pending quantity. The "tag" argument picks the mode: TAG_ALL
 * lists every commodity that has bid data and whose commodity state is 0, sorted; TAG_SELECTED
 * lists the user's self-selected IDs in their saved order. initData sends one bid query. Its
 * response is merged into the shared MemoryData bid map keyed by commodity ID, and the first
 * response starts a CommodityBidQueryThread whose callbacks only call refreshList. The thread is
 * paused and restored as the fragment is hidden, shown, paused or resumed, and told to stop in
 * onDestroy.
 */
package gnnt.MEBS.DirectSell.m6.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import gnnt.MEBS.DirectSell.m6.MemoryData;
import gnnt.MEBS.DirectSell.m6.R;
import gnnt.MEBS.DirectSell.m6.adapter.CommonAdapter;
import gnnt.MEBS.DirectSell.m6.adapter.ViewHolder;
import gnnt.MEBS.DirectSell.m6.task.CommunicateTask;
import gnnt.MEBS.DirectSell.m6.thread.CommodityBidQueryThread;
import gnnt.MEBS.DirectSell.m6.vo.Format;
import gnnt.MEBS.DirectSell.m6.vo.Request.CommodityBidQueryReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.CommodityBidQueryRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.CommodityQueryRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.IPostRepVOToUI.postUI.OnReceiveRepVOListener;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 订单-增减报价-卖出-商品列表
 */
public class CommodityBidFragment extends BaseFragment {
    /**
     * These values are stored as mTag and compared in refreshList; TAG_ALL is also the tag passed
     * to CommoditySearchFragment.show.
     */
    public final static String TAG_ALL = "CommodityBidFragment_All";
    public final static String TAG_SELECTED = "CommodityBidFragment_Selected";

    /**
     * Read from the arguments in onCreate; if it is null or matches neither constant, refreshList
     * always produces an empty list.
     */
    private String mTag;
    private ListView mLvCommodity;
    private LinearLayout mLlEmpty;
    private ImageButton mImgBtnSearch;
    private CommodityListAdapter mAdapter;
    /**
     * Stays null until the first bid-query response arrives, which is why every lifecycle method
     * checks for null before using it.
     */
    private CommodityBidQueryThread mCommodityBidQueryThread;

    public CommodityBidFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when the fragment was built without newInstance, in which case
        // mTag stays null.
        Bundle bundle =getArguments();
        if (bundle != null) {
            mTag = bundle.getString("tag");
        }
    }

    /**
     * The tag is passed through the arguments Bundle so that onCreate can read it back into mTag.
     */
    public static CommodityBidFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        CommodityBidFragment fragment = new CommodityBidFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.dm6_fragment_sell_commodity, container, false);

        mLvCommodity = (ListView) view.findViewById(R.id.lv_commodity);
        mLlEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);

        // 查询按钮
        mImgBtnSearch = (ImageButton) getParentFragment().getView().findViewById(R.id.btn_search);
        mImgBtnSearch.setVisibility(View.VISIBLE);
        mImgBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommoditySearchFragment commoditySearchFragment = CommoditySearchFragment.show(getParentFragment().getFragmentManager(), TAG_ALL);
                commoditySearchFragment.setWhetherCanSelfSelect(true);
                commoditySearchFragment.setOnResultListener(new CommoditySearchFragment.OnResultListener() {
                    @Override
                    public void onResult(String commodityId) {
                        // The list is refreshed before the empty-ID check, so self-selection
                        // changes made on the search screen show even when no commodity was
                        // picked.
                        refreshList();
                        if (TextUtils.isEmpty(commodityId)) {
                            return;
                        }
                        // 跳转到“委买委卖”订单列表页面
                        showPendingOrderMainFragment(PendingOrderFragment.TAG_SELL, commodityId);
                    }
                });
            }
        });

        // The adapter starts with no data; refreshList supplies each new list.
        mAdapter = new CommodityListAdapter(getActivity(), R.layout.dm6_item_sell_commodity, null);
        mLvCommodity.setAdapter(mAdapter);

        // Installs the handler defined below for query responses delivered through the base
        // fragment.
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // Sends the initial bid query; the rest of the flow, including starting the polling
        // thread, runs from the response handler.
        getSellCommodityData();
    }

    private void getSellCommodityData() {
        CommodityBidQueryReqVO commodityBidQueryReqVO = new CommodityBidQueryReqVO();
        // The request carries the shared counter, and each successful response replaces it with
        // the count it returns.
        commodityBidQueryReqVO.setCount(MemoryData.getInstance().getCounter());
        CommunicateTask task = new CommunicateTask(this, commodityBidQueryReqVO, false);
        MemoryData.getInstance().addTask(task);
    }

    private void refreshList() {
        // Rebuilds the row list from the shared maps on every call without changing them, so it
        // can run after any update.
        HashMap<String, CommodityBidQueryRepVO.CommodityBidInfo> commodityBidMap = MemoryData.getInstance().getCommodityBidMap();
        List<CommodityBidQueryRepVO.CommodityBidInfo> dataList = new ArrayList<>();
        if (commodityBidMap != null) {
            if (TAG_ALL.equals(mTag)) {
                // A shallow copy of the commodity map is used for lookups. Example: bid map has A
                // and B, commodity map has A with state 0 and B with state 1, so only A is listed;
                // an ID with no commodity entry is skipped.
                HashMap<String, CommodityQueryRepVO.CommodityInfo> commodityMap = (HashMap<String, CommodityQueryRepVO.CommodityInfo>) MemoryData.getInstance().getCommodityMap().clone();
                Iterator<String> iterator = commodityBidMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    CommodityQueryRepVO.CommodityInfo commodityInfo = commodityMap.get(key);
                    if (commodityInfo != null && commodityInfo.getCommodityState() == 0) {
                        dataList.add(commodityBidMap.get(key));
                    }
                }
                // 按CommodityBidInfo的自然顺序排序
                Collections.sort(dataList);
            } else if (TAG_SELECTED.equals(mTag)) {
                // Order follows the self-selection list; IDs with no bid entry are skipped and a
                // duplicated ID would show twice.
                List<String> selectionList = MemoryData.getInstance().getSelfSelectionList();
                for (int i = 0; i < selectionList.size(); i++ ) {
                    CommodityBidQueryRepVO.CommodityBidInfo commodityBidInfo = commodityBidMap.get(selectionList.get(i));
                    if (commodityBidInfo != null) {
                        dataList.add(commodityBidInfo);
                    }
                }
            }
        }
        // The empty-state view is shown whenever the filtered list has no rows, including when the
        // bid map is null.
        if (dataList.size() == 0) {
            mLlEmpty.setVisibility(View.VISIBLE);
        } else {
            mLlEmpty.setVisibility(View.GONE);
        }
        mAdapter.setDataList(dataList);
    }

    private class CommodityListAdapter extends CommonAdapter<CommodityBidQueryRepVO.CommodityBidInfo> {

        public CommodityListAdapter(Context context, int layoutId, List<CommodityBidQueryRepVO.CommodityBidInfo> dataList) {
            super(context, layoutId, dataList);
        }

        @Override
        public void convert(ViewHolder viewHolder, final CommodityBidQueryRepVO.CommodityBidInfo info, int position) {
            viewHolder.setText(R.id.tv_commodity_name, getFormatResult(info.getCommodityName(),  Format.NONE));
            viewHolder.setText(R.id.tv_commodity_id, getFormatResult(info.getCommodityID(),  Format.NONE));
            viewHolder.setText(R.id.tv_buy_lowest, getPrice(info.getBuyMinPrice()));
            viewHolder.setText(R.id.tv_buy_highest, getPrice(info.getBuyMaxPrice()));
            viewHolder.setText(R.id.tv_buy_highest_qty, getQuantity(info.getBuyMaxPriceCount()));
            viewHolder.setText(R.id.tv_buy_pending_qty, getQuantity(info.getBuyQuantity()));
            viewHolder.setText(R.id.tv_sell_lowest, getPrice(info.getSellMinPrice()));
            viewHolder.setText(R.id.tv_sell_highest, getPrice(info.getSellMaxPrice()));
            viewHolder.setText(R.id.tv_sell_lowest_qty, getQuantity(info.getSellMinPirceCount()));
            viewHolder.setText(R.id.tv_sell_pending_qty, getQuantity(info.getSellQuantity()));
            // 从设置中获取“委买”“委卖”显示状态
            if (MemoryData.getInstance().getPendingOrderStyle() == 0) {
                viewHolder.getView(R.id.ll_buy).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.divider).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.btn_sell).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.ll_sell).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.btn_buy).setVisibility(View.VISIBLE);
            } else if (MemoryData.getInstance().getPendingOrderStyle() == 1) {
                viewHolder.getView(R.id.ll_sell).setVisibility(View.GONE);
                viewHolder.getView(R.id.divider).setVisibility(View.GONE);
                viewHolder.getView(R.id.btn_buy).setVisibility(View.GONE);
            } else if (MemoryData.getInstance().getPendingOrderStyle() == 2) {
                viewHolder.getView(R.id.ll_buy).setVisibility(View.GONE);
                viewHolder.getView(R.id.divider).setVisibility(View.GONE);
                viewHolder.getView(R.id.btn_sell).setVisibility(View.GONE);
            }

            // The icon shows membership in the shared self-selection list: the remove icon for
            // selected IDs, the add icon otherwise.
            final ImageButton imgBtnAddOrRemove = (ImageButton) viewHolder.getView(R.id.imgBtn_add_or_remove);
            if (MemoryData.getInstance().getSelfSelectionList().contains(info.getCommodityID())) {
                imgBtnAddOrRemove.setBackgroundResource(R.drawable.dm6_remove);
            } else {
                imgBtnAddOrRemove.setBackgroundResource(R.drawable.dm6_add);
            }
            imgBtnAddOrRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shared list is changed in place, removing by the String ID; in selected
                    // mode the list is refreshed so a removed row disappears at once, and the
                    // change is then persisted.
                    List<String> selfSelectionList = MemoryData.getInstance().getSelfSelectionList();
                    if (selfSelectionList.contains(info.getCommodityID())) {
                        Toast.makeText(CommodityBidFragment.this.mContext, getString(R.string.dm6_delete_self_selection), Toast.LENGTH_SHORT).show();
                        imgBtnAddOrRemove.setBackgroundResource(R.drawable.dm6_add);
                        selfSelectionList.remove(info.getCommodityID());
                    } else {
                        Toast.makeText(CommodityBidFragment.this.mContext, getString(R.string.dm6_add_self_selection), Toast.LENGTH_SHORT).show();
                        imgBtnAddOrRemove.setBackgroundResource(R.drawable.dm6_remove);
                        selfSelectionList.add(info.getCommodityID());
                    }
                    // 如果在增减报价-自选列表页面，则刷新列表
                    if (TAG_SELECTED.equals(mTag)) {
                        refreshList();
                    }
                    // 持久化自选商品
                    MemoryData.getInstance().saveSelfSelection();
                }
            });
            // The buy button opens the pending-order list with TAG_SELL and the sell button opens
            // it with TAG_BUY.
            viewHolder.getView(R.id.btn_buy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转到“委卖”订单列表页面
                    showPendingOrderMainFragment(PendingOrderFragment.TAG_SELL, info.getCommodityID());
                }
            });
            viewHolder.getView(R.id.btn_sell).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转到“委买”订单列表页面
                    showPendingOrderMainFragment(PendingOrderFragment.TAG_BUY, info.getCommodityID());
                }
            });

        }

        /**
         * Zero shows as "--"; any other value gets exactly two decimals, for example 12.5 becomes
         * "12.50".
         */
        private String getPrice(double price) {
            if (price == 0) {
                return "--";
            } else {
                DecimalFormat df = new DecimalFormat("0.00");
                return df.format(price);
            }
        }

        /**
         * Zero shows as "--"; other values go through StrConvertTool.fmtDoublen with 0 as its
         * second argument.
         */
        private String getQuantity(double quantity) {
            if (quantity == 0) {
                return "--";
            } else {
                return StrConvertTool.fmtDoublen(quantity, 0);
            }
        }
    }

    // 跳转到“委买委卖”订单列表页面
    private void showPendingOrderMainFragment(String tag, String commodityId) {
        FragmentManager fragmentManager = getParentFragment().getFragmentManager();
        PendingOrderMainFragment pendingOrderMainFragment = (PendingOrderMainFragment) fragmentManager.findFragmentByTag(PendingOrderMainFragment.TAG);
        if (pendingOrderMainFragment == null) {
            pendingOrderMainFragment = PendingOrderMainFragment.newInstance(tag, commodityId);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.sub_container, pendingOrderMainFragment, PendingOrderMainFragment.TAG);
            transaction.hide(getParentFragment());
            transaction.addToBackStack(PendingOrderMainFragment.TAG);
            transaction.commit();
            // Records the new screen as the current fragment in the shared MemoryData.
            MemoryData.getInstance().setCurFragment(pendingOrderMainFragment);
        }
    }

    /************************************* 请求响应 *************************************/
    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            if (repVO instanceof CommodityBidQueryRepVO) {
                CommodityBidQueryRepVO commodityBidQueryRepVO = (CommodityBidQueryRepVO) repVO;
                // A non-negative retcode counts as success; on a null result or negative code the
                // counter and map stay unchanged, but the list is still refreshed and the thread
                // still started.
                if (commodityBidQueryRepVO.getResult() != null &&
                        commodityBidQueryRepVO.getResult().getRetcode() >= 0) {
                    // 请求成功，更新计数器字段
                    MemoryData.getInstance().setCounter(commodityBidQueryRepVO.getResult().getCount());
                    CommodityBidQueryRepVO.CommodityBidQueryResultList resultList = commodityBidQueryRepVO.getResultList();
                    if (resultList != null && resultList.getRecordList() != null && resultList.getRecordList().size() > 0) {
                        List<CommodityBidQueryRepVO.CommodityBidInfo> recordList = resultList.getRecordList();
                        for (int i = 0; i < recordList.size(); i++) {
                            CommodityBidQueryRepVO.CommodityBidInfo info = recordList.get(i);
                            // map以商品id为Key
                            MemoryData.getInstance().getCommodityBidMap().put(info.getCommodityID(), info);
                        }
                    }
                }
                refreshList();
                // The null check ensures one polling thread per fragment, created on the first
                // response only.
                if (mCommodityBidQueryThread == null) {
                    mCommodityBidQueryThread = new CommodityBidQueryThread();
                    mCommodityBidQueryThread.start();
                    mCommodityBidQueryThread.setOnReceiveRepVOListener(new OnReceiveRepVOListener() {
                        @Override
                        public void onReceiveRepVO(RepVO repVO) {
                            // Skips the refresh once the fragment is being removed or is detached,
                            // so the callback does not update the list views then.
                            if (isRemoving() || isDetached()) return;
                            refreshList();
                        }
                    });
                }
            }
        }
    };

    /************************************* 生命周期 *************************************/
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding pauses polling; showing resumes it and refreshes, picking up map or
        // self-selection changes made while hidden.
        if (hidden) {
            if (mCommodityBidQueryThread != null) {
                mCommodityBidQueryThread.pause();
            }
        } else {
            if (mCommodityBidQueryThread != null) {
                mCommodityBidQueryThread.restore();
            }
            refreshList();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resumed fragment that is still hidden keeps polling paused; onHiddenChanged restores
        // it when the fragment is shown.
        if (isVisible()) {
            if (mCommodityBidQueryThread != null) {
                mCommodityBidQueryThread.restore();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCommodityBidQueryThread != null) {
            mCommodityBidQueryThread.pause();
        }
    }

    @Override
    public void onDestroy() {
        // The thread is told to stop but the reference is kept; no later call here uses it.
        super.onDestroy();
        if (mCommodityBidQueryThread != null) {
            mCommodityBidQueryThread.pleaseStop();
        }
    }
}
