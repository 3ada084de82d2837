package gnnt.MEBS.DirectSell.m6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import gnnt.MEBS.DirectSell.m6.fragment.HoldFragment;
import gnnt.MEBS.DirectSell.m6.fragment.MainFragment;
import gnnt.MEBS.DirectSell.m6.fragment.OrderFragment;
import gnnt.MEBS.DirectSell.m6.fragment.WithdrawOrderFragment;
import gnnt.MEBS.DirectSell.m6.test.activity.TestMainActivity;
import gnnt.MEBS.DirectSell.m6.vo.Request.MyOrderQueryReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Request.OrderReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Request.OrderWDReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.MyOrderQueryRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.MyOrderQueryRepVO.MyOrderInfo;
import gnnt.MEBS.DirectSell.m6.vo.Response.OrderRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.OrderWDRepVO;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;

/** 撤单 and 持仓总量 of the trade menu, against the stub trade server. */
public class WithdrawHoldTest extends HarnessTestBase {

	private TestMainActivity main;

	/** Logs t1 on and opens the trade menu's page behind the given button. */
	private <T extends Fragment> T open(int buttonId, Class<T> type) {
		main = logon("t1", "111111");
		main.findViewById(buttonId).performClick();
		waitFor("the page", () -> find(main, type) != null && find(main, type).getView() != null
				&& MemoryData.getInstance().initIsFinish());
		return find(main, type);
	}

	private static HTTPCommunicate http() {
		return MemoryData.getInstance().getHttpCommunicate();
	}

	/** A resting buy listing of 1001 placed as the logged-on trader; returns its order number. */
	private static String placeListing() {
		OrderReqVO req = new OrderReqVO();
		req.setUserID(MemoryData.getInstance().getUserID());
		req.setSessionID(MemoryData.getInstance().getSessionID());
		req.setCommodityID("1001");
		req.setBuySell(1);
		req.setOrderChange(1);
		req.setOperationType(1);
		req.setOrderPrice(3400);
		req.setOrderQuantity(5);
		OrderRepVO rep = http().getResponseVO(req);
		assertTrue(rep.getResult().getMessage(), rep.getResult().getRetcode() >= 0);
		MyOrderInfo mine = order(null);
		return mine.getOrderNum();
	}

	/** The server's record of the order (the newest when orderNum is null). */
	private static MyOrderInfo order(String orderNum) {
		MyOrderQueryReqVO req = new MyOrderQueryReqVO();
		req.setUserID(MemoryData.getInstance().getUserID());
		req.setSessionID(MemoryData.getInstance().getSessionID());
		req.setUpdateTime("0");
		MyOrderQueryRepVO rep = http().getResponseVO(req);
		MyOrderInfo found = null;
		for (MyOrderInfo info : rep.getResultList().getMyOrderInfoResultList()) {
			if (orderNum == null || orderNum.equals(info.getOrderNum())) {
				found = info;
			}
		}
		return found;
	}

	private static ListView list(Fragment fragment) {
		return ((com.handmark.pulltorefresh.library.PullToRefreshListView) fragment.getView()
				.findViewById(R.id.lv_commodity)).getRefreshableView();
	}

	private static View row(ListView lv, String text) {
		for (int i = 0; i < lv.getChildCount(); i++) {
			if (text(lv.getChildAt(i)).contains(text)) {
				return lv.getChildAt(i);
			}
		}
		return null;
	}

	private static void clickDialog(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
	}

	/** Opens the buy tab, places a listing there as the same trader, then switches to the 撤单 tab. */
	private WithdrawOrderFragment withdrawPage(String[] on) {
		open(R.id.tv_trade_buy, OrderFragment.class);
		on[0] = placeListing();
		find(main, MainFragment.class).getView().findViewById(R.id.rdBtn_withdraw_order).performClick();
		waitFor("the order in the 撤单 list", () -> find(main, WithdrawOrderFragment.class) != null
				&& find(main, WithdrawOrderFragment.class).getView() != null
				&& row(list(find(main, WithdrawOrderFragment.class)), on[0]) != null);
		return find(main, WithdrawOrderFragment.class);
	}

	@Test
	public void withdrawnOrderLeavesTheBookAndTheList() {
		String[] holder = new String[1];
		WithdrawOrderFragment page = withdrawPage(holder);
		String on = holder[0];
		row(list(page), on).findViewById(R.id.btn_withdraw).performClick();
		assertTrue(lastDialogText(), lastDialogText().contains(on));
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		waitFor("the order to leave the list", () -> row(list(page), on) == null
				&& page.getView().findViewById(R.id.ll_empty).isShown());
		assertEquals(8, order(on).getOrderState());
	}

	@Test
	public void withdrawRefusedByTheServerIsShownAndTheListRefreshes() {
		String[] holder = new String[1];
		WithdrawOrderFragment page = withdrawPage(holder);
		String on = holder[0];
		OrderWDReqVO wd = new OrderWDReqVO();
		wd.setUserID(MemoryData.getInstance().getUserID());
		wd.setSessionID(MemoryData.getInstance().getSessionID());
		wd.setOrderNum(on);
		assertTrue(((OrderWDRepVO) http().getResponseVO(wd)).getResult().getRetcode() >= 0);
		row(list(page), on).findViewById(R.id.btn_withdraw).performClick();
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		waitFor("the refusal", () -> lastDialogText().contains("不可撤单"));
	}

	@Test
	public void holdListsTheSeededHoldsAndBuyOpensTheOrderTab() {
		HoldFragment page = open(R.id.tv_trade_hold, HoldFragment.class);
		waitFor("the seeded holds", () -> list(page).getChildCount() >= 3);
		String shown = text(list(page));
		assertTrue(shown, shown.contains("1001") && shown.contains("1002") && shown.contains("1003"));
		row(list(page), "1002").findViewById(R.id.btn_buy).performClick();
		MainFragment mainFragment = find(main, MainFragment.class);
		assertEquals(R.id.rdBtn_buy, mainFragment.mRgNav.getCheckedRadioButtonId());
		waitFor("the order tab", () -> find(main, OrderFragment.class) != null && find(main, OrderFragment.class).isVisible());
		assertFalse(page.isVisible());
		View orderView = find(main, OrderFragment.class).getView();
		waitFor("a close-out buy of 1002", () -> ((android.widget.RadioButton) orderView.findViewById(R.id.rdBtn_rot_buy)).isChecked()
				&& text(orderView).contains("1002"));
		assertEquals(-1, MemoryData.getInstance().getOrderBSFlag());
	}
}
