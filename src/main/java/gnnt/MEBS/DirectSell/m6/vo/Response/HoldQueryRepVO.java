/*
 * Response holder for the position summary query. It has a status part with a return code, a
 * message and the update time, and a list of HoldInfo records. Each record carries a commodity ID,
 * a direction, quantities, an average price, margin, and floating profit and loss. HoldInfo sorts
 * by commodity ID in ascending string order.
 */
package gnnt.MEBS.DirectSell.m6.vo.Response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 现货交易 --- 持仓汇总查询 反馈VO
 *
 *
 */
public class HoldQueryRepVO extends RepVO {

	public class HoldQueryResult{
		/**
		 * 返回码
		 */
		private String RETCODE;
		
		/**
		 * 返回码描述
		 */
		private String MESSAGE;
		
		/**
		 * 最后更新时间
		 */
		private String UT;
		
		public long getRetcode(){
			return StrConvertTool.strToLong(RETCODE);
		}
		
		public String getMessage(){
			return MESSAGE;
		}
		
		public String getUpdateTime(){
			return UT;
		}
	}

	public class HoldQueryResultList{
		private ArrayList<HoldInfo> REC;
		
		public ArrayList<HoldInfo> getHoldInfoResultList(){
			// May return null when the response had no REC.
			return REC;
		}
	}

	public class HoldInfo implements Comparable<HoldInfo>{
		/**
		 * 商品代码
		 */
		private String COI;
		
		/**
		 * 买卖方向 1:买 2:卖
		 */
		private String BS;
		
		/**
		 * 持仓数量
		 */
		private String HQ;
		
		/**
		 * 转让冻结数量
		 */
		private String FQ;
		
		/**
		 * 持仓均价
		 */
		private String AP;
		
		/**
		 * 占用保证金
		 */
		private String MG;
		
		/**
		 * 浮动盈亏
		 */
		private String PL;
		
		public String getCommodityID(){
			return COI;
		}
		
		public int getBuySell(){
			return StrConvertTool.strToInt(BS);
		}
		
		public double getHoldQuantity(){
			return StrConvertTool.strToDouble(HQ);
		}
		
		public double getFrozenQuantity(){
			return StrConvertTool.strToDouble(FQ);
		}
		
		public double getAvgPrice(){
			return StrConvertTool.strToDouble(AP);
		}
		
		public double getMargin(){
			return StrConvertTool.strToDouble(MG);
		}
		
		public double getFloatingPL(){
			return StrConvertTool.strToDouble(PL);
		}
		
		public int compareTo(HoldInfo o){
			// A null other, or a null ID on either side, makes the pair compare as equal instead
			// of throwing.
			if(o == null || o.getCommodityID() == null || getCommodityID() == null){
				return 0;
			}
			// "A" sorts before "B", and as plain strings "10" sorts before "9".
			return getCommodityID().compareTo(o.getCommodityID());
		}
	}

	private HoldQueryResult RESULT;

	private HoldQueryResultList RESULTLIST;

	public HoldQueryResult getResult() {
		return RESULT;
	}

	public HoldQueryResultList getResultList(){
		return RESULTLIST;
	}
}
