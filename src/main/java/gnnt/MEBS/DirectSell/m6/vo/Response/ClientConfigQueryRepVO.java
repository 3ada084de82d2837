/*
 * Holds the reply to a client configuration query in a single RESULT object. It carries the return
 * code and message plus three setting flags, each kept as a string and turned into a number by
 * StrConvertTool whenever its getter is called.
 */
package gnnt.MEBS.DirectSell.m6.vo.Response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * @功能：客户配置信息查询响应 VO
 * </p>
 **/
public class ClientConfigQueryRepVO extends RepVO {
	private ClientConfigQueryResult RESULT;

	public ClientConfigQueryResult getResult() {
		return RESULT;
	}

	public class ClientConfigQueryResult {
		private String RETCODE;
		private String MESSAGE;
		private String PS; // 挂单类型 0只能挂实盘、1可以挂实盘和虚拟盘 缺省0
		private String BD; // 是否开启批量提货； 默认0
		private String BPD; // 是否开启最优提货 默认0

		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getMessage() {
			return MESSAGE;
		}

		public int getPendingType() {
			return StrConvertTool.strToInt(PS);
		}

		public int getBatchPick() {
			return StrConvertTool.strToInt(BD);
		}

		public int getBestPricePick() {
			return StrConvertTool.strToInt(BPD);
		}
	}
}
