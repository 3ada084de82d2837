/*
 * Drives the order screen against the stub server as trader t1: each test logs on, opens the order
 * fragment, picks a commodity through the search page, then types price and quantity and confirms.
 * Each result is checked twice, on the screen's text views once polling has refreshed them, and on
 * the server's own book read back by myOrders with the session held in MemoryData. The helpers
 * must run in order: openOrderScreen before chooseBySearch, and chooseBySearch before place. place
 * clears the dialog record first, so its waits match only the dialogs of that call.
 */
package gnnt.MEBS.DirectSell.m6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import gnnt.MEBS.DirectSell.m6.fragment.CommoditySearchFragment;
import gnnt.MEBS.DirectSell.m6.fragment.MainFragment;
import gnnt.MEBS.DirectSell.m6.fragment.OrderFragment;
import gnnt.MEBS.DirectSell.m6.test.activity.TestMainActivity;
import gnnt.MEBS.DirectSell.m6.vo.Request.MyOrderQueryReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.HoldQueryRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.MyOrderQueryRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.OrderRepVO;
import gnnt.MEBS.DirectSell.m6.vo.SpinnerItem;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

public class OrderTest extends HarnessTestBase {
	/**
	 * Runs before each test, so every poll here comes every 200 ms; stopServer in the base class
	 * puts the interval back.
	 */
	@Before
	public void fastPolling() {
		pollFast();
	}

	@Test
	public void buyAndSellListingsReachTheBookAndShowInTheBidPanel() {
		TestMainActivity main = logon("t1", "111111");
		View screen = openOrderScreen(main);
		// Waits for the hold list before choosing, so the later checks do not race the first hold
		// reply.
		waitFor("the hold list", () -> text(screen.findViewById(R.id.lv_holding)).contains("1003"));
		// The key "dm" ends on commodity 1001, as the final order list shows.
		chooseBySearch(main, screen, "dm");

		place(screen, "3500", "10");
		// The panel formats prices with two decimals, so the typed 3500 shows as "3500.00" while
		// the quantity shows as typed.
		waitFor("the buy listing in the bid panel", () -> "3500.00".equals(tv(screen, R.id.tv_max_offer_price_buy))
				&& "10".equals(tv(screen, R.id.tv_post_order_quantity_buy)));

		// the sell tab of the same screen
		((RadioGroup) find(main, MainFragment.class).getView().findViewById(R.id.rg_nav)).check(R.id.rdBtn_sell);
		// Placing before rg_sell shows would fill whichever form is still up, so the test waits
		// for the sell side first.
		waitFor("the sell side", () -> screen.findViewById(R.id.rg_sell).isShown());
		place(screen, "3600", "5");
		waitFor("the sell listing in the bid panel", () -> "3600.00".equals(tv(screen, R.id.tv_min_offer_price_sell))
				&& "5".equals(tv(screen, R.id.tv_post_order_quantity_sell)));

		// Each entry reads commodity, side, category, price, quantity: the buy listing is side 1
		// and the sell listing side 2, both of category 1.
		assertEquals("[1001 1 1 3500 10, 1001 2 1 3600 5]", myOrders().toString());
	}

	@Test
	public void transferSellFreezesTheHoldItOffers() {
		TestMainActivity main = logon("t1", "111111");
		View screen = openOrderScreen(main);
		chooseBySearch(main, screen, "1001");
		// The transfer buy is chosen first only to see its able quantity of 0, before the test
		// moves on to the sell side.
		screen.findViewById(R.id.rdBtn_rot_buy).performClick();
		// a transfer buy closes short holds: F1 holds none of 1001
		waitFor("no short 1001 to transfer", () -> "0".equals(tv(screen, R.id.tv_able_quantity)));
		((RadioGroup) find(main, MainFragment.class).getView().findViewById(R.id.rg_nav)).check(R.id.rdBtn_sell);
		waitFor("the sell side", () -> screen.findViewById(R.id.rg_sell).isShown());
		screen.findViewById(R.id.rdBtn_rot_sell).performClick();
		// 100 is F1's long hold of 1001 in the stub server's starting data, all of it free to
		// offer.
		waitFor("the long 1001 to transfer", () -> "100".equals(tv(screen, R.id.tv_able_quantity)));

		place(screen, "3600", "30");
		// Offering 30 of the 100 leaves 70 able, and the hold row shows the same 30 as frozen
		// while the held quantity stays 100.
		waitFor("the hold frozen", () -> "70".equals(tv(screen, R.id.tv_able_quantity))
				&& text(screen.findViewById(R.id.lv_holding)).contains("1001\n买入\n持仓：\n100\n冻结：\n30\n"));
		// Side 2 with category 2: a sell placed as a transfer, not as an open listing like those
		// of the first test.
		assertEquals("[1001 2 2 3600 30]", myOrders().toString());
	}

	@Test
	public void serverRefusalIsShownAndAnEmptyQuantityIsRefusedByTheScreen() {
		TestMainActivity main = logon("t1", "111111");
		View screen = openOrderScreen(main);
		chooseBySearch(main, screen, "ym");
		// 1003 allows at most 1000 an order: the server's rule, not the screen's
		((EditText) screen.findViewById(R.id.edt_price)).setText("2200");
		EditText quantity = (EditText) screen.findViewById(R.id.edt_sum);
		quantity.setText("1005");
		screen.findViewById(R.id.btn_order).performClick();
		// The confirm dialog is found by the quantity it repeats, here 1005.
		awaitDialog("the confirm dialog", "1005").findViewById(R.id.btn_confirm).performClick();
		awaitDialog("the refusal", "委托数量超出允许范围");

		// Forgets every dialog shown so far, so the loop below sees only what the empty-quantity
		// click opened.
		ShadowDialog.reset();
		quantity.setText("");
		screen.findViewById(R.id.btn_order).performClick();
		waitFor("the check", () -> quantity.getError() != null);
		assertEquals("不能为空", quantity.getError().toString());
		// No dialog shown since the reset may hold a confirm button: the screen stops at the field
		// error before asking.
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			assertNull("no confirm dialog", d.findViewById(R.id.btn_confirm));
		}
		// Neither the 1005 order, refused by the server, nor the empty one reached the book.
		assertTrue(myOrders().isEmpty());

