/*
 * Hosts a tabbed trading screen in which a RadioGroup of navigation buttons picks which child
 * fragment fills the content frame. onCreate reads the entry function key from the arguments.
 * initView uses the key's numeric value to choose which block of buttons is visible, then checks
 * the button matching the key, and that check fires the change listener. The listener finds the
 * child by tag or creates and adds it, and showFragment hides every other child and records the
 * chosen one as current in the MemoryData singleton. initData and onHiddenChanged forward only to
 * the visible child, and the back button clears MemoryData before leaving through the parent
 * chain.
 */
package gnnt.MEBS.DirectSell.m6.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import gnnt.MEBS.DirectSell.m6.MemoryData;
import gnnt.MEBS.DirectSell.m6.R;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6DirectSellFunctionKey;

import java.util.List;

/**
 * 主fragment
 *
 */
public class MainFragment extends BaseFragment {
    /**
     * ManagerFragment uses this string as the tag when it adds and finds this fragment, so a
     * recreated instance is reused instead of a second one being added.
     */
    public static final String TAG = "MainFragment";

    /**
     * 市场
     */
    private TextView mTvMarket;
    /**
     * 交易员
     */
    private TextView mTvUserID;
    private ImageButton mBtnBack;
    /**
     * The order of the group's children matters: initView treats indices 0 to 4, 5 to 6, and 7
     * onward as three separate blocks of tabs.
     */
    public RadioGroup mRgNav;

    /**
     * initView dereferences this key, so the arguments must carry "functionKey";
     * ManagerFragment.onViewCreated always puts it there.
     */
    private E_M6DirectSellFunctionKey mFunctionKey;
    private View mView;
    /**
     * initView reads this bundle to tell a fresh start from a recreation; on recreation it skips
     * choosing a starting tab and leaves the restored children as they were.
     */
    private Bundle savedInstanceState;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        Bundle arguments = getArguments();
        if (arguments != null) {
            mFunctionKey = (E_M6DirectSellFunctionKey) arguments.getSerializable("functionKey");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment manager attaches the
        // returned view itself.
        mView = inflater.inflate(R.layout.dm6_fragment_main, container, false);
        // initView finds every widget through mView, so mView must be assigned before this call.
        initView();
        return mView;
    }

