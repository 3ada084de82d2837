/*
 * Holds a logout reply: a return code parsed to a long through StrConvertTool, and a message
 * returned as stored.
 */
package gnnt.MEBS.DirectSell.m6.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZyhLogoutResponseVO extends RepVO {
	private LogoutResult RESULT;

	public LogoutResult getResult() {
		return RESULT;
	}

	public class LogoutResult {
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
