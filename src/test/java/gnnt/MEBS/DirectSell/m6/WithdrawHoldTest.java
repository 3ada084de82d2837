/*
 * Drives the trade menu's withdraw and hold pages through the UI against the test trade server.
 * Orders are placed, withdrawn and read back directly over the logged-on session's
 * HTTPCommunicate. open logs t1 on and taps a menu entry until the wanted page exists; tab
 * switches MainFragment's radio tabs and waits for a row with given text. placeListing and order
 * use the user and session held in MemoryData, so open must run first. Each test pairs a
 * server-side action with checks on the rows, dialogs and frozen quantities the pages then show,
 * and on the server's own order record.
 */
package gnnt.MEBS.DirectSell.m6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;


import org.junit.Test;
import org.robolectric.annotation.Config;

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

	/**
	 * Set by open; tab and the tests' fragment lookups search this activity, so open must run
	 * before any of them.
	 */
	private TestMainActivity main;

	/** Logs t1 on and opens the trade menu's page behind the given button. */
	private <T extends Fragment> T open(int buttonId, Class<T> type) {
		main = logon("t1", "111111");
		// the menu ignores clicks until its start-up thread ends: the user taps again
		waitFor("the page", () -> {
			// Clicking stops once MainFragment exists, so a later pass of the wait only polls and
			// never taps the menu again.
			if (find(main, MainFragment.class) == null) {
				main.findViewById(buttonId).performClick();
			}
			// The page counts as open only when it has a view and MemoryData reports its
			// initialisation finished; a page found without these is not yet usable by row or
			// list.
			return find(main, type) != null && find(main, type).getView() != null
					&& MemoryData.getInstance().initIsFinish();
		});
		return find(main, type);
	}

	private static HTTPCommunicate http() {
		return MemoryData.getInstance().getHttpCommunicate();
	}

	/** A resting listing (oc 1 订立, oc 2 转让) of 1001 placed as the logged-on trader; returns its order number. */
	private static String placeListing(int buySell, int orderChange) {
		OrderReqVO req = new OrderReqVO();
		// User and session come from the logon that open performed, so the order is placed as t1
		// in the app's own session.
		req.setUserID(MemoryData.getInstance().getUserID());
		req.setSessionID(MemoryData.getInstance().getSessionID());
		req.setCommodityID("1001");
		req.setBuySell(buySell);
		req.setOrderChange(orderChange);
		req.setChangeMode(1);
		req.setOperationType(1);
		req.setOrderPrice(3500);
		req.setOrderQuantity(10);
		OrderRepVO rep = http().getResponseVO(req);
		// Any retcode of zero or more counts as accepted; on failure the server's message becomes
		// the assertion text.
		assertTrue(rep.getResult().getMessage(), rep.getResult().getRetcode() >= 0);
		// The number is read back through the order query, because the placing reply is used only
		// for its result code.
		return order(null).getOrderNum();
	}

	/** The server's record of the order (the newest when orderNum is null). */
	private static MyOrderInfo order(String orderNum) {
		MyOrderQueryReqVO req = new MyOrderQueryReqVO();
		req.setUserID(MemoryData.getInstance().getUserID());
		req.setSessionID(MemoryData.getInstance().getSessionID());
		req.setUpdateTime("0");
		MyOrderQueryRepVO rep = http().getResponseVO(req);
		MyOrderInfo found = null;
		// Every match overwrites found, so the last listed order wins: with a null orderNum that
		// is the list's final entry, and with no match the result is null.
		for (MyOrderInfo info : rep.getResultList().getMyOrderInfoResultList()) {
			if (orderNum == null || orderNum.equals(info.getOrderNum())) {
				found = info;
			}
		}
		return found;
	}

	/** A finger drags the list down from its top and lets go. */
	private static void pull(View list) {
		// All events share one down and event time, so the gesture has no duration, only
		// positions.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		// Forty move events step y from 30 to 1200 in 30-pixel steps below the touch-down at y 10,
		// dragging well past the list's top.
		for (int y = 30; y <= 1200; y += 30) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 1200, 0));
	}

	/** Clicks a tab of MainFragment and waits for its page to be shown and to hold a row with the text. */
	private <T extends Fragment> T tab(int radioId, Class<T> type, String rowText) {
		// The radio button lives in MainFragment's view, not the activity's, so it is looked up
		// there.
		find(main, MainFragment.class).getView().findViewById(radioId).performClick();
		// The tab must be visible as well as present, since fragments of other tabs can still
		// exist while hidden.
		waitFor(rowText + " on the tab", () -> find(main, type) != null && find(main, type).isVisible()
				&& row(list(find(main, type)), rowText) != null);
		return find(main, type);
	}

	private static String frozen(HoldFragment page, String commodityID) {
		// Reads the frozen-quantity cell of the row that row picks for the commodity ID.
		return ((TextView) row(list(page), commodityID).findViewById(R.id.tv_frozen_quantity)).getText().toString();
	}

	/**
	 * The tall screen gives the lists room to lay out more rows for row to find.
	 */
	@Test
	@Config(qualifiers = "h1600dp")
	public void withdrawnTransferLeavesTheBookAndTheListAndFreesTheHold() {
		// The buy page is opened only to log on and reach MainFragment, whose tabs the test then
		// uses.
		open(R.id.tv_trade_buy, OrderFragment.class);
		// buySell 2 with orderChange 2 places a transfer listing, which freezes its quantity in
		// the hold.
		String on = placeListing(2, 2);
		// The listing's quantity of 10 appears as the 1001 hold's frozen quantity.
		assertEquals("10", frozen(tab(R.id.rdBtn_hold, HoldFragment.class, "1001"), "1001"));

		WithdrawOrderFragment page = tab(R.id.rdBtn_withdraw_order, WithdrawOrderFragment.class, on);
		row(list(page), on).findViewById(R.id.btn_withdraw).performClick();
		// The confirm dialog must name the order number before it is accepted.
		assertNotNull(showing(on));
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		// The row must disappear, the empty view show and the success text appear; all three are
		// checked together.
		waitFor("the order to leave the list", () -> row(list(page), on) == null
				&& page.getView().findViewById(R.id.ll_empty).isShown() && showing("撤单成功") != null);
		// The server's record is checked as well, so a list that only hid the row would not pass.
		assertEquals(8, order(on).getOrderState());

		HoldFragment holds = tab(R.id.rdBtn_hold, HoldFragment.class, "1001");
		// The freed quantity shows after a refresh, so the test waits for "0" instead of reading
		// once.
		waitFor("the hold to be freed", () -> "0".equals(frozen(holds, "1001")));
	}

	@Test
	public void pulledListShowsANewOrderAndARefusedWithdrawIsShown() {
		// The page loads before the order exists, so the new order can only reach it through the
		// pull.
		WithdrawOrderFragment page = open(R.id.tv_trade_chedan, WithdrawOrderFragment.class);
		String on = placeListing(1, 1);
		pull(page.getView().findViewById(R.id.lv_commodity));
		waitFor("the pulled order", () -> row(list(page), on) != null);
		// withdrawn meanwhile elsewhere: the server refuses the second withdrawal
		OrderWDReqVO wd = new OrderWDReqVO();
		wd.setUserID(MemoryData.getInstance().getUserID());
		wd.setSessionID(MemoryData.getInstance().getSessionID());
		wd.setOrderNum(on);
		assertTrue(((OrderWDRepVO) http().getResponseVO(wd)).getResult().getRetcode() >= 0);
		// Withdrawing the stale row must bring up the server's refusal in a dialog.
		row(list(page), on).findViewById(R.id.btn_withdraw).performClick();
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		awaitDialog("the refusal", "委托不存在或不可撤单");
	}

	@Test
	@Config(qualifiers = "h1600dp")
	public void holdListsTheSeededHoldsAndBuyOpensTheOrderTab() {
		HoldFragment page = open(R.id.tv_trade_hold, HoldFragment.class);
		// Waiting for 1003 shows the list has loaded before its full text is read.
		waitFor("the seeded holds", () -> row(list(page), "1003") != null);
		String shown = text(list(page));
		// Besides 1001 and 1002 being listed, the 1002 row must show 50.
		assertTrue(shown, shown.contains("1001") && shown.contains("1002") && text(row(list(page), "1002")).contains("50"));
		row(list(page), "1002").findViewById(R.id.btn_buy).performClick();
		MainFragment mainFragment = find(main, MainFragment.class);
		// The buy button switches MainFragment's tab at once, before the order page is shown.
		assertEquals(R.id.rdBtn_buy, mainFragment.mRgNav.getCheckedRadioButtonId());
		waitFor("the order tab", () -> find(main, OrderFragment.class) != null && find(main, OrderFragment.class).isVisible());
		assertFalse(page.isVisible());
		View orderView = find(main, OrderFragment.class).getView();
		// The order page must come up as a close-out buy with 1002 picked.
		waitFor("a close-out buy of 1002", () -> ((RadioButton) orderView.findViewById(R.id.rdBtn_rot_buy)).isChecked()
				&& text(orderView).contains("1002"));
		// MemoryData's order flag is left at -1 after the switch.
		assertEquals(-1, MemoryData.getInstance().getOrderBSFlag());
	}
}
