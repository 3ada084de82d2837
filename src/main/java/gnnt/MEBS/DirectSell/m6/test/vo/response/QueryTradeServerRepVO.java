/*
 * Holds a trade-server query reply: a status block whose return code is read as a long, and a list
 * of server entries that each pair a name with a URL. Only RETCODE is converted. Every other field
 * is returned as stored, and ServerInfo is the only nested class with setters.
 */
package gnnt.MEBS.DirectSell.m6.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class QueryTradeServerRepVO extends RepVO {
	private TradeServerResult RESULT;
	private QueryResultList RESULTLIST;

	public TradeServerResult getResult() {
		return RESULT;
	}

	public QueryResultList getResultList() {
		return RESULTLIST;
	}

	public class TradeServerResult {
		private String RETCODE;

		private String MESSAGE;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}

	}

	public class QueryResultList {
		private ArrayList<ServerInfo> REC;

		public ArrayList<ServerInfo> getREC() {
			return REC;
		}
	}

	public class ServerInfo {
		private String TRADENAME;
		private String TRADEURL;

		public String getTRADENAME() {
			return TRADENAME;
		}

		public void setTRADENAME(String tRADENAME) {
			TRADENAME = tRADENAME;
		}

		public String getTRADEURL() {
			return TRADEURL;
		}

		public void setTRADEURL(String tRADEURL) {
			TRADEURL = tRADEURL;
		}
	}

}
