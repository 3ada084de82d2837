package gnnt.MEBS.DirectSell.m6.vo.Response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 现货交易 --- 系统状态查询 反馈VO
 *
 *
 */
public class SysStatusQueryRepVO extends RepVO {

	public class SysStatusQueryResult{
		/**
		 * 返回码
		 */
		private String RETCODE;
		
		/**
		 * 返回码描述
		 */
		private String MESSAGE;
		
		/**
		 * 系统状态 0:初始化 1:闭市 2:开市 3:暂停 4:结算中
		 */
		private String SS;
		
		/**
		 * 交易日
		 */
		private String TD;
		
		public long getRetcode(){
			return StrConvertTool.strToLong(RETCODE);
		}
		
		public String getMessage(){
			return MESSAGE;
		}
		
		public int getSysStatus(){
			return StrConvertTool.strToInt(SS);
		}
		
		public String getTradeDate(){
			return TD;
		}
	}

	private SysStatusQueryResult RESULT;

	public SysStatusQueryResult getResult() {
		return RESULT;
	}
}
