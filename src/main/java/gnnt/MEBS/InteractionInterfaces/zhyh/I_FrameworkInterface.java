/*
 * Contract for the host framework. It hands out the module interfaces for funds, road shows, trade
 * management, predict house, news and notices, and quotations. It opens pages or returns fragments
 * for them, and it exposes shared data such as addresses, members, markets, a trade keyboard and a
 * notification logo. The news, predict house, quotation and trade management contracts take it as
 * a parameter, so those modules can call back through it.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.AddressInfoVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.IssueSubscribeVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NotificationLogoVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.TradeManagerVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.TradeVO;
import gnnt.MEBS.Widget.TradeKeyBoard;

import java.util.ArrayList;
import java.util.List;

public interface I_FrameworkInterface {
    String getF10Url();

    /**
     * The goto methods and getMemberView return a boolean to the caller; what false means is left
     * to the implementation.
     */
    boolean gotoAddMember(Activity sourceActivity);


    boolean getMemberView(Context sourceActivity);

    List<AddressInfoVO> queryAddressList();

    //地址管理
    Intent startUpAddressMgr(Context activity, int requuestCode, AddressInfoVO info);

    I_FundSystemInterface getIFundSystemInterface();

    I_RoadShowInterface getRoadShowInterface();

    /**
     * Returns a Fragment for the URL, whereas jumpWebShop takes a Context and returns nothing.
     */
    Fragment gotoWebShop(String url);

    void jumpWebShop(Context sourceActivity, String url);

    // 交易接口
    I_TradeManagementInterface getTradeManagementInterfaceDao();

    // 预约提货
    I_PredictHouse getIPredictHouse();

    // 资讯、公告
    I_News_NoticeInterface getNewsNoticeInterfaceDao();

    // 行情接口
    I_QuotationInterface getQuotationInterfaceDao();

    TradeKeyBoard getTradeKeyboard();

    String getSecret();

    NotificationLogoVO tradeSysNotificationLogo();

    ArrayList<TradeManagerVO.IMemberInfo> getMyMemberInfo();

    boolean gotoTradeViewByTradeVO(TradeVO tradeVO);

    boolean gotoIssueViewByIssueVO(IssueSubscribeVO issueSubscribeVO);

    /**
     * 查询当前用户所有交易码信息函数
     */
    public ArrayList<TradeManagerVO.IMarketInfo> getZongDouMarketList(Context context);

    void setTradeTrue();

    void destroy();

}
