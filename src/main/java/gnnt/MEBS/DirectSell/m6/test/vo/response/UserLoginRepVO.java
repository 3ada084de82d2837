/*
 * Holds a user login reply: return code, message, trader ID, module ID, last login time and IP,
 * trader name, password flags and a random key. Only the return code is converted to a number.
 * Every other getter returns its field's string unchanged.
 */
package gnnt.MEBS.DirectSell.m6.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class UserLoginRepVO extends RepVO {
	private UserLoginResult RESULT;

	public UserLoginResult getResult() {
		return RESULT;
	}

	public class UserLoginResult {
		private String RETCODE;
		private String MESSAGE;
		private String U;// 交易方id
		private String MODULE_ID;
		private String LAST_TIME;
		private String LAST_IP;
		private String NAME;// 交易方名称
		private String CHG_PWD;
		private String HAS_P;
		private String RANDOM_KEY;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getMessage() {
			return MESSAGE;
		}

		public String getModuleID() {
			return MODULE_ID;
		}

		public String getLastTime() {
			return LAST_TIME;
		}

		public String getLastIP() {
			return LAST_IP;
		}

		public String getChangePwd() {
			return CHG_PWD;
		}

		public String getName() {
			return NAME;
		}

		public String getHasPwd() {
			return HAS_P;
		}

		/**
		 * The trader ID is kept in the field named U.
		 */
		public String getTraderId() {
			return U;
		}

		public String getRandomKey() {
			return RANDOM_KEY;
		}
	}
}
