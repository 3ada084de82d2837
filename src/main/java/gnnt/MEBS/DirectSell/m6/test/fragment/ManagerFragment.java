/*
 * Trade tab that inflates a container layout and places OrderTradeFragment in its sub_container
 * through the child fragment manager. Back presses passed down from the activity go to visible
 * child fragments that implement I_Fragment. If none of them consumes the press, one entry is
 * popped from the child back stack, where OrderTradeFragment pushes the trade screens it opens.
 */
package gnnt.MEBS.DirectSell.m6.test.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import gnnt.MEBS.DirectSell.m6.R;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_Fragment;

import java.util.List;

public class ManagerFragment extends Fragment implements I_Fragment {
    public static final String TAG = ManagerFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("silver", "ManagerFragment  onCreateView");
        return inflater.inflate(R.layout.dm6_fragment_container, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Looked up by tag first, so when the view is created again, or child fragments come back
        // from saved state, a second OrderTradeFragment is not added; the empty bundle gives it
        // non-null arguments.
        OrderTradeFragment orderTradeFragment = (OrderTradeFragment) getChildFragmentManager().findFragmentByTag(OrderTradeFragment.TAG);
        if (orderTradeFragment == null) {
            Bundle bundle = new Bundle();
            orderTradeFragment = new OrderTradeFragment();
            orderTradeFragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().add(R.id.sub_container, orderTradeFragment, OrderTradeFragment.TAG).commit();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Every visible I_Fragment child is asked, and consumed keeps only the last answer. If
        // nothing consumed the event and the child back stack has an entry, the newest one is
        // popped and true is returned; with an empty stack false is returned and the activity's
        // default back handling runs.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        boolean consumed = false;
        if (fragments != null && !fragments.isEmpty()) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof I_Fragment) {
                    if (fragment.isVisible()) {
                        // 如果此Fragment不想处理返回按钮事件,则可以返回false
                        consumed = ((I_Fragment) fragment).onBackPressed();
                    }
                }
            }
        }
        if (!consumed && getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
            return true;
        }
        return consumed;
    }

    @Override
    public void setTradePrice(String s) {

    }
}
