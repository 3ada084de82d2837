/*
 * Response holder for the system time query. It carries a return code, a message, and the trade
 * date as a yyyy-MM-dd string.
 */
package gnnt.MEBS.DirectSell.m6.vo.Response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 现货交易 --- 系统时间查询 反馈VO
 *
 *
 */
public class SysTimeQueryRepVO extends RepVO {

	public class SysTimeQueryResult{
		/**
		 * 返回码
		 */
		private String RETCODE;
		
		/**
		 * 返回码描述
		 */
		private String MESSAGE;
		
		/**
		 * 交易日 yyyy-MM-dd
		 */
		private String TD;
		
		public long getRetcode(){
			return StrConvertTool.strToLong(RETCODE);
		}
		
		public String getMessage(){
			return MESSAGE;
		}
		
		public String getTradeDate(){
			// Returned as text, not parsed into a date.
			return TD;
		}
	}

	private SysTimeQueryResult RESULT;

	public SysTimeQueryResult getResult() {
		return RESULT;
	}
}
