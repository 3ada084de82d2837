package gnnt.MEBS.DirectSell.m6.vo.Response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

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

	public class OrderDelayAttrQueryResultList{
		private ArrayList<OrderDelayAttrInfo> REC;
		
		public ArrayList<OrderDelayAttrInfo> getOrderDelayAttrResultList(){
			return REC;
		}
	}

	public class OrderDelayAttrInfo{
		/**
		 * 属性代码
		 */
		private String PI;
		
		/**
		 * 属性名称
		 */
		private String PN;
		
		/**
		 * 属性值
		 */
		private String V;
		
		public String getPropertyID(){
			return PI;
		}
		
		public String getPropertyName(){
			return PN;
		}
		
		public String getValue(){
			return V;
		}
	}

	private OrderDelayAttrQueryResult RESULT;

	private OrderDelayAttrQueryResultList RESULTLIST;

	public OrderDelayAttrQueryResult getResult() {
		return RESULT;
	}

	public OrderDelayAttrQueryResultList getResultList(){
		return RESULTLIST;
	}
}
