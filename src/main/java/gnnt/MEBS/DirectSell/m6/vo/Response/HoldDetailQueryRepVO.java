/*
 * Response holder for the position-detail query. It has a status part with a return code, a
 * message and the last update time, and a list of HoldDetailInfo records keyed by position number.
 * Records sort newest first because position numbers are compared as longs in descending order.
 */
package gnnt.MEBS.DirectSell.m6.vo.Response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * 现货交易 --- 持仓明细查询 反馈VO
 *
 *
 */
public class HoldDetailQueryRepVO extends RepVO {

	public class HoldDetailQueryResult{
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

	public class HoldDetailQueryResultList{
		private ArrayList<HoldDetailInfo> REC;
		
		public ArrayList<HoldDetailInfo> getHoldDetailInfoResultList(){
			// Returns the raw list, which is null when the response had no REC; unlike the firm
			// commodity list, no empty list is created here.
			return REC;
		}
	}

	public class HoldDetailInfo implements Comparable<HoldDetailInfo>{
		/**
		 * 持仓号
		 */
		private String HN;
		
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
		 * 开仓价格
		 */
		private String AP;
		
		/**
		 * 开仓时间
		 */
		private String OT;
		
		/**
		 * 占用保证金
		 */
		private String MG;
		
		/**
		 * 浮动盈亏
		 */
		private String PL;
		
		public String getHoldNum(){
			return HN;
		}
		
		public String getCommodityID(){
			return COI;
		}
		
		public int getBuySell(){
			// Direction code, 1 for buy and 2 for sell, as the field comment gives.
			return StrConvertTool.strToInt(BS);
		}
		
		public double getHoldQuantity(){
			return StrConvertTool.strToDouble(HQ);
		}
		
		public double getFrozenQuantity(){
			return StrConvertTool.strToDouble(FQ);
		}
		
		public double getOpenPrice(){
			return StrConvertTool.strToDouble(AP);
		}
		
		public String getOpenTime(){
			return OT;
		}
		
		public double getMargin(){
			return StrConvertTool.strToDouble(MG);
		}
		
		public double getFloatingPL(){
			return StrConvertTool.strToDouble(PL);
		}
		
		/**
		 * Sorts in descending order of position number: numbers 12 and 9 give a > b, so -1 places
		 * 12 first. A null other compares as equal instead of throwing.
		 */
		public int compareTo(HoldDetailInfo o){
			if(o == null){
				return 0;
			}
			long a = StrConvertTool.strToLong(getHoldNum());
			long b = StrConvertTool.strToLong(o.getHoldNum());
			return a == b ? 0 : (a > b ? -1 : 1);
		}
	}

	private HoldDetailQueryResult RESULT;

	private HoldDetailQueryResultList RESULTLIST;

	public HoldDetailQueryResult getResult() {
		return RESULT;
	}

	public HoldDetailQueryResultList getResultList(){
		return RESULTLIST;
	}
}
