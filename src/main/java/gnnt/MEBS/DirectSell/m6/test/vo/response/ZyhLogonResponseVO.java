/*
 * Holds a logon reply: a return code and message, plus user ID, name, phone, mail and a PIN code.
 * Only the return code is parsed to a number, and the other fields come back as stored text.
 */
package gnnt.MEBS.DirectSell.m6.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZyhLogonResponseVO extends RepVO {
	private LogonResult RESULT;

	public LogonResult getResult() {
		return RESULT;
	}

	public class LogonResult {
		private String RETCODE;
		private String MESSAGE;
		private String USERID;
		private String NAME;
		private String PHONE;
		private String MAIL;
		private String PINSCODE;

		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}

		public String getUserID() {
			return USERID;
		}

		public String getName() {
			return NAME;
		}

		public String getPhone() {
			return PHONE;
		}

		public String getMail() {
			return MAIL;
		}

		public String getPinsCode() {
			return PINSCODE;
		}

		/**
		 * The only setter in LogonResult, so PINSCODE is the one field that can be replaced
		 * through it.
		 */
		public void setPinsCode(String pINSCODE) {
			PINSCODE = pINSCODE;
		}

	}
}
