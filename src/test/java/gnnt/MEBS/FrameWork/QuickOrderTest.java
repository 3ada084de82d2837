/*
 * Drives the whole app under Robolectric against a local TradeServer seeded from stubs/seed.txt.
 * Each test logs on as t1 through the trade tab, opens the quick order screen from a quote list
 * row, acts on it and then checks the server's pending orders. logon() must run first, because it
 * creates the controller that openQuickOrder, back and stopServer rely on. book() reads the
 * pending orders with its own HTTP query, so those checks do not depend on what the screens show.
 * Each test gets a new server, and stopServer destroys the activity and clears the app's shared
 * state.
 */
package gnnt.MEBS.FrameWork;

import static gnnt.MEBS.DirectSell.m6.HarnessTestBase.find;
import static gnnt.MEBS.DirectSell.m6.HarnessTestBase.awaitDialog;
import static gnnt.MEBS.DirectSell.m6.HarnessTestBase.text;
import static gnnt.MEBS.DirectSell.m6.HarnessTestBase.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import gnnt.MEBS.DirectSell.m6.DirectSellM6Manager;
import gnnt.MEBS.DirectSell.m6.fragment.QuickOrderFragment;
import gnnt.MEBS.DirectSell.m6.vo.Request.PendingOrderQueryReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.OrderRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.PendingOrderQueryRepVO;
import gnnt.MEBS.FrameWork.zhyh.activity.MainActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.WelcomeActivity;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.QuotationF.zhyh.QuotationManager;
import gnnt.MEBS.QuotationF.zhyh.fragment.QuoteListFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.stub.server.TradeServer;

