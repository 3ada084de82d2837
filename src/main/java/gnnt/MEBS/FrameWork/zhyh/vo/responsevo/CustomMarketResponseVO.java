/*
 * Reply to trade_mode_query, filled by HTTPCommunicate, which matches field names to tags: RESULT,
 * MRESULTLIST and SRESULTLIST under REP, with each list holding REC records. The nested classes
 * are non-static, so they are built with this response object as their outer instance. The getters
 * return the parsed lists, or a new empty list when the tag or its records were missing.
 */
package gnnt.MEBS.FrameWork.zhyh.vo.responsevo;

import java.util.ArrayList;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 市场交易模式（trade_mode_query）的返回：MRESULTLIST为模式，SRESULTLIST为各模式的交易地址
 */
public class CustomMarketResponseVO extends RepVO {
    private TradeModeResult RESULT;
    private MResultList MRESULTLIST;
    private SResultList SRESULTLIST;

    public TradeModeResult getResult() {
        return RESULT;
    }

    public ArrayList<MResultInfo> getMResultInfos() {
        if (MRESULTLIST == null || MRESULTLIST.REC == null) {
            return new ArrayList<>();
        }
        return MRESULTLIST.REC;
    }

    public ArrayList<SResultInfo> getSResultInfos() {
        if (SRESULTLIST == null || SRESULTLIST.REC == null) {
            return new ArrayList<>();
        }
        return SRESULTLIST.REC;
    }

    public class TradeModeResult {
        private String RETCODE;
        private String MESSAGE;

        /**
         * RETCODE is kept as text and converted on every call; a failed request carries "-1" here.
         */
        public long getRetcode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getMessage() {
            return MESSAGE;
        }
    }

    public class MResultList {
        /**
         * Typed as ArrayList<MResultInfo>, so each REC child becomes an MResultInfo record rather
         * than a plain string.
         */
        private ArrayList<MResultInfo> REC;
    }

    public class SResultList {
        private ArrayList<SResultInfo> REC;
    }

    public class MResultInfo {
        private String MODULEID;
        private String NAME;
        private String TRADEMODELID;

        public String getModulID() {
            return MODULEID;
        }

        public String getName() {
            return NAME;
        }

        public String getTradeModelID() {
            return TRADEMODELID;
        }
    }

    public class SResultInfo {
        private String TRADEMODELID;
        private String TRADENAME;
        private String TRADEURL;
        private String TRADETYPE;

        public String getTradeModelID() {
            return TRADEMODELID;
        }

        public String getTradeName() {
            return TRADENAME;
        }

        public String getTradeURL() {
            return TRADEURL;
        }

        public String getTRADETYPE() {
            return TRADETYPE;
        }
    }
}
