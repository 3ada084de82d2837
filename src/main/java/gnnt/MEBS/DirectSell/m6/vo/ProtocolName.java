/*
 * Holds the operation names that request classes assign to protocolName in setProtocolName. Each
 * value repeats its constant's name, minus the leading s where there is one. Changing a value
 * changes the protocolName of every request class that reads that constant.
 */
package gnnt.MEBS.DirectSell.m6.vo;

public class ProtocolName
{
	public final static String sSysstatus_query = "sysstatus_query";/* 系统状态查询 */
	public final static String sMarket_info_query = "market_info_query";
	
	public static final String sBreed_prop_query = "breed_prop_query";
	
	public final static String sCommodity_query = "commodity_query";/* 品种信息查询 */
	public final static String sSystime_query = "systime_query";/* 场内时间查询 */
	public final static String sTrade_sum_query = "trade_sum_query";/* 汇总交易商行情查询 */
	public final static String sTrade_query = "trade_query";/* 实时行情查询 */
	public final static String sCommodity_data_query = "commodity_data_query";/* 品种行情查询 */
	public final static String sQuery_buyorsell_quantity = "query_buyorsell_quantity"; /*查询买卖双方报盘的总数量*/
	public final static String sHolddetail_query = "holddetail_query";
	/**
	 * Four constants (this one, commodity_bid_query, clientconfig_query and pending_order_query)
	 * have no s prefix, so refer to them by these exact names.
	 */
	public final static String commodity_hisprice_query="commodity_hisprice_query";//历史成交均价查询
	public final static String commodity_bid_query="commodity_bid_query";//预挂单买卖盘查询
	public final static String sGagebill_qty_query = "gagebill_qty_query";
	public final static String sDirectfirm_commodity_query = "directfirm_commodity_query";
	public final static String sFirm_info = "firm_info";
	public final static String sFirm_sum_info = "firm_sum_info";
	public final static String sMy_order_query = "my_order_query";
	public final static String sDlvr_wd = "dlvr_wd";
	public final static String sOrder_wd = "order_wd";
	public final static String sOrder = "order";
	public final static String sDelist_order = "delist_order";
	/**
	 * Used by DelayOrderQueryReqVO, while dlvr_order below is used by DelayOrderReqVO; the two
	 * names differ only by the _query suffix.
	 */
	public final static String sDlvr_order_query = "dlvr_order_query";
	public final static String sDlvr_time_query = "dlvr_time_query";
	/**
	 * Read by HoldQueryReqVO; holddetail_query above is a different name, used by
	 * HoldDetailQueryReqVO.
	 */
	public final static String sHold_query = "hold_query";
	public final static String sDlvr_quotation = "dlvr_quotation";
	public final static String sDlvr_order = "dlvr_order";
	public final static String sDlvrstatus_query = "dlvrstatus_query";
	public final static String sOrder_dlvrprop_query = "order_dlvrprop_query";
	public final static String clientconfig_query = "clientconfig_query";
	public final static String pending_order_query = "pending_order_query";
}
