/*
 * Runs a commodity picker pushed over the calling page: the list shows saved history while the
 * search box is empty and matching commodities while it holds text. show() puts the history key
 * into the arguments, onCreate reads it back, and onCreateView wires the adapter, back button and
 * text watcher before showing the history. Picking a row saves it to history and closes with the
 * row's key; the back button closes with null. close hides the keyboard, pops or removes the page,
 * then sendResult reports once, and onDestroy reports null if no result went out yet.
 */
package gnnt.MEBS.DirectSell.m6.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;

import gnnt.MEBS.DirectSell.m6.MemoryData;
import gnnt.MEBS.DirectSell.m6.R;
import gnnt.MEBS.DirectSell.m6.adapter.SearchCommodityAdapter;
import gnnt.MEBS.DirectSell.m6.util.SpinnerUtil;
import gnnt.MEBS.DirectSell.m6.vo.SpinnerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品搜索界面。
 * Pushed over the caller into sub_container. An empty key shows the search history kept under
 * the caller's tag; typing filters the commodity list. The chosen commodity ID (or null when the
 * page is left without a choice) is handed to the OnResultListener once.
 */
public class CommoditySearchFragment extends BaseFragment {

    /**
     * Callback for the outcome: it receives the picked row's key, or null when the page closes
     * without a pick.
     */
    public interface OnResultListener {
        void onResult(String commodityId);
    }

    /**
     * 搜索历史的存储标记
     */
    private String mHistoryTag;
    /**
     * Kept here as well as in the adapter because the setter may run before onCreateView creates
     * the adapter; onCreateView then copies it over.
     */
    private boolean mCanSelfSelect;
    private OnResultListener mOnResultListener;
    /**
     * Set by the first sendResult call, which makes every later call do nothing, including the one
     * from onDestroy after a normal close, so the listener fires at most once per instance.
     */
    private boolean mIsResultSent;

    private ImageButton mImgBtnBack;
    private EditText mEdtSearch;
    private ListView mLvCommodity;
    private SearchCommodityAdapter mAdapter;

    /**
     * Adds the search page to sub_container of the given manager, on its back stack.
     *
     * @param tag key of the search history, e.g. "OrderFragment"
     */
    public static CommoditySearchFragment show(FragmentManager fragmentManager, String tag) {
        CommoditySearchFragment fragment = new CommoditySearchFragment();
        Bundle bundle = new Bundle();
        // The history key travels in the arguments so onCreate can read it back, also when the
        // system recreates the fragment.
        bundle.putString("tag", tag);
        fragment.setArguments(bundle);
        // Added rather than replaced, so the caller's view stays underneath; the back-stack entry
        // lets the system back key and close() pop this page.
        fragmentManager.beginTransaction()
                .add(R.id.sub_container, fragment, "CommoditySearchFragment")
                .addToBackStack("CommoditySearchFragment")
                .commit();
        return fragment;
    }

    public void setWhetherCanSelfSelect(boolean canSelfSelect) {
        mCanSelfSelect = canSelfSelect;
        // Before onCreateView the adapter is still null and the value is only stored in the field.
        if (mAdapter != null) {
            mAdapter.setWhetherCanSelfSelect(canSelfSelect);
        }
    }

    public void setOnResultListener(OnResultListener onResultListener) {
        mOnResultListener = onResultListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Stays null when the fragment has no arguments, for example when it was built without
            // show().
            mHistoryTag = bundle.getString("tag");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dm6_fragment_commodity_search, container, false);

        mImgBtnBack = (ImageButton) view.findViewById(R.id.imgBtn_Back);
        mEdtSearch = (EditText) view.findViewById(R.id.edt_search);
        mLvCommodity = (ListView) view.findViewById(R.id.lv_commodity);

