/*
 * Polls the server time at a fixed interval, using the user and session IDs from MemoryData. When
 * the reply's trade date differs from MemoryData's current trade day, it clears and reloads
 * MemoryData and marks a refresh. A nonzero return code stops the thread.
 */
package gnnt.MEBS.DirectSell.m6.thread;

import gnnt.MEBS.DirectSell.m6.Config;
import gnnt.MEBS.DirectSell.m6.MemoryData;
import gnnt.MEBS.DirectSell.m6.vo.ERefreshDataType;
import gnnt.MEBS.DirectSell.m6.vo.Request.SysTimeQueryReqVO;
import gnnt.MEBS.DirectSell.m6.vo.Response.SysTimeQueryRepVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;

public class SysTimeQueryThread extends Thread {
	String tag = getClass().getName();
	private volatile boolean stop = false;

	public void pleaseStop() {
		this.stop = true;
		try{
			interrupt();
		}catch(Exception ex){}
	}

	@Override
	public void run() {
		GnntLog.e(tag, "------------");
		while (!stop) {
			try {
				SysTimeQueryReqVO requestVO = new SysTimeQueryReqVO();
				requestVO.setUserID(MemoryData.getInstance().getUserID());
				requestVO.setSessionID(MemoryData.getInstance().getSessionID());
				SysTimeQueryRepVO repVO = MemoryData.getInstance().getHttpCommunicate().getResponseVO(requestVO);
				if (repVO.getResult().getRetcode() == 0) {
					// clearData runs before initData(0), so the reload starts from emptied data.
					if (!repVO.getResult().getTradeDate().equals(MemoryData.getInstance().getCurTradeDay())) {
						MemoryData.getInstance().clearData();
						MemoryData.getInstance().initData(0);
						MemoryData.getInstance().refreshDataChangeTime(ERefreshDataType.REFRESHBTN);
					}
				}else{
					// Called on this thread, so the interrupt makes the sleep in finally throw at
					// once and the loop exits without waiting the interval.
					pleaseStop();
				}
			} catch (Exception e) {
				e.printStackTrace();
				if(e.getMessage() != null) GnntLog.e(tag, e.getMessage());
			} finally {
					try {
						sleep(Config.SYSTIMEQUERY_TIMESPACE);
					} catch (InterruptedException e) {
					}
			}
		}
	}
}
