/*
 * Response holder for the pending listing query on one commodity. It carries a status, the
 * commodity ID and name, a change flag, a snapshot time and paging numbers. The listings
 * themselves arrive as an unparsed JSON array string.
 */
package gnnt.MEBS.DirectSell.m6.vo.Response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

/**
 * 现货交易 --- 挂牌委托查询 反馈VO
 *
 *
 */
public class PendingOrderQueryRepVO extends RepVO {

	public class PendingOrderQueryResult{
		/**
		 * 返回码
		 */
		private String RETCODE;
		
		/**
		 * 返回码描述
		 */
		private String MESSAGE;
		
		/**
		 * 商品代码
		 */
		private String COI;
		
		/**
		 * 商品名称
		 */
		private String CON;
		
		/**
		 * 数据是否变化 1:变化
		 */
		private String IC;
		
		/**
		 * 快照时间
		 */
		private String ST;
		
		/**
		 * 总记录数
		 */
		private String TC;
		
		/**
		 * 本次数据的起始序号(从1开始)
		 */
		private String SN;
		
		/**
		 * 挂牌数据 JSON数组 [{ON,OP,OQ,SQ,BI,OT}]
		 */
		private String D;
		
		public long getRetcode(){
			return StrConvertTool.strToLong(RETCODE);
		}
		
		public String getMessage(){
			return MESSAGE;
		}
		
		public String getCommodityID(){
			return COI;
		}
		
		public String getCommodityName(){
			return CON;
		}
		
		public int getInfoChange(){
			return StrConvertTool.strToInt(IC);
		}
		
		public String getSnapshotTime(){
			return ST;
		}
		
		public int getTotal(){
			return StrConvertTool.strToInt(TC);
		}
		
		public int getStartNum(){
			// Paging as the field comments give it: with a total of 45 and a start of 21, this
			// batch begins at the 21st of 45 records, counted from 1.
			return StrConvertTool.strToInt(SN);
		}
		
		public String getData(){
			// Raw JSON text; nothing in this class parses it.
			return D;
		}
		
		/**
		 * 请求标识（客户端设置，不在报文中）
		 */
		private String tag;
		
		public String getTag(){
			return tag;
		}
		
		public void setTag(String tag){
			this.tag = tag;
		}
	}

	private PendingOrderQueryResult RESULT;

	public PendingOrderQueryResult getResult() {
		return RESULT;
	}
}
