/*
 * Holds the reply to an activation request: a return code parsed to a long, a message, and
 * PINSCODE, which getPinCode returns as raw text.
 */
package gnnt.MEBS.DirectSell.m6.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZyhActiveResponseVO extends RepVO {
	private ActiveResult RESULT;

	public ActiveResult getResult() {
		return RESULT;
	}

	public class ActiveResult {
		private String RETCODE;
		private String MESSAGE;
		private String PINSCODE;

		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}

		public String getPinCode() {
			return PINSCODE;
		}
	}
}
