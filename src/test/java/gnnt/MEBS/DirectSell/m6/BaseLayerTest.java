package gnnt.MEBS.DirectSell.m6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.HashSet;

import gnnt.MEBS.DirectSell.m6.fragment.MainFragment;
import gnnt.MEBS.DirectSell.m6.fragment.ManagerFragment;
import gnnt.MEBS.DirectSell.m6.test.activity.LoginActivity;
import gnnt.MEBS.DirectSell.m6.test.activity.TestMainActivity;
import gnnt.stub.server.TradeServer;

/** MemoryData.initData (run by ManagerFragment) against the stub server, its session-failure path, and the delivery communicator. */
public class BaseLayerTest extends HarnessTestBase {

	/** Logs t1 on and waits until OrderTradeFragment's start-up calls are done (the config is cached last). */
	private TestMainActivity start() {
		TestMainActivity main = logon("t1", "111111");
		String tradeUrl = main.getIntent().getStringExtra("TRADE_URL");
		waitFor("the menu's start-up", () -> MemoryData.getInstance().getConfigHasMap().containsKey(tradeUrl));
		return main;
	}

	/** Clicks a menu function and waits until ManagerFragment's initData has ended one way or the other. */
	private void open(TestMainActivity main, int menuId) {
		// the menu ignores clicks until its start-up thread ends: the user taps again
		waitFor("MainFragment", () -> {
			if (find(main, MainFragment.class) == null) {
				main.findViewById(menuId).performClick();
			}
			return find(main, MainFragment.class) != null && find(main, MainFragment.class).getView() != null;
		});
	}

	@Test
	public void initDataLoadsTradeDayCommoditiesAndDirectFirmCommodities() {
		TestMainActivity main = start();
		open(main, R.id.tv_trade_buy);
		waitFor("initData", () -> MemoryData.getInstance().initIsFinish());
		MemoryData data = MemoryData.getInstance();
		assertEquals("2026-12-17", data.getCurTradeDay());
		assertEquals(new HashSet<>(Arrays.asList("1001", "1002", "1003")), data.getCommodityMap().keySet());
		assertEquals("大米", data.getCommodityMap().get("1001").getCommodityName());
		// t1's firm F1 is the direct firm of 1001 and 1002 only
		assertEquals(new HashSet<>(Arrays.asList("1001", "1002")), data.getVarietyMap().keySet());
		Thread timeThread = find(main, ManagerFragment.class).getSysTimeQueryThread();
		assertTrue(timeThread.isAlive());
		// its first poll's reply, if it came after leaving, would load the direct-firm commodities again
		waitFor("the time thread's first poll", () -> timeThread.getState() == Thread.State.TIMED_WAITING);

		// delivery functions (key > 7) refresh the trade day and commodities but load no direct-firm commodities
		main.onBackPressed();
		waitFor("the menu", () -> find(main, MainFragment.class) == null);
		open(main, R.id.tv_trade_delay_query);
		waitFor("initData", () -> MemoryData.getInstance().initIsFinish());
		assertEquals("2026-12-17", MemoryData.getInstance().getCurTradeDay());
		assertEquals(3, MemoryData.getInstance().getCommodityMap().size());
		assertNull(MemoryData.getInstance().getVarietyMap());
	}

	@Test
	public void deliveryRequestsGoToTheDeliveryUrl() throws Exception {
		// the delivery URL points at a port where nothing listens, the trade URL at the stub server
		int deadPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			deadPort = socket.getLocalPort();
		}
		Intent start = new Intent().putExtra(LoginActivity.EXTRA_SERVICE_URL, serverUrl() + "/nuclear/communicateServlet");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, start).setup().get();
		((EditText) login.findViewById(R.id.edt_trader_id)).setText("t1");
		((EditText) login.findViewById(R.id.edt_password)).setText("111111");
		login.findViewById(R.id.btn_logon).performClick();
		waitFor("TestMainActivity to start", () -> shadowOf(login).peekNextStartedActivity() != null);
		Intent next = shadowOf(login).getNextStartedActivity()
				.putExtra("DELIVERY_URL", "http://127.0.0.1:" + deadPort + "/directsell-frontend-delivery/mobileHttpServlet");
		controller = Robolectric.buildActivity(TestMainActivity.class, next).setup();
		TestMainActivity main = controller.get();
		waitFor("the menu's start-up", () -> MemoryData.getInstance().getConfigHasMap().containsKey(next.getStringExtra("TRADE_URL")));

		open(main, R.id.tv_trade_delay_query);
		waitFor("initData", () -> MemoryData.getInstance().initIsFinish());
		awaitDialog("the delivery query's failure", "网络连接失败");
	}


	@Test
	public void lostSessionStopsTheTimeThreadAndShowsTheReLoginMessage() {
		TestMainActivity main = start();
		open(main, R.id.tv_trade_buy);
		waitFor("initData", () -> MemoryData.getInstance().initIsFinish());
		Thread timeThread = find(main, ManagerFragment.class).getSysTimeQueryThread();

		// the server restarts on the same port: every session is gone
		int port = server.getPort();
		server.stop();
		server = TradeServer.start(port, new File("stubs/seed.txt"));
		waitFor("the time thread to stop on the session failure", () -> !timeThread.isAlive());

		main.onBackPressed();
		waitFor("the menu", () -> find(main, MainFragment.class) == null);
		open(main, R.id.tv_trade_sell);
		// no host framework interface in the harness: MemoryData shows the server's message in a plain dialog
		awaitDialog("the re-login message", "会话已失效，请重新登录");
		assertFalse(MemoryData.getInstance().initIsFinish());
		assertNull(MemoryData.getInstance().getCurTradeDay());
	}
}
