package gnnt.MEBS.shareSDK.entity;

/**
 * WeChat share target for ShareSDKUtil.sharedToWeixin: app id, type (2 = local image file, anything
 * else = web page) and flag, which becomes the request scene (0 = chat, 1 = moments).
 */
public class WeiXin {
	private String appId;
	private int type;
	private int flag;

	public WeiXin(String appId, int type, int flag) {
		this.appId = appId;
		this.type = type;
		this.flag = flag;
	}

	public String getAppId() {
		return appId;
	}

	public int getType() {
		return type;
	}

	public int getFlag() {
		return flag;
	}
}
