/*
 * Contract for the quotation module. init receives the framework and the start info, and the login
 * methods pass an account and trade codes. Several methods return Fragments for the list, user,
 * time line and quote views, and settings are read and stored per Context. gotoCommodityQuote and
 * gotoCommodityQuoteSpecial are overloaded so a caller can add a K-line or minute choice, and
 * gotoCommodityQuote also accepts ChangeInfo with a merge flag.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh;

import android.content.Context;

import androidx.fragment.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.FunctionKey.E_KLineOrMin;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.CommodityVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationSettingVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.QuotationStartInfoVO;

import java.util.List;

public interface I_QuotationInterface {
    // 初始化行情
    void init(I_FrameworkInterface frameworkInterface, QuotationStartInfoVO quotationStartInfoVO);

    // 登录成功后初始化行情数据
    void initLoginData(String accountId, List<String> tradeCodes);

    // 所有商品（自选、行情列表、分时图）
    Fragment getMarketSortView();

    // 自选商品
    Fragment getUserQuoteView();

    // 查看配置
    QuotationSettingVO getQuotationSettings(Context context);

    // 存储配置信息
    void setQuotationSettingVO(Context context, QuotationSettingVO vo);

    // 清除缓存
    boolean clearCache(Context context);

    // 获取对应商品分时图
    Fragment getTimeLineViewByCommodityVO(CommodityVO vo);

    // 销毁
    void destory();

    // 获取登录用户自选商品
    Fragment getMyCommodityView();

    // 根据后台设置条件进入指定行情页面
    void gotoCommodityQuote(Context context, CommodityVO vo);

    // 指定进入行情页面
    void gotoCommodityQuote(Context context, CommodityVO vo, E_KLineOrMin e_kLineOrMin);

    // 特殊指定行情页
    void gotoCommodityQuote(Context context, CommodityVO vo, E_KLineOrMin e_kLineOrMin, QuotationStartInfoVO.ChangeInfo info, boolean merge);

    // 特殊指定进入行情页面
    void gotoCommodityQuoteSpecial(Context context, CommodityVO vo);

    // 特殊指定进入行情页面
    void gotoCommodityQuoteSpecial(Context context, CommodityVO vo, E_KLineOrMin e_kLineOrMin);

    // 登录后更新行情自选商品代码
    void initUserCommodityData(List<String> tradeCodes);

    //报价
    Fragment getQuoteView();
}
