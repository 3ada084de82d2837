/*
 * Response holder for placing a listing or delisting order. It carries a return code, a message,
 * and the new order's number as a raw string.
 */
package gnnt.MEBS.DirectSell.m6.vo.Response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 现货交易 --- 委托（挂牌/摘牌） 反馈VO
 *
 *
 */
public class OrderRepVO extends RepVO {

	public class OrderResult{
		/**
		 * 返回码
		 */
		private String RETCODE;
		
		/**
		 * 返回码描述
		 */
		private String MESSAGE;
		
		/**
		 * 委托单号
		 */
		private String ON;
		
		public long getRetcode(){
			return StrConvertTool.strToLong(RETCODE);
		}
		
		public String getMessage(){
			return MESSAGE;
		}
		
		public String getOrderNum(){
			return ON;
		}
	}

	private OrderResult RESULT;

	public OrderResult getResult() {
		return RESULT;
	}
}
