/*
 * Holds the reply to a PIN check: a return code and message, plus the user's ID, name, phone, mail
 * and source. RETCODE and SOURCE are parsed to numbers through StrConvertTool, and the rest are
 * returned as stored.
 */
package gnnt.MEBS.DirectSell.m6.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class ZyhCheckPinsResponseVO extends RepVO {
	private CheckPinsResult RESULT;

	public CheckPinsResult getResult() {
		return RESULT;
	}

	public class CheckPinsResult {
		private String RETCODE;
		private String MESSAGE;
		private String USERID;
		private String NAME;
		private String PHONE;
		private String MAIL;
		private String SOURCE;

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

		public int getSource() {
			return StrConvertTool.strToInt(SOURCE);
		}

		@Override
		public String toString() {
			// Prints the raw field strings, so RETCODE and SOURCE appear exactly as received
			// rather than parsed.
			return "CheckPinsResult [RETCODE=" + RETCODE + ", MESSAGE=" + MESSAGE + ", USERID=" + USERID + ", NAME=" + NAME + ", PHONE=" + PHONE + ", MAIL=" + MAIL + ", SOURCE=" + SOURCE + "]";
		}
	}
}
