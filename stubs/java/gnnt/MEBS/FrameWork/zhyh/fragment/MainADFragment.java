package gnnt.MEBS.FrameWork.zhyh.fragment;

import androidx.fragment.app.Fragment;

/**
 * 替身：首页广告分区。flag表示广告分区是否显示，本应用不开启广告（Constants.isSupportAdvertising）。
 */
public class MainADFragment extends Fragment {
    public static boolean flag = false;
}
