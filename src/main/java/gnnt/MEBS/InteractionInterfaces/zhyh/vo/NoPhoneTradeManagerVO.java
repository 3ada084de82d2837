/*
 * Mutable bean describing one market for trading without a phone login: server addresses, market
 * id, name and logo, plus two lists. noPhoneTradeModeVOs lists the trade modes and
 * noPhoneTradeModeUrlVOs lists their addresses. Entries are linked only by equal tradeModeId
 * strings, not by position. TradeMainFragment logs in against the first non-empty tradeUrl in the
 * address list. For each mode, it copies the tradeUrl of the first address entry with the same
 * tradeModeId.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh.vo;

import java.util.ArrayList;

/**
 * 交易管理初始化信息（无手机号登录）：服务地址、市场及其交易模式
 */
public class NoPhoneTradeManagerVO {
    private String fileServerURL;
    private String zyhFrontMachineURL;
    private String zhyhFrontMachineURL;
    private String marketId;
    private String marketNm;
    private String logo;
    private String supportM6;
    private String addUrl;
    /**
     * Order matters: TradeMainFragment builds one TradeModeVO per entry in this order, and the
     * menu pages are added in it.
     */
    private ArrayList<NoPhoneTradeModeVO> noPhoneTradeModeVOs;
    /**
     * A mode with no entry of equal tradeModeId here ends up with a null tradeUrl, and only the
     * first matching entry is used.
     */
    private ArrayList<NoPhoneTradeModeUrlVO> noPhoneTradeModeUrlVOs;

    public String getFileServerURL() {
        return fileServerURL;
    }

    public void setFileServerURL(String fileServerURL) {
        this.fileServerURL = fileServerURL;
    }

    public String getZyhFrontMachineURL() {
        return zyhFrontMachineURL;
    }

    public void setZyhFrontMachineURL(String zyhFrontMachineURL) {
        this.zyhFrontMachineURL = zyhFrontMachineURL;
    }

    public String getZhyhFrontMachineURL() {
        return zhyhFrontMachineURL;
    }

    public void setZhyhFrontMachineURL(String zhyhFrontMachineURL) {
        this.zhyhFrontMachineURL = zhyhFrontMachineURL;
    }

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public String getMarketNm() {
        return marketNm;
    }

    public void setMarketNm(String marketNm) {
        this.marketNm = marketNm;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSupportM6() {
        return supportM6;
    }

    public void setSupportM6(String supportM6) {
        this.supportM6 = supportM6;
    }

    public String getAddUrl() {
        return addUrl;
    }

    public void setAddUrl(String addUrl) {
        this.addUrl = addUrl;
    }

    public ArrayList<NoPhoneTradeModeVO> getNoPhoneTradeModeVOs() {
        return noPhoneTradeModeVOs;
    }

    public void setNoPhoneTradeModeVOs(ArrayList<NoPhoneTradeModeVO> noPhoneTradeModeVOs) {
        this.noPhoneTradeModeVOs = noPhoneTradeModeVOs;
    }

    public ArrayList<NoPhoneTradeModeUrlVO> getNoPhoneTradeModeUrlVOs() {
        return noPhoneTradeModeUrlVOs;
    }

    public void setNoPhoneTradeModeUrlVOs(ArrayList<NoPhoneTradeModeUrlVO> noPhoneTradeModeUrlVOs) {
        this.noPhoneTradeModeUrlVOs = noPhoneTradeModeUrlVOs;
    }

    /**
     * 交易模式
     */
    public class NoPhoneTradeModeVO {
        /**
         * As a non-static inner class, an instance needs an enclosing NoPhoneTradeManagerVO and is
         * created as outer.new NoPhoneTradeModeVO().
         */
        private String moduleId;
        private String name;
        /**
         * Key compared with NoPhoneTradeModeUrlVO.tradeModeId; TradeMainFragment treats "12" as
         * direct sell and "1" or "8" as issue.
         */
        private String tradeModeId;

        public String getModuleId() {
            return moduleId;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTradeModeId() {
            return tradeModeId;
        }

        public void setTradeModeId(String tradeModeId) {
            this.tradeModeId = tradeModeId;
        }
    }

    /**
     * 交易模式的服务地址
     */
    public class NoPhoneTradeModeUrlVO {
        /**
         * Join key back to NoPhoneTradeModeVO; a null value never matches any mode.
         */
        private String tradeModeId;
        private String tradeName;
        /**
         * Login posts to the first non-empty one of these. For direct sell, the value goes through
         * IpUtil.getIP and the fixed servlet paths are appended.
         */
        private String tradeUrl;
        private String tradeType;

        public String getTradeModeId() {
            return tradeModeId;
        }

        public void setTradeModeId(String tradeModeId) {
            this.tradeModeId = tradeModeId;
        }

        public String getTradeName() {
            return tradeName;
        }

        public void setTradeName(String tradeName) {
            this.tradeName = tradeName;
        }

        public String getTradeUrl() {
            return tradeUrl;
        }

        public void setTradeUrl(String tradeUrl) {
            this.tradeUrl = tradeUrl;
        }

        public String getTradeType() {
            return tradeType;
        }

        public void setTradeType(String tradeType) {
            this.tradeType = tradeType;
        }
    }
}
