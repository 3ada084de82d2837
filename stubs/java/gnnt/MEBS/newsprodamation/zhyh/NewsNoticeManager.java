/*
 * One instance, made lazily by the synchronized getInstance, serves all callers; each view getter
 * returns a new fragment without arguments.
 */
package gnnt.MEBS.newsprodamation.zhyh;

import androidx.fragment.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_News_NoticeInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO;
import gnnt.MEBS.newsprodamation.zhyh.fragment.SingleMarketPageFragment;

/**
 * 替身：资讯公告模块。本应用没有资讯服务，不用框架交来的设置，页面为SingleMarketPageFragment。
 */
public class NewsNoticeManager implements I_News_NoticeInterface {
    private static NewsNoticeManager sInstance;

    private NewsNoticeManager() {
    }

    public static synchronized NewsNoticeManager getInstance() {
        if (sInstance == null) {
            sInstance = new NewsNoticeManager();
        }
        return sInstance;
    }

    public void init(NewsNoticeVO vo, I_FrameworkInterface frameworkInterface) {
    }

    @Override
    public Fragment getNoticeView(NewsNoticeVO vo, I_FrameworkInterface frameworkInterface) {
        return new SingleMarketPageFragment();
    }

    @Override
    public Fragment getNewsView(NewsNoticeVO vo, I_FrameworkInterface frameworkInterface) {
        return new SingleMarketPageFragment();
    }
}
