package gnnt.MEBS.shareSDK.entity;

/**
 * Weibo share target for ShareSDKUtil.shareToWeiBo: app key and type (2 = local image file,
 * anything else = web page).
 */
public class WeiBo {
	private String appId;
	private int type;

	public WeiBo(String appId, int type) {
		this.appId = appId;
		this.type = type;
	}

	public String getAppId() {
		return appId;
	}

	public int getType() {
		return type;
	}
}