/**
 * The quick order from the app's quote tab: WelcomeActivity -> MainActivity -> trade tab logon ->
 * quote tab -> a commodity -> 买入 -> QuickOrderFragment, against the stub trade server.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickOrderTest {
	/**
	 * Started anew before each test; every URL in this class is built from its getPort(), never
	 * from a fixed number.
	 */
	private TradeServer server;
	/**
	 * Set only by logon(), so it stays null in a test that never logs on, which is why stopServer
	 * checks it.
	 */
	private ActivityController<MainActivity> controller;

	@Before
	public void startServer() {
		server = TradeServer.start(0, new File("stubs/seed.txt"));
	}

	@After
	public void stopServer() {
		if (controller != null) {
			// Runs the remaining lifecycle steps in order before the shared state below is
			// cleared.
			controller.pause().stop().destroy();
		}
		// Clears the current trade held by the MemoryData singleton, then the quotation manager's
		// and the direct-sell manager's state, so the next test does not start with this test's
		// logon and data.
		gnnt.MEBS.TransactionManagement.zhyh.MemoryData.getInstance().setCurrentTrade(null);
		QuotationManager.getInstance().destory();
		new DirectSellM6Manager().destory();
		// Stopped last, after the activity that talks to it is destroyed.
		server.stop();
	}

	@Test
	public void quickBuyFromTheQuoteTabReachesTheBook() {
		// Buy side: the two-argument openQuickOrder passes side 0.
		View order = openQuickOrder(logon(), "1001");
		assertEquals("大米", tv(order, R.id.tv_commodity_name));
		assertEquals("t1", tv(order, R.id.tv_trader_id));

		// the price from the lower limit, the quantity typed on the trade keyboard
		order.findViewById(R.id.ll_limit_down).performClick();
		// The able quantity fills in some time after the price is chosen, so the test polls for it
		// instead of reading it at once.
		waitFor("the quantity able to buy", () -> tv(order, R.id.tv_able_quantity).length() > 0);
		EditText quantity = (EditText) order.findViewById(R.id.edt_sum);
		// a tap focuses the field, then clicks it
		quantity.requestFocus();
		quantity.performClick();
		View keyBoard = order.findViewById(R.id.keyBoard);
		assertEquals(View.VISIBLE, keyBoard.getVisibility());
		key(keyBoard, "1").performClick();
		key(keyBoard, "2").performClick();
		// Each key press appends its digit: "1" then "2" gives "12".
		assertEquals("12", quantity.getText().toString());
		// back first closes the keyboard only
		MainActivity main = controller.get();
		back(main);
		assertEquals(View.GONE, keyBoard.getVisibility());
		// The fragment is still visible, so that back press went to the keyboard and did not leave
		// the screen.
		assertTrue(find(main, QuickOrderFragment.class).isVisible());

		submit(order);
		awaitDialog("the success", "委托成功");
		// On success the quick order screen closes by itself and the quote list shows again.
		waitFor("the quick order closed", () -> find(main, QuickOrderFragment.class) == null);
		assertTrue(find(main, QuoteListFragment.class).getView().findViewById(R.id.fw_lv_quote).isShown());

		// These tests query buySell 1 after a buy and 2 after a sell.
		String book = book("1001", 1);
		// The book comes back as JSON text, so the order is found by its fields: price 3000 from
		// the lower-limit tap, quantity 12 as typed, and "BI":"F1"; the whole book is the failure
		// message.
		assertTrue(book, book.contains("\"OP\":\"3000\"") && book.contains("\"OQ\":\"12\"") && book.contains("\"BI\":\"F1\""));
	}

	@Test
	public void aStaleSessionLeadsBackToTheLogonForm() throws Exception {
		View order = openQuickOrder(logon(), "1001");
		((EditText) order.findViewById(R.id.edt_price)).setText("3500");
		((EditText) order.findViewById(R.id.edt_sum)).setText("3");
		// the server restarts on the same port: it no longer knows the app's session
		int port = server.getPort();
		// Reusing the same port keeps the URL the app got at logon valid, so the next request
		// reaches the new server.
		server.stop();
		server = TradeServer.start(port, new File("stubs/seed.txt"));

		submit(order);
		// button1 is the dialog's positive button, which leads the app back to the logon form.
		awaitDialog("the re-login dialog", "会话已失效").findViewById(android.R.id.button1).performClick();
		MainActivity main = controller.get();
		View trade = find(main, TradeMainFragment.class).getView();
		waitFor("the logon form", () -> trade.findViewById(R.id.tm_ll_logon).getVisibility() == View.VISIBLE);
		// The logon form sits on the trade tab, so the test switches to it before reading its
		// message.
		main.rdBtnTrade.performClick();
		waitFor("the trade tab", () -> trade.isShown());
		assertEquals("会话已失效，请重新登录", tv(trade, R.id.tm_tv_login_message));
		// An empty book, "[]" once spaces are removed, shows the order was refused and never
		// stored.
		assertEquals("[]", book("1001", 1).replace(" ", ""));
	}

	@Test
	public void quickSellShowsWhatCanBeSoldAndBackLeavesIt() {
		MainActivity main = logon();
		// Side 1 picks the sell entry of the dialog opened from the quote row.
		View order = openQuickOrder(main, "1002", 1);
		assertTrue(order.findViewById(R.id.rg_sell).isShown() && !order.findViewById(R.id.rg_buy).isShown());
		order.findViewById(R.id.ll_limit_up).performClick();
		waitFor("the quantity able to sell", () -> tv(order, R.id.tv_able_quantity).length() > 0);
		// The upper-limit tap writes the price with two decimals.
		assertEquals("3100.00", tv(order, R.id.edt_price));
		long able = Long.parseLong(tv(order, R.id.tv_able_quantity));
		EditText quantity = (EditText) order.findViewById(R.id.edt_sum);
		quantity.requestFocus();
		// The "1/2" key fills in half the able quantity by integer division, so 7 able gives 3.
		key(order.findViewById(R.id.keyBoard), "1/2").performClick();
		assertEquals(String.valueOf(able / 2), quantity.getText().toString());
		// more than the funds allow is refused before any dialog
		quantity.setText(String.valueOf(able + 1));
		assertEquals("可用资金不足", String.valueOf(quantity.getError()));
		ShadowDialog.reset();
		order.findViewById(R.id.btn_order).performClick();
		// No dialog was created, so the order stopped before the confirm step.
		assertEquals(null, ShadowDialog.getLatestDialog());
		// a reply that carries no result at all keeps the screen open
		find(main, QuickOrderFragment.class).postRepVOToUI(new OrderRepVO());
		awaitDialog("the reply without a result", main.getString(R.string.dm6_no_result)).dismiss();

		// Two back presses, after which the wait checks that the quick order screen is gone and
		// the quote list is shown.
		back(main);
		back(main);
		waitFor("the quote list", () -> find(main, QuickOrderFragment.class) == null
				&& find(main, QuoteListFragment.class).getView().findViewById(R.id.fw_lv_quote).isShown());
		assertEquals("[]", book("1002", 2).replace(" ", ""));
	}

	/** The back key as the device sends it: to the focused view first, then to the activity. */
	private void back(MainActivity main) {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Idling the main looper runs what the key events posted, so callers see the effect once
		// back() returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The app from its start to the trade tab's logon as t1. */
	private MainActivity logon() {
		// The server URL is passed as an extra, which is how the app reaches this server.
		Intent start = new Intent().putExtra(WelcomeActivity.EXTRA_SERVER_URL, "http://127.0.0.1:" + server.getPort());
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, start).setup().get();
		waitFor("MainActivity to start", () -> shadowOf(welcome).peekNextStartedActivity() != null);
		// MainActivity is built from the intent the welcome screen started, so it gets that
		// intent's extras.
		controller = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup();
		MainActivity main = controller.get();
		View trade = find(main, TradeMainFragment.class).getView();
		((EditText) trade.findViewById(R.id.tm_et_trader_id)).setText("t1");
		((EditText) trade.findViewById(R.id.tm_et_password)).setText("111111");
		trade.findViewById(R.id.tm_btn_login).performClick();
		// The logon panel hiding is the signal that the logon has finished.
		waitFor("the logon", () -> trade.findViewById(R.id.tm_ll_logon).getVisibility() == View.GONE);
		return main;
	}

	/** The quote tab, the commodity, 买入: the quick order screen once its commodity is loaded. */
	private View openQuickOrder(MainActivity main, String commodityId) {
		return openQuickOrder(main, commodityId, 0);
	}

	/** side 0 买入, 1 卖出 */
	private View openQuickOrder(MainActivity main, String commodityId, int side) {
		main.rdBtnHq.performClick();
		// Waits until the list exists and its text holds the commodity id, so its rows are loaded.
		waitFor("the quote list", () -> find(main, QuoteListFragment.class) != null
				&& text(find(main, QuoteListFragment.class).getView()).contains(commodityId));
		ListView list = (ListView) find(main, QuoteListFragment.class).getView().findViewById(R.id.fw_lv_quote);
		// Finds the row whose item equals the id; if several match, the last one wins, and if none
		// matches, position stays -1.
		int position = -1;
		for (int i = 0; i < list.getCount(); i++) {
			if (commodityId.equals(list.getItemAtPosition(i))) {
				position = i;
			}
		}
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// Clicks entry `side` of the dialog the row click opened: 0 for 买入, 1 for 卖出.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(side);
		// The screen counts as loaded once the upper-limit text is non-empty, which first needs
		// the fragment and its view.
		waitFor("the quick order", () -> find(main, QuickOrderFragment.class) != null
				&& find(main, QuickOrderFragment.class).getView() != null
				&& tv(find(main, QuickOrderFragment.class).getView(), R.id.tv_limit_up).length() > 0);
		return find(main, QuickOrderFragment.class).getView();
	}

	private void submit(View order) {
		// Clears the dialogs Robolectric has recorded, so the dialog awaited below is the new
		// confirm dialog.
		ShadowDialog.reset();
		order.findViewById(R.id.btn_order).performClick();
		String quantity = ((EditText) order.findViewById(R.id.edt_sum)).getText().toString();
		// The confirm dialog is found by the quantity in its text and then confirmed.
		awaitDialog("the confirm dialog", quantity).findViewById(R.id.btn_confirm).performClick();
	}

	/** The server's book for a commodity and side, by a fresh query. */
	private String book(String commodityId, int buySell) {
		PendingOrderQueryReqVO req = new PendingOrderQueryReqVO();
		req.setCommodityID(commodityId);
		req.setBuySell(buySell);
		req.setStartNum(1);
		req.setEndNum(50);
		// A client of its own on the direct-sell trade path, separate from the app's; the request
		// sets no session.
		HTTPCommunicate communicate = new HTTPCommunicate("http://127.0.0.1:" + server.getPort()
				+ TradeMainFragment.DIRECT_SELL_TRADE_PATH);
		PendingOrderQueryRepVO rep = communicate.getResponseVO(req);
		// Any retcode other than 0 fails, with the server's message as the reason.
		assertEquals(rep.getResult().getMessage(), 0, rep.getResult().getRetcode());
		return rep.getResult().getData();
	}

	/**
	 * Depth-first search of the view tree for a Button whose text equals the label; returns the
	 * first match, or null if none.
	 */
	private static Button key(View keyBoard, String label) {
		if (keyBoard instanceof Button && label.equals(((Button) keyBoard).getText().toString())) {
			return (Button) keyBoard;
		}
		if (keyBoard instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) keyBoard).getChildCount(); i++) {
				Button b = key(((ViewGroup) keyBoard).getChildAt(i), label);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	private static String tv(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
