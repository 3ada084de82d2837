/*
 * Holds a logoff reply: a return code parsed to a long by StrConvertTool, and a message returned
 * as stored.
 */
package gnnt.MEBS.DirectSell.m6.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class UserLogoffRepVO extends RepVO {
	private UserLogoffResult RESULT;

	public UserLogoffResult getResult() {
		return RESULT;
	}

	public class UserLogoffResult {
		private String RETCODE;
		private String MESSAGE;

		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}
	}
}
