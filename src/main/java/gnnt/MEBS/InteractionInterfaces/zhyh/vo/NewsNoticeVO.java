/*
 * Mutable bean carrying what a news and notice module needs at start-up: service addresses, a
 * session identity and display details. Each field has a plain getter and setter with no
 * validation. Unset strings read null and unset numbers read 0. allMarketList is stored and
 * returned as the same list object, so changes made through either side are shared.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh.vo;

import java.util.ArrayList;

/**
 * 资讯、公告模块初始化信息
 */
public class NewsNoticeVO {
    private String fileServiceURL;
    private String npFrontMachineURL;
    private String npInformationURL;
    private String zhyhFrontMachineURL;
    private String zhyhInformationURL;
    private String pinscode;
    /**
     * A long session number; it reads 0 until a setter is called.
     */
    private long sessionID;
    private String userID;
    /**
     * Defaults to 0, so a VO that was never given a type does not read as single-market.
     */
    private int type; // -1表示单市场
    private String typeName;
    /**
     * Stored separately from logoURL; the class itself never chooses between the resource and the
     * URL.
     */
    private int logo; // 图标资源id
    private String logoURL;
    /**
     * Elements are TradeManagerVO.IMarketInfo, an empty interface, so the list accepts any
     * implementing type.
     */
    private ArrayList<TradeManagerVO.IMarketInfo> allMarketList;

    public String getFileServiceURL() {
        return fileServiceURL;
    }

    public void setFileServiceURL(String fileServiceURL) {
        this.fileServiceURL = fileServiceURL;
    }

    public String getNpFrontMachineURL() {
        return npFrontMachineURL;
    }

    public void setNpFrontMachineURL(String npFrontMachineURL) {
        this.npFrontMachineURL = npFrontMachineURL;
    }

    public String getNpInformationURL() {
        return npInformationURL;
    }

    public void setNpInformationURL(String npInformationURL) {
        this.npInformationURL = npInformationURL;
    }

    public String getZhyhFrontMachineURL() {
        return zhyhFrontMachineURL;
    }

    public void setZhyhFrontMachineURL(String zhyhFrontMachineURL) {
        this.zhyhFrontMachineURL = zhyhFrontMachineURL;
    }

    public String getZhyhInformationURL() {
        return zhyhInformationURL;
    }

    public void setZhyhInformationURL(String zhyhInformationURL) {
        this.zhyhInformationURL = zhyhInformationURL;
    }

    public String getPinscode() {
        return pinscode;
    }

    public void setPinscode(String pinscode) {
        this.pinscode = pinscode;
    }

    public long getSessionID() {
        return sessionID;
    }

    public void setSessionID(long sessionID) {
        this.sessionID = sessionID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getLogo() {
        return logo;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public String getLogoURL() {
        return logoURL;
    }

    public void setLogoURL(String logoURL) {
        this.logoURL = logoURL;
    }

    public ArrayList<TradeManagerVO.IMarketInfo> getAllMarketList() {
        return allMarketList;
    }

    public void setAllMarketList(ArrayList<TradeManagerVO.IMarketInfo> allMarketList) {
        this.allMarketList = allMarketList;
    }
}
