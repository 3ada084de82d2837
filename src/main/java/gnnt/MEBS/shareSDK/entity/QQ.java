package gnnt.MEBS.shareSDK.entity;

/**
 * QQ share target for ShareSDKUtil.shareToQQ: app id, type (2 = local image file) and flag
 * (1 = QQ friend, 2 = Qzone).
 */
public class QQ {
	private String appId;
	private int type;
	private int flag;

	public QQ(String appId, int type, int flag) {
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
