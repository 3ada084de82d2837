/*
 * Holds a trade-mode query reply: a status block with a return code and message, and a list block
 * of trade-mode records. Fields are stored as strings. The typed getters convert them through
 * StrConvertTool, while the uppercase-named getters and setters read and write the raw text.
 */
package gnnt.MEBS.DirectSell.m6.test.vo.response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

public class GetTradeModelRepVO extends RepVO {
	private TradeModelInfoResult RESULT;
	private TradeModelInfoResultList RESULTLIST;

	public TradeModelInfoResult getResult() {
		return RESULT;
	}

	public TradeModelInfoResultList getResultList() {
		return RESULTLIST;
	}

	public class TradeModelInfoResult {
		private String RETCODE;

		private String MESSAGE;

		public long getRetCode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getRetMessage() {
			return MESSAGE;
		}
	}

	public class TradeModelInfoResultList {
		private ArrayList<TradeModelInfo> REC;

		/**
		 * Returns the stored list object itself, so changes a caller makes to it show up in this
		 * reply.
		 */
		public ArrayList<TradeModelInfo> getTradeModelInfoList() {
			return REC;
		}
	}

	public class TradeModelInfo {
		private String TRADEMODELID;// 交易方式编码
		private String NAME;// 交易方式名称
		private String ICOURL;// 图片url
		private String MODULEID;// 交易方式ModuleId

		/**
		 * Gives TRADEMODELID as a number through StrConvertTool.strToInt; getTRADEMODELID returns
		 * the same field as text.
		 */
		public int getTradeModelID() {
			return StrConvertTool.strToInt(TRADEMODELID);
		}

		public String getName() {
			return NAME;
		}

		/**
		 * Passes ICOURL through StrConvertTool.strToPath, whereas getICOURL returns the field
		 * unchanged.
		 */
		public String getIcoURL() {
			return StrConvertTool.strToPath(ICOURL);
		}

		public String getTRADEMODELID() {
			return TRADEMODELID;
		}

		public void setTRADEMODELID(String tRADEMODELID) {
			TRADEMODELID = tRADEMODELID;
		}

		public String getICOURL() {
			return ICOURL;
		}

		public void setICOURL(String iCOURL) {
			ICOURL = iCOURL;
		}

		public String getMODULEID() {
			return MODULEID;
		}

		public void setMODULEID(String mODULEID) {
			MODULEID = mODULEID;
		}

	}
}
