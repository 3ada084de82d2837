/*
 * Runs the whole app under Robolectric from WelcomeActivity, with a TradeServer started for each
 * test from a seed file. The path goes through MainActivity's trade-tab logon to the trade-mode
 * menus and on into the direct-sell, issue and quote screens. start starts the server on a free
 * port, passes its URL to WelcomeActivity and builds MainActivity from the intent WelcomeActivity
 * starts. logon fills the trade tab's form and waits until both trade-mode menus are shown. reset
 * and stop clear MemoryData, ActivitysManager and the direct-sell module's state around each test,
 * since these singletons outlive an activity.
 */
package gnnt.MEBS.FrameWork;

import static gnnt.MEBS.DirectSell.m6.HarnessTestBase.find;
import static gnnt.MEBS.DirectSell.m6.HarnessTestBase.awaitDialog;
import static gnnt.MEBS.DirectSell.m6.HarnessTestBase.text;
import static gnnt.MEBS.DirectSell.m6.HarnessTestBase.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import gnnt.MEBS.DirectSell.m6.DirectSellM6Manager;
import gnnt.MEBS.DirectSell.m6.HarnessTestBase;
import gnnt.MEBS.DirectSell.m6.fragment.ManagerFragment;
import gnnt.MEBS.DirectSell.m6.fragment.OrderFragment;
import gnnt.MEBS.FrameWork.zhyh.activity.MainActivity;
import gnnt.MEBS.FrameWork.zhyh.activity.WelcomeActivity;
import gnnt.MEBS.FrameWork.zhyh.util.ActivitysManager;
import gnnt.MEBS.Issue.m6.IssueM6Manager;
import gnnt.MEBS.QuotationF.zhyh.fragment.QuoteListFragment;
import gnnt.MEBS.TransactionManagement.zhyh.MemoryData;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.TradeMainFragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M6.DirectSellM6Fragment;
import gnnt.MEBS.TransactionManagement.zhyh.fragment.tradeMode.M6.IssueM6Fragment;
import gnnt.stub.server.TradeServer;

