/*
 * Checks HTTPCommunicate against a local TradeServer that is started from stubs/seed.txt before
 * each test and stopped after it. A logon gives a session id, and that session lists the seeded
 * commodities. A wrong session is refused, and an unreachable server yields a negative reply
 * rather than an exception.
 */
package gnnt.MEBS.HttpTrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import gnnt.MEBS.DirectSell.m6.test.vo.request.UserLoginReqVO;
import gnnt.MEBS.DirectSell.m6.test.vo.response.UserLoginRepVO;
import gnnt.MEBS.DirectSell.m6.vo.Request.CommodityQueryReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.CommodityQueryRepVO;
import gnnt.stub.server.TradeServer;

@RunWith(RobolectricTestRunner.class)
public class HTTPCommunicateTest {
	private TradeServer server;
	private HTTPCommunicate communicate;

	@Before
	public void start() {
		server = TradeServer.start(0, new File("stubs/seed.txt"));
		communicate = new HTTPCommunicate("http://127.0.0.1:" + server.getPort() + "/directsell-frontend-trade/mobileHttpServlet");
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Commodity query as user t1 with the given session id.
	 */
	private CommodityQueryRepVO queryCommodities(long sessionId) {
		CommodityQueryReqVO req = new CommodityQueryReqVO();
		req.setUserID("t1");
		req.setSessionID(sessionId);
		return communicate.getResponseVO(req);
	}

	@Test
	public void commodityQueryGivesTheSeededCommoditiesOnlyWithAValidSession() {
		UserLoginReqVO login = new UserLoginReqVO();
		login.setUserID("t1");
		login.setPassword("111111");
		UserLoginRepVO logon = communicate.getResponseVO(login);
		// The logon reply's retcode carries the session id, so a positive value means a session
		// was made.
		long sessionId = logon.getResult().getRetcode();
		assertTrue(sessionId > 0);

		CommodityQueryRepVO rep = queryCommodities(sessionId);
		assertEquals(0, rep.getResult().getRetcode());
		List<String> names = new ArrayList<>();
		for (CommodityQueryRepVO.CommodityInfo info : rep.getResultList().getCommodityInfoResultList()) {
			names.add(info.getCommodityID() + info.getCommodityName());
		}
		assertEquals("[1001大米, 1002小麦, 1003玉米]", names.toString());

		// One more than the issued id is a session the server never gave, and it answers with
		// exactly this retcode.
		assertEquals(-102130040002L, queryCommodities(sessionId + 1).getResult().getRetcode());
	}

	@Test
	public void aServerThatCannotBeReachedGivesANegativeReplyNotACrash() {
		// Stopped before the request, so nothing listens on the port; the session id 1 is
		// arbitrary here.
		server.stop();
		CommodityQueryRepVO rep = queryCommodities(1);
		assertTrue(rep.getResult().getRetcode() < 0);
		assertTrue(rep.getResult().getMessage().length() > 0);
	}
}
