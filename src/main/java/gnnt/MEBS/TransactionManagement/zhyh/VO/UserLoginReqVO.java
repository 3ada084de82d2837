package gnnt.MEBS.TransactionManagement.zhyh.VO;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * 交易员登录（user_login）
 */
public class UserLoginReqVO extends ReqVO {
    private String USER_ID;
    private String PASSWORD;

    public void setUserID(String userID) {
        this.USER_ID = userID;
    }

    public void setPassword(String password) {
        this.PASSWORD = password;
    }

    @Override
    protected void setProtocolName() {
        protocolName = "user_login";
    }

    @Override
    public RepVO getRepVO() {
        return new UserLoginRepVO();
    }
}
