package gnnt.MEBS.DirectSell.m6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import gnnt.MEBS.DirectSell.m6.fragment.CommoditySearchFragment;
import gnnt.MEBS.DirectSell.m6.fragment.MainFragment;
import gnnt.MEBS.DirectSell.m6.fragment.OrderFragment;
import gnnt.MEBS.DirectSell.m6.test.activity.TestMainActivity;
import gnnt.MEBS.DirectSell.m6.vo.Request.MyOrderQueryReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.MyOrderQueryRepVO;

public class OrderTest extends HarnessTestBase {

	@Test
	public void buyAndSellListingsReachTheBookAndShowInTheBidPanel() {
		TestMainActivity main = logon("t1", "111111");
		View screen = openOrderScreen(main);
		chooseBySearch(main, screen, "dm");

		place(screen, "3500", "10");
		waitFor("the buy listing in the bid panel", () -> "3500.00".equals(tv(screen, R.id.tv_max_offer_price_buy))
				&& "10".equals(tv(screen, R.id.tv_post_order_quantity_buy)));

		RadioGroup nav = (RadioGroup) find(main, MainFragment.class).getView().findViewById(R.id.rg_nav);
		nav.check(R.id.rdBtn_sell);
		waitFor("the sell side", () -> screen.findViewById(R.id.rg_sell).isShown());
		place(screen, "3600", "5");
		waitFor("the sell listing in the bid panel", () -> "3600.00".equals(tv(screen, R.id.tv_min_offer_price_sell))
				&& "5".equals(tv(screen, R.id.tv_post_order_quantity_sell)));

		List<String> book = myOrders();
		assertEquals("[1001 1 3500 10, 1001 2 3600 5]", book.toString());
	}

	@Test
	public void anEmptyQuantityIsRefusedByTheScreen() {
		TestMainActivity main = logon("t1", "111111");
		View screen = openOrderScreen(main);
		chooseBySearch(main, screen, "1001");
		((EditText) screen.findViewById(R.id.edt_price)).setText("3500");
		screen.findViewById(R.id.btn_order).performClick();
		waitFor("the check", () -> ((EditText) screen.findViewById(R.id.edt_sum)).getError() != null);
		assertEquals("不能为空", ((EditText) screen.findViewById(R.id.edt_sum)).getError().toString());
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			assertNull("no confirm dialog", d.findViewById(R.id.btn_confirm));
		}
		assertTrue(myOrders().isEmpty());
	}

	private View openOrderScreen(TestMainActivity main) {
		waitFor("the order screen", () -> {
			if (find(main, MainFragment.class) == null) {
				main.findViewById(R.id.tv_trade_buy).performClick();
			}
			OrderFragment f = find(main, OrderFragment.class);
			return f != null && f.getView() != null && f.getView().isShown();
		});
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
		waitFor("a result", () -> list.getAdapter().getCount() > 0);
		list.getAdapter().getView(0, null, list).performClick();
		waitFor("the commodity chosen", () -> find(main, CommoditySearchFragment.class) == null
				&& tv(screen, R.id.tv_limit_up).length() > 0);
	}

	private void place(View screen, String price, String quantity) {
		((EditText) screen.findViewById(R.id.edt_price)).setText(price);
		((EditText) screen.findViewById(R.id.edt_sum)).setText(quantity);
		screen.findViewById(R.id.btn_order).performClick();
		waitFor("the confirm dialog", () -> lastDialogText().contains(quantity));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		waitFor("the reply", () -> lastDialogText().contains("委托成功"));
		ShadowDialog.getLatestDialog().dismiss();
	}

	private static String tv(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The trader's own orders as the server holds them: commodity, side, price, quantity. */
	private List<String> myOrders() {
		MyOrderQueryReqVO req = new MyOrderQueryReqVO();
		req.setUserID(MemoryData.getInstance().getUserID());
		req.setSessionID(MemoryData.getInstance().getSessionID());
		MyOrderQueryRepVO rep = (MyOrderQueryRepVO) MemoryData.getInstance().getHttpCommunicate().getResponseVO(req);
		List<String> r = new ArrayList<>();
		for (MyOrderQueryRepVO.MyOrderInfo o : rep.getResultList().getMyOrderInfoResultList()) {
			r.add(o.getCommodityID() + " " + o.getBuySell() + " " + (long) o.getOrderPrice() + " " + (long) o.getOrderQuantity());
		}
		return r;
	}
}
