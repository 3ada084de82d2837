/*
 * Holds the trader code and password for login. HTTPCommunicate.getResponseVO sends it and fills
 * the UserLoginRepVO returned by getRepVO. LoginActivity sets both values before sending.
 */
package gnnt.MEBS.DirectSell.m6.test.vo.request;

import gnnt.MEBS.DirectSell.m6.test.vo.response.UserLoginRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * 测试登录请求（user_login）：交易员代码与密码。成功时返回的 RETCODE 即会话号。
 */
public class UserLoginReqVO extends ReqVO {
    private String USER_ID;
    private String PASSWORD;

    @Override
    protected void setProtocolName() {
        protocolName = "user_login";
    }

    @Override
    public RepVO getRepVO() {
        return new UserLoginRepVO();
    }

    public void setUserID(String userID) {
        this.USER_ID = userID;
    }

    public void setPassword(String password) {
        this.PASSWORD = password;
    }
}
