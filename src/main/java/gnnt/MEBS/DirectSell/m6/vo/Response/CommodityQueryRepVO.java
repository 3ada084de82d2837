/*
 * Holds the reply to a commodity information query. It has a RESULT header with return code,
 * message and total record count, and a RESULTLIST of CommodityInfo entries giving each
 * commodity's trading limits, margin, advance payment, fee and delivery settings. All settings are
 * stored as strings, and most getters convert them with StrConvertTool on each call, so repeated
 * reads in a loop parse the string again every time. Cost settings come in groups where an int
 * algorithm flag tells how the buy and sell doubles beside it are to be read.
 */
package gnnt.MEBS.DirectSell.m6.vo.Response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * @功能：商品信息查询响应VO
 * </p>
 **/
public class CommodityQueryRepVO extends RepVO {
	private CommodityInfoResult RESULT;

	public CommodityInfoResult getResult() {
		return RESULT;
	}

	private CommodityInfoResultList RESULTLIST;

	public CommodityInfoResultList getResultList() {
		return RESULTLIST;
	}

	public class CommodityInfoResult {
		private String RETCODE;
		private String MESSAGE;
		private String TC;// 总记录数

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getMessage() {
			return MESSAGE;
		}

		/**
		 * TC is read on its own and is not derived from the size of the REC list.
		 */
		public int getTotalRecord() {
			return StrConvertTool.strToInt(TC);
		}
	}

	public class CommodityInfoResultList {
		private ArrayList<CommodityInfo> REC;

		public ArrayList<CommodityInfo> getCommodityInfoResultList() {
			return REC;
		}
	}

	public class CommodityInfo {
		private String COI;// 商品代码
		private String CON;// 商品名称
		private String LTD;// 最后交易日期
		private String CS;// 商品状态
		private String CTS;// 商品交易单位
		private String MPM;// 最小价格变动量
		private String MQM;// 最小数量变动量
		private String SPU;// 委买价格上浮点
		private String SPD;// 委卖价格下浮点
		private String PRC;// 昨结算价
		private String MAQ;// 最大买卖的数量
		private String MIQ;// 最小买卖的数量
		private String TP;// 交易方式 1金融交易 2远期标准交易 3远期定制交易
		private String BI;// 品种ID
		private String MAA;// 保证金算法 1：比例 2：定额
		private String MAB;// 买方保证金
		private String MAS;// 卖方保证金
		private String TFA;// 预交货款算法 1：比例 2：定额
		private String TFBO;// 买方挂单预交货款
		private String TFSO;// 卖方挂单预交货款
		private String TFBCT;// 买方当日建仓/仓单预交货款
		private String TFSCT;// 卖方当日建仓/仓单预交货款
		private String TFBCH;// 买方历史持仓/仓单预交货款
		private String TFSCH;// 卖方历史持仓/仓单预交货款
		private String FCFA;// 手续费算法 1：比例 2：定额
		private String FCFB;// 买方交易手续费
		private String FCFS;// 卖方交易手续费
		private String DPA;// 提货货款算法 1：比例 2：定额
		private String DP;// (提货货款)提货货款算法收取值（比例型）
		private String DMAB;// (买方提货保证金)提货保证金算法 1：比例 2：定额
		private String DMB;// (买方提货保证金)买方提货保证金收取值（比例型）
		private String DMAS;// (卖方提货保证金)提货保证金算法 1：比例 2：定额
		private String DMS;// (卖方提货保证金)卖方提货保证金收取值（比例型）
		private String DFA;// (提货手续费)提货手续费算法 1：比例 2：定额
		private String DFB;// (买方提货手续费)买方提货手续费
		private String DFS;// (卖方提货手续费)卖方提货手续费
		private String BDR;// (买方滞期费)买方滞期费（比例型）
		private String SDR;// (卖方滞期费)卖方滞期费（比例型）
		private String SF;// (品种仓储费)品种仓储费（比例型）
		private String MDU;// (最小提货单位)最小提货单位（比例型）
		private String MDQ;// (最小提货量)最小提货量（比例型）
		private String DW;// 提货方式 1：仓内交割 2：非仓内交割
		private String IN;// 是否设置涨跌停板
		private String MINP;// 最小挂牌价格
		private String MAXP;// 最大挂牌价格

		public String getCommodityID() {
			return COI;
		}

		public String getCommodityName() {
			return CON;
		}

		public String getLastTradeDate() {
			return LTD;
		}

		/**
		 * Converted to int, so compare it against numeric status codes rather than string values.
		 */
		public int getCommodityState() {
			return StrConvertTool.strToInt(CS);
		}

		public String getCommodityTradeUnit() {
			return CTS;
		}

		public double getMinPriceChange() {
			return StrConvertTool.strToDouble(MPM);
		}

		public double getMinQuantityChange() {
			return StrConvertTool.strToDouble(MQM);
		}

		public double getSpreadPriceUp() {
			return StrConvertTool.strToDouble(SPU);
		}

		public double getSpreadPriceDown() {
			return StrConvertTool.strToDouble(SPD);
		}

