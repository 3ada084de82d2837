package gnnt.MEBS.DirectSell.m6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupWindow;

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
import gnnt.MEBS.HttpTrade.HTTPCommunicate;

/** The query menu's nine screens against the stub server's state after listings and picks. */
public class QueryTest extends HarnessTestBase {

	private HTTPCommunicate http() {
		return new HTTPCommunicate(serverUrl() + "/directsell-frontend-trade/mobileHttpServlet");
	}

	private long session(String trader, String password) {
		UserLoginReqVO req = new UserLoginReqVO();
		req.setUserID(trader);
		req.setPassword(password);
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
		req.setOperationType(pick == null ? 1 : 2);
		req.setOrderQuantity(qty);
		req.setOrderPrice(price);
		req.setPendingNum(pick);
		OrderRepVO.OrderResult r = http().<OrderRepVO>getResponseVO(req).getResult();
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
			return menu != null && menu.getView() != null && MemoryData.getInstance().initIsFinish();
		});
		return main;
	}

	/** Clicks a menu entry, waits until the screen shows expect, and returns the screen's text. */
	private <T extends Fragment> String open(TestMainActivity main, int entry, Class<T> type, String expect) {
		main.findViewById(entry).performClick();
		waitFor(type.getSimpleName() + " showing " + expect, () -> {
			T f = find(main, type);
			return f != null && f.getView() != null && text(f.getView()).contains(expect);
		});
		return text(find(main, type).getView());
	}

	private void back(TestMainActivity main, Class<? extends Fragment> type) {
		find(main, type).getView().findViewById(R.id.imgBtn_Back).performClick();
		waitFor("back from " + type.getSimpleName(), () -> find(main, type) == null);
	}

	@Test
	public void nineScreensShowTheServerStateAfterListingsAndPicks() {
		long s1 = session("t1", "111111"), s2 = session("t2", "222222");
		String sellListing = order("t1", s1, "1001", 2, 10, 3500, null);
		order("t1", s1, "1002", 1, 5, 2800, null);
		order("t2", s2, "1001", 1, 4, 3500, sellListing);
		String t2Listing = order("t2", s2, "1003", 2, 10, 2200, null);
		order("t1", s1, "1003", 1, 5, 2200, t2Listing);

		TestMainActivity main = openQueryMenu();
		for (Object[] s : new Object[][] {
				{R.id.tv_fund_info, FundFragment.class, "F1"},
				{R.id.tv_commodity_info, CommodityQueryFragment.class, "大米"},
				{R.id.tv_post_order_info, PostOrderFragment.class, "1001"},
				{R.id.tv_pick_order_info, PickOrderFragment.class, "1003"},
				{R.id.tv_trade_sum_info, TradeSumQueryFragment.class, "1001"},
				{R.id.tv_post_order_detail_info, PostTradeDetailFragment.class, "1001"},
				{R.id.tv_pick_order_detail_info, PickTradeDetailFragment.class, "1003"},
				{R.id.tv_save_sum, HoldSumFragment.class, "1001"},
				{R.id.tv_save_info, HoldDetailFragment.class, "1001"}}) {
			@SuppressWarnings("unchecked")
			Class<? extends Fragment> type = (Class<? extends Fragment>) s[1];
			String shown = open(main, (Integer) s[0], type, (String) s[2]);
			System.out.println("=== " + type.getSimpleName() + "\n" + shown);
			back(main, type);
		}
	}
}
