/*
 * Runs ShareSDKUtil's WeChat, QQ and Weibo sharing, StaticThreadPool and PickerDialogFragment
 * under Robolectric, with a bare FragmentActivity as host. The share tests read what WXAPIFactory,
 * Tencent and WeiboShareSDK recorded as sent, through static methods. For that reason each test
 * takes the list size first or reads the last entry, rather than expecting an empty list. Whether
 * a client app counts as installed is set by adding its package to Robolectric's package manager
 * through install().
 */
package gnnt.MEBS.shareSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import gnnt.MEBS.DirectSell.m6.R;
import gnnt.MEBS.DirectSell.m6.fragment.PickerDialogFragment;
import gnnt.MEBS.IPostRepVOToUI.task.Task;
import gnnt.MEBS.IPostRepVOToUI.threadpool.StaticThreadPool;
import gnnt.MEBS.Widget.StringPicker;
import gnnt.MEBS.shareSDK.entity.QQ;
import gnnt.MEBS.shareSDK.entity.WeiBo;
import gnnt.MEBS.shareSDK.entity.WeiXin;
import gnnt.MEBS.shareSDK.utils.ShareSDKUtil;

/**
 * The library pieces no screen of the app calls: ShareSDKUtil against the SDK stand-ins, the
 * static thread pool and the string picker dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

	/**
	 * Built anew for each test, since JUnit creates a new instance for each test method.
	 */
	private final Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
	/**
	 * An 8×8 bitmap used both as the thumbnail and as the PNG that imageFile writes.
	 */
	private final Bitmap thumb = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);

	@Test
	public void weixinNeedsClientThenSharesWebPageAndImage() throws Exception {
		// Baseline count, so later checks count only this test's sends.
		int sent = WXAPIFactory.getSentRequests().size();
		ShareSDKUtil.sharedToWeixin(new WeiXin("wx1", 1, 1), activity, "http://a/p", "T", "D", thumb);
		// Without the com.tencent.mm package nothing is sent, and a toast is shown instead.
		assertEquals(sent, WXAPIFactory.getSentRequests().size());
		assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

		install("com.tencent.mm");
		ShareSDKUtil.sharedToWeixin(new WeiXin("wx1", 1, 1), activity, "http://a/p", "T", "D", thumb);
		// In these calls a second WeiXin argument of 1 sends a web page and 2 sends an image, and
		// the third argument becomes the scene: (1, 1) gives scene 1 here, and (2, 0) gives scene
		// 0 below.
		SendMessageToWX.Req web = (SendMessageToWX.Req) last(WXAPIFactory.getSentRequests());
		assertEquals(1, web.scene);
		assertNotNull(web.transaction);
		assertEquals("T", web.message.title);
		assertEquals("D", web.message.description);
		assertNotNull(web.message.thumbData);
		assertEquals("http://a/p", ((WXWebpageObject) web.message.mediaObject).webpageUrl);

		ShareSDKUtil.sharedToWeixin(new WeiXin("wx1", 2, 0), activity, imageFile(), null, null, null);
		SendMessageToWX.Req image = (SendMessageToWX.Req) last(WXAPIFactory.getSentRequests());
		// Two sends since the baseline: the web page and the image.
		assertEquals(sent + 2, WXAPIFactory.getSentRequests().size());
		assertEquals(0, image.scene);
		assertNotNull(((WXImageObject) image.message.mediaObject).imageData);
	}

	@Test
	public void qqTypeAndFlagChooseQqOrQzone() {
		IUiListener listener = new IUiListener() {
		};
		// QQ("qq1", 2, 2) sends an image to "qq" with req_type 5 and the file path as
		// imageLocalUrl.
		ShareSDKUtil.shareToQQ(new QQ("qq1", 2, 2), activity, "/sd/a.png", "T", "D", null, null, listener);
		Tencent.Share image = last(Tencent.getShares());
		assertEquals("qq", image.target);
		assertEquals("qq1", image.appId);
		assertEquals(5, image.params.getInt("req_type"));
		assertEquals("/sd/a.png", image.params.getString("imageLocalUrl"));

		// With (1, 2) the page goes to "qzone" and carries the remote thumbnail URL as a one-item
		// imageUrl list, with no local path.
		ShareSDKUtil.shareToQQ(new QQ("qq1", 1, 2), activity, "http://a/p", "T", "D", "http://a/t.png", "/sd/t.png", listener);
		Tencent.Share qzone = last(Tencent.getShares());
		assertEquals("qzone", qzone.target);
		assertPage(qzone.params);
		assertEquals(Arrays.asList("http://a/t.png"), qzone.params.getStringArrayList("imageUrl"));
		assertNull(qzone.params.get("imageLocalUrl"));

		// With (1, 1) the page goes to "qq" with the local thumbnail path and no imageUrl; a null
		// listener is accepted.
		ShareSDKUtil.shareToQQ(new QQ("qq1", 1, 1), activity, "http://a/p", "T", "D", null, "/sd/t.png", null);
		Tencent.Share friend = last(Tencent.getShares());
		assertEquals("qq", friend.target);
		assertPage(friend.params);
		assertEquals("/sd/t.png", friend.params.getString("imageLocalUrl"));
		assertNull(friend.params.get("imageUrl"));
	}

	@Test
	public void weiboNeedsClientThenSharesImageAndWebPage() throws Exception {
		int sent = WeiboShareSDK.getSentRequests().size();
		// Without com.sina.weibo installed nothing is recorded, and a toast is shown instead.
		ShareSDKUtil.shareToWeiBo(new WeiBo("wb1", 1), activity, "http://a/p", "T", "D", thumb);
		assertEquals(sent, WeiboShareSDK.getSentRequests().size());
		assertEquals("您还未安装微博客户端", ShadowToast.getTextOfLatestToast());

		install("com.sina.weibo");
		ShareSDKUtil.shareToWeiBo(new WeiBo("wb1", 2), activity, imageFile(), null, null, null);
		// WeiboShareSDK records a request only after registerApp, so this entry also shows
		// ShareSDKUtil registered the app; WeiBo("wb1", 2) sends the image file as a
		// single-message request.
		SendMessageToWeiboRequest image = (SendMessageToWeiboRequest) last(WeiboShareSDK.getSentRequests());
		assertNotNull(((ImageObject) image.message.mediaObject).imageData);

		ShareSDKUtil.shareToWeiBo(new WeiBo("wb1", 1), activity, "http://a/p", "T", "D", thumb);
		// WeiBo("wb1", 1) sends a multi-message whose text is the title and whose media is the web
		// page.
		SendMultiMessageToWeiboRequest web = (SendMultiMessageToWeiboRequest) last(WeiboShareSDK.getSentRequests());
		assertEquals(sent + 2, WeiboShareSDK.getSentRequests().size());
		assertEquals("T", web.multiMessage.textObject.text);
		WebpageObject page = (WebpageObject) web.multiMessage.mediaObject;
		assertEquals("T", page.title);
		assertEquals("D", page.description);
		assertEquals("http://a/p", page.actionUrl);
		assertNotNull(page.identify);
		assertNotNull(page.thumbData);
	}

	@Test
	public void staticThreadPoolRunsTasksInSubmissionOrder() throws Exception {
		StaticThreadPool pool = StaticThreadPool.getInstance();
		// Hold all workers but one, so the order the free one takes tasks in is the order they run.
		final CountDownLatch busy = new CountDownLatch(StaticThreadPool.worker_num - 1);
		final CountDownLatch release = new CountDownLatch(1);
		try {
			// Starts worker_num - 1 tasks that block on release; with worker_num 4, that is 3
			// blocked workers and 1 free one.
			for (int i = 1; i < StaticThreadPool.worker_num; i++) {
				pool.addTask(new Task(null) {
					@Override
					public void run() {
						busy.countDown();
						try {
							release.await();
						} catch (InterruptedException e) {
							throw new RuntimeException(e);
						}
					}
				});
			}
			// Waits until every blocking task is running, so the five tasks below can go only to
			// the one free worker.
			assertTrue(busy.await(10, TimeUnit.SECONDS));
			// Synchronized, because pool threads add to it while the test thread reads it.
			final List<Integer> ran = Collections.synchronizedList(new ArrayList<Integer>());
			final CountDownLatch done = new CountDownLatch(5);
			for (int i = 0; i < 5; i++) {
				final int n = i;
				pool.addTask(new Task(null) {
					@Override
					public void run() {
						ran.add(n);
						done.countDown();
					}
				});
			}
			assertTrue(done.await(10, TimeUnit.SECONDS));
			// 0 to 4 in order means the free worker took the tasks in the order addTask received
			// them.
			assertEquals(Arrays.asList(0, 1, 2, 3, 4), ran);
		} finally {
			// Releases the blocked workers even when an assertion fails, so no pool task is left
			// waiting.
			release.countDown();
		}
	}

	@Test
	public void pickerReturnsPickedValue() {
		FragmentActivity host = (FragmentActivity) activity;
		PickerDialogFragment dialog = new PickerDialogFragment();
		Bundle args = new Bundle();
		args.putString(PickerDialogFragment.EXTRA_TITLE, "品种");
		args.putStringArray(PickerDialogFragment.EXTRA_STRING_ARRAY, new String[] {"a", "b", "c"});
		dialog.setArguments(args);
		// Preselects position 1 before the dialog is shown.
		dialog.setSelectPosition(1);
		final String[] picked = new String[1];
		dialog.setOnStringCheckedListener(new PickerDialogFragment.OnStringCheckedListener() {
			@Override
			public void onStringChecked(int position, String s) {
				picked[0] = position + ":" + s;
			}
		});
		dialog.show(host.getSupportFragmentManager(), PickerDialogFragment.TAG);
		// Idling lets the fragment transaction run, so the dialog's view exists below.
		shadowOf(Looper.getMainLooper()).idle();

		StringPicker picker = (StringPicker) dialog.getView().findViewById(R.id.picker);
		assertEquals(1, picker.getSelectionPosition());
		// Moving to 2 and confirming hands the position and the string to the listener as "2:c".
		picker.setValue(2);
		dialog.getView().findViewById(R.id.btn_confirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("2:c", picked[0]);
		// Confirming also dismisses the dialog.
		assertFalse(dialog.isAdded());
	}

	/**
	 * The parameters that a web page share to "qq" or "qzone" must carry.
	 */
	private static void assertPage(Bundle params) {
		assertEquals(1, params.getInt("req_type"));
		assertEquals("T", params.getString("title"));
		assertEquals("D", params.getString("summary"));
		assertEquals("http://a/p", params.getString("targetUrl"));
	}

	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		// Robolectric's package manager then reports the package, which is what the client checks
		// ask it for, as WeiboShareSDK's getPackageInfo call shows.
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	private String imageFile() throws Exception {
		// Writes the thumbnail as a PNG temp file and returns its path, the form the image shares
		// take.
		File file = File.createTempFile("share", ".png");
		FileOutputStream out = new FileOutputStream(file);
		thumb.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getPath();
	}

	private static <T> T last(List<T> list) {
		// The list must be non-empty.
		return list.get(list.size() - 1);
	}
}
