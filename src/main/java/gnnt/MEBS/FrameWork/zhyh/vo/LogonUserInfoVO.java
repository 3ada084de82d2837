/*
 * Plain holder for the user ID, session ID and code, with getters and setters. sessionID is a
 * primitive long, so if it is never set it reads 0, not null.
 */
package gnnt.MEBS.FrameWork.zhyh.vo;

/**
 * 平台登录用户信息。本应用不做平台登录，未登录时各字段为空。
 */
public class LogonUserInfoVO {
    private String userID;
    private long sessionID;
    private String pinsCode;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public long getSessionID() {
        return sessionID;
    }

    public void setSessionID(long sessionID) {
        this.sessionID = sessionID;
    }

    public String getPinsCode() {
        return pinsCode;
    }

    public void setPinsCode(String pinsCode) {
        this.pinsCode = pinsCode;
    }
}
