/*
 * Checks the trade menu as a whole: each menu entry's tab and tab group, both ways back, a
 * sell-only pending-order configuration, the refresh on the host's trade-data-change call and an
 * activity destroyed during start-up. start logs t1 on and waits until MemoryData's config map
 * holds the intent's trade URL, which marks the menu's start-up as done. open then taps a menu
 * entry until MainFragment exists and its initialisation has finished. traderVO and urlVO rebuild
 * the host's trader and URL objects from the logon intent's extras, so the tests can call
 * DirectSellM6Manager as the host would.
 */
package gnnt.MEBS.DirectSell.m6.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import gnnt.MEBS.DirectSell.m6.DirectSellM6Manager;
import gnnt.MEBS.DirectSell.m6.HarnessTestBase;
import gnnt.MEBS.DirectSell.m6.MemoryData;
import gnnt.MEBS.DirectSell.m6.R;
import gnnt.MEBS.DirectSell.m6.fragment.CommodityBidFragment;
import gnnt.MEBS.DirectSell.m6.fragment.DelayHQFragment;
import gnnt.MEBS.DirectSell.m6.fragment.DelayOrderQueryFragment;
import gnnt.MEBS.DirectSell.m6.fragment.DelayQuotationFragment;
import gnnt.MEBS.DirectSell.m6.fragment.HoldFragment;
import gnnt.MEBS.DirectSell.m6.fragment.MainFragment;
import gnnt.MEBS.DirectSell.m6.fragment.OrderFragment;
import gnnt.MEBS.DirectSell.m6.fragment.QueryMainFragment;
import gnnt.MEBS.DirectSell.m6.fragment.WithdrawDelayOrderFragment;
import gnnt.MEBS.DirectSell.m6.fragment.WithdrawOrderFragment;
import gnnt.MEBS.DirectSell.m6.test.activity.TestMainActivity;
import gnnt.MEBS.DirectSell.m6.test.fragment.ManagerFragment;
import gnnt.MEBS.DirectSell.m6.vo.Request.OrderReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.OrderRepVO;
import gnnt.MEBS.DirectSell.m6.vo.SpinnerItem;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainTradeVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TimebargainURLVO;
import gnnt.MEBS.TradeManagementInterfaces.zhyh.vo.TraderVO;
import gnnt.stub.server.TradeServer;

public class HarnessTest extends HarnessTestBase {

	private TestMainActivity start() {
		TestMainActivity main = logon("t1", "111111");
		// The config map is keyed by trade URL; its entry for this market appears only once the
		// menu's start-up has loaded it.
		waitFor("the menu's start-up", () -> MemoryData.getInstance().getConfigHasMap().containsKey(tradeUrl(main)));
		return main;
	}

	private static String tradeUrl(TestMainActivity main) {
		// The same URL keys the config map and reaches the server for requests made outside the
		// app's session.
		return main.getIntent().getStringExtra("TRADE_URL");
	}

	private MainFragment open(TestMainActivity main, int menuId) {
		// the menu ignores clicks until its start-up thread ends: the user taps again
		waitFor("the function's screen", () -> {
			// Taps only while MainFragment is absent, so a tap that gets through is never
			// repeated.
			if (find(main, MainFragment.class) == null) {
				main.findViewById(menuId).performClick();
			}
			return find(main, MainFragment.class) != null
					&& find(main, MainFragment.class).getView() != null && MemoryData.getInstance().initIsFinish();
		});
		return find(main, MainFragment.class);
	}

