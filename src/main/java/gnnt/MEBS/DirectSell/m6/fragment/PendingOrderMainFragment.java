/*
 * Shows the pending orders for one commodity in two child tabs, with a header for the commodity ID
 * and name, a back button and a search button that switches commodities. The commodity ID comes
 * from the arguments in onCreate and is used in onCreateView. Each child PendingOrderFragment is
 * created with the ID current at that moment. A search result changes the ID and pushes it to
 * every existing child through showCommodity. The pending-order style in MemoryData decides which
 * radio button onCreateView checks; checking it fires onCheckedChangeListener, which creates or
 * reuses the child and then calls showFragment.
 */
package gnnt.MEBS.DirectSell.m6.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import gnnt.MEBS.DirectSell.m6.MemoryData;
import gnnt.MEBS.DirectSell.m6.R;
import gnnt.MEBS.DirectSell.m6.vo.Response.CommodityBidQueryRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.CommodityQueryRepVO;

import java.util.List;

public class PendingOrderMainFragment extends BaseFragment {
    public static final String TAG = "PendingOrderMainFragment";
    private TextView mTvCommodityName;
    private TextView mTvCommodityID;
    private ImageButton mImgBtnSearch;
    private ImageButton mBtnBack;
    private RadioGroup mRgNav;
    private String mCommodityID;
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.imgBtn_back) {
                // Pops only when an entry exists; with an empty back stack the tap does nothing.
                if(mFragmentManager.getBackStackEntryCount() > 0){
                    mFragmentManager.popBackStack();
                }
            } else if (id == R.id.btn_search) {
                CommoditySearchFragment.show(getFragmentManager(), "CommodityBidFragment_All")
                        .setOnResultListener(new CommoditySearchFragment.OnResultListener() {
                            @Override
                            public void onResult(String commodityID) {
                                // A null or empty result returns early, so the current commodity
                                // and the children stay as they were.
                                if (TextUtils.isEmpty(commodityID))
                                    return;
                                mCommodityID = commodityID;
                                mTvCommodityID.setText(mCommodityID);
                                // The name here comes from the commodity map, while onCreateView
                                // reads the commodity bid map.
                                CommodityQueryRepVO.CommodityInfo commodityInfo = MemoryData.getInstance().getCommodityMap().get(mCommodityID);
                                mTvCommodityName.setText(commodityInfo.getCommodityName());
                                // Every child already added gets the new ID, including the hidden
                                // tab. A tab created later gets the ID from mCommodityID when
                                // newInstance runs.
                                List<Fragment> currentDisplayFragmentList = mChildFragmentManager.getFragments();
                                if (currentDisplayFragmentList != null) {
                                    PendingOrderFragment pendingOrderFragment;
                                    for (int i = 0; i < currentDisplayFragmentList.size(); i++) {
                                        pendingOrderFragment = (PendingOrderFragment) currentDisplayFragmentList.get(i);
                                        if (pendingOrderFragment != null) {
                                            pendingOrderFragment.showCommodity(mCommodityID);
                                        }
                                    }
                                }
                            }
                        });
            }
        }
    };

    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            PendingOrderFragment fragment;
            if (checkedId == R.id.rdBtn_buy) {
                String showModuleTag = "PendingOrderFragment_Buy";
                // Looking the child up by tag reuses an existing instance, so switching tabs back
                // and forth never adds a second copy. Only the first visit adds one.
                fragment = (PendingOrderFragment) mChildFragmentManager.findFragmentByTag(showModuleTag);
                if (fragment == null) {
                    fragment = PendingOrderFragment.newInstance(showModuleTag, mCommodityID);
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, fragment, showModuleTag).commit();
                }
                // Runs for both new and reused children, so the chosen tab is shown and every
                // other child is hidden.
                showFragment(fragment);
            } else if (checkedId == R.id.rdBtn_sell) {
                String showModuleTag = "PendingOrderFragment_Sell";
                fragment = (PendingOrderFragment) mChildFragmentManager.findFragmentByTag(showModuleTag);
                if (fragment == null) {
                    fragment = PendingOrderFragment.newInstance(showModuleTag, mCommodityID);
                    mChildFragmentManager.beginTransaction().add(R.id.fl_content, fragment, showModuleTag).commit();
                }
                showFragment(fragment);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mTag = arguments.getString("tag");
            mCommodityID = arguments.getString("commodityID");
        }
    }

    /**
     * Stores the tag and commodity ID as arguments under the "tag" and "commodityID" keys that
     * onCreate reads back.
     */
    public static PendingOrderMainFragment newInstance(String fragmentTag, String commodityID) {
        Bundle args = new Bundle();
        args.putString("tag", fragmentTag);
        args.putString("commodityID", commodityID);
        PendingOrderMainFragment fragment = new PendingOrderMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dm6_fragment_pending_order_main, container, false);
        mTvCommodityName = (TextView) view.findViewById(R.id.tv_commodity_name);
        mTvCommodityID = (TextView) view.findViewById(R.id.tv_commodity_id);
        mBtnBack = (ImageButton) view.findViewById(R.id.imgBtn_back);
        mImgBtnSearch = (ImageButton) view.findViewById(R.id.btn_search);
        mRgNav = (RadioGroup) view.findViewById(R.id.rg_nav);
        mTvCommodityID.setText(mCommodityID);
        // If the ID is missing from the bid map, the name view keeps its layout text.
        CommodityBidQueryRepVO.CommodityBidInfo commodityInfo = MemoryData.getInstance().getCommodityBidMap().get(mCommodityID);
        if (commodityInfo != null)
            mTvCommodityName.setText(commodityInfo.getCommodityName());
        mBtnBack.setOnClickListener(onClickListener);
        mImgBtnSearch.setOnClickListener(onClickListener);
        // The listener is attached before the setChecked calls below, so checking a button
        // immediately creates and shows the matching child.
        mRgNav.setOnCheckedChangeListener(onCheckedChangeListener);
        // Style 0 shows the tab bar and picks a tab from the tag: the second button for
        // "PendingOrderFragment_Buy", otherwise the first. Styles 1 and 2 hide the bar and fix the
        // second or first button. Any other value checks nothing, so no child is created.
        if (MemoryData.getInstance().getPendingOrderStyle() == 0) {
            mRgNav.setVisibility(View.VISIBLE);
            if ("PendingOrderFragment_Buy".equals(mTag)) {
                ((RadioButton) mRgNav.getChildAt(1)).setChecked(true);
            } else {
                ((RadioButton) mRgNav.getChildAt(0)).setChecked(true);
            }
        } else if (MemoryData.getInstance().getPendingOrderStyle() == 1) {
            mRgNav.setVisibility(View.GONE);
            ((RadioButton) mRgNav.getChildAt(1)).setChecked(true);
        } else if (MemoryData.getInstance().getPendingOrderStyle() == 2) {
            mRgNav.setVisibility(View.GONE);
            ((RadioButton) mRgNav.getChildAt(0)).setChecked(true);
        }
        return view;
    }

    /**
     * 显示子模块
     */
    public void showFragment(BaseFragment fragment) {
        // The target is recorded as MemoryData's current fragment before the transaction is built.
        MemoryData.getInstance().setCurFragment(fragment);
        FragmentTransaction fragmentTransaction = mChildFragmentManager.beginTransaction();
        if (mChildFragmentManager.getFragments() == null)
            return;
        // Every child, the target included, is hidden, and then the target is shown in the same
        // transaction, so only the target ends up visible.
        for (Fragment child : mChildFragmentManager.getFragments()) {
            fragmentTransaction.hide(child);
        }
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding or showing this fragment does not by itself pause or resume its children, so the
        // change is forwarded to them here.
        List<Fragment> currentDisplayFragmentList = mChildFragmentManager.getFragments();
        if (currentDisplayFragmentList == null)
            return;
        for (Fragment fragment : currentDisplayFragmentList) {
            // Null children and children not currently visible are skipped, so the tab that
            // showFragment hid is never resumed.
            if (fragment == null || !fragment.isVisible())
                continue;
            if (hidden) {
                fragment.onPause();
            } else {
                // On show, the visible child becomes MemoryData's current fragment again before it
                // resumes.
                MemoryData.getInstance().setCurFragment((BaseFragment) fragment);
                fragment.onResume();
            }
        }
    }
}
