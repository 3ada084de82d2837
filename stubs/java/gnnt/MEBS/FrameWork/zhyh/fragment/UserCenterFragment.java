package gnnt.MEBS.FrameWork.zhyh.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import gnnt.MEBS.FrameWork.R;

/**
 * 替身：用户中心。本应用没有平台账户功能，只显示标题。
 */
public class UserCenterFragment extends Fragment {

    public UserCenterFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fw_fragment_plain, container, false);
        ((TextView) view.findViewById(R.id.fw_tv_plain_title)).setText(R.string.fw_user_center_title);
        ((TextView) view.findViewById(R.id.fw_tv_plain_content)).setText(R.string.fw_user_center_content);
        return view;
    }
}
