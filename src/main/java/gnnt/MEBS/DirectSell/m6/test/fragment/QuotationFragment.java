/*
 * Placeholder quotation tab whose view is a centered 20sp TextView made in code, with no layout
 * file.
 */
package gnnt.MEBS.DirectSell.m6.test.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class QuotationFragment extends Fragment {
    public static final String TAG = "QuotationFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No layout is inflated; the container argument goes unused and the framework attaches the
        // returned view.
        TextView textView = new TextView(getActivity());
        textView.setText("行情界面");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }
}
