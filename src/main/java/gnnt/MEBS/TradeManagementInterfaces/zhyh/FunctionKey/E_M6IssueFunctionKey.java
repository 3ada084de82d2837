/*
 * These keys carry no code, so only the constant or its ordinal identifies each one, and
 * reordering the constants changes the ordinals.
 */
package gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey;

/**
 * 发行交易功能键
 */
public enum E_M6IssueFunctionKey {
    Trade_Buy,
    Trade_Sell,
    Trade_WithDrawOrder,
    Trade_HoldPosition,
    Trade_Query,
    Business_Trust,
    Business_Issue,
    Business_RatioPlacement,
    Business_SpecPlacement,
    DeliveryBusiness_DeliveryApply,
    DeliveryBusiness_DeliveryRecord,
    DeliveryBusiness_TransferApply,
    DeliveryBusiness_TransferRecord
}
