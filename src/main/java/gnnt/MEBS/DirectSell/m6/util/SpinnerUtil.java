/*
 * Turns code tables into SpinnerItem lists for drop-downs and maps codes back to display names.
 * Order states come from two parallel string-array resources that init loads into the shared
 * ORDER_STATELIST, and init must run before any lookup in that list. Commodity items and names are
 * built on each call from MemoryData's commodity map.
 */
package gnnt.MEBS.DirectSell.m6.util;

import android.content.Context;

import gnnt.MEBS.DirectSell.m6.MemoryData;
import gnnt.MEBS.DirectSell.m6.R;
import gnnt.MEBS.DirectSell.m6.vo.SpinnerItem;
import gnnt.MEBS.DirectSell.m6.vo.Response.CommodityQueryRepVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 下拉框及代码翻译工具
 */
public class SpinnerUtil {

    /**
     * 委托状态：key 为状态码，value 为状态名称，init后可用
     */
    public static final List<SpinnerItem> ORDER_STATELIST = new ArrayList<SpinnerItem>();

    private SpinnerUtil() {
    }

    /**
     * 加载代码表，初始化数据成功后调用
     */
    public static void init(Context context) {
        String[] stateIDs = context.getResources().getStringArray(R.array.dm6_order_state_id);
        String[] stateNames = context.getResources().getStringArray(R.array.dm6_order_state_name);
        // Locks the list while it is cleared and refilled, so two init calls cannot interleave
        // their entries.
        synchronized (ORDER_STATELIST) {
            ORDER_STATELIST.clear();
            // Stops at the shorter array, so an ID without a name, or a name without an ID, is
            // dropped instead of throwing.
            for (int i = 0; i < stateIDs.length && i < stateNames.length; i++) {
                ORDER_STATELIST.add(new SpinnerItem(stateIDs[i], stateNames[i]));
            }
        }
    }

    /**
     * 根据代码取名称，找不到返回""
     */
    public static String getValueByID(List<SpinnerItem> list, int id) {
        if (list == null) {
            return "";
        }
        // Keys are strings, so the int is matched by its decimal text: state 5 matches key "5" but
        // not "05".
        String key = String.valueOf(id);
        for (SpinnerItem item : list) {
            if (key.equals(item.getKey())) {
                return item.getValue();
            }
        }
        return "";
    }

    /**
     * 商品下拉列表（按商品代码排序）：key 为商品代码，value 为"代码(名称)"。每次由当前商品数据生成
     */
    public static List<SpinnerItem> getCommodityItemList() {
        List<SpinnerItem> list = new ArrayList<SpinnerItem>();
        HashMap<String, CommodityQueryRepVO.CommodityInfo> commodityMap = MemoryData.getInstance().getCommodityMap();
        if (commodityMap == null) {
            return list;
        }
        // The loop holds the monitor of the map's class object; other code that touches the map
        // excludes this loop only if it locks that same object.
        synchronized (commodityMap.getClass()) {
            for (CommodityQueryRepVO.CommodityInfo info : commodityMap.values()) {
                // Skipping null IDs keeps every key non-null, which the comparator below relies
                // on.
                if (info == null || info.getCommodityID() == null) {
                    continue;
                }
                String name = info.getCommodityName() == null ? "" : info.getCommodityName();
                // Commodity "600" named "Tea" yields key "600" and text "600(Tea)"; a null name
                // gives "600()".
                list.add(new SpinnerItem(info.getCommodityID(), info.getCommodityID() + "(" + name + ")"));
            }
        }
        Collections.sort(list, new Comparator<SpinnerItem>() {
            @Override
            public int compare(SpinnerItem lhs, SpinnerItem rhs) {
                // Plain string order, so "10" sorts before "9".
                return lhs.getKey().compareTo(rhs.getKey());
            }
        });
        return list;
    }

    /**
     * 根据商品代码取商品名称，找不到返回""
     */
    public static String getCommodityNameByID(String commodityID) {
        HashMap<String, CommodityQueryRepVO.CommodityInfo> commodityMap = MemoryData.getInstance().getCommodityMap();
        if (commodityID == null || commodityMap == null) {
            return "";
        }
        CommodityQueryRepVO.CommodityInfo info = commodityMap.get(commodityID);
        if (info == null || info.getCommodityName() == null) {
            return "";
        }
        return info.getCommodityName();
    }
}
