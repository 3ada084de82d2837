package gnnt.MEBS.DirectSell.m6.test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import gnnt.MEBS.DirectSell.m6.HarnessTestBase;
import gnnt.MEBS.DirectSell.m6.R;
import gnnt.MEBS.DirectSell.m6.fragment.MainFragment;
import gnnt.MEBS.DirectSell.m6.test.activity.TestMainActivity;

public class HarnessTest extends HarnessTestBase {

	@Test
	public void logonOpensTheMenuAndBuyOpensTheOrderTab() {
		TestMainActivity main = logon("t1", "111111");
		waitFor("the buy screen", () -> {
			if (find(main, MainFragment.class) == null) {
				main.findViewById(R.id.tv_trade_buy).performClick();
			}
			return find(main, MainFragment.class) != null && find(main, MainFragment.class).getView() != null;
		});
		System.out.println(text(main.getWindow().getDecorView()));
	}
}
