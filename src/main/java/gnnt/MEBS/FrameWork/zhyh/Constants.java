/*
 * Holds app-wide settings: service endpoints, feature switches, module IDs, page paths and sharing
 * IDs. The endpoint fields start as empty strings and get their values only when initUrl runs, so
 * any code that reads them must run after that call. The remaining fields are compile-time
 * constants.
 */
package gnnt.MEBS.FrameWork.zhyh;

public class Constants {
	/**
	 * Assigns one shared endpoint to all four communicate URLs and a registration forward endpoint
	 * to TRADE_PROMOTE_URL, then resets USER_AUTH_URL to empty. Calling it again sets the same
	 * values.
	 */
	public static void initUrl(){
		ZHYHCOMMUNICATE_URL="https://203.0.113.10:2050/directsell-frontend-trade/mobileHttpServlet";
		ZHYHCOMMUNICATEYUN_URL="https://203.0.113.10:2050/directsell-frontend-trade/mobileHttpServlet";
		ZYHCOMMUNICATE_URL="https://203.0.113.10:2050/directsell-frontend-trade/mobileHttpServlet";
		ZYHCOMMUNICATEYUN_URL="https://203.0.113.10:2050/directsell-frontend-trade/mobileHttpServlet";

		// The value ends in a query parameter with no value, so callers append the referring
		// firm's ID to it.
		TRADE_PROMOTE_URL = "http://203.0.113.10:2060/uic-front-example/register/mobile/forward.action?referfirmid=";
		USER_AUTH_URL = "";
	}
	/**
	 * These fields are not final, so any code can overwrite the endpoints after initUrl has run.
	 */
	public static String TRADE_PROMOTE_URL = "";
	/* 客需要添加的接口 */
	public static String USER_AUTH_URL = "";
    public static String ZYHCOMMUNICATEYUN_URL = "";
	public static String ZYHCOMMUNICATE_URL = "";
	public static String ZHYHCOMMUNICATE_URL = "";
	public static String ZHYHCOMMUNICATEYUN_URL = "";

	//	开发平台 是否开启调试模式通用
	private static final boolean DEBUG = false;

	public static final boolean isHasNoticle = false; // 是否有消息推送
													 
	/** 是否开启广告功能 */
	public static final boolean isSupportAdvertising = false;
	/**
	 * 是否显示交易推广
	 */
	public static final boolean IS_SHOW_TRADE_PROMOTE = true;
	/**-----------------------------------------------模块ID配置-----------------------------------------------*/
	/**头模块ID*/
	public final static int TIMEBARGIN_MODELID = 2; //分时
	public final static int QUOTE_MODELID = 3;		//报价
	public final static int QUOTATION_MODELID = 100;		//行情特殊标志位
	public final static int MONEY_MODELID = 6;		//资金
	public final static int ISSUE_MODELID = 1;		//发行
	/**-----------------------------------------------模块ID配置-----------------------------------------------*/
	
	public final static String CACHEPATH = "zhyhCache";// cache 路径
	/** 主页配置 */
	public final static String MAINACTION = "gnnt.MEBS.FrameWork.activitys.MainActivity";
	/** 主页配置 */
	public final static String ONEMARKETMAINACTION = "gnnt.MEBS.FrameWork.activitys.OneMainActivity";

	/** 特殊的图片路径 */
	public final static String LOGO_URL = "http://files.example:30300/zhyh_filestore/images/market/logo1.png";
	/** 微信分享ID */
	public static final String WEIXIN_APPID = "YOUR_WEIXIN_APPID";
	/** 微博分享ID */
	public static final String WEIBO_APPID = "YOUR_WEIBO_APPID";
	/** qq分享ID */
	public static final String QQ_APPID = "YOUR_QQ_APPID";
	/** 欢迎页 */
	public static final String WELCOME_URL = "/noticeandnews/ad/welcomeAd.html";

	public static final String PRIVATE_URL = "http://203.0.113.20:2010/web/privacy.html";// 隐私政策

	/** 分享跳转的路径地址 */
	public static final String SHAREURL = "/zhyh_hq.html?";
	public static final String SHARED_USERID ="cn.com.gnnt";

}
