/*
 * Shows the notice title and both arguments in a plain layout; a missing argument or bundle reads
 * -1.
 */
package gnnt.MEBS.newsprodamation.zhyh.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import gnnt.MEBS.FrameWork.R;

/**
 * 替身：单市场资讯公告页。参数noticeType（-1单市场）与MarketID；没有资讯服务，只显示这两个参数。
 */
public class SingleMarketPageFragment extends Fragment {

    public SingleMarketPageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fw_fragment_plain, container, false);
        ((TextView) view.findViewById(R.id.fw_tv_plain_title)).setText(R.string.fw_notice_title);
        Bundle args = getArguments();
        int noticeType = args == null ? -1 : args.getInt("noticeType", -1);
        int marketID = args == null ? -1 : args.getInt("MarketID", -1);
        ((TextView) view.findViewById(R.id.fw_tv_plain_content)).setText(
                getString(R.string.fw_notice_content, noticeType, marketID));
        return view;
    }
}
