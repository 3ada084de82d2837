/*
 * Holds the reply to a query for opening-position quantity limits: a RESULT block with a return
 * code and message, and a RESULTLIST block whose REC list carries one entry per commodity. Every
 * value is kept as a raw string, and the getters convert the numeric ones through StrConvertTool
 * on each call.
 */
package gnnt.MEBS.DirectSell.m6.vo.Response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 现货交易 --- 建仓量查询 反馈VO
 * 
 *
 */
public class TopBillQuantityQueryRepVO extends RepVO {

	public class TopBillQuantityResult{
		/**
		 * 返回码
		 */
		private String RETCODE;
		
		/**
		 * 返回码描述
		 */
		private String MESSAGE;
		
		/**
		 * The return code is stored as text and parsed to long on every call; the parsed value is
		 * not cached.
		 */
		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}
		
		public String getMessage(){
			return MESSAGE;
		}
	}
	
	public class TopBillQuantityResultList{
		private ArrayList<TopBillQuantityInfo> REC;
		
		public ArrayList<TopBillQuantityInfo> getTopBillQuantityResultList(){
			return REC;
		}
	}
	
	public class TopBillQuantityInfo{
		/**
		 * 品种ID
		 */
		private String COI;
		
		/**
		 * 建仓量上限
		 */
		private String BQ;
		
		/**
		 * 非延期冻结量
		 */
		private String GFQ;
		
		/**
		 * 延期冻结量
		 */
		private String DFQ;
		
		public String getCommodityID(){
			return COI;
		}
		
		public double getBillQuantity(){
			return StrConvertTool.strToDouble(BQ);
		}
		
		public double getTopFrozenQuantity(){
			return StrConvertTool.strToDouble(GFQ);
		}
		
		public double getDelayFrozenQuantity(){
			return StrConvertTool.strToDouble(DFQ);
		}
	}
	
	private TopBillQuantityResult RESULT;
	
	private TopBillQuantityResultList RESULTLIST;

	public TopBillQuantityResult getResult() {
		return RESULT;
	}
	
	public TopBillQuantityResultList getResultList(){
		return RESULTLIST;
	}
}
