/*
 * Factory for notice and news fragments; both methods take a NewsNoticeVO plus the framework
 * interface so the view can call back into the host.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh;

import androidx.fragment.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO;

public interface I_News_NoticeInterface {
    Fragment getNoticeView(NewsNoticeVO vo, I_FrameworkInterface frameworkInterface);

    Fragment getNewsView(NewsNoticeVO vo, I_FrameworkInterface frameworkInterface);
}
