/*
 * Contract for the trade module, set up either by init with a TradeManagerVO or by initNoPhone
 * with a NoPhoneTradeManagerVO, each given the framework. It returns Fragments for the management,
 * quick order, trade and issue subscribe views.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh;

import android.content.Context;

import androidx.fragment.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.IssueSubscribeVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NoPhoneTradeManagerVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.TradeManagerVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.TradeVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.WebJumpTradeVO;

public interface I_TradeManagementInterface {
    void init(I_FrameworkInterface frameworkInterface,TradeManagerVO vo);
    void initNoPhone(I_FrameworkInterface frameworkInterface, NoPhoneTradeManagerVO vo);

    // 交易管理
    Fragment gotoTradeManagementView();
    // 快速下单
    Fragment getQuickTradeViewByTradeVO(TradeVO tradeVO);

    // 交易界面
    Fragment gotoTradeViewByTradeVO(TradeVO tradeVO);

    /**
     * 清算后显示重登录dialog
     * @param code
     * @param errorMsg
     */
    void displayReLoginDialog(int code,String errorMsg);

    boolean gotoMyFundView(Context sourceActivity);

    /**
     * Declares throws Exception, so callers must catch or pass on any failure in building the
     * issue subscribe view.
     */
    Fragment gotoIssueSubscribeViewByIssueVO(IssueSubscribeVO issueSubscribeVO) throws Exception;
    /**
     * 分时网页请求交易
     * @param tradeVO
     */
    void webJumpToTrade(WebJumpTradeVO tradeVO);
}
