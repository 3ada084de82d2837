/*
 * Sends share requests to the WeChat, QQ/Qzone and Sina Weibo clients through their SDKs. Each
 * static method creates its own client API object from the entity's app id, so calls share no
 * state. When the entity's type is 2, openUrl is treated as a local image path; otherwise openUrl
 * is the link of a web-page share that also carries a title, description and thumbnail. Image-read
 * failures are printed and nothing is sent.
 */
package gnnt.MEBS.shareSDK.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import gnnt.MEBS.shareSDK.entity.QQ;
import gnnt.MEBS.shareSDK.entity.WeiBo;
import gnnt.MEBS.shareSDK.entity.WeiXin;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ShareSDKUtil {
	
	/**
	 * Returns after a toast when WeChat is not installed. The entity's flag is passed unchanged as
	 * the request scene, so it decides whether the message goes to a chat or to the timeline.
	 */
	public static final void sharedToWeixin(WeiXin weixin, Context context,
			String openUrl, String title, String desc, Bitmap thumb) {
		
		// 通过WXAPIFactory工厂，获取IWXAPI的实例 
		IWXAPI api = WXAPIFactory.createWXAPI(context, 
				weixin.getAppId(), true);  
		
		// 判断微信客户端是否安装
		if (!api.isWXAppInstalled()) {
			Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
			return;
		} 
		
		if (weixin.getType() == 2) {
			try {
			
				// A missing file raises FileNotFoundException, an IOException, which the catch
				// below takes, so no request is sent.
				FileInputStream in = new FileInputStream(openUrl);
				// BitmapFactory.decodeStream returns null when the file is not a decodable image,
				// and that null is passed on to WXImageObject.
				Bitmap tempBit = BitmapFactory.decodeStream(in);
				in.close();
			
				// 初始化WXImageObject对象，分享的图片内容
				WXImageObject imageObj = new WXImageObject(tempBit);
				// 初始化WXMediaMessage对象，将WXImageObject放到WXMediaMessage中
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = imageObj;
				
				Bitmap.createScaledBitmap(tempBit, 100, 100, true);
		
				//初始化一个SendMessageToWX.Req对象，用来发送请求
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// 构造一个唯一标志，用于识别请求(transaction字段)
				req.transaction = String.valueOf(System.currentTimeMillis());
				// 将WXMediaMessage对象封装到Req中
				req.message = msg;
				// 指定发送到朋友圈还是发送给朋友，为WXSceneTimeline表示发到朋友圈，为WXSceneSession代表发送给朋友。 
				req.scene = weixin.getFlag();
		
				//通过IWXAPI对象将Req发送给微信客户端
				api.sendReq(req); 
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// 初始化一个WXWebpageObject对象 
			WXWebpageObject webpage = new WXWebpageObject();
			// In this branch openUrl is the page link, not a file path.
			webpage.webpageUrl = openUrl;

			// 用WXWebpageObject对象初始化一个WXMediaMessage对象
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = desc;
			
			// 设置缩略图
			msg.setThumbImage(thumb);
			
			// 初始化一个SendMessageToWX.Req对象，用来发送请求
			SendMessageToWX.Req req = new SendMessageToWX.Req(); 
			// 构造一个唯一标志，用于识别请求(transaction字段)
			req.transaction = String.valueOf(System.currentTimeMillis());  
			// 将WXMediaMessage对象封装到Req中
			req.message = msg; 
			// 指定发送到朋友圈还是发送给朋友，为WXSceneTimeline表示发到朋友圈，为WXSceneSession代表发送给朋友。 
			req.scene = weixin.getFlag();  
			
			// 通过IWXAPI对象将Req发送给微信客户端 
			api.sendReq(req);
		}
	}

	/**
	 * 分享到QQ
	 */
	public static final void shareToQQ(QQ qq, Activity activity, String openUrl,
			String title, String desc, String thumbUrl, String localUrl, IUiListener iUiListener) {
		// The listener is only logged here, and the share still goes ahead with whatever listener
		// was passed.
		if(iUiListener == null) {
            Log.e("ShareSDK", "iUiListener is null, please check your params");
		}

		Tencent mTencent = Tencent.createInstance(qq.getAppId(), activity);

        // 设置分享的内容。
        final Bundle params = new Bundle();
		
		// The type is checked before the flag, so a type-2 image share always goes through
		// shareToQQ, whatever the flag is.
		if(qq.getType() == 2) {
			// 分享图片
			params.putInt("req_type", 5);
			// For image shares openUrl is a local path handed to the client. It is not read here.
			params.putString("imageLocalUrl", openUrl);
			params.putString("appName", "");
		
			mTencent.shareToQQ(activity, params, iUiListener);
		} else if(qq.getFlag() == 2) {
			// 分享到QQ空间
			ArrayList<String> imgUrlList = new ArrayList<String>();
			// thumbUrl wins over localUrl. If both are empty, no image key is added and the share
			// is sent without an image. Qzone takes images as a list.
			if(!TextUtils.isEmpty(thumbUrl)) {
				imgUrlList.add(thumbUrl);
				params.putStringArrayList("imageUrl", imgUrlList);
			} else if(!TextUtils.isEmpty(localUrl)) {
				imgUrlList.add(localUrl);
				params.putStringArrayList("imageLocalUrl", imgUrlList);
			}
			// A Qzone share with thumbUrl "a" and localUrl "b" ends with imageUrl=["a"], plus
			// title, summary and the target link.
			params.putInt("req_type", 1);
			params.putString("title", title);
			params.putString("summary", desc);
			params.putString("targetUrl", openUrl);
			
			mTencent.shareToQzone(activity, params, iUiListener);
		} else if(qq.getFlag() == 1) {
			// These keys match the Qzone branch, but the image keys are single strings here, not
			// lists. If the type is not 2 and the flag is neither 1 nor 2, nothing is sent and the
			// listener is never called.
			params.putInt("req_type", 1);
			params.putString("title", title);
			params.putString("summary",  desc);
			params.putString("targetUrl",  openUrl);
			if(!TextUtils.isEmpty(thumbUrl)) {
				params.putString("imageUrl",thumbUrl);
			} else if(!TextUtils.isEmpty(localUrl)) {
				params.putString("imageLocalUrl", localUrl);
			}
			
			// 分享到QQ好友
			mTencent.shareToQQ(activity, params, iUiListener);
		}
	}
	
	/**
	 * Registers the app with the Weibo client, checks that it is installed and supports the SDK,
	 * then sends either an image from the file at openUrl or a web page card.
	 */
	public static final void shareToWeiBo(WeiBo weiBo, Activity activity, String openUrl,
			String title, String desc, Bitmap thumb) {
		// This outer catch takes any exception from creating the API, registering or sending, and
		// only prints it.
		try {
			// 创建微博分享接口实例
			IWeiboShareAPI mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(activity, weiBo.getAppId());
			// 注册到新浪微博
			mWeiboShareAPI.registerApp();
			
			// 检查微博客户端是否安装
	        boolean isInstalled = mWeiboShareAPI.isWeiboAppInstalled();
	        // 检查微博客户端是否支持 SDK
	        boolean isSupport = mWeiboShareAPI.isWeiboAppSupportAPI();
	        
	        // Installation is checked first, so a missing client shows only that toast and not the
	        // unsupported-client message.
	        if (!isInstalled) {
				Toast.makeText(activity, "您还未安装微博客户端", Toast.LENGTH_SHORT).show();
			} else if (!isSupport) {
				Toast.makeText(activity,
						"微博客户端不支持 SDK 分享或微博客户端未安装或微博客户端是非官方版本。", Toast.LENGTH_SHORT).show();
			} else {
				// An image share uses the single-message request type. Web shares use the
				// multi-message type.
				if (weiBo.getType() == 2) {
					try {
						WeiboMessage weiboMessage = new WeiboMessage();
						// 从本地路径(openUrl)读取图片
						FileInputStream fis = new FileInputStream(openUrl);
						Bitmap bmp = BitmapFactory.decodeStream(fis);
						fis.close();
						ImageObject imageObject = new ImageObject();
						imageObject.setImageObject(bmp);
						weiboMessage.mediaObject = imageObject;		
						
						SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
						request.transaction = String.valueOf(System.currentTimeMillis());
						request.message = weiboMessage;
						mWeiboShareAPI.sendRequest(activity, request);
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					// The multi-message carries both a text object holding the title and the web
					// page object.
					WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
					
					WebpageObject mediaObject = new WebpageObject();
					
					TextObject textObject = new TextObject();
					textObject.text = title;
					weiboMessage.textObject = textObject;
					
					mediaObject.setThumbImage(thumb);
					// Each web page object gets a freshly generated GUID as its identify value.
					mediaObject.identify = Utility.generateGUID();
					mediaObject.title = title;
					mediaObject.description = desc;
					mediaObject.actionUrl = openUrl;
					
					weiboMessage.mediaObject = mediaObject;
					
					SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
					request.transaction = String.valueOf(System.currentTimeMillis());
					request.multiMessage = weiboMessage;
					
					mWeiboShareAPI.sendRequest(activity, request);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
