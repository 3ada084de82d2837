/*
 * Hosts a radio-group menu that swaps five tab fragments in one container, for trying out the
 * direct-sell module. Each check change finds its fragment by tag and adds it only once. It then
 * passes the fragment to showFragment, which hides the others and shows it. Back presses go first
 * to a visible fragment that implements I_Fragment. When the activity is destroyed, destory is
 * called on a new DirectSellM6Manager.
 */
package gnnt.MEBS.DirectSell.m6.test.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import gnnt.MEBS.DirectSell.m6.DirectSellM6Manager;
import gnnt.MEBS.DirectSell.m6.R;
import gnnt.MEBS.DirectSell.m6.test.fragment.HomeFragment;
import gnnt.MEBS.DirectSell.m6.test.fragment.ManagerFragment;
import gnnt.MEBS.DirectSell.m6.test.fragment.MyCommodityFragment;
import gnnt.MEBS.DirectSell.m6.test.fragment.NewsFragment;
import gnnt.MEBS.DirectSell.m6.test.fragment.QuotationFragment;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;

import java.util.List;

public class TestMainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Set from getSupportFragmentManager in onCreate; every tab lookup and transaction goes
     * through it.
     */
    private FragmentManager mFragmentManager;
    private RadioGroup mRgMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dm6_activity_test);

        mFragmentManager = getSupportFragmentManager();

        mRgMenu = (RadioGroup) findViewById(R.id.rg_menu);
        // The listener is set before the check below, so the first selection runs through
        // onCheckedChanged and adds a tab's fragment; with the two steps swapped the container
        // would start empty.
        mRgMenu.setOnCheckedChangeListener(this);
        // Picks the group's fourth child by position, not by id, so reordering the buttons in the
        // layout changes which tab starts selected.
        RadioButton rdBtn = (RadioButton) mRgMenu.getChildAt(3);
        rdBtn.setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each branch looks its fragment up by tag first, so one already in the manager, including
        // one restored after the activity is recreated, is reused rather than added twice. commit
        // is asynchronous, but transactions run in commit order, so the add is applied before
        // showFragment's show.
        if (checkedId == R.id.rdBtn_home) {
            HomeFragment homeFragment = (HomeFragment) mFragmentManager.findFragmentByTag(HomeFragment.TAG);
            if (homeFragment == null) {
                Log.v("test", "create home fragment");
                homeFragment = new HomeFragment();
                mFragmentManager.beginTransaction().add(R.id.container, homeFragment, HomeFragment.TAG).commit();
            }
            showFragment(homeFragment);
        } else if (checkedId == R.id.rdBtn_quotation) {
            QuotationFragment quotationFragment = (QuotationFragment) mFragmentManager.findFragmentByTag(QuotationFragment.TAG);
            if (quotationFragment == null) {
                Log.v("test", "create quotation fragment");
                quotationFragment = new QuotationFragment();
                mFragmentManager.beginTransaction().add(R.id.container, quotationFragment, QuotationFragment.TAG).commit();
            }
            showFragment(quotationFragment);
        } else if (checkedId == R.id.rdBtn_my_commodity) {
            MyCommodityFragment myCommodityFragment = (MyCommodityFragment) mFragmentManager.findFragmentByTag(MyCommodityFragment.TAG);
            if (myCommodityFragment == null) {
                Log.v("test", "create myCommodity fragment");
                myCommodityFragment = new MyCommodityFragment();
                mFragmentManager.beginTransaction().add(R.id.container, myCommodityFragment, MyCommodityFragment.TAG).commit();
            }
            showFragment(myCommodityFragment);
        } else if (checkedId == R.id.rdBtn_trade) {
            ManagerFragment managerFragment = (ManagerFragment) mFragmentManager.findFragmentByTag(ManagerFragment.TAG);
            if (managerFragment == null) {
                Log.v("test", "create trade main fragment");
                managerFragment = new ManagerFragment();
                mFragmentManager.beginTransaction().add(R.id.container, managerFragment, ManagerFragment.TAG).commit();
            }
            showFragment(managerFragment);
        } else if (checkedId == R.id.rdBtn_news) {
            NewsFragment newsFragment = (NewsFragment) mFragmentManager.findFragmentByTag(NewsFragment.TAG);
            if (newsFragment == null) {
                Log.v("test", "create news fragment");
                newsFragment = new NewsFragment();
                mFragmentManager.beginTransaction().add(R.id.container, newsFragment, NewsFragment.TAG).commit();
            }
            showFragment(newsFragment);
        }
    }

    /**
     * Hides every fragment the manager holds and shows the given one in a single transaction, so
     * only the chosen tab stays visible; hide then show on the same fragment leaves it shown. A
     * fragment whose add is still pending is not yet in getFragments and so is not hidden.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (mFragmentManager.getFragments() == null) {
            return;
        }
        for (Fragment frag : mFragmentManager.getFragments()) {
            ft.hide(frag);
        }

        ft.show(fragment);
        ft.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A fresh manager instance is built just to call destory whenever onDestroy runs, which
        // includes recreation on a configuration change.
        DirectSellM6Manager manager = new DirectSellM6Manager();
        manager.destory();
    }

    @Override
    public void onBackPressed() {
        // Walks the tab fragments in manager order; the first one that is visible, implements
        // I_Fragment and returns true from its own onBackPressed ends the search. If none claims
        // the event, the default handling pops the activity's back stack or finishes it.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        if (fragments != null && !fragments.isEmpty()) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof I_Fragment) {
                    if (fragment.isVisible() && ((I_Fragment) fragment).onBackPressed()) {
                        // 如果此Fragment不想处理返回按钮事件,则可以返回false
                        return;
                    }
                }
            }
        }

        super.onBackPressed();
    }
}
