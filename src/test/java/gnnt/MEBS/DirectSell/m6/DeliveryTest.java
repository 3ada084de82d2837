/*
 * Drives the delivery tabs of the trade menu as user t1 against the stub trade server, checking
 * the server side through delayFrozen after each step. One test declares a buy and follows it
 * through the query, quotation and withdraw tabs until the hold is freed. The other two check that
 * an over-large declaration, and a seller declaration under a forbidding delivery status, are
 * refused and freeze nothing.
 */
package gnnt.MEBS.DirectSell.m6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import gnnt.MEBS.DirectSell.m6.fragment.DelayHQFragment;
import gnnt.MEBS.DirectSell.m6.fragment.DelayOrderQueryFragment;
import gnnt.MEBS.DirectSell.m6.fragment.DelayQuotationFragment;
import gnnt.MEBS.DirectSell.m6.fragment.MainFragment;
import gnnt.MEBS.DirectSell.m6.fragment.WithdrawDelayOrderFragment;
import gnnt.MEBS.DirectSell.m6.test.activity.TestMainActivity;
import gnnt.MEBS.DirectSell.m6.vo.Request.TopBillQuantityQueryReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.TopBillQuantityQueryRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.TopBillQuantityQueryRepVO.TopBillQuantityInfo;
import gnnt.stub.server.TradeServer;

/** The delivery screens (交收申报, 申报查询, 交收行情, 撤销申报) against the stub server. */
public class DeliveryTest extends HarnessTestBase {

	/**
	 * Set by openForm and read by tab, so openForm must run first in each test.
	 */
	private TestMainActivity main;

	/** Logs t1 on and opens the declaration form through the trade menu. */
	private DelayHQFragment openForm() {
		main = logon("t1", "111111");
		// the menu ignores clicks until its start-up thread ends: the user taps again
		waitFor("the declaration form", () -> {
			if (find(main, MainFragment.class) == null) {
				main.findViewById(R.id.tv_trade_delay_HQ).performClick();
			}
			// Three entries in the commodity spinner show that the form has loaded the commodity
			// list, not merely appeared.
			return find(main, DelayHQFragment.class) != null
					&& ((Spinner) find(main, DelayHQFragment.class).getView().findViewById(R.id.spn_commodity)).getCount() == 3;
		});
		return find(main, DelayHQFragment.class);
	}

	/** Fills the form (commodity 0 = 1001, 1 = 1002) and confirms. */
	private void declare(DelayHQFragment form, int commodity, int sideId, String quantity, String price) {
		View v = form.getView();
		((Spinner) v.findViewById(R.id.spn_commodity)).setSelection(commodity);
		v.findViewById(sideId).performClick();
		((EditText) v.findViewById(R.id.edt_sum)).setText(quantity);
		((EditText) v.findViewById(R.id.edt_price)).setText(price);
		v.findViewById(R.id.btn_submit).performClick();
		// Accepts the confirmation that the submit button opens.
		clickDialog(DialogInterface.BUTTON_POSITIVE);
	}

	/** Switches the delivery tab and waits for its page. */
	private <T extends Fragment> T tab(int radioId, Class<T> type) {
		main.findViewById(radioId).performClick();
		// Waits for the page to be visible, not just present, before it is used.
		waitFor("the tab", () -> find(main, type) != null && find(main, type).isVisible());
		return find(main, type);
	}

	/** The server's delivery-frozen quantity of the firm's holds of a commodity (gagebill_qty_query DFQ). */
	private static double delayFrozen(String commodityID) {
		TopBillQuantityQueryReqVO req = new TopBillQuantityQueryReqVO();
		req.setUserID(MemoryData.getInstance().getUserID());
		req.setSessionID(MemoryData.getInstance().getSessionID());
		// Queries synchronously with the app's own communicator and t1's session, so it sees the
		// same holds the screens do.
		TopBillQuantityQueryRepVO rep = MemoryData.getInstance().getHttpCommunicate().getResponseVO(req);
		for (TopBillQuantityInfo info : rep.getResultList().getTopBillQuantityResultList()) {
			if (commodityID.equals(info.getCommodityID())) {
				return info.getDelayFrozenQuantity();
			}
		}
		// Returning -1 for a commodity missing from the reply keeps a zero assertion from passing
		// just because the commodity is absent.
		return -1;
	}

