/*
 * Holds the reply to a commodity quote query. It has a RESULT header with return code, message, a
 * count and an RP string, and a RESULTLIST of per-commodity buy and sell quote records. The
 * records implement Comparable, so a list of them can be sorted by commodity ID. Prices and
 * quantities stay as strings and are converted by StrConvertTool in their getters.
 */
package gnnt.MEBS.DirectSell.m6.vo.Response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * @功能：商品行情查询响应VO
 * </p>
 **/
public class CommodityBidQueryRepVO extends RepVO {
	private CommodityBidQueryResult RESULT;

	public CommodityBidQueryResult getResult() {
		return RESULT;
	}

	private CommodityBidQueryResultList RESULTLIST;

	public CommodityBidQueryResultList getResultList() {
		return RESULTLIST;
	}

	public class CommodityBidQueryResult {
		private String RETCODE;
		private String MESSAGE;
		private String C;
		private String RP;

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getMessage() {
			return MESSAGE;
		}

		public long getCount() {
			return StrConvertTool.strToLong(C);
		}
		public String getRP() {
			return RP;
		}
	}

	public class CommodityBidQueryResultList {
		private ArrayList<CommodityBidInfo> REC;

		public ArrayList<CommodityBidInfo> getRecordList() {
			return REC;
		}
	}

	public class CommodityBidInfo implements Comparable<CommodityBidInfo> {
		private String COI;// 商品代码
		private String CON;// 商品名称
		private String MQ;// 品种商品的最小数量 C
		private String SLP;// 卖方最低报价
		private String SHP;// 卖方最高报价
		private String SLPC;// 最低卖价个数
		private String SQ;// 卖方数量
		private String BLP;// 买方最低报价
		private String BHP;// 买方最高报价
		private String BHPC;// 最高买价个数
		private String BQ;// 买方数量

		public String getCommodityID() {
			return COI;
		}

		public String getCommodityName() {
			return CON;
		}

		public int getMinQuantity() {
			return StrConvertTool.strToInt(MQ);
		}

		/**
		 * Prices come back as doubles and counts or quantities as longs, each parsed from its
		 * string field on every call.
		 */
		public double getSellMinPrice() {
			return StrConvertTool.strToDouble(SLP);
		}

		public double getSellMaxPrice() {
			return StrConvertTool.strToDouble(SHP);
		}

		public long getSellMinPirceCount() {
			return StrConvertTool.strToLong(SLPC);
		}

		public long getSellQuantity() {
			return StrConvertTool.strToLong(SQ);
		}

		public double getBuyMinPrice() {
			return StrConvertTool.strToDouble(BLP);
		}

		public double getBuyMaxPrice() {
			return StrConvertTool.strToDouble(BHP);
		}

		public long getBuyMaxPriceCount() {
			return StrConvertTool.strToLong(BHPC);
		}

		public long getBuyQuantity() {
			return StrConvertTool.strToLong(BQ);
		}

		/**
		 * Orders records by plain String comparison of commodity IDs, so the order is
		 * lexicographic: "10" sorts before "9". A null ID on either side makes the comparison
		 * throw NullPointerException, so sort only records that carry an ID.
		 */
		@Override
		public int compareTo(CommodityBidInfo o2) {
			return getCommodityID().compareTo(o2.getCommodityID());
		}
	}
}
