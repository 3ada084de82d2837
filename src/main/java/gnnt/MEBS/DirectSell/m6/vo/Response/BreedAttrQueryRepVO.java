/*
 * Holds the parsed reply to a breed attribute query. It has a RESULT header with the return code
 * and message, and a RESULTLIST whose REC entries each describe one attribute, optionally with a
 * dictionary of allowed values. All nested types are non-static inner classes, so each instance
 * exists only together with an enclosing BreedAttrQueryRepVO. HVD, IR and PVT are converted to int
 * by their getters on each call; the other fields come back as stored.
 */
package gnnt.MEBS.DirectSell.m6.vo.Response;

import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.util.ArrayList;

/**
 * @功能：品种属性查询响应VO
 * </p>
 **/
public class BreedAttrQueryRepVO extends RepVO{
	private BreedAttrResult RESULT;

	public BreedAttrResult getResult() {
		return RESULT;
	}

	private BreedAttrResultList RESULTLIST;

	public BreedAttrResultList getResultList() {
		return RESULTLIST;
	}

	public class BreedAttrResult {
		private String RETCODE;
		private String MESSAGE;

		/**
		 * Parses RETCODE with StrConvertTool on every call. Nothing is cached, so the string field
		 * is the only stored form.
		 */
		public long getRetcode() {
			return StrConvertTool.strToLong(RETCODE);
		}

		public String getMessage() {
			return MESSAGE;
		}
	}

	public class BreedAttrResultList {
		private ArrayList<BreedAttrInfo> REC;

		public ArrayList<BreedAttrInfo> getBreedAttrResultList() {
			return REC;
		}
	}

	public class BreedAttrInfo {
		private String PI;// 属性ID
		private String PN;// 属性名称
		private String HVD;// 是否有HVD
		private ValueDictionary VDL;// 数据字典值
		private String SN;// 排序序号C.1
		private String IR;// 0是可必须；1可不必须
		private String PVT;// 1买方属性 0卖方属性，默认0
		private String PTI;// 属性种分类ID -1(标的属性)
							// 其他情况数值代表分类的分拣节点值（产品属性）

		public String getAtrrID() {
			return PI;
		}
		public String getAttrName() {
			return PN;
		}
		/**
		 * Only the HVD flag is converted here. The dictionary entries themselves come from
		 * getValueDictionaryList, which returns the VDL object as held.
		 */
		public int getHaveValueDictionary() {
			return StrConvertTool.strToInt(HVD);
		}
		public ValueDictionary getValueDictionaryList() {
			return VDL;
		}
		public String getSortNum() {
			return SN;
		}
		public int getIsNotRequired() {
			return StrConvertTool.strToInt(IR);
		}
		public int getProtertyType() {
			return StrConvertTool.strToInt(PVT);
		}
		public String getProtertyTypeNum() {
			return PTI;
		}
	}
	
	public class ValueDictionary {
		private ArrayList<ValueData> VD;
		public ArrayList<ValueData> getValueData() {
			return VD;
		}
	}
	
	public class ValueData {
		private String V;
		public String getValue() {
			return V;
		}
		public void setValue(String value) {
			this.V = value;
		}
	}
}