	@Test
	public void declarationShowsInQueryAndQuotationAndWithdrawingFreesTheHold() {
		DelayHQFragment form = openForm();
		// Both texts come from the server's replies, so the form is filled only after its start-up
		// queries have answered.
		waitFor("the declaration windows", () -> text(form.getView()).contains("买方交收申报：") && text(form.getView()).contains("09:00:00"));
		declare(form, 0, R.id.rdBtn_delay_buy, "30", "3500");
		String shown = text(awaitDialog("the declaration's number", "申报成功").getWindow().getDecorView());
		// For a text like "申报成功 订单号： 12345", it takes what follows the four-character label, trims
		// it and keeps the first whitespace-separated token, giving "12345".
		String on = shown.substring(shown.indexOf("订单号：") + 4).trim().split("\\s")[0];
		// The 30 declared are frozen on the server at once.
		assertEquals(30, delayFrozen("1001"), 0);

		DelayOrderQueryFragment query = tab(R.id.rdBtn_delay_query, DelayOrderQueryFragment.class);
		// Each tab's list is searched for the same order number.
		waitFor("the declaration in the query", () -> row(list(query), on) != null);
		String queried = text(row(list(query), on));
		assertTrue(queried, queried.contains("新接受") && queried.contains("买入") && queried.contains("30"));

		DelayQuotationFragment quotation = tab(R.id.rdBtn_delay_quotation, DelayQuotationFragment.class);
		waitFor("the declaration in the quotation", () -> row(list(quotation), on) != null);

		WithdrawDelayOrderFragment withdraw = tab(R.id.rdBtn_withdraw_delay, WithdrawDelayOrderFragment.class);
		waitFor("the declaration to withdraw", () -> row(list(withdraw), on) != null);
		// Withdraws through the row's own button and then confirms the prompt.
		row(list(withdraw), on).findViewById(R.id.btn_withdraw).performClick();
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		waitFor("the declaration to leave the list", () -> row(list(withdraw), on) == null);
		// Withdrawing releases the whole frozen 30.
		assertEquals(0, delayFrozen("1001"), 0);

		// The query fragment found earlier is reused, and its row must now show the withdrawn
		// status.
		tab(R.id.rdBtn_delay_query, DelayOrderQueryFragment.class);
		waitFor("the query to show it withdrawn", () -> row(list(query), on) != null
				&& text(row(list(query), on)).contains("已撤单"));
	}

	@Test
	public void declarationOverTheHeldQuantityIsRefused() {
		DelayHQFragment form = openForm();
		// F1 holds 100 long of 1001
		declare(form, 0, R.id.rdBtn_delay_buy, "101", "3500");
		awaitDialog("the refusal", "可申报持仓不足");
		// Nothing was frozen for the refused 101.
		assertEquals(0, delayFrozen("1001"), 0);
	}

	@Test
	public void sellerDeclarationIsRefusedWhileTheDeliveryStatusForbidsIt() throws Exception {
		// Restarts the server on a temporary, reseeded copy before logon, so the form's first
		// status query already sees the change and stubs/seed.txt itself stays unchanged.
		server.stop();
		File seed = File.createTempFile("seed", ".txt");
		seed.deleteOnExit();
		String seeded = new String(Files.readAllBytes(Paths.get("stubs/seed.txt")), StandardCharsets.UTF_8);
		// The copy differs only where DSS=0 becomes DSS=2, which the form then reports as
		// forbidding seller declarations.
		Files.write(seed.toPath(), seeded.replace("DSS=0", "DSS=2").getBytes(StandardCharsets.UTF_8));
		server = TradeServer.start(0, seed);
		DelayHQFragment form = openForm();
		waitFor("the delivery status", () -> text(form.getView()).contains("当前交收状态不允许卖方申报"));
		// F1 holds 50 short of 1002: the form refuses without asking the server
		form.getView().findViewById(R.id.rdBtn_delay_sell).performClick();
		((Spinner) form.getView().findViewById(R.id.spn_commodity)).setSelection(1);
		((EditText) form.getView().findViewById(R.id.edt_sum)).setText("10");
		((EditText) form.getView().findViewById(R.id.edt_price)).setText("2800");
		form.getView().findViewById(R.id.btn_submit).performClick();
		// The refusal dialog is up right after the click, with no wait, because the form checks
		// the status itself.
		assertNotNull(showing("当前交收状态不允许卖方申报"));
		assertEquals(0, delayFrozen("1002"), 0);
		// buyers still declare
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		// A buy of 10 is within F1's 100 long of 1001 and is accepted under the same status.
		declare(form, 0, R.id.rdBtn_delay_buy, "10", "3500");
		awaitDialog("the buy declaration", "申报成功");
	}
}