		public double getYestBanlancePrice() {
			return StrConvertTool.strToDouble(PRC);
		}

		/**
		 * Returned as a double even though it is a quantity; compare it with getMinOrderQuantity
		 * in the same type to avoid truncation.
		 */
		public double getMaxOrderQuantity() {

			return StrConvertTool.strToDouble(MAQ);
		}

		public double getMinOrderQuantity() {

			return StrConvertTool.strToDouble(MIQ);
		}

		public int getTradeMode() {
			return StrConvertTool.strToInt(TP);
		}

		public String getBreedID() {
			return BI;
		}

		/**
		 * Flag for the margin group: it tells how getMarginBuy and getMarginSell are to be read,
		 * and both of those are always returned as doubles.
		 */
		public int getMarginAlgorithm() {
			return StrConvertTool.strToInt(MAA);
		}

		public double getMarginBuy() {
			return StrConvertTool.strToDouble(MAB);
		}

		public double getMarginSell() {
			return StrConvertTool.strToDouble(MAS);
		}

		/**
		 * Flag for the six advance payment values below, which cover resting orders, positions
		 * opened today and historical positions for each side.
		 */
		public int getTradeFundsAlgorithm() {
			return StrConvertTool.strToInt(TFA);
		}

		public double getTradeFundsBuyOrder() {
			return StrConvertTool.strToDouble(TFBO);
		}

		public double getTradeFundsSellOrder() {
			return StrConvertTool.strToDouble(TFSO);
		}

		public double getTradeFundsBuyChangeToday() {
			return StrConvertTool.strToDouble(TFBCT);
		}

		public double getTradeFundsSellChangeToday() {
			return StrConvertTool.strToDouble(TFSCT);
		}

		public double getTradeFundsBuyChangeHistory() {
			return StrConvertTool.strToDouble(TFBCH);
		}

		public double getTradeFundsSellChangeHistory() {
			return StrConvertTool.strToDouble(TFSCH);
		}

		/**
		 * Flag for the trading fee pair read by getFundsChangeBuy and getFundsChangeSell, which
		 * return FCFB and FCFS.
		 */
		public int getFundsChangeAlgorithm() {
			return StrConvertTool.strToInt(FCFA);
		}

		public double getFundsChangeBuy() {
			return StrConvertTool.strToDouble(FCFB);
		}

		public double getFundsChangeSell() {
			return StrConvertTool.strToDouble(FCFS);
		}

		/**
		 * Flag for the delivery payment value returned by getDeliveryPay.
		 */
		public int getDeliveryPayAlgorithm() {
			return StrConvertTool.strToInt(DPA);
		}

		public double getDeliveryPay() {
			return StrConvertTool.strToDouble(DP);
		}

		/**
		 * Buy and sell delivery margins each have their own flag, unlike the trade margin, where
		 * one flag covers both sides.
		 */
		public int getDeliveryMarginAlgorithmBuy() {
			return StrConvertTool.strToInt(DMAB);
		}

		public double getDeliveryMarginBuy() {
			return StrConvertTool.strToDouble(DMB);
		}

		public int getDeliveryMarginAlgorithmSell() {
			return StrConvertTool.strToInt(DMAS);
		}

		public double getDeliveryMarginSell() {
			return StrConvertTool.strToDouble(DMS);
		}

		/**
		 * One flag covers both delivery fee values, getDeliveryFundsBuy and getDeliveryFundsSell.
		 */
		public int getDeliveryFundsAlgorithm() {
			return StrConvertTool.strToInt(DFA);
		}

		public double getDeliveryFundsBuy() {
			return StrConvertTool.strToDouble(DFB);
		}

		public double getDeliveryFundsSell() {
			return StrConvertTool.strToDouble(DFS);
		}

		/**
		 * These two rates, like the storage charge below, have no flag of their own and are
		 * returned as plain doubles.
		 */
		public double getBuyDelayRate() {
			return StrConvertTool.strToDouble(BDR);
		}

		public double getSellDelayRate() {
			return StrConvertTool.strToDouble(SDR);
		}

		public double getStorageFunds() {
			return StrConvertTool.strToDouble(SF);
		}

		/**
		 * Converted to int, while getMinDeliveryQuantity is a double; mixing the two in arithmetic
		 * promotes the unit to double.
		 */
		public int getMinDeliveryUnit() {
			return StrConvertTool.strToInt(MDU);
		}

		public double getMinDeliveryQuantity() {
			return StrConvertTool.strToDouble(MDQ);
		}

		public int getDeliveryMode() {
			return StrConvertTool.strToInt(DW);
		}

		/**
		 * The int from IN is a separate switch; getMINPrice and getMAXPrice are read as doubles
		 * whether or not it is set.
		 */
		public int getIN() {
			return StrConvertTool.strToInt(IN);
		}

		public double getMINPrice() {
			return StrConvertTool.strToDouble(MINP);
		}

		public double getMAXPrice() {
			return StrConvertTool.strToDouble(MAXP);
		}
	}
}
