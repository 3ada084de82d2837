/*
 * Holds the reply to a delayed order status query: return code, message and the SS state code.
 * getSettleState converts SS to an int so callers can test it against the codes listed on the
 * field.
 */
package gnnt.MEBS.DirectSell.m6.vo.Response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * @功能：延单状态查询响应VO
 * </p>
 **/
public class DelayStatusQueryRepVO extends RepVO {
	private DelayStatusQueryResult RESULT;

	public DelayStatusQueryResult getResult() {
		return RESULT;
	}

	public class DelayStatusQueryResult {
		private String RETCODE;
		private String MESSAGE;
		private String SS;// 挂单时间段内：SS->0允许卖家挂单、买家摘牌摘牌；
							// 非挂单时间段内：SS->2卖家不允许挂单，SS->3买家不允许摘牌；
		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}
		public String getMessage() {
			return MESSAGE;
		}
		public int getSettleState() {
			return StrConvertTool.strToInt(SS);
		}

	}

}
