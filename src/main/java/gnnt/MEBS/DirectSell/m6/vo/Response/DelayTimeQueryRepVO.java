/*
 * Holds the reply to a delay time query: a RESULT header and a RESULTLIST of delayed settlement
 * windows. Each window gives its start and end as separate date and time strings, left unparsed,
 * so callers must combine date and time before comparing a window against a moment.
 */
package gnnt.MEBS.DirectSell.m6.vo.Response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * @功能：延时查询响应VO
 * </p>
 **/
public class DelayTimeQueryRepVO extends RepVO {
	private DelayTimeQueryResult RESULT;

	public DelayTimeQueryResult getResult() {
		return RESULT;
	}

	private DelayTimeQueryResultList RESULTLIST;

	public DelayTimeQueryResultList getResultList() {
		return RESULTLIST;
	}

	public class DelayTimeQueryResult {
		private String RETCODE;
		private String MESSAGE;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getMessage() {
			return MESSAGE;
		}
	}

	public class DelayTimeQueryResultList {
		private ArrayList<DelayTimeQueryInfo> REC;

		public ArrayList<DelayTimeQueryInfo> getDelayTimeQueryResultList() {
			return REC;
		}
	}

	public class DelayTimeQueryInfo {
		private String SI;// 延时结算编号
		private String SN;// 延时结算名称
		private String ST;// 延时单类型(0买方延单、1卖方延单 2协商失败延期（卖方） 3协商失败延期(买方))
		private String BD;// 开始日期
		private String BT;// 开始时间
		private String ED;// 结束日期
		private String ET;// 结束时间

		public String getStartDate() {
			return BD;
		}

		public String getStartTime() {
			return BT;
		}

		public String getEndDate() {
			return ED;
		}

		public String getEndTime() {
			return ET;
		}

		public String getSettleID() {
			return SI;
		}

		public String getSettleName() {
			return SN;
		}

		/**
		 * Only the type code is converted, to int; ID and name are returned as received.
		 */
		public int getSettleType() {
			return StrConvertTool.strToInt(ST);
		}
	}

}