/**
 * The app from its launcher on the stub server: WelcomeActivity -> MainActivity's trade tab, the
 * trader's logon there and the trade-mode menus it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * Null until start runs; stop stops it only when set.
	 */
	private TradeServer server;
	/**
	 * Null until start builds MainActivity; stop destroys it only when set.
	 */
	private ActivityController<MainActivity> controller;

	@Before
	public void reset() {
		// Clears any logged-on trade left in the process-wide MemoryData before the app starts.
		MemoryData.getInstance().setCurrentTrade(null);
		ActivitysManager.getInstance().setStop(true);
	}

	@After
	public void stop() {
		// The activity is destroyed first, then polling threads are awaited, then state is cleared
		// and the server stopped, so no polling thread is left running as the singletons are
		// cleared and the server goes.
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		HarnessTestBase.awaitPollingThreads();
		MemoryData.getInstance().setCurrentTrade(null);
		MemoryData.getInstance().setTradeMainFragment(null);
		MemoryData.getInstance().setTradeFragmentManager(null);
		// Also clears the direct-sell module's session, which this test does not otherwise reach.
		new DirectSellM6Manager().destory();
		ActivitysManager.getInstance().setStop(true);
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void startOpensTheTradeTabWhereTheTraderLogsOnToTheMarketsMenus() {
		MainActivity main = start(new File("stubs/seed.txt"));
		// The app opens on the trade tab.
		assertTrue(((RadioButton) main.findViewById(R.id.rdbtn_trade)).isChecked());
		TradeMainFragment trade = tradeMain(main);
		assertTrue(trade.isVisible());
		// Before logon the header shows the market name alone on its first line.
		assertTrue(text(trade.getView()).startsWith("测试市场\n"));

		enter(trade, "t1", "000000");
		waitFor("the refusal", () -> text(trade.getView()).contains("用户名或密码错误"));
		// A refused logon leaves no current trade.
		assertNull(MemoryData.getInstance().getCurrentTrade());

		logon(main, "t1", "111111");
		String shown = text(trade.getView());
		// After logon the header's first line adds the trader's ID and name.
		assertTrue(shown, shown.startsWith("测试市场  t1 交易员一\n"));
		assertFalse(trade.getView().findViewById(R.id.tm_ll_logon).isShown());
		// buttons counts only shown, clickable entries, so these are the entries each menu offers
		// this trader.
		assertEquals(11, buttons(find(main, DirectSellM6Fragment.class)));
		assertEquals(13, buttons(find(main, IssueM6Fragment.class)));
		assertEquals("1_t1", MemoryData.getInstance().getCurrentTradeTag());
		// The logon stores the market's commodity IDs under the trader ID.
		assertEquals(Arrays.asList("1001", "1002", "1003"), MemoryData.getInstance().getCommodityMap().get("t1"));
	}

	@Test
	public void directSellBuyOpensTheBuyScreenInTheTradeTab() {
		MainActivity main = start(new File("stubs/seed.txt"));
		logon(main, "t1", "111111");
		find(main, DirectSellM6Fragment.class).getView().findViewById(R.id.tm_tv_directSell_mr).performClick();
		FragmentManager tradeFragments = MemoryData.getInstance().getTradeFragmentManager();
		// The module must use the trade tab's own child manager, not another instance.
		assertTrue(tradeFragments == tradeMain(main).getChildFragmentManager());
		waitFor("the buy screen", () -> find(main, OrderFragment.class) != null && find(main, OrderFragment.class).isVisible());
		// The direct-sell ManagerFragment replaces the menus in the trade tab's content frame.
		Fragment manager = tradeFragments.findFragmentById(R.id.tm_fl_content);
		assertTrue(manager instanceof ManagerFragment && manager.isVisible());
		assertFalse(find(main, DirectSellM6Fragment.class).isVisible());
		assertTrue(((RadioButton) manager.getView().findViewById(R.id.rdBtn_buy)).isChecked());

		// back returns to the menus
		main.onBackPressed();
		// Runs the main looper so the back press's pop takes effect before the menus are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(find(main, DirectSellM6Fragment.class).isVisible());
	}

	@Test
	public void directSellMenuTellsWhenTheMarketHasNoTradableCommodities() throws IOException {
		List<String> seed = Files.readAllLines(new File("stubs/seed.txt").toPath(), StandardCharsets.UTF_8).stream()
				.filter(l -> !l.matches("(commodity|direct|hold|histrade) .*")).collect(Collectors.toList());
		File noCommodities = File.createTempFile("seed", ".txt");
		noCommodities.deleteOnExit();
		Files.write(noCommodities.toPath(), seed, StandardCharsets.UTF_8);

		MainActivity main = start(noCommodities);
		logon(main, "t1", "111111");
		// The logon still stores an entry for t1, but it is empty.
		assertEquals(0, MemoryData.getInstance().getCommodityMap().get("t1").size());
		find(main, DirectSellM6Fragment.class).getView().findViewById(R.id.tm_tv_directSell_mr).performClick();
		awaitDialog("the message", "当前系统无可交易商品！");
		// The refusal keeps the direct-sell screen from being added.
		assertNull(find(main, ManagerFragment.class));
	}

	@Test
	public void quoteTabSendsAnUnloggedUserToTheTradeTab() {
		MainActivity main = start(new File("stubs/seed.txt"));
		((RadioButton) main.findViewById(R.id.rdbtn_hq)).setChecked(true);
		shadowOf(Looper.getMainLooper()).idle();
		// The app switches back to the trade tab and never adds the quote list.
		assertTrue(((RadioButton) main.findViewById(R.id.rdbtn_trade)).isChecked());
		assertNull(find(main, QuoteListFragment.class));
		assertTrue(tradeMain(main).isVisible());

		logon(main, "t1", "111111");
		((RadioButton) main.findViewById(R.id.rdbtn_hq)).setChecked(true);
		shadowOf(Looper.getMainLooper()).idle();
		// Once logged on, the same choice shows the quote list and hides the trade tab.
		assertTrue(find(main, QuoteListFragment.class).isVisible());
		// the quote stand-in lists the commodities the logon handed to the quotation interface
		assertTrue(text(find(main, QuoteListFragment.class).getView()).contains("1003"));
		assertFalse(tradeMain(main).isVisible());
	}

	@Test
	public void issueMenuButtonReachesTheIssueModule() {
		MainActivity main = start(new File("stubs/seed.txt"));
		logon(main, "t1", "111111");
		find(main, IssueM6Fragment.class).getView().findViewById(R.id.tm_tv_issue_fx).performClick();
		waitFor("the issue page", () -> find(main, IssueM6Manager.IssuePageFragment.class) != null
				&& find(main, IssueM6Manager.IssuePageFragment.class).isVisible());
		String page = text(find(main, IssueM6Manager.IssuePageFragment.class).getView());
		// The issue page must show the module's name, the trader and the server URL joined to the
		// direct-sell trade path.
		assertTrue(page, page.contains("发行业务：Business_Issue\n交易员：t1\n地址：" + url()
				+ TradeMainFragment.DIRECT_SELL_TRADE_PATH));
	}

	/** Starts the server with the seed and the app at its launcher; returns the MainActivity it opens. */
	private MainActivity start(File seed) {
		// Port 0 gives a free port; url reads the port the server actually got.
		server = TradeServer.start(0, seed);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class,
				new Intent().putExtra(WelcomeActivity.EXTRA_SERVER_URL, url())).setup().get();
		// WelcomeActivity's start of MainActivity is awaited by peeking, which leaves the intent
		// in place.
		waitFor("MainActivity to start", () -> shadowOf(welcome).peekNextStartedActivity() != null);
		// This call takes the intent, which then builds MainActivity.
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// WelcomeActivity finishes itself once it hands over.
		assertTrue(welcome.isFinishing());
		// setup takes MainActivity through its start-up lifecycle.
		controller = Robolectric.buildActivity(MainActivity.class, next).setup();
		return controller.get();
	}

	private String url() {
		return "http://127.0.0.1:" + server.getPort();
	}

	private static void enter(TradeMainFragment trade, String traderId, String password) {
		((EditText) trade.getView().findViewById(R.id.tm_et_trader_id)).setText(traderId);
		((EditText) trade.getView().findViewById(R.id.tm_et_password)).setText(password);
		trade.getView().findViewById(R.id.tm_btn_login).performClick();
	}

	private void logon(MainActivity main, String traderId, String password) {
		enter(tradeMain(main), traderId, password);
		waitFor("the trade-mode menus", () -> find(main, DirectSellM6Fragment.class) != null
				&& find(main, IssueM6Fragment.class) != null && find(main, IssueM6Fragment.class).isVisible());
	}

	private static TradeMainFragment tradeMain(MainActivity main) {
		// The trade tab is found by its "trade_tag" tag in the activity's fragment manager.
		return (TradeMainFragment) main.getSupportFragmentManager().findFragmentByTag("trade_tag");
	}

	/** Visible, clickable menu entries of a trade-mode fragment. */
	private static int buttons(Fragment fragment) {
		int n = 0;
		for (View v : fragment.getView().getTouchables()) {
			// A touchable counts only if it is shown and has a click listener, so hidden or inert
			// entries are skipped.
			n += v.isShown() && v.hasOnClickListeners() ? 1 : 0;
		}
		return n;
	}

}
