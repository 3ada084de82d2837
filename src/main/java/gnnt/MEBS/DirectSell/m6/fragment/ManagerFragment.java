/*
 * Hosts the direct-sell module as a container fragment. It restores session values, runs the
 * module's data initialization on a background thread, and holds MainFragment as its child.
 * onCreate reads the entry key and, on recreation, copies the market, user and session values that
 * newInstance packed back into MemoryData. onCreateView builds the progress dialog and starts the
 * background work, and onViewCreated adds MainFragment once. On success, the UI-thread callback
 * restarts the time-query thread, refreshes every child, dismisses the dialog and marks
 * initialization finished; an exception instead shows an error dialog. The back key and
 * onBackPressed try the children before this fragment's own manager.
 */
package gnnt.MEBS.DirectSell.m6.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import gnnt.MEBS.DirectSell.m6.MemoryData;
import gnnt.MEBS.DirectSell.m6.R;
import gnnt.MEBS.DirectSell.m6.thread.SysTimeQueryThread;
import gnnt.MEBS.DirectSell.m6.util.SpinnerUtil;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6DirectSellFunctionKey;
import gnnt.MEBS.Widget.ProgressDialog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.List;

/***
 * the manage container fragment of direct sell module.
 * the sub fragment was managed by this container.it manage the sub fragment switching and data initialization and so on;
 */
public class ManagerFragment extends Fragment implements I_Fragment {
    public static final String TAG = ManagerFragment.class.getSimpleName();
    /***
     * the entrance flag for this container
     */
    private E_M6DirectSellFunctionKey functionKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            functionKey = (E_M6DirectSellFunctionKey) arguments.getSerializable("functionKey");
            // The activity is stored on every creation, so the singleton always refers to the
            // activity currently hosting this fragment.
            MemoryData.getInstance().setActivity(getActivity());
            // Values are copied back only on recreation, because on a first start MemoryData still
            // holds the values that newInstance read from it.
            if (savedInstanceState != null) {
                MemoryData.getInstance().setMarketID(arguments.getInt("marketId"));
                MemoryData.getInstance().setMarketName(arguments.getString("marketName"));
                MemoryData.getInstance().setUserID(arguments.getString("userID"));
                MemoryData.getInstance().setSessionID(arguments.getLong("sessionID"));
            }
        }
    }

    /**
     * Created in onCreateView; MainFragment.showFragment shows it while initialization is
     * unfinished, and the start callbacks dismiss it.
     */
    protected Dialog mProgressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dm6_fragment_container, container, false);
        // The dialog must exist before start runs, because the background thread and MainFragment
        // both use it.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setContentView(new ProgressBar(getActivity()));
        start();
        return view;
    }

    private void start() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // A false result dismisses the dialog and returns without setting
                    // initIsFinish, so later tab switches show the dialog again.
                    boolean isInitFinish = MemoryData.getInstance().initData(functionKey.getKey());
                    if (!isInitFinish) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        return;
                    }
                    // getActivity returns null once the fragment is detached, and then there is no
                    // UI thread to post to.
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The fragment may have been removed while the background work ran, so
                            // nothing is touched in that case (once fully removed it is no longer added).
                            if (isRemoving() || isDetached() || !isAdded()) {
                                return;
                            }
                            SpinnerUtil.init(getActivity());
                            // A recreated view runs start again; the thread of the previous view stops.
                            if (sysTimeQueryThread != null) {
                                sysTimeQueryThread.pleaseStop();
                            }
                            sysTimeQueryThread = new SysTimeQueryThread();
                            sysTimeQueryThread.start();
                            List<Fragment> fragmentList = getChildFragmentManager().getFragments();
                            if (fragmentList != null) {
                                for (Fragment fragment : fragmentList) {
                                    if (fragment != null) {
                                        // Every child is cast to BaseFragment; initData on
                                        // MainFragment is passed on to its visible tab.
                                        BaseFragment baseFragment = (BaseFragment) fragment;
                                        baseFragment.initData();
                                        // MainFragment is skipped so it never becomes the current
                                        // fragment; other children do.
                                        if (fragment instanceof MainFragment) { //主fragment不作为当前fragment
                                            continue;
                                        }
                                        MemoryData.getInstance().setCurFragment(baseFragment);
                                    }
                                }
                            }
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            // The flag is set last, after the children have loaded, because
                            // showFragment reads it to decide whether to show the dialog.
                            MemoryData.getInstance().setInitIsFinish(true);
                        }
                    });
                } catch (final Exception e) {
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded()) {
                                return;
                            }
                            if (mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            // The message is prefixed with "" so a null exception message appears
                            // as the text "null".
                            DialogTool.createConfirmDialog(getActivity(),getString(R.string.dm6_confirm_dialog_title), "" + e.getMessage(),getString(R.string.dm6_ok),
                                    "", null, null, -1).show();
                        }
                    });
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looking up by tag means a recreated container reuses the restored MainFragment instead
        // of adding a second one.
        MainFragment mainFragment = (MainFragment) getChildFragmentManager().findFragmentByTag(MainFragment.TAG);
        if (mainFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("functionKey", functionKey);
            mainFragment = new MainFragment();
            mainFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().add(R.id.sub_container, mainFragment, MainFragment.TAG).commit();
        }
    }

    /***
     * create this fragment instance
     * @param fKey  the entrance flag
     * @return the fragment instance
     */
    public static final ManagerFragment newInstance(E_M6DirectSellFunctionKey fKey) {
        // Current singleton values are captured in the arguments so that onCreate can restore them
        // into MemoryData after recreation.
        Bundle bundle = new Bundle();
        bundle.putSerializable("functionKey", fKey);
        bundle.putInt("marketId", MemoryData.getInstance().getMarketID());
        bundle.putString("marketName", MemoryData.getInstance().getMarketName());
        bundle.putString("userID", MemoryData.getInstance().getUserID());
        bundle.putLong("sessionID", MemoryData.getInstance().getSessionID());
        ManagerFragment fragment = new ManagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList == null) {
            return;
        }
        // The activity result goes only to visible children; hidden ones never receive it.
        for (Fragment fragment : fragmentList) {
            if (fragment == null) {
                continue;
            }
            if (fragment.isVisible()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view must be focusable and focused, because key events reach only the focused view.
        getView().setFocusableInTouchMode(true);//获取焦点，键盘事件是依赖于焦点的监听的
        getView().requestFocus();//获取焦点，键盘事件是依赖于焦点的监听的
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_UP is handled, so each back press acts once instead of on both down
                // and up.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // The child back stack is popped first. Only when it is empty is
                        // MemoryData cleared and this fragment's own manager popped. Returning
                        // false lets the activity handle the key.
                        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                            getChildFragmentManager().popBackStack();
                            return true;
                        } else {
                            if (getFragmentManager().getBackStackEntryCount() > 0) {
                                MemoryData.getInstance().storageAndEmptying();
                                getFragmentManager().popBackStack();
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Created in the start success callback and stopped in onDestroy, so it stays null until an
     * initialization succeeds.
     */
    private SysTimeQueryThread sysTimeQueryThread;

    @Override
    public void onDestroy() {
        if (sysTimeQueryThread != null) {
            sysTimeQueryThread.pleaseStop();
        }
        super.onDestroy();
    }

    public SysTimeQueryThread getSysTimeQueryThread() {
        return sysTimeQueryThread;
    }

    @Override
    public boolean onBackPressed() {
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList != null && !fragmentList.isEmpty()) {
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof I_Fragment && fragment.isVisible()) {
                    if (((I_Fragment) fragment).onBackPressed()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void setTradePrice(String tradePrice) { }
}
