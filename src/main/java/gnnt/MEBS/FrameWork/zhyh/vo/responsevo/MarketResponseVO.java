/*
 * Reply to market_query: RESULT carries the code and message, and the REC children of RESULTLIST
 * become MarketInfo records. HTTPCommunicate fills all of these by reflection from tags named like
 * the fields.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import java.util.ArrayList;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.TradeManagerVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 市场列表（market_query）的返回
 */
public class MarketResponseVO extends RepVO {
    private MarketResult RESULT;
    private MarketResultList RESULTLIST;

    public MarketResult getResult() {
        return RESULT;
    }

    /**
     * 没有记录时返回空列表
     */
    public ArrayList<MarketInfo> getMarketList() {
        // When records exist, the response's own list is returned, not a copy, so callers share it
        // with this object.
        if (RESULTLIST == null || RESULTLIST.REC == null) {
            return new ArrayList<>();
        }
        return RESULTLIST.REC;
    }

    public class MarketResult {
        private String RETCODE;
        private String MESSAGE;

        public long getRetcode() {
            // RETCODE is kept as text and converted on each call.
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getMessage() {
            return MESSAGE;
        }
    }

    public class MarketResultList {
        private ArrayList<MarketInfo> REC;
    }

    /**
     * Implements TradeManagerVO.IMarketInfo, the element type of the list that
     * getZongDouMarketList in I_FrameworkInterfaceDao returns.
     */
    public class MarketInfo implements TradeManagerVO.IMarketInfo {
        private String MARKETID;
        private String NAME;
        private String LOGO;
        private String ISM6;
        private String ADDURL;

        public String getMarketID() {
            return MARKETID;
        }

        public String getName() {
            return NAME;
        }

        public String getLogo() {
            return LOGO;
        }

        public String getIsM6() {
            return ISM6;
        }

        public String getAddURL() {
            return ADDURL;
        }
    }
}
