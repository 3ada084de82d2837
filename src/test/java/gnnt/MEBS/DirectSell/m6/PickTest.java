/*
 * Tests the bid lists, a commodity's pending sell listings and the pick of a listing by another
 * firm. Trader t1 works the screens while t2's listings, and some of t1's own orders, go straight
 * to the server through a separate communicator at the front-end trade servlet, each with a
 * session from a fresh login. The screens are then checked against the trades the server reports
 * for each trader. Reflection reaches private fields: the pick popup, the chart's data list and
 * the pull-to-refresh listener. The 2000dp-tall screen lets more list rows be laid out as
 * children, which rowOf scans.
 */
package gnnt.MEBS.DirectSell.m6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import gnnt.MEBS.DirectSell.m6.fragment.CommodityBidFragment;
import gnnt.MEBS.DirectSell.m6.fragment.CommoditySearchFragment;
import gnnt.MEBS.DirectSell.m6.fragment.PendingOrderFragment;
import gnnt.MEBS.DirectSell.m6.test.activity.TestMainActivity;
import gnnt.MEBS.DirectSell.m6.test.vo.request.UserLoginReqVO;
import gnnt.MEBS.DirectSell.m6.test.vo.response.UserLoginRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Request.OrderReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Request.TradeQueryReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.OrderRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.TradeQueryRepVO;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.Widget.QuotationView;

