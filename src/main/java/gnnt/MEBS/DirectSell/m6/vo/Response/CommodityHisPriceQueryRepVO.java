/*
 * Holds the reply to a commodity price history query. It has a RESULT header naming the commodity
 * along with the return code and message, and a RESULTLIST of time-stamped price and quantity
 * points. The points define no ordering of their own, so they stay in whatever order the list
 * holds them.
 */
package gnnt.MEBS.DirectSell.m6.vo.Response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * @功能：商品历史行情查询响应VO
 * </p>
 **/
public class CommodityHisPriceQueryRepVO extends RepVO {
	private CommodityHisPriceResult RESULT;

	public CommodityHisPriceResult getResult() {
		return RESULT;
	}

	private CommodityHisPriceResultList RESULTLIST;

	public CommodityHisPriceResultList getResultList() {
		return RESULTLIST;
	}

	public class CommodityHisPriceResult {
		private String RETCODE;
		private String MESSAGE;
		private String COI;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}
		public String getMessage() {
			return MESSAGE;
		}
		public String getCommodityID() {
			return COI;
		}
	}

	public class CommodityHisPriceResultList {
		private ArrayList<CommodityHisPriceInfo> REC;

		public ArrayList<CommodityHisPriceInfo> getRecordList() {
			return REC;
		}
	}

	public class CommodityHisPriceInfo {
		private String D;// 时间
		private String P;// 价格
		private String Q;// 数量

		/**
		 * Returns the time text unparsed, unlike price and quantity, which are converted on each
		 * call.
		 */
		public String getDate() {
			return D;
		}

		public double getPrice() {
			return StrConvertTool.strToDouble(P);
		}

		public long getQuantity() {
			return StrConvertTool.strToLong(Q);
		}
	}
}
