/*
 * Response holder for the market information query; in this class the result carries only a return
 * code, parsed to a long on each call, and a message.
 */
package gnnt.MEBS.DirectSell.m6.vo.Response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 现货交易 --- 市场信息查询 反馈VO
 *
 *
 */
public class MarketInfoQueryRepVO extends RepVO {

	public class MarketInfoQueryResult{
		/**
		 * 返回码
		 */
		private String RETCODE;
		
		/**
		 * 返回码描述
		 */
		private String MESSAGE;
		
		public long getRetcode(){
			return StrConvertTool.strToLong(RETCODE);
		}
		
		public String getMessage(){
			return MESSAGE;
		}
	}

	private MarketInfoQueryResult RESULT;

	public MarketInfoQueryResult getResult() {
		return RESULT;
	}
}
