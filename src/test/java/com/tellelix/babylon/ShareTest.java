/*
 * Drives the app's share row under Robolectric and checks what each platform's SDK class was asked
 * to send. setUp clears the lastRequest fields of the WeChat, QQ, QZone and Weibo classes, so
 * wx(), weibo() and the QQ bundles read only requests made during the current test. pick() taps
 * one platform cell in the latest dialog and starts whatever answer activity the tap launched, as
 * the system would. It then waits for a toast ending in 分享成功, so a share counts only once its
 * platform's answer screen has run. The two detail tests reach a real screen through login and a
 * list; the later tests build ShareController, the grid adapter, the grid dialog and the Weibo
 * login class directly.
 */
package com.tellelix.babylon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareAPIStandIn;
import com.tellelix.babylon.activity.ActivityActivity;
import com.tellelix.babylon.activity.BlogDetailActivity;
import com.tellelix.babylon.activity.EventDetailActivity;
import com.tellelix.babylon.activity.MainActivity;
import com.tellelix.babylon.bean.EventBean;
import com.tellelix.babylon.constant.Url;
import com.tellelix.babylon.custom.ShareController;
import com.tellelix.babylon.custom.view.pulltorefresh.PullToRefreshListView;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXApiStandIn;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Arrays;

/** Sharing a post or an event: the share row, the platforms, the SDK stand-ins and their answers. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	/**
	 * The host and port come from the babylon.host system property, read when the class loads.
	 * Expected image and voice URLs are this prefix plus a path on the server.
	 */
	static final String FILES = "http://" + System.getProperty("babylon.host") + "/files/";

	@Before
	public void setUp() throws Exception {
		// startServer also finishes open activities and clears the app's static caches, so each
		// test starts from the seed state.
		TestSupport.startServer();
		// These fields are cleared so that a request left by an earlier test can never satisfy an
		// assertion in this one.
		WXApiStandIn.lastRequest = null;
		QQShare.lastRequest = null;
		Tencent.lastRequest = null;
		WeiboShareAPIStandIn.lastRequest = null;
	}

	@After
	public void tearDown() {
		// stopServer first settles pending AsyncTasks, so their answers land in this test and not
		// in the next.
		TestSupport.stopServer();
	}

	/** Picks platform i (WeChat, timeline, QQ, QZone, Weibo) in the open share row, lets its app answer as the system would, and returns the result toast. */
	static String pick(int i) {
		// The share row must be the most recently shown dialog. Child i of its holder is platform
		// i, in the order platformsShapeTheMessageByItsContent asserts.
		ViewGroup row = ShadowDialog.getLatestDialog().findViewById(com.tool.socialtools.R.id.share_holder);
		// Reset before the click, so the wait below sees only a toast raised by this share.
		ShadowToast.reset();
		row.getChildAt(i).performClick();
		Application app = RuntimeEnvironment.getApplication();
		// Each poll takes at most one started activity and runs it. That answer screen is what
		// raises the result toast.
		TestSupport.waitFor("answer of platform " + i, () -> {
			Intent answer = shadowOf(app).getNextStartedActivity();
			if (answer != null) {
				// The answer intent is resolved through the manifest to find which activity class
				// would receive it.
				ActivityInfo info = app.getPackageManager().resolveActivity(answer, 0).activityInfo;
				try {
					// targetActivity is set when the manifest entry is an activity-alias;
					// otherwise name is the activity class itself.
					Robolectric.buildActivity(Class.forName(info.targetActivity != null ? info.targetActivity : info.name).asSubclass(Activity.class), answer).setup();
				} catch (ClassNotFoundException e) {
					// A resolved class that cannot be loaded fails the test at once instead of
					// timing out.
					throw new AssertionError(e);
				}
			}
			// Only a success toast ends the wait. Any other toast keeps polling until waitFor's
			// 15-second limit fails the test.
			return ShadowToast.getLatestToast() != null && ShadowToast.getTextOfLatestToast().endsWith("分享成功");
		});
		// The full text is returned so callers can check the platform prefix, for example QQ分享成功
		// against QQ空间分享成功.
		return ShadowToast.getTextOfLatestToast();
	}

	/** The share row the screen's top-right button opens, then pick(i). */
	static String share(Activity screen, int i) {
		// The screen's top-right button opens the share row that pick then reads as the latest
		// dialog.
		screen.findViewById(R.id.top_layout_right).performClick();
		return pick(i);
	}

	/**
	 * The cast holds only if the last WeChat call was a SendMessageToWX request. The result is
	 * null if no WeChat share happened since setUp.
	 */
	static SendMessageToWX.Req wx() {
		return (SendMessageToWX.Req) WXApiStandIn.lastRequest;
	}

	/**
	 * Throws NullPointerException when no Weibo share happened since setUp, because lastRequest is
	 * then null.
	 */
	static WeiboMultiMessage weibo() {
		return ((SendMultiMessageToWeiboRequest) WeiboShareAPIStandIn.lastRequest).multiMessage;
	}

	@Test
	public void parentSharesAVoicePostFromItsDetail() throws Exception {
		// Logs in as a seeded parent and takes kid 0. Tab 1 of the main RadioGroup is the feed.
		MainActivity main = TestSupport.login("13800000002", 0);
		((RadioGroup) main.findViewById(R.id.main_rg_tabs)).getChildAt(1).performClick();
		BlogTest.idle(200);
		ListView lv = ((PullToRefreshListView) main.findViewById(R.id.blog_lv)).getRefreshableView();
		// The feed fills asynchronously. Its first row must be post b5, which the asserts below
		// show carries a voice file and a picture.
		TestSupport.waitFor("feed", () -> BlogTest.count(lv) > 0);
		assertEquals("b5", BlogTest.bean(lv, 0).getBlogId());
		BlogDetailActivity d = BlogTest.detail(lv, 0);
		// The link is BLOGSHARE_URL with the post id and the kid's name, URL-encoded as UTF-8,
		// under k. img is the post's first picture on the file server.
		String link = Url.BLOGSHARE_URL + "id=b5&k=" + URLEncoder.encode("张小明", "UTF-8"), img = FILES + "blog/b5-1.png";

		// Position 0 is WeChat friends, so the scene is the session scene. A post with voice is
		// sent as a music object: the page URL is the share link and the data URL is the voice
		// file.
		assertEquals("分享成功", share(d, 0));
		SendMessageToWX.Req req = wx();
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		WXMusicObject music = (WXMusicObject) req.message.mediaObject;
		assertEquals(link, music.musicUrl);
		assertEquals(FILES + "blog/b5-voice.mp3", music.musicDataUrl);
		assertEquals("课堂拍拍分享", req.message.title);
		// The description's tail names the kid. The assertion message prints the whole description
		// when the tail differs.
		assertTrue(req.message.description, req.message.description.endsWith("如果你的孩子和我家张小明是同学，那我们就可以一起来玩课堂拍拍了！"));
		assertNotNull(req.message.thumbData);
		// Position 1 posts to the WeChat timeline; only the scene is checked here.
		assertEquals("分享成功", share(d, 1));
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, wx().scene);

		// QQ receives a Bundle of share params: the target URL, the title and a single image URL
		// string.
		assertEquals("QQ分享成功", share(d, 2));
		assertEquals(link, QQShare.lastRequest.getString("targetUrl"));
		assertEquals("课堂拍拍分享", QQShare.lastRequest.getString("title"));
		assertEquals(img, QQShare.lastRequest.getString("imageUrl"));
		// QZone takes its image as a string list, so the same picture is compared as a one-item
		// list.
		assertEquals("QQ空间分享成功", share(d, 3));
		assertEquals(link, Tencent.lastRequest.getString("targetUrl"));
		assertEquals(Arrays.asList(img), Tencent.lastRequest.getStringArrayList("imageUrl"));

		// Weibo gets no separate link field. The link is appended to the end of the text, and the
		// picture is sent as bytes rather than as a URL.
		assertEquals("新浪微博分享成功", share(d, 4));
		assertTrue(weibo().textObject.text.endsWith("一起来玩课堂拍拍了！" + link));
		assertNotNull(weibo().imageObject.imageData);
	}

	@Test
	public void eventSharesItsPageFromItsDetail() {
		// Tab 2's content is built after the click, so the events entry is waited for before it is
		// tapped.
		MainActivity main = TestSupport.login("13800000005", 0);
		((RadioGroup) main.findViewById(R.id.main_rg_tabs)).getChildAt(2).performClick();
		TestSupport.waitFor("me tab", () -> main.findViewById(R.id.layout_customactivity) != null);
		main.findViewById(R.id.layout_customactivity).performClick();
		ActivityActivity events = TestSupport.next(ActivityActivity.class);
		BlogTest.idle(200);
		ListView lv = ((PullToRefreshListView) events.findViewById(R.id.activity_lv)).getRefreshableView();
		TestSupport.waitFor("events", () -> BlogTest.count(lv) > 0);
		// The first data item sits after the list's header views, so row 0's bean is read at index
		// getHeaderViewsCount().
		EventBean e = (EventBean) lv.getAdapter().getItem(lv.getHeaderViewsCount());
		BlogTest.row(lv, 0).findViewById(R.id.ei_layout).performClick();
		EventDetailActivity d = TestSupport.next(EventDetailActivity.class);
		// The detail loads asynchronously. The title matching the tapped event shows the page is
		// filled before sharing.
		TestSupport.waitFor("event", () -> e.ActivityTitle.equals(BlogTest.text(d, R.id.aed_tv_title)));

		assertEquals("分享成功", share(d, 0));
		WXMediaMessage msg = wx().message;
		// An event goes to WeChat as a web page object whose URL is ACTIVITYSHARE_URL plus
		// activityId, not as a music object.
		assertEquals(Url.ACTIVITYSHARE_URL + "activityId=" + e.Id, ((WXWebpageObject) msg.mediaObject).webpageUrl);
		assertEquals("课堂拍拍分享", msg.title);
		assertEquals(e.OwnerName + "有火爆新活动了，一起来报名吧！<来自课堂拍拍>!", msg.description);
		assertNotNull(msg.thumbData);
	}

	/** The platform branches of ShareGridDialog and PlantformHelper for text only, an image and a voice URL. */
	@Test
	public void platformsShapeTheMessageByItsContent() {
		// A bare Activity hosts the controller's dialog; no login or server data is involved.
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		ShareController share = new ShareController(act);

		// Text only: no URL, picture or voice is among the arguments.
		share.showShare(true, null, "t", "text", "", null, null, null);
		ViewGroup row = ShadowDialog.getLatestDialog().findViewById(com.tool.socialtools.R.id.share_holder);
		// All five cells must appear in this order, each with a label and an icon, because pick's
		// indices rely on that order.
		String[] names = { "微信好友", "微信朋友圈", "QQ", "QQ空间", "新浪微博" };
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], ((TextView) row.getChildAt(i).findViewById(com.tool.socialtools.R.id.share_item_text)).getText().toString());
			assertNotNull(((ImageView) row.getChildAt(i).findViewById(com.tool.socialtools.R.id.share_item_img)).getDrawable());
		}
		assertEquals("分享成功", pick(0));
		// With nothing but text, WeChat gets a text object and no thumbnail.
		assertEquals("text", ((WXTextObject) wx().message.mediaObject).text);
		assertNull(wx().message.thumbData);
		// showShare is called again before each pick, so pick finds a fresh row as the latest
		// dialog.
		share.showShare(true, null, "t", "text", "", null, null, null);
		assertEquals("新浪微博分享成功", pick(4));
		assertEquals("text", weibo().textObject.text);
		// Weibo's text stays plain with nothing appended, and no image object is built.
		assertNull(weibo().imageObject);
		share.showShare(true, null, "t", "text", "", null, null, null);
		assertEquals("QQ分享成功", pick(2));
		// Without a picture, QQ's imageUrl is an empty string while targetUrl is absent, so
		// getString answers null.
		assertEquals("", QQShare.lastRequest.getString("imageUrl"));
		assertNull(QQShare.lastRequest.getString("targetUrl"));

		// A picture is scaled to each platform's size: WeChat's thumbnail to 150 px, Weibo's image to 320 px.
		Bitmap pic = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
		// Adding a URL and a bitmap turns the WeChat message into a web page. The 800x400 picture
		// is then scaled separately for each platform.
		share.showShare(true, null, "t", "text", "", "http://u", null, pic, null);
		assertEquals("分享成功", pick(1));
		assertEquals("http://u", ((WXWebpageObject) wx().message.mediaObject).webpageUrl);
		// The thumbnail decodes to 150 px wide.
		assertEquals(150, BitmapFactory.decodeByteArray(wx().message.thumbData, 0, wx().message.thumbData.length).getWidth());
		share.showShare(true, null, "t", "text", "", "http://u", null, pic, null);
		assertEquals("新浪微博分享成功", pick(4));
		// Weibo joins the text and the URL with no separator.
		assertEquals("texthttp://u", weibo().textObject.text);
		byte[] image = weibo().imageObject.imageData;
		// Scaling to 320 px wide keeps the 2:1 ratio: 800x400 becomes 320x160, so the decoded
		// height is 160.
		assertEquals(160, BitmapFactory.decodeByteArray(image, 0, image.length).getHeight());

		// This eight-argument overload takes a voice URL last instead of a bitmap. WeChat then
		// gets a music object whose page URL is the link and whose data URL is the mp3.
		share.showShare(true, null, "t", "text", "", "http://u", null, "http://v.mp3");
		assertEquals("分享成功", pick(0));
		WXMusicObject music = (WXMusicObject) wx().message.mediaObject;
		assertEquals("http://u", music.musicUrl);
		assertEquals("http://v.mp3", music.musicDataUrl);
	}

	/** A recycled grid cell shows and shares its own platform; the plain dialog given only platforms closes on a tap. */
	@Test
	public void shareGridCellsAndThePlainDialog() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		com.tool.socialtools.adapter.ShareGridAdapter grid = new com.tool.socialtools.adapter.ShareGridAdapter(
				Arrays.asList(com.tool.socialtools.constants.PlantformType.Wechat, com.tool.socialtools.constants.PlantformType.SINA), 100);
		ViewGroup parent = new android.widget.GridView(act);
		// The view made for position 0 is passed back as convertView for position 1. The recycled
		// cell must carry SINA's tag and icon, not WeChat's.
		ImageView cell = (ImageView) grid.getView(1, grid.getView(0, null, parent), parent);
		assertEquals(com.tool.socialtools.constants.PlantformType.SINA, cell.getTag());
		// getCreatedFromResId tells which drawable resource the icon was loaded from.
		assertEquals(com.tool.socialtools.R.drawable.sina_icon, shadowOf(cell.getDrawable()).getCreatedFromResId());

		com.tool.socialtools.widget.ShareGridDialog dialog = new com.tool.socialtools.widget.ShareGridDialog(act);
		// The dialog gets only a platform list, with no share content set.
		dialog.setPlantforms(Arrays.asList(com.tool.socialtools.constants.PlantformType.QQ));
		dialog.show();
		((ViewGroup) dialog.findViewById(com.tool.socialtools.R.id.share_holder)).getChildAt(0).performClick();
		// The tap alone must dismiss the dialog.
		assertTrue(!dialog.isShowing());
	}

	/** The Weibo app's answer that reaches the open answer screen counts; a login answer without a code fails the login. */
	@Test
	public void weiboAnswersReachTheShareAndTheLogin() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		// Opens a text-only share before the Weibo answer screen runs.
		new ShareController(act).showShare(true, null, "t", "text", "", null, null, null);
		// The answer screen is first created with error code 1. It is then handed a second intent
		// with code 0 through newIntent, and the toasts are reset in between, so the success toast
		// must come from that second intent.
		org.robolectric.android.controller.ActivityController<com.tool.socialtools.activity.WBResponseActivty> answer = Robolectric.buildActivity(
				com.tool.socialtools.activity.WBResponseActivty.class, new Intent().putExtra("_weibo_resp_errcode", 1)).setup();
		ShadowToast.reset();
		answer.newIntent(new Intent().putExtra("_weibo_resp_errcode", 0));
		assertEquals("新浪微博分享成功", ShadowToast.getTextOfLatestToast());

		// A one-element array lets the anonymous listener record the failure code. The code is
		// stored boxed as an Integer.
		final Object[] failed = new Object[1];
		com.tool.socialtools.bean.SinaPlantform sina = new com.tool.socialtools.bean.SinaPlantform(act);
		sina.setLoginInterface(new com.tool.socialtools.call.LoginInterface() {
			public void preLogin() { }
			public void sucLogin(com.tool.socialtools.constants.PlantformType p, String uid, String token) { }
			public void cancelLogin(com.tool.socialtools.constants.PlantformType p) { }
			// All three failLogin overloads record the code, so the checks hold whichever overload
			// SinaPlantform calls.
			public void failLogin(com.tool.socialtools.constants.PlantformType p, int code) { failed[0] = code; }
			public void failLogin(com.tool.socialtools.constants.PlantformType p, int code, String msg) { failed[0] = code; }
			public void failLogin(com.tool.socialtools.constants.PlantformType p, int code, Exception e) { failed[0] = code; }
		});
		Bundle refused = new Bundle();
		// The login answer carries its code as a numeric string.
		refused.putString("code", "21327");
		sina.onComplete(refused);
		// The string is parsed and reported as the int failure code 21327.
		assertEquals(21327, failed[0]);
		// A Bundle with no code at all fails the login with code 2.
		sina.onComplete(new Bundle());
		assertEquals(2, failed[0]);
	}
}
