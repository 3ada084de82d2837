/*
 * Contract for a module configured through init with a PredictHouseVO and the framework; it
 * returns a quick order Fragment for a TradeVO or navigates from an Activity.
 */
package gnnt.MEBS.InteractionInterfaces.zhyh;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import gnnt.MEBS.InteractionInterfaces.zhyh.vo.PredictHouseVO;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.TradeVO;

public interface I_PredictHouse {
    void init(PredictHouseVO vo, I_FrameworkInterface frameworkInterface);

    Fragment gotoQuickOrderPage(TradeVO tradeVO);

    void toPredictHouse(Activity sourceActivity);
}
