/*
 * Implements the direct-sell trade entry points that hand the caller fragments, a commodity list
 * or a config value, with all session state kept in the MemoryData singleton. Three entry points
 * run init first, which resets that singleton, loads trader, session and URL data into it, and
 * then applies any client config cached for the trade URL. getPendingOrderStyle is the only method
 * that fills that cache, by querying the server. initClientConfig only reads it, so a config takes
 * effect only after a query for the same URL. destory ends the session through MemoryData.exit.
 */
package gnnt.MEBS.DirectSell.m6;

import androidx.fragment.app.Fragment;

import gnnt.MEBS.DirectSell.m6.fragment.ManagerFragment;
import gnnt.MEBS.DirectSell.m6.fragment.QuickOrderFragment;
import gnnt.MEBS.DirectSell.m6.vo.ERefreshDataType;
import gnnt.MEBS.DirectSell.m6.vo.Request.ClientConfigQueryReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.ClientConfigQueryRepVO;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.FunctionKey.E_M6DirectSellFunctionKey;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.I_M6DirectSellTrade;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainURLVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;

import java.util.HashMap;
import java.util.List;

public class DirectSellM6Manager implements I_M6DirectSellTrade {
    /**
     * Returns false and changes nothing when either VO is null; callers ignore the result, so
     * later steps then use whatever MemoryData already holds.
     */
    private boolean init(TraderVO traderVO, TimebargainURLVO timebargainURLVO, I_FrameworkInterface frameworkInterface) {
        if (traderVO != null && timebargainURLVO != null) {
            // Runs before any setter, so the reset cannot wipe the values stored below.
            MemoryData.getInstance().storageAndEmptying();
            // Integer.parseInt throws NumberFormatException if the market id is not a decimal int.
            MemoryData.getInstance().setMarketID(Integer.parseInt(traderVO.getMarketId()));
            MemoryData.getInstance().setMarketName(traderVO.getMarketName());
            MemoryData.getInstance().setUserID(traderVO.getTraderId());
            MemoryData.getInstance().setSessionID(traderVO.getSessionID());
            MemoryData.getInstance().setTraderID(traderVO.getTraderIDForDisplay());
            MemoryData.getInstance().setTraderName(traderVO.getTraderNameForDisplay());
            MemoryData.getInstance().setFrameworkInterface(frameworkInterface);
            MemoryData.getInstance().initHttpCommunicate(timebargainURLVO.getTradeURL());
            MemoryData.getInstance().initDeliveryCommunicate(timebargainURLVO.getDeliveryURL());
            MemoryData.getInstance().initThreadPool();

            // Uses the trade URL as the cache key, the same key getPendingOrderStyle stores under.
            initClientConfig(timebargainURLVO.getTradeURL());
            return true;
        }
        return false;
    }

    /**
     * Copies a cached three-entry config into MemoryData: index 0 is the pending order style, 1
     * the batch-picking flag, 2 the optimal-price-picking flag, where only the value 1 counts as
     * true. With no map or no entry for this URL, MemoryData keeps its earlier settings.
     */
    private void initClientConfig(String tradeUrl) {
        HashMap<String, int[]> configHashMap = MemoryData.getInstance().getConfigHasMap();
        if (configHashMap != null) {
            int[] configArray = configHashMap.get(tradeUrl);
            if (configArray != null) {
                MemoryData.getInstance().setPendingOrderStyle(configArray[0]);
                MemoryData.getInstance().setIsSupportBatchPicking(configArray[1] == 1);
                MemoryData.getInstance().setIsOpenOptimalPricePicking(configArray[2] == 1);
            }
        }
    }

    @Override
    public int getPendingOrderStyle(String tradeUrl) {
        ClientConfigQueryReqVO clientConfigQueryReqVO = new ClientConfigQueryReqVO();
        HTTPCommunicate httpCommunicate = new HTTPCommunicate(tradeUrl);
        ClientConfigQueryRepVO clientConfigQueryRepVO = httpCommunicate.getResponseVO(clientConfigQueryReqVO);
        ClientConfigQueryRepVO.ClientConfigQueryResult clientConfigQueryResult = clientConfigQueryRepVO.getResult();
        if (clientConfigQueryResult != null && clientConfigQueryResult.getRetcode() >= 0) {
            int[] configArray = {clientConfigQueryResult.getPendingType(), clientConfigQueryResult.getBatchPick(), clientConfigQueryResult.getBestPricePick()};
            MemoryData.getInstance().getConfigHasMap().put(tradeUrl, configArray);
            if (clientConfigQueryResult.getBatchPick() == 1) {
                return 0;
            }
            return clientConfigQueryResult.getPendingType();
        }
        return -1;
    }

    @Override
    public Fragment gotoTradeViewByTradeVO(TraderVO traderVO, TimebargainTradeVO timebargainTradeVO, TimebargainURLVO timebargainURLVO, I_FrameworkInterface frameworkInterface) {
        init(traderVO, timebargainURLVO, frameworkInterface);
        // timebargainTradeVO must be non-null.
        MemoryData.getInstance().setCommodityID(timebargainTradeVO.getCommodityId());
        if (!MemoryData.getInstance().isSupportBatchPicking() && MemoryData.getInstance().getPendingOrderStyle() == 2) {
            return ManagerFragment.newInstance(E_M6DirectSellFunctionKey.Trade_Sell);
        } else {
            return ManagerFragment.newInstance(E_M6DirectSellFunctionKey.Trade_Buy);
        }
    }

    @Override
    public Fragment getQuickTradeViewByTradeVO(TimebargainTradeVO timebargainTradeVO, String tradeUrl, I_FrameworkInterface frameworkInterface) {
        initClientConfig(tradeUrl);
        return QuickOrderFragment.newInstance(timebargainTradeVO, tradeUrl, frameworkInterface, MemoryData.getInstance().isSupportBatchPicking());
    }

    @Override
    public Fragment gotoMainTradeViewByTradeFunctionKey(TraderVO traderVO, TimebargainURLVO timebargainURLVO, I_FrameworkInterface frameworkInterface, E_M6DirectSellFunctionKey e_m6DirectSellFunctionKey) {
        init(traderVO, timebargainURLVO, frameworkInterface);
        return ManagerFragment.newInstance(e_m6DirectSellFunctionKey);
    }

    @Override
    public List<String> getCommodityListForQuotation(TraderVO traderVO, TimebargainURLVO timebargainURLVO, I_FrameworkInterface frameworkInterface) {
        init(traderVO, timebargainURLVO, frameworkInterface);
        // Builds the list after init, so it reflects the market and connections just set.
        return MemoryData.getInstance().initCommodityDataListForQuotation();
    }

    @Override
    public void tradeDataChange(String marketID) {
        if (!marketID.isEmpty() && marketID.equals(String.valueOf(MemoryData.getInstance().getMarketID()))) {
            MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.TRADE_DATA_CHANGE);
        }
    }

    @Override
    public void destory() {
        MemoryData.getInstance().exit();
    }
}