	@Test
	public void eachMenuFunctionOpensItsTabAndBackReturnsToTheMenu() {
		// Each row's last two values bound the rg_nav children that must be visible; the rest must
		// be gone.
		TestMainActivity main = start();
		// menu item, tab checked, screen shown, first and last rg_nav index of the tab group shown
		Object[][] functions = {
				{R.id.tv_trade_buy, R.id.rdBtn_buy, OrderFragment.class, 0, 4},
				{R.id.tv_trade_sell, R.id.rdBtn_sell, OrderFragment.class, 0, 4},
				{R.id.tv_trade_chedan, R.id.rdBtn_withdraw_order, WithdrawOrderFragment.class, 0, 4},
				{R.id.tv_trade_hold, R.id.rdBtn_hold, HoldFragment.class, 0, 4},
				{R.id.tv_trade_query, R.id.rdBtn_query, QueryMainFragment.class, 0, 4},
				{R.id.btn_all_commodity, R.id.rdBtn_all_commodity, CommodityBidFragment.class, 5, 6},
				{R.id.btn_selected_commodity, R.id.rdBtn_selected_commodity, CommodityBidFragment.class, 5, 6},
				{R.id.tv_trade_delay_quotation, R.id.rdBtn_delay_quotation, DelayQuotationFragment.class, 7, 10},
				{R.id.tv_trade_delay_HQ, R.id.rdBtn_delay_hq, DelayHQFragment.class, 7, 10},
				{R.id.tv_trade_delay_chedan, R.id.rdBtn_withdraw_delay, WithdrawDelayOrderFragment.class, 7, 10},
				{R.id.tv_trade_delay_query, R.id.rdBtn_delay_query, DelayOrderQueryFragment.class, 7, 10},
		};
		for (int n = 0; n < functions.length; n++) {
			Object[] f = functions[n];
			MainFragment mainFragment = open(main, (Integer) f[0]);
			// The entry's resource name labels every assertion, so a failure tells which function
			// broke.
			String what = main.getResources().getResourceEntryName((Integer) f[0]);
			assertEquals(what, (int) (Integer) f[1], mainFragment.mRgNav.getCheckedRadioButtonId());
			// The fragment MemoryData records as current must be of the expected class and
			// visible, not only present.
			assertEquals(what, f[2], MemoryData.getInstance().getCurFragment().getClass());
			assertTrue(what, MemoryData.getInstance().getCurFragment().isVisible());
			for (int i = 0; i < mainFragment.mRgNav.getChildCount(); i++) {
				// For the withdraw entry the range is 0 to 4, so children 0 to 4 must be visible
				// and 5 to 10 gone.
				boolean inGroup = i >= (Integer) f[3] && i <= (Integer) f[4];
				assertEquals(what + " tab " + i, inGroup ? View.VISIBLE : View.GONE, mainFragment.mRgNav.getChildAt(i).getVisibility());
			}
			// The activity's back press is used for every entry but the last; the last leaves
			// through the screen's own back button.
			if (n < functions.length - 1) {
				// the activity hands the press to the trade tab, which pops the screen off its child back stack
				main.onBackPressed();
			} else {
				// the time thread polls once on start; its reply, if it came after leaving, would set the day again
				Thread timeThread = find(main, gnnt.MEBS.DirectSell.m6.fragment.ManagerFragment.class).getSysTimeQueryThread();
				// A time thread found in TIMED_WAITING has made its first poll and is sleeping
				// before the next.
				waitFor("the time thread's first poll", () -> timeThread.getState() == Thread.State.TIMED_WAITING);
				// the screen's own back button also stores and empties the session data
				mainFragment.getView().findViewById(R.id.imgBtn_Back).performClick();
			}
			// Both ways back must remove MainFragment and return to the menu.
			waitFor("the menu", () -> find(main, MainFragment.class) == null);
		}
		// The screen's back button cleared the trade day the time thread had set.
		assertNull(MemoryData.getInstance().getCurTradeDay());
		// The trade tab's child back stack must be empty, so no screen was left behind the menu.
		assertEquals(0, find(main, ManagerFragment.class).getChildFragmentManager().getBackStackEntryCount());
		// on the menu nothing is left to pop: the activity's own back handling finishes it
		main.onBackPressed();
		// With nothing left to pop, the back press finishes the activity.
		assertTrue(main.isFinishing());
	}

	@Test
	public void sellOnlyPendingOrderStyleHidesBuy() throws Exception {
		File seed = File.createTempFile("seed", ".txt");
		seed.deleteOnExit();
		// The shared seed file stays untouched; only a temporary copy gets the edited config line.
		String text = new String(Files.readAllBytes(new File("stubs/seed.txt").toPath()), StandardCharsets.UTF_8);
		// The config changes from PS=0 BD=1 BPD=1 to PS=2 BD=0 BPD=1.
		Files.write(seed.toPath(), text.replace("config PS=0 BD=1 BPD=1", "config PS=2 BD=0 BPD=1").getBytes(StandardCharsets.UTF_8));
		// The server is restarted on the edited seed before logon, since start reads the config
		// from it.
		server.stop();
		// Port 0 lets the system pick a free port.
		server = TradeServer.start(0, seed);

		TestMainActivity main = start();
		waitFor("buy to be hidden", () -> main.findViewById(R.id.tv_trade_buy).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, main.findViewById(R.id.tv_trade_sell).getVisibility());
		// The stored config mirrors the seed's values in order: PS=2, BD=0, BPD=1 give {2, 0, 1}.
		assertArrayEquals(new int[]{2, 0, 1}, MemoryData.getInstance().getConfigHasMap().get(tradeUrl(main)));

		// the host's trade entry for a commodity opens the sell tab, with the buy tab hidden
		Intent intent = main.getIntent();
		TimebargainTradeVO tradeVO = new TimebargainTradeVO();
		tradeVO.setCommodityId("1002");
		ManagerFragment tradeTab = find(main, ManagerFragment.class);
		// The fragment gotoTradeViewByTradeVO returns is added to the trade tab's child container
		// as the host would add it, with a back-stack entry.
		tradeTab.getChildFragmentManager().beginTransaction()
				.add(R.id.sub_container, new DirectSellM6Manager().gotoTradeViewByTradeVO(traderVO(intent), tradeVO, urlVO(intent), null))
				.addToBackStack(null).commit();
		// The wait ends on the new MainFragment together with finished initialisation, as open's
		// wait does.
		waitFor("the trade screen", () -> find(main, MainFragment.class) != null && MemoryData.getInstance().initIsFinish());
		MainFragment mainFragment = find(main, MainFragment.class);
		// With buy hidden by the config, the host's trade entry lands on the sell tab.
		assertEquals(R.id.rdBtn_sell, mainFragment.mRgNav.getCheckedRadioButtonId());
		assertEquals(View.GONE, mainFragment.getView().findViewById(R.id.rdBtn_buy).getVisibility());
		assertEquals(View.VISIBLE, mainFragment.getView().findViewById(R.id.rdBtn_sell).getVisibility());
		// the order screen starts on the commodity the host passed
		Spinner commodity = find(main, OrderFragment.class).getView().findViewById(R.id.spn_commodity);
		// The commodity spinner is filled after the screen appears, so the pick of 1002 is
		// awaited.
		waitFor("the commodity picked", () -> commodity.getSelectedItem() != null
				&& "1002".equals(((SpinnerItem) commodity.getSelectedItem()).getKey()));
	}