        // The adapter gets the history key, so its getHistory, saveHistory and clearHistory calls
        // work on this caller's history only.
        mAdapter = new SearchCommodityAdapter(getActivity(), R.layout.dm6_item_search_commodity, mHistoryTag);
        mAdapter.setWhetherCanSelfSelect(mCanSelfSelect);
        mAdapter.showClearBtn(true);
        mAdapter.setOnClearListener(new SearchCommodityAdapter.OnClearListener() {
            @Override
            public void onClear() {
                // Clearing wipes both the saved entries and the rows on screen before the now
                // empty list is hidden.
                mAdapter.clearHistory();
                mAdapter.clearData();
                mLvCommodity.setVisibility(View.GONE);
            }
        });
        mAdapter.setOnItemDeletedListener(new SearchCommodityAdapter.OnItemDeletedListener() {
            @Override
            public void onDeleted(int surplusCount) {
                // surplusCount is the number of rows left, so only the last deletion hides the
                // list.
                if (surplusCount == 0) {
                    mLvCommodity.setVisibility(View.GONE);
                }
            }
        });
        mAdapter.setOnItemClickListener(new SearchCommodityAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                SpinnerItem item = (SpinnerItem) mAdapter.getItem(position);
                // The row's value is what the history stores, while its key is what the caller
                // receives as the commodity ID.
                mAdapter.saveHistory(item.getValue());
                close(item.getKey());
            }
        });
        mLvCommodity.setAdapter(mAdapter);

        mImgBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(null);
            }
        });
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-runs the search on the trimmed text, so clearing the box or typing
                // only spaces brings the history back.
                search(s.toString().trim());
            }
        });

        showHistory();
        return view;
    }

    /**
     * 显示搜索历史
     */
    private void showHistory() {
        // The history is checked against the commodity map, which exists only once init has run.
        List<SpinnerItem> historyList = MemoryData.getInstance().getCommodityMap() != null
                ? mAdapter.getHistory() : new ArrayList<SpinnerItem>();
        mAdapter.setWhetherIsHistory(true);
        mAdapter.setDataList(historyList);
        // An empty history hides the list entirely instead of showing an empty one.
        mLvCommodity.setVisibility(historyList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 按代码、名称或名称首字母搜索商品
     */
    private void search(String key) {
        if (TextUtils.isEmpty(key)) {
            showHistory();
            return;
        }
        List<SpinnerItem> resultList = new ArrayList<>();
        List<SpinnerItem> commodityList = SpinnerUtil.getCommodityItemList();
        // Linear scan over every commodity; matching is left to SearchCommodityAdapter.contains,
        // and results keep the order of the commodity list.
        for (int i = 0; i < commodityList.size(); i++) {
            if (SearchCommodityAdapter.contains(commodityList.get(i), key)) {
                resultList.add(commodityList.get(i));
            }
        }
        mAdapter.setWhetherIsHistory(false);
        mAdapter.setDataList(resultList);
        // Unlike the history, the result list stays visible even when nothing matched.
        mLvCommodity.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves the page, then hands the result to the listener.
     */
    private void close(String commodityId) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // mEdtSearch is null if the view was never created, in which case the keyboard step is
        // skipped.
        if (imm != null && mEdtSearch != null) {
            imm.hideSoftInputFromWindow(mEdtSearch.getWindowToken(), 0);
        }
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            // show() always adds a back-stack entry, so the usual path pops the top entry; without
            // any entry the fragment is removed directly.
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            } else {
                fragmentManager.beginTransaction().remove(this).commit();
            }
        }
        // After the pop is queued, so a page the listener pushes is not the one popped.
        sendResult(commodityId);
    }

    private void sendResult(String commodityId) {
        if (mIsResultSent) {
            return;
        }
        mIsResultSent = true;
        // A null listener still marks the result as sent, so a listener set afterwards never hears
        // of this close.
        if (mOnResultListener != null) {
            mOnResultListener.onResult(commodityId);
        }
    }

    @Override
    public void onDestroy() {
        // Left with the system back key: the caller still learns that nothing was chosen. Not
        // while the whole activity goes away.
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Reports null only when no result has gone out yet; after close() this call is a
            // no-op.
            sendResult(null);
        }
        super.onDestroy();
    }
}
