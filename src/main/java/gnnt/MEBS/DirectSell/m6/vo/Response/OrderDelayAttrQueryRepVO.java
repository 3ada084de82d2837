/*
 * Response holder for the delivery declaration attribute query; as written, it exposes only the
 * return code, parsed to a long on each call, and the message.
 */
package gnnt.MEBS.DirectSell.m6.vo.Response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 现货交易 --- 交收申报属性查询 反馈VO
 *
 *
 */
public class OrderDelayAttrQueryRepVO extends RepVO {

	public class OrderDelayAttrQueryResult{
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

	private OrderDelayAttrQueryResult RESULT;

	public OrderDelayAttrQueryResult getResult() {
		return RESULT;
	}
}
