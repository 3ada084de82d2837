/*
 * Bundle of one trade mode's address, the trader and the framework interface. All three fields are
 * final and set only in the constructor, though the referenced TraderVO itself remains mutable.
 */
package gnnt.MEBS.TransactionManagement.zhyh.VO;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

/**
 * 交给某交易模式模块的初始化数据
 */
public class TradeModeInitDataVO {
    private final String url;
    private final TraderVO traderVo;
    private final I_FrameworkInterface frameworkInterface;

    public TradeModeInitDataVO(String url, TraderVO traderVo, I_FrameworkInterface frameworkInterface) {
        this.url = url;
        this.traderVo = traderVo;
        this.frameworkInterface = frameworkInterface;
    }

    public String getUrl() {
        return url;
    }

    public TraderVO getTraderVo() {
        return traderVo;
    }

    public I_FrameworkInterface getFrameworkInterface() {
        return frameworkInterface;
    }
}