    /**
     * ManagerFragment calls this on every child after its background initialization succeeds, and
     * the call is passed on to the visible tab only.
     */
    @Override
    public void initData() {
        super.initData();
        // Every child added by the listener is passed to showFragment as a BaseFragment, which is
        // why the cast below holds for each of them.
        List<Fragment> fragments=mChildFragmentManager.getFragments();
        if(fragments!=null&&fragments.size()>0){
            for(Fragment fragment:fragments){
                if(fragment.isVisible()){
                    ((BaseFragment)fragment).initData();
                    // showFragment hides all tabs but one, so the first visible child is the only
                    // one that needs fresh data.
                    break;
                }
            }
        }
    }
    /**
     * 初始化界面
     */
    private void initView() {
        mTvMarket = mView.findViewById(R.id.tv_market);
        mTvUserID = mView.findViewById(R.id.tv_user_id);
        mBtnBack = mView.findViewById(R.id.imgBtn_Back);
        mRgNav = mView.findViewById(R.id.rg_nav);
        // On recreation, ManagerFragment.onCreate restores these singleton values from its
        // arguments before this child view is built.
        mTvMarket.setText(MemoryData.getInstance().getMarketName());
        mTvUserID.setText(MemoryData.getInstance().getUserID());

        // The listener is registered before the button is checked programmatically, so that check
        // switches in the matching child fragment.
        mRgNav.setOnCheckedChangeListener(onCheckedChangeListener);
        mBtnBack.setOnClickListener(onClickListener);
        // Keys up to 5 show only indices 0 to 4. Buy (index 0) is hidden when the pending order
        // style is 2 and batch picking is unsupported, and sell (index 1) is hidden when the style
        // is 1 under the same condition. For example, style 2 without batch picking shows indices
        // 1 to 4.
        if (mFunctionKey.getKey() <= 5) {
            for (int i = 0; i < mRgNav.getChildCount(); i++) {
                if (i < 5) {
                    if (i == 0 && MemoryData.getInstance().getPendingOrderStyle() == 2 && !MemoryData.getInstance().isSupportBatchPicking()) {
                        mRgNav.getChildAt(0).setVisibility(View.GONE);
                    } else if (i == 1 && MemoryData.getInstance().getPendingOrderStyle() == 1 && !MemoryData.getInstance().isSupportBatchPicking()) {
                        mRgNav.getChildAt(1).setVisibility(View.GONE);
                    } else {
                        mRgNav.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                } else {
                    mRgNav.getChildAt(i).setVisibility(View.GONE);
                }
            }
        } else if (mFunctionKey.getKey() == 6 || mFunctionKey.getKey() == 7) {
            for (int i = 0; i < mRgNav.getChildCount(); i++) {
                if (i == 5 || i == 6) {
                    mRgNav.getChildAt(i).setVisibility(View.VISIBLE);
                } else {
                    mRgNav.getChildAt(i).setVisibility(View.GONE);
                }
            }
        } else {
            // Any other key shows every index from 7 up and hides the first seven.
            for (int i = 0; i < mRgNav.getChildCount(); i++) {
                if (i >= 7) {
                    mRgNav.getChildAt(i).setVisibility(View.VISIBLE);
                } else {
                    mRgNav.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }
        // On recreation, no button is checked, which avoids switching tabs over the restored
        // children.
        if(savedInstanceState!=null){
            return;
        }
        // Each entry constant maps to one button id. For example, Trade_Sell maps to rdBtn_sell,
        // whose check makes the listener show OrderFragment with buy/sell value 2.
        int checkID = 0;
        if (mFunctionKey == E_M6DirectSellFunctionKey.Trade_Buy) {
            checkID = R.id.rdBtn_buy;
        } else if (mFunctionKey == E_M6DirectSellFunctionKey.Trade_Sell) {
            checkID = R.id.rdBtn_sell;
        } else if (mFunctionKey == E_M6DirectSellFunctionKey.Trade_WithDrawOrder) {
            checkID = R.id.rdBtn_withdraw_order;
        } else if (mFunctionKey == E_M6DirectSellFunctionKey.Trade_HoldSum) {
            checkID = R.id.rdBtn_hold;
        } else if (mFunctionKey == E_M6DirectSellFunctionKey.Trade_Query) {
            checkID = R.id.rdBtn_query;
        } else if (mFunctionKey == E_M6DirectSellFunctionKey.PickBill_AllCommodity) {
            checkID = R.id.rdBtn_all_commodity;
        } else if (mFunctionKey == E_M6DirectSellFunctionKey.PickBill_SelectedCommodity) {
            checkID = R.id.rdBtn_selected_commodity;
        } else if (mFunctionKey == E_M6DirectSellFunctionKey.Delay_Quotation) {
            checkID = R.id.rdBtn_delay_quotation;
        } else if (mFunctionKey == E_M6DirectSellFunctionKey.Delay_HQ) {
            checkID = R.id.rdBtn_delay_hq;
        } else if (mFunctionKey == E_M6DirectSellFunctionKey.Delay_WithDraw) {
            checkID = R.id.rdBtn_withdraw_delay;
        } else if(mFunctionKey == E_M6DirectSellFunctionKey.Delay_Query){
            checkID=R.id.rdBtn_delay_query;
        }
        RadioButton checkRb = mView.findViewById(checkID);
        // Checking the button makes the RadioGroup call onCheckedChanged, which adds and shows the
        // matching child.
        checkRb.setChecked(true);
    }

    /**
     * 切换fragment监听
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Buy and sell share one OrderFragment under the tag "OrderFragment" and differ only
            // in the value passed to setCurBuySell.
            if (checkedId == R.id.rdBtn_buy) {//买入
                OrderFragment orderFragment = (OrderFragment) mChildFragmentManager.findFragmentByTag("OrderFragment");
                if (orderFragment == null) {
                    orderFragment = new OrderFragment();
                    // Commits run in order, so this add takes effect before showFragment's show.
                    // showFragment's getFragments may not list the new fragment yet, but it is
                    // shown either way.
                    mChildFragmentManager.beginTransaction().add(R.id.flContent, orderFragment, "OrderFragment").commitAllowingStateLoss();
                }
                // The value is set on both an existing and a new instance, 1 here and 2 for sell,
                // so switching between buy and sell reconfigures the same fragment.
                orderFragment.setCurBuySell((short) 1);
                showFragment(orderFragment);
            } else if (checkedId == R.id.rdBtn_sell) {//卖出
                OrderFragment orderFragment = (OrderFragment) mChildFragmentManager.findFragmentByTag("OrderFragment");
                if (orderFragment == null) {
                    orderFragment = new OrderFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.flContent, orderFragment, "OrderFragment").commitAllowingStateLoss();
                }
                orderFragment.setCurBuySell((short) 2);
                showFragment(orderFragment);
            } else if (checkedId == R.id.rdBtn_withdraw_order) {//撤单
                // The tag's spelling differs from the class name, so this lookup and the add below
                // must keep the same string.
                WithdrawOrderFragment withdrawOrderFragment = (WithdrawOrderFragment) mChildFragmentManager.findFragmentByTag("WithDrawOrderFragment");
                if (withdrawOrderFragment == null) {
                    withdrawOrderFragment = new WithdrawOrderFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.flContent, withdrawOrderFragment, "WithDrawOrderFragment").commit();
                }
                showFragment(withdrawOrderFragment);
            } else if (checkedId == R.id.rdBtn_hold) {//持仓总量
                HoldFragment holdFragment = (HoldFragment) mChildFragmentManager.findFragmentByTag("HoldFragment");
                if (holdFragment == null) {
                    holdFragment = new HoldFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.flContent, holdFragment, "HoldFragment").commit();
                }
                showFragment(holdFragment);
            } else if (checkedId == R.id.rdBtn_query) {//交易查询
                QueryMainFragment queryMainFragment = (QueryMainFragment) mChildFragmentManager.findFragmentByTag("QueryMainFragment");
                if (queryMainFragment == null) {
                    queryMainFragment = new QueryMainFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.flContent, queryMainFragment, "QueryMainFragment").commit();
                }
                showFragment(queryMainFragment);
            } else if (checkedId == R.id.rdBtn_all_commodity) {//全部品种
                CommodityBidFragment commodityBidFragment = (CommodityBidFragment) mChildFragmentManager.findFragmentByTag("CommodityBidFragment_All");
                if (commodityBidFragment == null) {
                    // The tag is also passed to newInstance, and it separates the all-commodity
                    // and selected-commodity instances of the same class.
                    commodityBidFragment = CommodityBidFragment.newInstance("CommodityBidFragment_All");
                    mChildFragmentManager.beginTransaction().add(R.id.flContent, commodityBidFragment, "CommodityBidFragment_All").commit();
                }
                showFragment(commodityBidFragment);
            } else if (checkedId == R.id.rdBtn_selected_commodity) {//选中的品种
                CommodityBidFragment commodityBidFragment = (CommodityBidFragment) mChildFragmentManager.findFragmentByTag("CommodityBidFragment_Selected");
                if (commodityBidFragment == null) {
                    commodityBidFragment = CommodityBidFragment.newInstance("CommodityBidFragment_Selected");
                    mChildFragmentManager.beginTransaction().add(R.id.flContent, commodityBidFragment, "CommodityBidFragment_Selected").commit();
                }
                showFragment(commodityBidFragment);
            } else if (checkedId == R.id.rdBtn_delay_quotation) {//延期报价
                DelayQuotationFragment delayQuotationFragment = (DelayQuotationFragment) mChildFragmentManager.findFragmentByTag("DelayQuotationFragment");
                if (delayQuotationFragment == null) {
                    delayQuotationFragment = new DelayQuotationFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.flContent, delayQuotationFragment, "DelayQuotationFragment").commit();
                }
                showFragment(delayQuotationFragment);
            } else if (checkedId == R.id.rdBtn_delay_hq) {//延期行情
                DelayHQFragment delayHQFragment = (DelayHQFragment) mChildFragmentManager.findFragmentByTag("DelayHQFragment");
                if (delayHQFragment == null) {
                    delayHQFragment = new DelayHQFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.flContent, delayHQFragment, "DelayHQFragment").commit();
                }
                showFragment(delayHQFragment);
            } else if (checkedId == R.id.rdBtn_withdraw_delay) {//延期撤单
                WithdrawDelayOrderFragment withdrawDelayOrderFragment = (WithdrawDelayOrderFragment) mChildFragmentManager.findFragmentByTag("WithdrawDelayOrderFragment");
                if (withdrawDelayOrderFragment == null) {
                    withdrawDelayOrderFragment = new WithdrawDelayOrderFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.flContent, withdrawDelayOrderFragment, "WithdrawDelayOrderFragment").commit();
                }
                showFragment(withdrawDelayOrderFragment);
            } else if (checkedId == R.id.rdBtn_delay_query) {//延期委托查询
                DelayOrderQueryFragment delayOrderQueryFragment = (DelayOrderQueryFragment) mChildFragmentManager.findFragmentByTag("DelayOrderQueryFragment");
                if (delayOrderQueryFragment == null) {
                    delayOrderQueryFragment = new DelayOrderQueryFragment();
                    mChildFragmentManager.beginTransaction().add(R.id.flContent, delayOrderQueryFragment, "DelayOrderQueryFragment").commit();
                }
                showFragment(delayOrderQueryFragment);
            }
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.imgBtn_Back) {
                // Without a parent fragment, the click does nothing and the singleton is left
                // untouched.
                Fragment pareFragment = getParentFragment();
                if (pareFragment == null) {
                    return;
                }
                // Session data in MemoryData is stored and emptied before the module is left,
                // whichever exit path follows.
                MemoryData.getInstance().storageAndEmptying();
                // The parent is expected to be ManagerFragment, so this is the fragment holding
                // the whole module. If it implements I_Fragment, it handles back; otherwise the
                // parent's own manager is popped when its back stack has entries.
                Fragment rootFragment = pareFragment.getParentFragment();
                if (rootFragment instanceof I_Fragment) {
                    ((I_Fragment) rootFragment).onBackPressed();
                } else {
                    FragmentManager parentManager = getParentFragment().getFragmentManager();
                    if (parentManager.getBackStackEntryCount() > 0) {
                        parentManager.popBackStack();
                    }
                }
            }
        }
    };

    /**
     * Hiding or showing this fragment does not run its children's lifecycle callbacks, so pause
     * and resume are forwarded by hand to the visible child, and on show that child is registered
     * as current again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        List<Fragment> fragmentList = mChildFragmentManager.getFragments();
        if (fragmentList == null) {
            return;
        }
        for (Fragment fragment : fragmentList) {
            if (fragment != null) {
                if (fragment.isVisible()) {
                    if (hidden) {
                        fragment.onPause();
                    } else {
                        MemoryData.getInstance().setCurFragment((BaseFragment) fragment);
                        fragment.onResume();
                    }
                }
            }
        }
    }

    /**
     * Requires the parent to be a ManagerFragment whose dialog already exists. That dialog is
     * created in ManagerFragment.onCreateView, which runs before this child is added in
     * onViewCreated.
     */
    public void showFragment(BaseFragment fragment) {
        // The target becomes current before the transaction, so MemoryData points at it even if
        // the method returns early below.
        MemoryData.getInstance().setCurFragment(fragment);
        // While ManagerFragment's background initialization is unfinished, its progress dialog is
        // shown; that background work dismisses it when done.
        if (!MemoryData.getInstance().initIsFinish() && !((ManagerFragment) getParentFragment()).mProgressDialog.isShowing()) {
            ((ManagerFragment) getParentFragment()).mProgressDialog.show();
        }
        FragmentTransaction transaction = mChildFragmentManager.beginTransaction();
        List<Fragment> fragmentList = mChildFragmentManager.getFragments();
        if (fragmentList == null) {
            return;
        }
        for (Fragment f : fragmentList) {
            // The target is hidden here too, and the later show in the same transaction leaves it
            // visible.
            transaction.hide(f);
        }
        transaction.show(fragment);
        transaction.commit();
    }

}