	@Test
	public void tradeDataChangeRefreshesTheScreenShown() {
		TestMainActivity main = start();
		open(main, R.id.tv_trade_chedan);
		View screen = find(main, WithdrawOrderFragment.class).getView();
		// Lets the page's first load finish, so the empty view checked next reflects the server's
		// empty order list.
		settle();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_empty).getVisibility());

		// an order placed elsewhere (another device of the same trader) ...
		Intent intent = main.getIntent();
		OrderReqVO order = new OrderReqVO();
		order.setUserID("t1");
		// The session ID from the intent lets a separate HTTPCommunicate act as the same trader
		// outside the app's session.
		order.setSessionID(intent.getLongExtra("SESSIONID", 0));
		order.setCommodityID("1001");
		order.setBuySell(1);
		order.setOrderChange(1);
		order.setOperationType(1);
		order.setOrderPrice(3500);
		order.setOrderQuantity(2);
		OrderRepVO rep = new HTTPCommunicate(tradeUrl(main)).getResponseVO(order);
		assertTrue(rep.getResult().getMessage(), rep.getResult().getRetcode() >= 0);
		settle();
		// After another second the page is still empty: it does not pick up the new order by
		// itself.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_empty).getVisibility());

		// ... shows once the host reports that the market's trade data changed
		new DirectSellM6Manager().tradeDataChange(intent.getStringExtra("MARKETID"));
		waitFor("the refreshed order list", () -> screen.findViewById(R.id.ll_empty).getVisibility() == View.GONE);
		// The refreshed list shows the order's commodity by its name.
		assertTrue(text(screen).contains("大米"));

		assertEquals(Arrays.asList("1001", "1002", "1003"),
				new DirectSellM6Manager().getCommodityListForQuotation(traderVO(intent), urlVO(intent), null));
		// destory clears the module's session: the user ID becomes null and the config map
		// empties.
		new DirectSellM6Manager().destory();
		assertNull(MemoryData.getInstance().getUserID());
		assertTrue(MemoryData.getInstance().getConfigHasMap().isEmpty());
	}

	@Test
	public void leavingTheMenuBeforeItsStartUpEndsIsQuiet() {
		// Uncaught exceptions arrive on background threads, so the list must take adds from any
		// thread.
		List<Throwable> crashes = new CopyOnWriteArrayList<>();
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// Collects instead of crashing, so a late failure in the start-up thread shows up in the
		// assertion.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
		try {
			// the menu's start-up ends after the activity is gone
			logon("t1", "111111");
			// The activity is destroyed straight after logon, while the menu's start-up thread may
			// still be running.
			controller.pause().stop().destroy();
			// Clearing controller records that the activity is already destroyed.
			controller = null;
			// Start-up has ended once no live thread's stack contains the start-up runnable's
			// frame.
			waitFor("the menu's start-up to end", () -> !running("OrderTradeFragment$1.run"));
			// Comparing with "[]" prints any collected exceptions in the failure message.
			assertEquals("[]", crashes.toString());
		} finally {
			// The previous handler is restored even when an assertion fails, so later tests get
			// the usual crash handling.
			Thread.setDefaultUncaughtExceptionHandler(handler);
		}
	}

	private static boolean running(String frame) {
		// Matches the frame text anywhere in each live thread's printed stack.
		return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> Arrays.toString(t.getStackTrace()).contains(frame));
	}

	/** Lets queued requests and their replies run for a second. */
	private void settle() {
		// Wall-clock deadline one second ahead; waitFor returns once it passes.
		long end = System.currentTimeMillis() + 1000;
		waitFor("a second", () -> System.currentTimeMillis() > end);
	}

	private static TraderVO traderVO(Intent intent) {
		TraderVO traderVO = new TraderVO();
		traderVO.setMarketId(intent.getStringExtra("MARKETID"));
		traderVO.setMarketName(intent.getStringExtra("MARKETNAME"));
		traderVO.setTraderId(intent.getStringExtra("TRADERID"));
		// A missing SESSIONID extra gives 0.
		traderVO.setSessionID(intent.getLongExtra("SESSIONID", 0));
		return traderVO;
	}

	private static TimebargainURLVO urlVO(Intent intent) {
		TimebargainURLVO urlVO = new TimebargainURLVO();
		urlVO.setTradeURL(intent.getStringExtra("TRADE_URL"));
		urlVO.setDeliveryURL(intent.getStringExtra("DELIVERY_URL"));
		return urlVO;
	}
}
