package gnnt.MEBS.TransactionManagement.zhyh.VO;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 交易员登录的返回：成功时RETCODE为新的会话号（大于0）
 */
public class UserLoginRepVO extends RepVO {
    private UserLoginResult RESULT;

    public UserLoginResult getResult() {
        return RESULT;
    }

    public class UserLoginResult {
        private String RETCODE;
        private String MESSAGE;
        private String U;
        private String NAME;

        public long getRetcode() {
            return StrConvertTool.strToLong(RETCODE);
        }

        public String getMessage() {
            return MESSAGE;
        }

        public String getTraderId() {
            return U;
        }

        public String getName() {
            return NAME;
        }
    }
}