/** Bid lists of all and self-selected commodities, a commodity's pending orders, and picking them. */
@org.robolectric.annotation.Config(qualifiers = "h2000dp")
public class PickTest extends HarnessTestBase {
	@Before
	public void fastPolling() {
		// Fast polling lets the other firm's listings reach t1's lists within the waits.
		pollFast();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void listingOfOneFirmIsPickedByTheOther() throws ReflectiveOperationException {
		TestMainActivity main = logon("t1", "111111");
		CommodityBidFragment bids = openTab(main, R.id.btn_all_commodity);
		waitFor("1001 in the bid list", () -> text(bids.getView()).contains("大米"));

		// t2 sells (side 2) an open listing (operation 1) of 10 of 1001 at 3600; the returned
		// listing number identifies the row later.
		String listing = order("t2", "222222", 2, 1, 3600, 10, null);
		waitFor("t2's listing in t1's bid list", () -> text(bids.getView()).contains("3600.00"));

		// The buy button of a commodity's row opens its pending sell listings.
		rowOf(bids, "1001").findViewById(R.id.btn_buy).performClick();
		waitFor("the sell listings", () -> find(main, PendingOrderFragment.class) != null
				&& text(find(main, PendingOrderFragment.class).getView()).contains(listing));
		PendingOrderFragment pending = find(main, PendingOrderFragment.class);
		// F2 is the selling firm's code as the listing row shows it.
		assertTrue(text(pending.getView()).contains("F2"));
		pending.getView().findViewById(R.id.imgBtn_history_quotation).performClick();
		waitFor("the history chart", () -> pending.getView().findViewById(R.id.ll_history_quotation).isShown());
		// The chart's points come from QuotationView's private mList, five of them from the stub
		// server's history.
		List<QuotationView.Quotation> days = chart(pending.getView().findViewById(R.id.quotation_view));
		assertEquals(5, days.size());
		assertEquals("2026-12-11", days.get(1).getDate());
		assertEquals(3480, days.get(1).getPrice(), 0.001);

		View popup = openPick(pending, listing);
		((EditText) popup.findViewById(R.id.edt_sum)).setText("4");
		popup.findViewById(R.id.btn_submit).performClick();
		// The pick asks for confirmation in a dialog, which is the latest one right after the
		// submit.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		awaitDialog("the pick's answer", main.getString(R.string.dm6_picking_success));
		// 10 listed less 4 picked leaves 6; matching "\n6\n" takes a whole text line, so digits
		// inside 3600 cannot match.
		waitFor("6 left in the pending orders", () -> text(rowOf(pending, listing)).contains("\n6\n"));

		// Each trader's first trade: t1 bought (1) four, t2 sold (2) at the listing's 3600, and
		// t2's trade carries the listing number.
		TradeQueryRepVO.TradeQueryInfo mine = trades("t1", "111111").get(0);
		TradeQueryRepVO.TradeQueryInfo theirs = trades("t2", "222222").get(0);
		assertEquals(1, mine.getBuySell());
		assertEquals(2, theirs.getBuySell());
		assertEquals(4, mine.getTradeQuantity(), 0);
		assertEquals(3600, theirs.getTradePrice(), 0);
		assertEquals(listing, theirs.getOrderNum());

		// a pull to refresh while the finger is still on the list: its reply is taken all the same,
		// and polling goes on once the list stops
		PullToRefreshListView list = pending.getView().findViewById(R.id.lv_pending_info);
		// The pull-to-refresh view is its own scroll listener, so the test can set the touch state
		// by hand.
		AbsListView.OnScrollListener scroll = (AbsListView.OnScrollListener) list;
		scroll.onScrollStateChanged(list.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		// the pull's release: the list shows it refreshing and tells the screen
		list.setRefreshing(false);
		// The screen's refresh listener sits in the private field mOnRefreshListener2; calling its
		// pull-down method stands for the user letting go.
		java.lang.reflect.Field pulled = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		pulled.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener2<ListView>) pulled.get(list)).onPullDownToRefresh(list);
		waitFor("the refresh to end", () -> !list.isRefreshing());
		// Back to idle: the listing placed next must still appear, which proves polling resumed
		// after the pull.
		scroll.onScrollStateChanged(list.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		String next = order("t2", "222222", 2, 1, 3650, 3, null);
		waitFor("the next listing", () -> text(pending.getView()).contains(next));
	}

	@Test
	public void selfSelectionShowsInTheSelectedTabAfterARestart() {
		TestMainActivity main = logon("t1", "111111");
		CommodityBidFragment all = openTab(main, R.id.btn_all_commodity);
		waitFor("1002 in the bid list", () -> text(all.getView()).contains("小麦"));
		// Adds 1002 to the self-selected commodities.
		rowOf(all, "1002").findViewById(R.id.imgBtn_add_or_remove).performClick();

		// Tears down the screen and the manager as stopServer does; controller is cleared so the
		// one logon sets next is what stopServer later destroys.
		controller.pause().stop().destroy();
		controller = null;
		new DirectSellM6Manager().destory();
		TestMainActivity again = logon("t1", "111111");
		CommodityBidFragment selected = openTab(again, R.id.btn_selected_commodity);
		waitFor("1002 in the selected tab", () -> text(selected.getView()).contains("小麦"));
		// Only the selected commodity shows, not 1001, which was never added.
		assertFalse(text(selected.getView()).contains("大米"));
	}

	@Test
	public void aPickBeyondTheListedQuantityIsRefused() {
		// Listed before t1 logs on, so the bid list has it from its first load.
		String listing = order("t2", "222222", 2, 1, 3600, 10, null);
		TestMainActivity main = logon("t1", "111111");
		CommodityBidFragment all = openTab(main, R.id.btn_all_commodity);
		waitFor("the bid list", () -> text(all.getView()).contains("3600.00"));
		// The search button sits on the bid list's parent fragment, not on the list's own view.
		all.getParentFragment().getView().findViewById(R.id.btn_search).performClick();
		waitFor("the search page", () -> find(main, CommoditySearchFragment.class) != null);
		CommoditySearchFragment search = find(main, CommoditySearchFragment.class);
		((EditText) search.getView().findViewById(R.id.edt_search)).setText("1001");
		waitFor("1001 found", () -> text(search.getView()).contains("大米"));
		rowOf(search, "1001").performClick();
		waitFor("the sell listings", () -> find(main, PendingOrderFragment.class) != null
				&& text(find(main, PendingOrderFragment.class).getView()).contains(listing));
		PendingOrderFragment pending = find(main, PendingOrderFragment.class);

		View popup = openPick(pending, listing);
		EditText sum = popup.findViewById(R.id.edt_sum);
		sum.setText("11");
		// 11 is more than the 10 listed, so the screen refuses it at once without a request: no
		// dialog wait is needed and no trade exists.
		popup.findViewById(R.id.btn_submit).performClick();
		assertNotNull(showing(main.getString(R.string.dm6_picking_qty_is_too_big)));
		assertTrue(trades("t1", "111111").isEmpty());

		// t1 picks 8 straight on the server (side 1, operation 2 with the listing number), leaving
		// 2 while the screen may still show 10.
		order("t1", "111111", 1, 2, 3600, 8, listing);
		sum.setText("5");
		// The screen lets 5 through, and the server, which has only 2 left, refuses it; the one
		// trade of 8 stays the only one.
		popup.findViewById(R.id.btn_submit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		awaitDialog("the server's refusal", "摘牌数量超过挂牌剩余数量");
		assertEquals(1, trades("t1", "111111").size());
		assertEquals(8, trades("t1", "111111").get(0).getTradeQuantity(), 0);

		// the last of the listing goes: the bid list shows the commodity without sellers again
		order("t1", "111111", 1, 2, 3600, 2, listing);
		// The popup is closed through its field before going back.
		pick(pending).dismiss();
		pending.getParentFragment().getView().findViewById(R.id.imgBtn_back).performClick();
		// Once back, the 1001 row must lose the 3600.00 of the gone listing.
		waitFor("1001 without sellers", () -> all.isVisible() && !text(rowOf(all, "1001")).contains("3600.00"));
	}

	// ------------------------------------------------------------ helpers

	private CommodityBidFragment openTab(TestMainActivity main, int button) {
		waitFor("the tab", () -> {
			// Clicks the tab button only while no bid list is found, so retries do not open
			// screens twice.
			if (find(main, CommodityBidFragment.class) == null) {
				main.findViewById(button).performClick();
			}
			return find(main, CommodityBidFragment.class) != null && find(main, CommodityBidFragment.class).getView() != null
					&& MemoryData.getInstance().initIsFinish();
		});
		return find(main, CommodityBidFragment.class);
	}

	/** The list row of a fragment whose text holds the key. */
	private static View rowOf(androidx.fragment.app.Fragment fragment, String key) {
		// Only rows laid out as children are searched; a row scrolled off screen is not found.
		ListView list = findList(fragment.getView());
		for (int i = 0; i < list.getChildCount(); i++) {
			if (text(list.getChildAt(i)).contains(key)) {
				return list.getChildAt(i);
			}
		}
		// Fails with the whole list's text, to show what was there instead.
		throw new AssertionError("no row with " + key + " in " + text(list));
	}

	/**
	 * Depth first, the first ListView in the tree, or null if there is none.
	 */
	private static ListView findList(View v) {
		if (v instanceof ListView) {
			return (ListView) v;
		}
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				ListView l = findList(g.getChildAt(i));
				if (l != null) {
					return l;
				}
			}
		}
		return null;
	}

