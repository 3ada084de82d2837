/*
 * Holds the single-object reply to placing a delayed order: return code and message, plus the
 * generated order number, order time and frozen funds. Only the return code is converted; getTR
 * returns the frozen funds as text.
 */
package gnnt.MEBS.DirectSell.m6.vo.Response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * @功能：延单响应VO
 * </p>
 **/
public class DelayOrderRepVO extends RepVO {
	private DelayOrderResult RESULT;

	public DelayOrderResult getResult() {
		return RESULT;
	}

	public class DelayOrderResult {
		private String RETCODE;
		private String MESSAGE;
		private String ON;// 下单生成的挂单订单号
		private String OT;// 下单的时间
		private String TR;// 冻结资金

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getMessage() {
			return MESSAGE;
		}

		public String getOrderNum() {
			return ON;
		}

		public String getOrderTime() {
			return OT;
		}

		public String getTR() {
			return TR;
		}
	}
}
