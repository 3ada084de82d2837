/*
 * Builds server state by direct requests from t1 and t2, two listings and two picks, then opens
 * the query menu's screens one at a time and checks what each shows. Each screen is opened from
 * QueryMainFragment with open, read, and left with back before the next, so find never meets an
 * earlier screen. rows renders each data row through the list's adapter, so rows off screen count
 * as well. The second test stops the server to show the network failure, then starts a fresh one
 * on the same port, which knows no session, and feeds empty replies to the screens.
 */
package gnnt.MEBS.DirectSell.m6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import gnnt.MEBS.DirectSell.m6.fragment.CommodityQueryFragment;
import gnnt.MEBS.DirectSell.m6.fragment.FundFragment;
import gnnt.MEBS.DirectSell.m6.fragment.HoldDetailFragment;
import gnnt.MEBS.DirectSell.m6.fragment.HoldSumFragment;
import gnnt.MEBS.DirectSell.m6.fragment.PickOrderFragment;
import gnnt.MEBS.DirectSell.m6.fragment.PickTradeDetailFragment;
import gnnt.MEBS.DirectSell.m6.fragment.PostOrderFragment;
import gnnt.MEBS.DirectSell.m6.fragment.PostTradeDetailFragment;
import gnnt.MEBS.DirectSell.m6.fragment.QueryMainFragment;
import gnnt.MEBS.DirectSell.m6.fragment.TradeSumQueryFragment;
import gnnt.MEBS.DirectSell.m6.test.activity.TestMainActivity;
import gnnt.MEBS.DirectSell.m6.test.vo.request.UserLoginReqVO;
import gnnt.MEBS.DirectSell.m6.test.vo.response.UserLoginRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Request.FirmInfoReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Request.OrderReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.FirmInfoRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.OrderRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.TradeQueryRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.TradeSumQueryRepVO;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.stub.server.TradeServer;

/** The query menu's nine screens against the stub server's state after listings and picks. */
public class QueryTest extends HarnessTestBase {

	private HTTPCommunicate http() {
		return new HTTPCommunicate(serverUrl() + "/directsell-frontend-trade/mobileHttpServlet");
	}

	private long session(String trader, String password) {
		UserLoginReqVO req = new UserLoginReqVO();
		req.setUserID(trader);
		req.setPassword(password);
		// The login reply's retcode is used as the session number; a value above zero marks a
		// login that worked.
		long sid = http().<UserLoginRepVO>getResponseVO(req).getResult().getRetcode();
		assertTrue(sid > 0);
		return sid;
	}

	/** A listing (pick == null) or a pick of listing number pick, through the order protocol. */
	private String order(String trader, long sid, String coi, int bs, long qty, double price, String pick) {
		OrderReqVO req = new OrderReqVO();
		req.setUserID(trader);
		req.setSessionID(sid);
		req.setCommodityID(coi);
		req.setBuySell(bs);
		req.setOrderChange(1);
		// Operation 1 is a listing and 2 a pick of the listing number given in pick.
		req.setOperationType(pick == null ? 1 : 2);
		req.setOrderQuantity(qty);
		req.setOrderPrice(price);
		req.setPendingNum(pick);
		OrderRepVO.OrderResult r = http().<OrderRepVO>getResponseVO(req).getResult();
		// Unlike PickTest's helper, only a retcode of exactly 0 counts as success here.
		assertEquals(r.getMessage(), 0, r.getRetcode());
		return r.getOrderNum();
	}

	/** Logs t1 on and opens the query menu through OrderTradeFragment's 查询 entry. */
	private TestMainActivity openQueryMenu() {
		TestMainActivity main = logon("t1", "111111");
		waitFor("the query menu", () -> {
			if (find(main, QueryMainFragment.class) == null) {
				main.findViewById(R.id.tv_trade_query).performClick();
			}
			QueryMainFragment menu = find(main, QueryMainFragment.class);
			// Waits for MemoryData to finish its start-up load as well, so the menu's screens find
			// their data.
			return menu != null && menu.getView() != null && MemoryData.getInstance().initIsFinish();
		});
		return main;
	}

	/** Clicks a menu entry, waits until the screen shows expect, and returns the screen's text. */
	private <T extends Fragment> String open(TestMainActivity main, int entry, Class<T> type, String expect) {
		// One click only: the wait below then checks the screen's text on each looper pass.
		main.findViewById(entry).performClick();
		waitFor(type.getSimpleName() + " showing " + expect, () -> {
			T f = find(main, type);
			return f != null && f.getView() != null && text(f.getView()).contains(expect);
		});
		return text(find(main, type).getView());
	}

