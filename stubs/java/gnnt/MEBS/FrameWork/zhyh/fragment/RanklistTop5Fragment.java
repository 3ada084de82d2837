package gnnt.MEBS.FrameWork.zhyh.fragment;

import androidx.fragment.app.Fragment;

/**
 * 替身：首页的一个分区。本应用的首页不加载它，主页切换首页时按类型把它重新显示。
 */
public class RanklistTop5Fragment extends Fragment {
}