		// replies that carry no result at all
		OrderFragment order = find(main, OrderFragment.class);
		// A reply built empty goes straight to the screen's reply handler, as if the server had
		// sent no result.
		order.postRepVOToUI(new OrderRepVO());
		// Dismissed because both no-result dialogs carry the same text: left showing, it would
		// satisfy the next wait before the hold reply is handled.
		awaitDialog("the order reply without a result", main.getString(R.string.dm6_no_result)).dismiss();
		order.postRepVOToUI(new HoldQueryRepVO());
		awaitDialog("the hold reply without a result", main.getString(R.string.dm6_no_result));
	}

	private View openOrderScreen(TestMainActivity main) {
		// The click on tv_trade_buy repeats only while MainFragment is absent, so a slow start
		// gets a second try without stacking screens.
		waitFor("the order screen", () -> {
			if (find(main, MainFragment.class) == null) {
				main.findViewById(R.id.tv_trade_buy).performClick();
			}
			OrderFragment f = find(main, OrderFragment.class);
			// the progress dialog keeps the user off the screen until its data is in
			return f != null && f.getView() != null && f.getView().isShown() && MemoryData.getInstance().initIsFinish();
		});
		// Returns the fragment's root view; all later lookups go through it.
		return find(main, OrderFragment.class).getView();
	}

	/** Picks the commodity through the search page, by the given key. */
	private void chooseBySearch(TestMainActivity main, View screen, String key) {
		screen.findViewById(R.id.btn_search).performClick();
		waitFor("the search page", () -> find(main, CommoditySearchFragment.class) != null
				&& find(main, CommoditySearchFragment.class).getView() != null);
		View search = find(main, CommoditySearchFragment.class).getView();
		((EditText) search.findViewById(R.id.edt_search)).setText(key);
		ListView list = (ListView) search.findViewById(R.id.lv_commodity);
		waitFor("a result", () -> list.getChildCount() > 0);
		// The row's text is kept before the click, because the click closes the search page and
		// its list.
		String picked = text(list.getChildAt(0));
		list.getChildAt(0).performClick();
		// the spinner tells the form of the choice on a later layout pass: wait for the form to show it
		Spinner commodity = (Spinner) screen.findViewById(R.id.spn_commodity);
		// The choice counts as made once the search page is gone, the spinner's key appears in the
		// clicked row, and tv_limit_up equals that commodity's spread price up from MemoryData at
		// two decimals, which the form sets only after taking the choice.
		waitFor("the commodity chosen", () -> find(main, CommoditySearchFragment.class) == null
				&& picked.contains(((SpinnerItem) commodity.getSelectedItem()).getKey())
				&& tv(screen, R.id.tv_limit_up).equals(StrConvertTool.fmtDoublen(MemoryData.getInstance().getCommodityMap()
						.get(((SpinnerItem) commodity.getSelectedItem()).getKey()).getSpreadPriceUp(), 2)));
	}

	private void place(View screen, String price, String quantity) {
		// Without the reset, a success dialog from an earlier place in the same test would answer
		// the wait below at once.
		ShadowDialog.reset();
		((EditText) screen.findViewById(R.id.edt_price)).setText(price);
		((EditText) screen.findViewById(R.id.edt_sum)).setText(quantity);
		screen.findViewById(R.id.btn_order).performClick();
		// The confirm dialog is matched by the quantity it shows, for example "5" for the sell
		// listing.
		awaitDialog("the confirm dialog", quantity).findViewById(R.id.btn_confirm).performClick();
		awaitDialog("the reply", "委托成功").dismiss();
	}

	private static String tv(View screen, int id) {
		// A missing view throws NullPointerException here, which waitFor takes as not met yet
		// rather than as a failure.
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The trader's own orders as the server holds them: commodity, side, open/transfer, price, quantity. */
	private List<String> myOrders() {
		// Asks the server directly, on the app's own communicator and session, so the check does
		// not depend on what the screen shows.
		MyOrderQueryReqVO req = new MyOrderQueryReqVO();
		req.setUserID(MemoryData.getInstance().getUserID());
		req.setSessionID(MemoryData.getInstance().getSessionID());
		MyOrderQueryRepVO rep = MemoryData.getInstance().getHttpCommunicate().getResponseVO(req);
		List<String> r = new ArrayList<>();
		// A null list means the trader has no orders and yields an empty list.
		if (rep.getResultList().getMyOrderInfoResultList() == null) {
			return r;
		}
		for (MyOrderQueryRepVO.MyOrderInfo o : rep.getResultList().getMyOrderInfoResultList()) {
			// Price and quantity are cast to long so that 3500.0 prints as 3500.
			r.add(o.getCommodityID() + " " + o.getBuySell() + " " + o.getOrderCategory() + " " + (long) o.getOrderPrice() + " " + (long) o.getOrderQuantity());
		}
		return r;
	}
}
