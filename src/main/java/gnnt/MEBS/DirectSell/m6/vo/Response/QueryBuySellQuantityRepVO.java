/*
 * Response holder for the orderable or transferable quantity query. It carries a return code, a
 * message, and one quantity Q, parsed to a double on each call.
 */
package gnnt.MEBS.DirectSell.m6.vo.Response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 现货交易 --- 可委托/可转让数量查询 反馈VO
 *
 *
 */
public class QueryBuySellQuantityRepVO extends RepVO {

	public class QueryBuySellQuantityResult{
		/**
		 * 返回码
		 */
		private String RETCODE;
		
		/**
		 * 返回码描述
		 */
		private String MESSAGE;
		
		/**
		 * 可委托或可转让数量
		 */
		private String Q;
		
		public long getRetcode(){
			return StrConvertTool.strToLong(RETCODE);
		}
		
		public String getMessage(){
			return MESSAGE;
		}
		
		public double getQuantity(){
			// One field serves both meanings; the request decides which one it is.
			return StrConvertTool.strToDouble(Q);
		}
	}

	private QueryBuySellQuantityResult RESULT;

	public QueryBuySellQuantityResult getResult() {
		return RESULT;
	}
}
