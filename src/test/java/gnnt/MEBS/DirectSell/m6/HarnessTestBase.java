package gnnt.MEBS.DirectSell.m6;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import gnnt.MEBS.DirectSell.m6.test.activity.LoginActivity;
import gnnt.MEBS.DirectSell.m6.test.activity.TestMainActivity;
import gnnt.MEBS.DirectSell.m6.thread.CommodityBidQueryThread;
import gnnt.MEBS.DirectSell.m6.thread.SysTimeQueryThread;
import gnnt.stub.server.TradeServer;

/**
 * Starts the stub trade server on a free port for each test and logs a trader on through the
 * module's own harness (LoginActivity -> TestMainActivity).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HarnessTestBase {
	protected TradeServer server;
	protected ActivityController<TestMainActivity> controller;
	private final long mTimeSpace = Config.QUOTATIONQUERY_TIMESPACE;

	@Before
	public void startServer() {
		server = TradeServer.start(0, new File("stubs/seed.txt"));
	}

	@After
	public void stopServer() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		awaitPollingThreads();
		new DirectSellM6Manager().destory();
		server.stop();
		Config.QUOTATIONQUERY_TIMESPACE = mTimeSpace;
	}

	/** Polls every 200 ms instead of the app's interval, until the test ends. */
	protected static void pollFast() {
		Config.QUOTATIONQUERY_TIMESPACE = 200L;
	}

	/**
	 * The destroyed screens stop their polling threads, but a poll in flight still ends on its
	 * reply: wait for those replies here so no thread of this test runs into the next one.
	 */
	public static void awaitPollingThreads() {
		long end = System.currentTimeMillis() + 5000;
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof SysTimeQueryThread || t instanceof CommodityBidQueryThread
					|| t.getClass().getName().endsWith("$PendingOrderQueryThread")) {
				try {
					t.join(Math.max(1, end - System.currentTimeMillis()));
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}

	protected String serverUrl() {
		return "http://127.0.0.1:" + server.getPort();
	}

	/**
	 * Runs the main looper (and its clock) until the condition holds, for 20 s at most. A condition
	 * that meets a value not there yet (a null selection, a missing view) is not met yet.
	 */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		NullPointerException notYet = null;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				if (condition.getAsBoolean()) {
					return;
				}
			} catch (NullPointerException e) {
				notYet = e;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		List<String> dialogs = new ArrayList<>();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing()) {
				dialogs.add(text(d.getWindow().getDecorView()));
			}
		}
		throw new AssertionError("timed out waiting for " + what + "; dialogs showing: " + dialogs, notYet);
	}

	/**
	 * The showing dialog whose text holds the message, or null. Not only the newest dialog: a
	 * refresh's progress dialog may open after a server's reply.
	 */
	public static Dialog showing(String message) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && text(d.getWindow().getDecorView()).contains(message)) {
				return d;
			}
		}
		return null;
	}

	/** Waits for a showing dialog whose text holds the message, and returns it. */
	public static Dialog awaitDialog(String what, String message) {
		waitFor(what, () -> showing(message) != null);
		return showing(message);
	}

	/** Logs the trader on in LoginActivity and opens TestMainActivity with the intent it starts. */
	protected TestMainActivity logon(String traderId, String password) {
		Intent start = new Intent().putExtra(LoginActivity.EXTRA_SERVICE_URL, serverUrl() + "/nuclear/communicateServlet");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, start).setup().get();
		((EditText) login.findViewById(R.id.edt_trader_id)).setText(traderId);
		((EditText) login.findViewById(R.id.edt_password)).setText(password);
		login.findViewById(R.id.btn_logon).performClick();
		waitFor("TestMainActivity to start", () -> shadowOf(login).peekNextStartedActivity() != null);
		Intent next = shadowOf(login).getNextStartedActivity();
		controller = Robolectric.buildActivity(TestMainActivity.class, next).setup();
		return controller.get();
	}

	/** The visible text of a view tree, for assertions. */
	public static String text(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		if (view == null || !view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), sb);
			}
		}
	}

	/** Every fragment of the activity, depth first. */
	protected static List<Fragment> fragments(FragmentActivity activity) {
		List<Fragment> all = new ArrayList<>();
		addAll(activity.getSupportFragmentManager().getFragments(), all);
		return all;
	}

	private static void addAll(List<Fragment> list, List<Fragment> all) {
		for (Fragment f : list) {
			all.add(f);
			if (f.isAdded()) {
				addAll(f.getChildFragmentManager().getFragments(), all);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
		for (Fragment f : fragments(activity)) {
			if (type.isInstance(f) && f.isAdded()) {
				return (T) f;
			}
		}
		return null;
	}

	/** The list of a screen's pull-to-refresh list view lv_commodity. */
	protected static ListView list(Fragment fragment) {
		return ((PullToRefreshListView) fragment.getView().findViewById(R.id.lv_commodity)).getRefreshableView();
	}

	/** The first laid-out row of the list whose visible text holds the given text, or null. */
	protected static View row(ListView lv, String text) {
		for (int i = 0; i < lv.getChildCount(); i++) {
			if (text(lv.getChildAt(i)).contains(text)) {
				return lv.getChildAt(i);
			}
		}
		return null;
	}

	/** Clicks a button (DialogInterface.BUTTON_*) of the newest dialog, an AlertDialog. */
	protected static void clickDialog(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
	}
}
