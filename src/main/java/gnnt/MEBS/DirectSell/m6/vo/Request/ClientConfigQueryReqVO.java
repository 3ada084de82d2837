/*
 * Requests clientconfig_query with no parameters; getRepVO hands back a new ClientConfigQueryRepVO
 * on every call.
 */
package gnnt.MEBS.DirectSell.m6.vo.Request;

import gnnt.MEBS.DirectSell.m6.vo.ProtocolName;
import gnnt.MEBS.DirectSell.m6.vo.Response.ClientConfigQueryRepVO;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;

/**
 * Description:<br>
 * 客户端配置查询
 */
public class ClientConfigQueryReqVO extends ReqVO {
	private String NOT_NULL = "";

	public ClientConfigQueryReqVO() {

	}

	public void setProtocolName() {
		this.protocolName = ProtocolName.clientconfig_query;
	}

	@Override
	public RepVO getRepVO() {
		return new ClientConfigQueryRepVO();
	}
}
