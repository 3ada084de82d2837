/*
 * Response holder for the direct-sell firm commodity query. It has a status part with a return
 * code and a message, and a record list whose entries carry only a commodity ID.
 */
package gnnt.MEBS.DirectSell.m6.vo.Response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 现货交易 --- 直销交易商商品查询 反馈VO
 *
 *
 */
public class DirectFirmCommodityQueryRepVO extends RepVO {

	public class DirectFirmCommodityQueryResult{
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

	public class DirectFirmCommodityQueryResultList{
		private ArrayList<DirectCommodityInfo> REC;
		
		public ArrayList<DirectCommodityInfo> getDirectCommodityResultList(){
			// Creates an empty list when no records came back, so callers can iterate without a
			// null check; the new list is stored, so later calls return the same object.
			if (REC == null) {
				REC = new ArrayList<DirectCommodityInfo>();
			}
			return REC;
		}
	}

	public class DirectCommodityInfo{
		/**
		 * 商品代码
		 */
		private String COI;
		
		public String getCommodityID(){
			return COI;
		}
	}

	private DirectFirmCommodityQueryResult RESULT;

	private DirectFirmCommodityQueryResultList RESULTLIST;

	public DirectFirmCommodityQueryResult getResult() {
		return RESULT;
	}

	public DirectFirmCommodityQueryResultList getResultList(){
		return RESULTLIST;
	}
}