	private View openPick(PendingOrderFragment pending, String listing) {
		rowOf(pending, listing).findViewById(R.id.btn_pick).performClick();
		// The pick popup is read from the fragment's private mPopupWindow after the row's pick
		// button opened it.
		return pick(pending).getContentView();
	}

	private static PopupWindow pick(PendingOrderFragment pending) {
		try {
			java.lang.reflect.Field f = PendingOrderFragment.class.getDeclaredField("mPopupWindow");
			f.setAccessible(true);
			return (PopupWindow) f.get(pending);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static List<QuotationView.Quotation> chart(QuotationView view) {
		try {
			java.lang.reflect.Field f = QuotationView.class.getDeclaredField("mList");
			f.setAccessible(true);
			return (List<QuotationView.Quotation>) f.get(view);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private HTTPCommunicate http() {
		// A new communicator on each call, at the servlet the direct requests use, apart from the
		// app's own.
		return new HTTPCommunicate(serverUrl() + "/directsell-frontend-trade/mobileHttpServlet");
	}

	private long session(String trader, String password) {
		UserLoginReqVO login = new UserLoginReqVO();
		login.setUserID(trader);
		login.setPassword(password);
		// The login reply's retcode serves as the session number for the following requests.
		UserLoginRepVO rep = http().getResponseVO(login);
		return rep.getResult().getRetcode();
	}

	/** An order sent straight to the server; returns its number. */
	private String order(String trader, String password, int bs, int opt, double price, long qty, String pendingNo) {
		OrderReqVO req = new OrderReqVO();
		req.setUserID(trader);
		req.setSessionID(session(trader, password));
		req.setCommodityID("1001");
		req.setBuySell(bs);
		req.setOrderChange(1);
		req.setChangeMode(1);
		req.setOrderPrice(price);
		req.setOrderQuantity(qty);
		req.setOperationType(opt);
		req.setPendingNum(pendingNo);
		OrderRepVO rep = http().getResponseVO(req);
		// Any negative retcode fails the test with the server's message.
		assertTrue(rep.getResult().getMessage(), rep.getResult().getRetcode() >= 0);
		return rep.getResult().getOrderNum();
	}

	private List<TradeQueryRepVO.TradeQueryInfo> trades(String trader, String password) {
		TradeQueryReqVO req = new TradeQueryReqVO();
		req.setUserID(trader);
		req.setSessionID(session(trader, password));
		TradeQueryRepVO rep = http().getResponseVO(req);
		// A missing result list and a missing inner list both give an empty list.
		List<TradeQueryRepVO.TradeQueryInfo> list = rep.getResultList() == null ? null : rep.getResultList().getTradeQueryResultList();
		return list == null ? new java.util.ArrayList<>() : list;
	}
}
