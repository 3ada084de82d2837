/*
 * Changes HoldFragment only through its two hooks and adds title-bar setup; onViewCreated binds
 * the title and back button before super.onViewCreated binds the list and adapter.
 */
package gnnt.MEBS.DirectSell.m6.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import gnnt.MEBS.DirectSell.m6.R;

/**
 * 持仓汇总查询。
 * The hold list of HoldFragment (same query, merge and zero-hold filter) under a title bar with a
 * back button, without the close-out buttons.
 */
public class HoldSumFragment extends HoldFragment {

    private TextView mTvTitle;
    private ImageButton mImgBtnBack;

    @Override
    int getLayoutId() {
        // Besides tv_title and imgBtn_Back, this layout must hold ll_empty and lv_commodity, which
        // HoldFragment.onViewCreated looks up.
        return R.layout.dm6_fragment_hold_sum;
    }

    @Override
    boolean hasOperate() {
        // False makes the row binding return before the close-out buttons are shown.
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mImgBtnBack = (ImageButton) view.findViewById(R.id.imgBtn_Back);

        mTvTitle.setText(getActivity().getResources().getString(R.string.dm6_title_hold_sum));
        mImgBtnBack.setVisibility(View.VISIBLE);
        mImgBtnBack.setOnClickListener(onClickListener);

        super.onViewCreated(view, savedInstanceState);
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.imgBtn_Back) {
                // An empty back stack leaves the click without effect.
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack();
                }
            }
        }
    };
}
