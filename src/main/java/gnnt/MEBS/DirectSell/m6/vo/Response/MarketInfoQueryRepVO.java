package gnnt.MEBS.DirectSell.m6.vo.Response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 现货交易 --- 市场信息查询 反馈VO
 *
 *
 */
public class MarketInfoQueryRepVO extends RepVO {

	public class MarketInfoQueryResult{
		/**
		 * 返回码
		 */
		private String RETCODE;
		
		/**
		 * 返回码描述
		 */
		private String MESSAGE;
		
		/**
		 * 市场代码
		 */
		private String MI;
		
		/**
		 * 市场名称
		 */
		private String MN;
		
		/**
		 * 系统状态
		 */
		private String SS;
		
		public long getRetcode(){
			return StrConvertTool.strToLong(RETCODE);
		}
		
		public String getMessage(){
			return MESSAGE;
		}
		
		public String getMarketID(){
			return MI;
		}
		
		public String getMarketName(){
			return MN;
		}
		
		public int getSysStatus(){
			return StrConvertTool.strToInt(SS);
		}
	}

	private MarketInfoQueryResult RESULT;

	public MarketInfoQueryResult getResult() {
		return RESULT;
	}
}
