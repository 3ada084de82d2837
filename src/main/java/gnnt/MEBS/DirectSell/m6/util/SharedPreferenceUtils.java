/*
 * Stores the direct-sell module's settings in one private SharedPreferences file. Per-user values
 * go through scopeKey, which adds the current user and market IDs read from MemoryData at call
 * time. The trade day, market name and order-guide flag use bare keys that all users share.
 */
package gnnt.MEBS.DirectSell.m6.util;

import android.content.Context;
import android.content.SharedPreferences;

import gnnt.MEBS.DirectSell.m6.MemoryData;

/**
 * 直销模块的本地配置。
 * <p>自选商品、上次下单商品、委托更新时间、搜索历史按 用户+市场 分别保存。</p>
 */
public class SharedPreferenceUtils {

    private static final String PREFERENCE_NAME = "dm6_direct_sell";

    private static final String KEY_SELECTED_COMMODITY = "selected_commodity";
    private static final String KEY_ORDER_LAST_UPDATE_TIME = "order_last_update_time";
    private static final String KEY_LAST_TRADE_DAY = "last_trade_day";
    private static final String KEY_LAST_MARKET_NAME = "last_market_name";
    private static final String KEY_ORDER_GUIDE = "order_guide";
    private static final String KEY_LAST_ORDER_COMMODITY_ID = "last_order_commodity_id";
    /**
     * Prefix only; the caller's tag is appended, so tag "search" gives "history_commodity_search"
     * before scoping.
     */
    private static final String KEY_HISTORY_COMMODITY = "history_commodity_";

    private SharedPreferences mSharedPreferences;

    public SharedPreferenceUtils(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 当前用户、市场的键前缀
     */
    private String scopeKey(String key) {
        MemoryData memoryData = MemoryData.getInstance();
        // User "u1" on market 3 turns "selected_commodity" into "u1_3_selected_commodity"; after a
        // switch to another user or market, the old value is simply not found.
        return memoryData.getUserID() + "_" + memoryData.getMarketID() + "_" + key;
    }

    private String getString(String key) {
        // An absent key reads as "" rather than null.
        return mSharedPreferences.getString(key, "");
    }

    private void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after this call sees the new value.
        mSharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * 自选商品，格式"A;B;"
     */
    public String getSelectedCommodity() {
        return getString(scopeKey(KEY_SELECTED_COMMODITY));
    }

    public void setSelectedCommodity(String selectedCommodity) {
        putString(scopeKey(KEY_SELECTED_COMMODITY), selectedCommodity);
    }

    public String getOrderLastUpdateTime() {
        return getString(scopeKey(KEY_ORDER_LAST_UPDATE_TIME));
    }

    public void setOrderLastUpdateTime(String orderLastUpdateTime) {
        putString(scopeKey(KEY_ORDER_LAST_UPDATE_TIME), orderLastUpdateTime);
    }

    /**
     * 上次加载商品数据的交易日，未保存时为""
     */
    public String getLastTradeDay() {
        // Unscoped: one value for every user and market.
        return getString(KEY_LAST_TRADE_DAY);
    }

    public void setLastTradeDay(String lastTradeDay) {
        putString(KEY_LAST_TRADE_DAY, lastTradeDay);
    }

    /**
     * 上次加载商品数据的市场名称，未保存时为""
     */
    public String getLastMarketName() {
        return getString(KEY_LAST_MARKET_NAME);
    }

    public void setLastMarketName(String lastMarketName) {
        putString(KEY_LAST_MARKET_NAME, lastMarketName);
    }

    /**
     * 是否显示下单引导，默认显示
     */
    public boolean isOrderGuide() {
        // Unscoped, so one user turning the guide off turns it off for all users.
        return mSharedPreferences.getBoolean(KEY_ORDER_GUIDE, true);
    }

    public void setOrderGuide(boolean orderGuide) {
        mSharedPreferences.edit().putBoolean(KEY_ORDER_GUIDE, orderGuide).apply();
    }

    public String getLastOrderCommodityID() {
        return getString(scopeKey(KEY_LAST_ORDER_COMMODITY_ID));
    }

    public void setLastOrderCommodityID(String lastOrderCommodityID) {
        putString(scopeKey(KEY_LAST_ORDER_COMMODITY_ID), lastOrderCommodityID);
    }

    /**
     * 搜索历史，格式"代码(名称);代码(名称);"，按tag分别保存
     */
    public String getHistoryCommodity(String tag) {
        return getString(scopeKey(KEY_HISTORY_COMMODITY + tag));
    }

    public void setHistoryCommodity(String historyCommodity, String tag) {
        putString(scopeKey(KEY_HISTORY_COMMODITY + tag), historyCommodity);
    }
}
