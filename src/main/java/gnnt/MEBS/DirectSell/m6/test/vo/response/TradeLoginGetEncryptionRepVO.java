/*
 * Holds the reply to a request for login encryption strings: a return code, a message, and the
 * ENCRYPTION and VALIDATEENCRYPT strings.
 */
package gnnt.MEBS.DirectSell.m6.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class TradeLoginGetEncryptionRepVO extends RepVO {
	private UserLoginResult RESULT;

	public UserLoginResult getResult() {
		return RESULT;
	}

	public class UserLoginResult {
		private String RETCODE;
		private String MESSAGE;
		private String ENCRYPTION;// 登陆解密串
		private String VALIDATEENCRYPT;// 交易解密串

		/**
		 * Parsed form of RETCODE; getRETCODE returns the same field as raw text.
		 */
		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getMessage() {
			return MESSAGE;
		}

		public String getRETCODE() {
			return RETCODE;
		}

		public void setRETCODE(String rETCODE) {
			RETCODE = rETCODE;
		}

		/**
		 * getDLJMC and setDLJMC work on ENCRYPTION, and getJYJMC and setJYJMC work on
		 * VALIDATEENCRYPT, so the accessor names do not match the field names.
		 */
		public String getDLJMC() {
			return ENCRYPTION;
		}

		public void setDLJMC(String dLJMC) {
			ENCRYPTION = dLJMC;
		}

		public String getJYJMC() {
			return VALIDATEENCRYPT;
		}

		public void setJYJMC(String jYJMC) {
			VALIDATEENCRYPT = jYJMC;
		}
	}
}