	private void back(TestMainActivity main, Class<? extends Fragment> type) {
		find(main, type).getView().findViewById(R.id.imgBtn_Back).performClick();
		// Waiting for the screen to leave keeps open and find from landing on it again.
		waitFor("back from " + type.getSimpleName(), () -> find(main, type) == null);
	}

	/** The text of each data row of the screen's list, drawn by its adapter. */
	private static List<String> rows(Fragment screen) {
		ListView list = ((PullToRefreshListView) screen.getView().findViewById(R.id.lv_commodity)).getRefreshableView();
		ListAdapter adapter = list.getAdapter();
		// The pull-to-refresh list wraps its adapter with header views; unwrapping keeps the count
		// to data rows.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			StringBuilder sb = new StringBuilder();
			// A null convert view makes the adapter build a fresh row, so nothing depends on what
			// is laid out.
			collectAll(adapter.getView(i, null, list), sb);
			rows.add(sb.toString());
		}
		return rows;
	}

	private static void collectAll(View view, StringBuilder sb) {
		// Uses visibility, not isShown: a row built apart from the window is never shown, so
		// isShown would drop every view.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectAll(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}

	/** The one row holding key, failing when none or several do. */
	private static String row(List<String> rows, String key) {
		List<String> hits = new ArrayList<>();
		for (String r : rows) {
			if (r.contains(key)) {
				hits.add(r);
			}
		}
		// Fails, printing all rows, unless exactly one row holds the key.
		assertEquals(rows.toString(), 1, hits.size());
		return hits.get(0);
	}

	@Test
	public void nineScreensShowTheServerStateAfterListingsAndPicks() {
		long s1 = session("t1", "111111"), s2 = session("t2", "222222");
		// t1 lists 10 of 1001 for sale at 3500.
		String sellListing = order("t1", s1, "1001", 2, 10, 3500, null);
		String buyListing = order("t1", s1, "1002", 1, 5, 2800, null);
		// t2 picks 4 of that listing, leaving 6 and the listing partly filled.
		order("t2", s2, "1001", 1, 4, 3500, sellListing);
		String t2Listing = order("t2", s2, "1003", 2, 10, 2200, null);
		// t1 picks 5 of t2's 1003 listing; t1 now has three orders and two trades of 4 + 5 = 9.
		String pick = order("t1", s1, "1003", 1, 5, 2200, t2Listing);
		FirmInfoReqVO firmReq = new FirmInfoReqVO();
		firmReq.setUserID("t1");
		firmReq.setSessionID(s1);
		// The firm's funds are read from the server directly, to compare with what FundFragment
		// shows.
		FirmInfoRepVO.FirmInfoResult firm = http().<FirmInfoRepVO>getResponseVO(firmReq).getResult();

		TestMainActivity main = openQueryMenu();
		open(main, R.id.tv_fund_info, FundFragment.class, "成交笔数\n2\n");
		// the funds come in a reply of their own
		waitFor("the firm's funds", () -> text(find(main, FundFragment.class).getView()).contains("交易商代码\n" + firm.getFirmID() + "\n"));
		String fund = text(find(main, FundFragment.class).getView());
		// Locale.US fixes the grouping comma and decimal point, for example 1234567.5 as
		// "1,234,567.50".
		assertTrue(fund, fund.contains(String.format(Locale.US, "可用资金\n%,.2f\n", firm.getUsableFunds())));
		assertTrue(fund, fund.contains(String.format(Locale.US, "委托冻结资金\n%,.2f\n", firm.getOrderFrozenFunds())));
		assertTrue(fund, fund.contains("成交数量\n9\n") && fund.contains("委托笔数\n3\n"));
		back(main, FundFragment.class);

		open(main, R.id.tv_commodity_info, CommodityQueryFragment.class, "玉米");
		assertEquals(3, rows(find(main, CommodityQueryFragment.class)).size());
		back(main, CommodityQueryFragment.class);

		open(main, R.id.tv_post_order_info, PostOrderFragment.class, "1001");
		PostOrderFragment posts = find(main, PostOrderFragment.class);
		assertEquals(2, rows(posts).size());
		// 10 listed less 4 picked gives the remaining 6.
		assertTrue(row(rows(posts), sellListing).contains("剩余数量：\n6\n状态：\n部分成交"));
		// Position 2 keeps sells only, then position 1 keeps buys only.
		filter(posts, 2);
		waitFor("the sell listing alone", () -> rows(posts).size() == 1 && rows(posts).get(0).contains(sellListing));
		filter(posts, 1);
		waitFor("the buy listing alone", () -> rows(posts).size() == 1 && rows(posts).get(0).contains(buyListing));
		back(main, PostOrderFragment.class);

		open(main, R.id.tv_pick_order_info, PickOrderFragment.class, "1003");
		assertTrue(row(rows(find(main, PickOrderFragment.class)), pick).contains("玉米"));
		back(main, PickOrderFragment.class);

		open(main, R.id.tv_trade_sum_info, TradeSumQueryFragment.class, "1003");
		List<String> sums = rows(find(main, TradeSumQueryFragment.class));
		assertEquals(2, sums.size());
		// One sum row for each commodity traded: 4 of 1001 and 5 of 1003.
		assertTrue(row(sums, "1001").contains("订立数量：\n4\n") && row(sums, "1003").contains("订立数量：\n5\n"));
		back(main, TradeSumQueryFragment.class);

		open(main, R.id.tv_post_order_detail_info, PostTradeDetailFragment.class, sellListing);
		assertTrue(row(rows(find(main, PostTradeDetailFragment.class)), sellListing).contains("成交数量：\n4\n"));
		back(main, PostTradeDetailFragment.class);

		open(main, R.id.tv_pick_order_detail_info, PickTradeDetailFragment.class, pick);
		assertTrue(row(rows(find(main, PickTradeDetailFragment.class)), pick).contains("成交数量：\n5\n"));
		back(main, PickTradeDetailFragment.class);

		// seed holds of F1: 1001 long 100, 1002 short 50, 1003 long 20; now also 1001 short 4, 1003 long +5
		open(main, R.id.tv_save_sum, HoldSumFragment.class, "1001");
		List<String> holds = rows(find(main, HoldSumFragment.class));
		// The three starting holds plus 1001 short; the pick adds to the 1003 long, so 20 + 5 = 25
		// in one row.
		assertEquals(holds.toString(), 4, holds.size());
		assertTrue(holds.toString(), row(holds, "1003").contains("持仓数量：\n25\n"));
		back(main, HoldSumFragment.class);

		open(main, R.id.tv_save_info, HoldDetailFragment.class, "1001");
		// Five detail rows: the three starting holds and one for each of the two trades.
		assertEquals(5, rows(find(main, HoldDetailFragment.class)).size());
		back(main, HoldDetailFragment.class);
	}

	@Test
	public void failedRepliesShowTheirMessageAndLeaveTheScreenEmpty() {
		TestMainActivity main = openQueryMenu();
		int port = server.getPort();
		// With the server stopped, the next query cannot connect.
		server.stop();
		main.findViewById(R.id.tv_save_sum).performClick();
		awaitDialog("the network failure message", "网络连接失败");
		assertTrue(rows(find(main, HoldSumFragment.class)).isEmpty());
		back(main, HoldSumFragment.class);

		// a server that knows no session answers every query with the session failure
		server = TradeServer.start(port, new File("stubs/seed.txt"));
		main.findViewById(R.id.tv_trade_sum_info).performClick();
		awaitDialog("the session failure message", "会话已失效，请重新登录");
		assertTrue(rows(find(main, TradeSumQueryFragment.class)).isEmpty());

		// replies that carry no result at all
		find(main, TradeSumQueryFragment.class).postRepVOToUI(new TradeSumQueryRepVO());
		// Dismissed so the later wait for the same no-result text finds only the dialog of the
		// pick detail screen.
		awaitDialog("the trade sum reply without a result", main.getString(R.string.dm6_no_result)).dismiss();
		back(main, TradeSumQueryFragment.class);
		main.findViewById(R.id.tv_pick_order_detail_info).performClick();
		waitFor("the pick detail screen", () -> find(main, PickTradeDetailFragment.class) != null
				&& find(main, PickTradeDetailFragment.class).getView() != null);
		find(main, PickTradeDetailFragment.class).postRepVOToUI(new TradeQueryRepVO());
		awaitDialog("the trade reply without a result", main.getString(R.string.dm6_no_result));
	}

	/** Picks entry position of the screen's buy/sell filter (0 all, 1 buy, 2 sell). */
	private void filter(Fragment screen, int position) {
		screen.getView().findViewById(R.id.ll_screen).performClick();
		// The filter's popup is the latest popup the application has shown.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView types = (ListView) popup.getContentView().findViewById(R.id.lv_type);
		// The position doubles as the item id.
		types.performItemClick(null, position, position);
	}
}
