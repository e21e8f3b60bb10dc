/*
 * Drives the blog tab through the real screens against the stub server: a teacher (13800000001) or
 * parent (13800000005) logs in through LoginActivity, MainActivity's second tab shows the feed,
 * and posts, replies, praise, voice, pictures and the publish screen are exercised from there. The
 * helpers share the static fields main and players: feed sets main for feedList, refresh and the
 * pause calls, and ShadowMediaPlayer's create listener fills players so playing() can read the
 * newest player. setUp clears players, BlogReviewActivityController.isRefresh,
 * BlogPublishActivity.backupJson and the voice, reply-voice and saved-picture folders. The later
 * tests check how content is split, paging, praise rollback, reply length and the checks made
 * before publishing.
 */
package com.tellelix.babylon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tellelix.babylon.activity.BlogClassListActivity;
import com.tellelix.babylon.activity.BlogDetailActivity;
import com.tellelix.babylon.activity.BlogImageActivity;
import com.tellelix.babylon.activity.BlogListByIdActivity;
import com.tellelix.babylon.activity.BlogPublishActivity;
import com.tellelix.babylon.activity.BlogReviewActivity;
import com.tellelix.babylon.activity.BlogSendPeopleListActivity;
import com.tellelix.babylon.activity.ChooseOneKidActicity;
import com.tellelix.babylon.activity.CropActivity;
import com.tellelix.babylon.activity.LoginActivity;
import com.tellelix.babylon.activity.MainActivity;
import com.tellelix.babylon.bean.BlogClassListBean;
import com.tellelix.babylon.bean.BlogContentBean;
import com.tellelix.babylon.bean.BlogListBean;
import com.tellelix.babylon.bean.BlogSendPeopleListBean;
import com.tellelix.babylon.constant.Common;
import com.tellelix.babylon.controller.BlogReviewActivityController;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.custom.view.pulltorefresh.ILoadingLayout;
import com.tellelix.babylon.custom.view.pulltorefresh.PullToRefreshListView;
import com.tellelix.babylon.task.BlogPublishTask;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.UiUtil;
import com.tellelix.babylon.util.VoiceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubState;

/** The blog tab (issue 6): each job from the login screen against the stub server, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class BlogTest {
	/**
	 * The teacher's and the parent's phone numbers; feed goes through ChooseOneKidActicity only
	 * for PARENT.
	 */
	static final String TEACHER = "13800000001", PARENT = "13800000005";
	/**
	 * Set by each feed call to the MainActivity it reached, and read by feedList, refresh, the
	 * hidden "+" button and the tests that pause it.
	 */
	static MainActivity main;
	/**
	 * Every MediaPlayer created in a test, in creation order; playing() looks only at the last
	 * one.
	 */
	static final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		players.clear();
		// Every player reports a 3000 ms duration and no preparation delay for any source, so
		// playback starts without real audio.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		// These statics are reset before each test so no value set by an earlier test is seen.
		BlogReviewActivityController.isRefresh = false;
		BlogPublishActivity.backupJson = null;
		// Leftover voice files and saved pictures would change what is found cached and how many
		// files are saved; the picture-saving test counts exactly one file.
		for (String dir : new String[] { Common.VOICE_PATH, Common.VOICE_REVIEW_PATH, Common.CUSTOMERSAVE_PATH }) {
			File[] files = new File(dir).listFiles();
			for (int i = 0; files != null && i < files.length; i++) files[i].delete();
		}
	}

	@After
	public void tearDown() {
		TestSupport.stopServer();
	}

	// ---- helpers ----

	static void idle(long ms) {
		// Advances the main looper's clock by ms, running the posted and delayed tasks that fall
		// due in that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static Instrumentation inst() {
		return ShadowInstrumentation.getInstrumentation();
	}

	/** Logs in through LoginActivity (the parent picks their one kid) and opens the blog tab once its first page shows. */
	static ListView feed(String phone) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_et_user)).setText(phone);
		((EditText) login.findViewById(R.id.login_et_psd)).setText("123456");
		login.findViewById(R.id.login_btn_login).performClick();
		// Only the parent has kids to choose, and the first one is picked; the teacher goes
		// straight on to MainActivity.
		if (PARENT.equals(phone)) {
			ChooseOneKidActicity choose = TestSupport.next(ChooseOneKidActicity.class);
			RadioGroup kids = (RadioGroup) choose.findViewById(R.id.cok_rg_choose);
			TestSupport.waitFor("kids", () -> kids.getChildCount() > 0);
			kids.getChildAt(0).performClick();
			choose.findViewById(R.id.cok_btn_ok).performClick();
		}
		main = TestSupport.next(MainActivity.class);
		((RadioGroup) main.findViewById(R.id.main_rg_tabs)).getChildAt(1).performClick();
		// Idling 200 ms runs the tasks posted by the tab switch before the list is read.
		idle(200);
		// The pull-to-refresh view wraps a ListView, and the rows, headers and footers live in
		// that wrapped list.
		ListView lv = ((PullToRefreshListView) main.findViewById(R.id.blog_lv)).getRefreshableView();
		TestSupport.waitFor("feed", () -> count(lv) > 0);
		return lv;
	}

	static ListView feedList() {
		return ((PullToRefreshListView) main.findViewById(R.id.blog_lv)).getRefreshableView();
	}

	/** The list stops scrolling at its end, which loads the next page. */
	static void scrollToEnd(ListView lv) {
		// Selecting the last adapter position, headers and footers included, scrolls to the end.
		lv.setSelection(lv.getAdapter().getCount() - 1);
		idle(50);
		// Climbs the parents to the PullToRefreshListView and calls its scroll-state callback with
		// SCROLL_STATE_IDLE directly, because Robolectric does not end a real scroll.
		View v = lv;
		while (!(v instanceof PullToRefreshListView)) v = (View) v.getParent();
		((PullToRefreshListView) v).onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		idle(10);
	}

	static int count(ListView lv) {
		// Counts only item rows: with 10 items, one header and one footer the adapter reports 12
		// and this returns 10; a list with no adapter counts as 0.
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** Row i of the list's items (after its headers), bound by the app's adapter. */
	static View row(ListView lv, int i) {
		// getView with a null convert view binds a fresh row that is not attached to the list, and
		// clicks on it act through the listeners the adapter set.
		return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
	}

	static BlogListBean bean(ListView lv, int i) {
		// The header count is added, so index i is the i-th post, matching row.
		return (BlogListBean) lv.getAdapter().getItem(i + lv.getHeaderViewsCount());
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		// Searches the whole window's view tree, not only the content view.
		return text(a.getWindow().getDecorView(), id);
	}

	/** Opens the detail of feed row i, as a tap on the row does, and waits for its replies. */
	static BlogDetailActivity detail(ListView lv, int i) {
		// Calls the list's item listener with i as both position and id; the detail counts as open
		// once its reply count text is filled.
		lv.performItemClick(row(lv, i), i, i);
		BlogDetailActivity d = TestSupport.next(BlogDetailActivity.class);
		TestSupport.waitFor("replies", () -> !text(d, R.id.bd_tv_review).isEmpty());
		return d;
	}

	static ListView replies(Activity d) {
		return ((PullToRefreshListView) d.findViewById(R.id.bd_lv_review)).getRefreshableView();
	}

	/** Sets up a post or reply through the app's own BlogPublishTask, with the logged-in user's token. */
	static void post(String group, String related, String text, String files) {
		// The task answers on a callback, so the result is kept in a one-element array for the
		// wait; a failure or a net error fails the test at once.
		final String[] answer = new String[1];
		new BlogPublishTask(RuntimeEnvironment.getApplication(), new ResultEvent() {
			public void onSuccess(String result, String code) { answer[0] = result; }
			public void onFail(String result, String code) { fail(result); }
			public void netError(String code) { fail("net"); }
		}).execute(group, null, null, null, related, "", text, "2", DataUtil.getKid(), DataUtil.getToken(), files, null);
		TestSupport.waitFor("post", () -> answer[0] != null);
	}

	static void clickDialogItem(int which) {
		// Taps item which of the latest dialog's list; in addPhoto 0 is the camera and 1 the
		// gallery.
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		d.getListView().performItemClick(null, which, which);
	}

	/** The teacher's class list, opened by the feed's hidden "+" button, once its first page shows. */
	static ListView classList() {
		feed(TEACHER);
		// The hidden bf_layout_right button on the teacher's feed opens BlogClassListActivity.
		main.findViewById(R.id.bf_layout_right).performClick();
		BlogClassListActivity a = TestSupport.next(BlogClassListActivity.class);
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.ci_lv)).getRefreshableView();
		TestSupport.waitFor("class list", () -> count(lv) > 0);
		return lv;
	}

	static int classRow(ListView lv, String ifBlog) {
		// Returns the first row whose IfBlog equals ifBlog, "true" for a class with posts and
		// "false" for one without; the items are read without a header offset.
		for (int i = 0; i < count(lv); i++) if (ifBlog.equals(((BlogClassListBean) lv.getAdapter().getItem(i)).getIfBlog())) return i;
		throw new AssertionError("no class with IfBlog " + ifBlog);
	}

	/** Robolectric has no media provider: the camera intent's file uri is "scanned" into itself, as targetSdk 22 lets it be. */
	public static class Media extends ContentProvider {
		public boolean onCreate() { return true; }
		/**
		 * Answers any call with a Bundle whose EXTRA_STREAM is the file uri of the path it was
		 * given; the other operations return nothing.
		 */
		public Bundle call(String method, String path, Bundle in) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/** The publish screen from a class list row's "add" (which starts it at once). */
	static ActivityController<BlogPublishActivity> publishScreen() {
		ListView lv = classList();
		// The add button starts BlogPublishActivity; the started intent is taken from the
		// application shadow and used to build the screen, so the test holds a controller for
		// pause, resume and recreate.
		row(lv, classRow(lv, "true")).findViewById(R.id.ci_btn_add).performClick();
		return Robolectric.buildActivity(BlogPublishActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
	}

	/** Taps the record icon, waits a little over a second, taps it again. */
	static void record(Activity p) throws InterruptedException {
		// The sleep on the test thread lets the recorder run a little over a second, which the
		// screen shows as 1s.
		p.findViewById(R.id.bp_btn_recordic).performClick();
		Thread.sleep(1100);
		p.findViewById(R.id.bp_btn_recordic).performClick();
	}

	/** Answers the request the activity started for a result, as the started screen would. */
	static Intent startedForResult(Activity a) {
		// Peeking leaves the request in the shadow's queue, and its intent is the one that
		// receiveResult must answer.
		return shadowOf(a).peekNextStartedActivityForResult().intent;
	}

	/** Takes a w x h photo with the camera (else picks it from the gallery), crops it in CropActivity: the crop's path. */
	static String addPhoto(BlogPublishActivity p, boolean camera, int w, int h) throws Exception {
		// Registers Media under MediaStore's authority, so the app's media call returns the
		// photo's own file uri.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		p.findViewById(R.id.bp_btn_cameraic).performClick();
		clickDialogItem(camera ? 0 : 1);
		Intent pick = shadowOf(p).getNextStartedActivityForResult().intent;
		// For the camera the photo is written to temp.jpg and the result carries no data; for the
		// gallery pick.jpg is returned as the result's data uri.
		String photo = file(camera ? "temp.jpg" : "pick.jpg", w, h);
		shadowOf(p).receiveResult(pick, Activity.RESULT_OK, camera ? null : new Intent().setData(Uri.fromFile(new File(photo))));
		// The app then asks CropActivity for a result; peeking keeps that request, and
		// TestSupport.next takes the CropActivity it started.
		Intent crop = startedForResult(p);
		CropActivity c = TestSupport.next(CropActivity.class);
		idle(10);
		// The crop screen's right top button finishes it with the crop path in the extra "path",
		// which is then handed back to the publish screen.
		c.findViewById(R.id.top_layout_right).performClick();
		Intent result = shadowOf(c).getResultIntent();
		shadowOf(p).receiveResult(crop, Activity.RESULT_OK, result);
		return result.getStringExtra("path");
	}

	/**
	 * doPullRefreshing(true, 0) starts a refresh as a pull would, with no delay.
	 */
	static void refresh() {
		((PullToRefreshListView) main.findViewById(R.id.blog_lv)).doPullRefreshing(true, 0);
		idle(10);
	}

	static boolean playing() {
		return !players.isEmpty() && players.get(players.size() - 1).isPlaying();
	}

	static boolean noProgress() {
		// True when no progress dialog was ever made or the last one is hidden.
		return UiUtil.mProgressDialog == null || !UiUtil.mProgressDialog.isShowing();
	}

	static String file(String name, int w, int h) throws Exception {
		new File(Common.IMAGE_PATH).mkdirs();
		File f = new File(Common.IMAGE_PATH, name);
		FileOutputStream out = new FileOutputStream(f);
		// A .jpg name gets a real w x h JPEG; any other name, such as a .VOICE clip, gets w zero
		// bytes and h is ignored, so file("clip.VOICE", 2000, 0) is 2000 bytes long.
		if (name.endsWith(".jpg")) Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		else out.write(new byte[w]);
		out.close();
		return f.getPath();
	}

	// ---- jobs ----

	@Test
	public void feedShowsTheClassPostsOfTheParent() {
		ListView lv = feed(PARENT);
		// The parent's kid sees two posts; row 1 has two images, one reply and one praise.
		assertEquals(2, count(lv));
		View b1 = row(lv, 1);
		assertEquals("王丽", text(b1, R.id.bl_tv_name));
		assertEquals("少儿绘画A班", text(b1, R.id.bl_tv_class));
		assertEquals("阳光艺术培训中心", text(b1, R.id.bl_tv_organization));
		assertTrue(text(b1, R.id.bl_tv_content).startsWith("今天的绘画课"));
		assertEquals("2", text(b1, R.id.bl_tv_imagesize));
		// Counts are shown with two leading spaces, so one reply reads as "  1".
		assertEquals("  1", text(b1, R.id.bl_tv_review));
		assertEquals("  1", text(b1, R.id.bl_tv_good));
		assertTrue(text(b1, R.id.bl_tv_time).endsWith(" 发布"));
		assertTrue(text(b1, R.id.bl_tv_btime).endsWith(" 上课"));
	}

	@Test
	public void praiseTogglesInTheFeedAndTheDetail() {
		ListView lv = feed(PARENT);
		View b1 = row(lv, 1);
		// The count moves from 1 to 2 at the tap, and the bean's IfPraise turns "true" when the
		// answer lands.
		b1.findViewById(R.id.bl_tv_good).performClick();
		TestSupport.waitFor("praise", () -> "true".equals(bean(lv, 1).getIfPraise()));
		assertEquals("  2", text(b1, R.id.bl_tv_good));
		assertEquals("2", bean(lv, 1).getPraisenumber());
		BlogDetailActivity d = detail(lv, 1);
		TestSupport.waitFor("server state", () -> "  2".equals(text(d, R.id.bd_tv_good)));
		View good = d.findViewById(R.id.bd_tv_good);
		// Tapping in the detail takes the praise back, so the count drops to 1 before the server
		// answers.
		good.performClick();
		assertEquals("  1", text(d, R.id.bd_tv_good));
		// While the answer is pending a tap only toasts; once it is in, the next tap toggles again.
		TestSupport.waitFor("praise answer", () -> { good.performClick(); return "  2".equals(text(d, R.id.bd_tv_good)); });
	}

	@Test
	public void voiceIsDownloadedOnceCachedAndPlayed() throws Exception {
		ListView lv = feed(TEACHER);
		// A teacher post holding only a 2000-byte voice file is added, and after the refresh it is
		// row 0.
		post(bean(lv, 1).getGroupId(), null, "", file("clip.VOICE", 2000, 0));
		refresh();
		TestSupport.waitFor("new post", () -> count(lv) == 3);
		String id = bean(lv, 0).getBlogId();
		row(lv, 0).findViewById(R.id.bl_tv_playrecord).performClick();
		TestSupport.waitFor("download and play", () -> playing());
		// The cached voice is as long as the posted file and is named after the blog id with an
		// .mp3 ending under VOICE_PATH.
		assertEquals(2000, new File(VoiceUtil.voicePath(id, Common.VOICE_PATH)).length());
		assertTrue(VoiceUtil.voicePath(id, Common.VOICE_PATH).endsWith(id + ".mp3"));
		// The detail saves under ".VOICE" but finds the feed's ".mp3": it plays with the server gone.
		TestSupport.stopServer();
		lv.performItemClick(row(lv, 0), 0, 0);
		BlogDetailActivity d = TestSupport.next(BlogDetailActivity.class);
		// Clearing players makes playing() look only at a player the detail creates.
		players.clear();
		d.findViewById(R.id.bd_tv_playrecord).performClick();
		assertTrue(playing());
		// A voice-only post has no picture, so saving toasts that there is nothing to save.
		d.findViewById(R.id.bd_iv_savepic).performClick();
		assertEquals("没有可保存的图片", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void detailShowsPostRepliesAndSavesThePicture() {
		BlogDetailActivity d = detail(feed(PARENT), 1);
		assertEquals("王丽", text(d, R.id.bd_tv_name));
		assertTrue(text(d, R.id.bd_tv_content).startsWith("今天的绘画课"));
		// Two images give two pager pages and two dots.
		assertEquals(2, ((ViewPager) d.findViewById(R.id.bd_vp_image)).getAdapter().getCount());
		assertEquals(2, ((ViewGroup) d.findViewById(R.id.bd_layout_dots)).getChildCount());
		assertEquals("  1", text(d, R.id.bd_tv_review));
		ListView replies = replies(d);
		assertEquals(1, count(replies));
		assertEquals("谢谢王老师，小明回家还在画！", text(row(replies, 0), R.id.br_tv_content));
		assertEquals("张小明妈妈", text(row(replies, 0), R.id.br_tv_name));
		// Item 1 of row 1's content is an image URL; saving needs it in ImageLoader's disc cache,
		// so the wait idles the looper until a non-empty cached file exists.
		String url = bean(feedList(), 1).getContent().get(1).getContent();
		TestSupport.waitFor("picture in the disc cache", () -> { idle(50); File f = ImageLoader.getInstance().getDiscCache().get(url); return f != null && f.length() > 0; });
		d.findViewById(R.id.bd_iv_savepic).performClick();
		assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
		// CUSTOMERSAVE_PATH was emptied in setUp, so its one file is the saved picture.
		assertEquals(1, new File(Common.CUSTOMERSAVE_PATH).listFiles().length);
	}

	@Test
	public void repliesByTextVoiceAndTheReplyScreenShowInTheDetail() throws Exception {
		BlogDetailActivity d = detail(feed(PARENT), 1);
		ListView replies = replies(d);
		((EditText) d.findViewById(R.id.bd_et_review)).setText("小一一也画了树叶");
		// The text reply grows the list to two and clears the input.
		d.findViewById(R.id.bd_btn_textsend).performClick();
		TestSupport.waitFor("text reply", () -> count(replies) == 2);
		assertEquals("小一一也画了树叶", text(row(replies, 1), R.id.br_tv_content));
		assertEquals("", text(d, R.id.bd_et_review));
		TestSupport.waitFor("no progress dialog left up", BlogTest::noProgress);

		// bd_btn_torecord switches to the hold-to-record button; a touch down, a 1.2 s wait and a
		// touch up record and send a voice reply.
		d.findViewById(R.id.bd_btn_torecord).performClick();
		View mic = d.findViewById(R.id.bd_btn_record);
		mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		Thread.sleep(1200);
		mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		TestSupport.waitFor("voice reply", () -> count(replies) == 3);
		View voice = row(replies, 2).findViewById(R.id.br_btn_voice);
		assertEquals(View.VISIBLE, voice.getVisibility());
		voice.performClick();
		TestSupport.waitFor("reply voice plays", () -> playing());
		// Reply voices are kept under VOICE_REVIEW_PATH with a .VOICE ending, unlike the feed's
		// .mp3.
		assertTrue(VoiceUtil.voicePath(bean(replies, 2).getBlogId(), Common.VOICE_REVIEW_PATH).endsWith(".VOICE"));

		d.findViewById(R.id.bd_tv_review).performClick();
		BlogReviewActivity review = TestSupport.next(BlogReviewActivity.class);
		((RadioGroup) review.findViewById(R.id.br_rg_sendwhere)).check(R.id.br_rb_teacher);
		((EditText) review.findViewById(R.id.br_et_content)).setText("老师辛苦了");
		// With br_rb_teacher checked, the sent reply shows a prefix naming user 1001 before the
		// text.
		review.findViewById(R.id.top_layout_right).performClick();
		TestSupport.waitFor("reply screen closes", () -> review.isFinishing());
		// The replies reload when the detail resumes, so onResume is called by hand after the
		// reply screen closes.
		inst().callActivityOnResume(d);
		TestSupport.waitFor("reply to the teacher", () -> count(replies) == 4);
		assertEquals("回复1001:老师辛苦了", text(row(replies, 3), R.id.br_tv_content));
	}

	/** A reply of only a picture, with neither voice nor text, shows no text. */
	@Test
	public void replyWithOnlyAPictureShowsNoText() throws Exception {
		ListView lv = feed(PARENT);
		// The reply holds only a picture: the related id is the post's id, the text is empty and
		// the file is a 40 x 40 JPEG.
		post(bean(lv, 1).getGroupId(), bean(lv, 1).getBlogId(), "", file("r.jpg", 40, 40));
		ListView replies = replies(detail(lv, 1));
		TestSupport.waitFor("two replies", () -> count(replies) == 2);
		assertEquals("", text(row(replies, 1), R.id.br_tv_content));
	}

	@Test
	public void teacherDeletesAPostAndUserTheirOwnReply() {
		ListView lv = feed(TEACHER);
		// The teacher's own reply to b1 is set up through the task, so the detail shows two
		// replies.
		post(bean(lv, 1).getGroupId(), "b1", "一条要删的回复", null);
		BlogDetailActivity d = detail(lv, 1);
		ListView replies = replies(d);
		TestSupport.waitFor("two replies", () -> count(replies) == 2);
		AdapterView.OnItemLongClickListener press = replies.getOnItemLongClickListener();
		// Long-pressing position 0 returns false, position 1 opens no list dialog, and position 2
		// offers item 0, which deletes that reply.
		assertFalse(press.onItemLongClick(replies, null, 0, 0));
		press.onItemLongClick(replies, null, 1, 1);
		assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
		press.onItemLongClick(replies, null, 2, 2);
		clickDialogItem(0);
		TestSupport.waitFor("reply deleted", () -> count(replies) == 1);
		TestSupport.waitFor("no progress dialog left up", BlogTest::noProgress);

		// MainActivity is paused first, as it would be behind the detail; after the delete the
		// feed holds only b3.
		inst().callActivityOnPause(main);
		d.findViewById(R.id.bd_tv_delete).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor("detail closes", () -> d.isFinishing());
		idle(10);
		TestSupport.waitFor("no progress dialog left up", BlogTest::noProgress);
		assertEquals(1, count(lv));
		assertEquals("b3", bean(lv, 0).getBlogId());
	}

	@Test
	public void classPostsListPraiseAndCloseWhenThereAreNone() {
		ListView classes = classList();
		// The class without posts is kept so BlogListByIdActivity can later be opened with its
		// ids.
		BlogClassListBean empty = (BlogClassListBean) classes.getAdapter().getItem(classRow(classes, "false"));
		View none = row(classes, classRow(classes, "false"));
		assertEquals("无拍拍", text(none, R.id.ci_btn_list));
		// Binding the "true" row into the view of the "false" row checks that a reused view gets
		// its button text set again.
		assertEquals("查看拍拍", text(classes.getAdapter().getView(classRow(classes, "true"), none, classes), R.id.ci_btn_list));
		row(classes, classRow(classes, "true")).findViewById(R.id.ci_btn_list).performClick();
		BlogListByIdActivity byId = TestSupport.next(BlogListByIdActivity.class);
		ListView lv = ((PullToRefreshListView) byId.findViewById(R.id.blbyid_lv)).getRefreshableView();
		TestSupport.waitFor("class posts", () -> count(lv) == 1);
		View post = row(lv, 0);
		int before = Integer.parseInt(bean(lv, 0).getPraisenumber());
		post.findViewById(R.id.bl_tv_good).performClick();
		TestSupport.waitFor("praise", () -> "true".equals(bean(lv, 0).getIfPraise()));
		assertEquals("  " + (before + 1), text(post, R.id.bl_tv_good));
		// An answer without its fields restores the row.
		StubState.edit(TestSupport.server(), "/v1/blog/praiseblog", b -> "{}");
		post.findViewById(R.id.bl_tv_good).performClick();
		// The row is already praised, so the tap drops the count to before; the wait ends when it
		// leaves that value, and the empty answer puts it back at before + 1.
		TestSupport.waitFor("answer", () -> !("  " + before).equals(text(post, R.id.bl_tv_good)));
		assertEquals("  " + (before + 1), text(post, R.id.bl_tv_good));
		assertEquals("true", bean(lv, 0).getIfPraise());

		// As the course details open it for a class without posts.
		Intent noneIntent = new Intent(RuntimeEnvironment.getApplication(), BlogListByIdActivity.class);
		// The three extras carry the ids that pick the class; with no posts the screen toasts and
		// finishes.
		noneIntent.putExtra("organizationid", empty.getOrganizationId());
		noneIntent.putExtra("branchsequencenumber", empty.getBranchSequenceNumber());
		noneIntent.putExtra("scheduleid", empty.getScheduleId());
		BlogListByIdActivity noPosts = Robolectric.buildActivity(BlogListByIdActivity.class, noneIntent).setup().get();
		TestSupport.waitFor("no posts", () -> noPosts.isFinishing());
		assertEquals("没有拍拍。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void teacherClassListPagesAndOpensPublish() {
		ListView lv = classList();
		// The class list pages ten rows at a time, and the end scroll loads the second ten.
		assertEquals(10, count(lv));
		scrollToEnd(lv);
		TestSupport.waitFor("second page", () -> count(lv) == 20);
		// Row 12 lies on the second page; its group and schedule ids reach the publish intent as
		// bloggroupid and scheduleid.
		BlogClassListBean c = (BlogClassListBean) lv.getAdapter().getItem(12);
		row(lv, 12).findViewById(R.id.ci_btn_add).performClick();
		BlogPublishActivity p = TestSupport.next(BlogPublishActivity.class);
		assertEquals(c.getBlogGroupId(), p.getIntent().getStringExtra("bloggroupid"));
		assertEquals(c.getScheduleId(), p.getIntent().getStringExtra("scheduleid"));
		assertEquals("全部联系人", text(p, R.id.bp_tv_sendwho));
	}

	@Test
	public void publishTextPhotosVoiceToChosenPeopleSurvivingARecreation() throws Exception {
		ActivityController<BlogPublishActivity> pc = publishScreen();
		BlogPublishActivity p = pc.get();
		// The content field starts gone.
		assertEquals(View.GONE, p.findViewById(R.id.bp_et_content).getVisibility());
		// Two gallery photos are cropped and added; kept is the first crop's path.
		String kept = addPhoto(p, false, 400, 600);
		addPhoto(p, false, 500, 700);
		ViewGroup thumbs = (ViewGroup) p.findViewById(R.id.bp_hv_images);
		// Tapping the second thumbnail opens BlogImageActivity at page 1; its right top button
		// removes that image, and the result leaves only the first.
		thumbs.getChildAt(1).performClick();
		Intent open = startedForResult(p);
		BlogImageActivity viewer = TestSupport.next(BlogImageActivity.class);
		assertEquals(1, ((ViewPager) viewer.findViewById(R.id.bi_vp_image)).getCurrentItem());
		viewer.findViewById(R.id.top_layout_right).performClick();
		shadowOf(p).receiveResult(open, Activity.RESULT_OK, shadowOf(viewer).getResultIntent());
		assertEquals(Arrays.asList(new File(kept).getPath()), p.mImagePathList);
		assertEquals(1, thumbs.getChildCount());

		((EditText) p.findViewById(R.id.bp_et_content)).setText("今天画了苹果");
		// The recording shows as 1s and can be played; the delete icon hides it, and a second
		// recording is made to be sent.
		record(p);
		assertEquals(View.VISIBLE, p.findViewById(R.id.bp_layout_recordnew).getVisibility());
		assertEquals("1s", text(p, R.id.bp_tv_recordnewplay));
		p.findViewById(R.id.bp_tv_recordnewplay).performClick();
		assertTrue(playing());
		p.findViewById(R.id.bp_iv_recordnewdel).performClick();
		assertEquals(View.GONE, p.findViewById(R.id.bp_layout_recordnew).getVisibility());
		record(p);

		p.findViewById(R.id.bp_tv_sendwho).performClick();
		BlogSendPeopleListActivity who = TestSupport.next(BlogSendPeopleListActivity.class);
		ListView people = (ListView) who.findViewById(R.id.bspla_lv);
		TestSupport.waitFor("people", () -> count(people) == 2);
		// The list header's checkbox and row 1's are set; after confirming, a pause and resume
		// make the recipient text show the chosen-contacts wording.
		people.getAdapter().getView(0, null, people).findViewById(R.id.bsplh_cb).performClick();
		((CompoundButton) row(people, 1).findViewById(R.id.bspli_cb)).setChecked(true);
		who.findViewById(R.id.top_layout_right).performClick();
		assertTrue(who.isFinishing());
		pc.pause().resume();
		assertEquals("指定联系人", text(p, R.id.bp_tv_sendwho));

		// recreate rebuilds the activity from its saved state; the image, text, recording and
		// recipient choice must all survive it.
		p = pc.recreate().get();
		assertEquals(Arrays.asList(new File(kept).getPath()), p.mImagePathList);
		assertEquals(1, ((ViewGroup) p.findViewById(R.id.bp_hv_images)).getChildCount());
		assertEquals("今天画了苹果", text(p, R.id.bp_et_content));
		assertEquals("1s", text(p, R.id.bp_tv_recordnewplay));
		assertEquals("指定联系人", text(p, R.id.bp_tv_sendwho));

		inst().callActivityOnPause(main);
		p.findViewById(R.id.top_layout_right).performClick();
		BlogPublishActivity sent = p;
		TestSupport.waitFor("sent", () -> sent.isFinishing());
		// The publish result carries paipai true, and the reloaded feed grows to three with the
		// new post first, its text item at index 0.
		assertTrue(shadowOf(p).getResultIntent().getBooleanExtra("paipai", false));
		TestSupport.waitFor("no progress dialog left up", BlogTest::noProgress);
		idle(10);
		ListView lv = feedList();
		TestSupport.waitFor("feed reloads", () -> count(lv) == 3);
		List<String> types = new ArrayList<String>();
		for (BlogContentBean c : bean(lv, 0).getContent()) types.add(c.getContentType());
		assertEquals(Arrays.asList("2", "1", "0"), types);
		assertEquals("今天画了苹果", bean(lv, 0).getContent().get(0).getContent());
	}

	@Test
	public void cameraPhotoIsCroppedSquareAndTheCropIsSent() throws Exception {
		BlogPublishActivity p = publishScreen().get();
		String crop = addPhoto(p, true, 400, 600);
		// The crop lands under CROPOR_PATH with a single .jpg ending and is p.W wide and high,
		// whatever the 400 x 600 source.
		assertTrue(crop.startsWith(Common.CROPOR_PATH) && crop.endsWith(".jpg") && !crop.endsWith(".jpg.jpg"));
		Bitmap square = BitmapFactory.decodeFile(crop);
		assertEquals(p.W, square.getWidth());
		assertEquals(p.W, square.getHeight());
		assertEquals(Arrays.asList(new File(crop).getPath()), p.mImagePathList);
		p.findViewById(R.id.top_layout_right).performClick();
		TestSupport.waitFor("sent", () -> p.isFinishing());
		refresh();
		ListView lv = feedList();
		TestSupport.waitFor("new post", () -> count(lv) == 3);
		// The image fetched back from the post's URL must be as long as the crop file, so the crop
		// and not the camera file was uploaded.
		byte[] sent = VoiceUtil.getBytesFromNetByUrl(bean(lv, 0).getContent().get(0).getContent());
		assertEquals(new File(crop).length(), sent.length);
	}

	// ---- rules ----

	@Test
	public void blogContentSplitsIntoTextImagesAndVoice() throws Exception {
		ListView lv = feed(TEACHER);
		// Row 1 is bound now so its view can be reused for the new row 0, checking that a reused
		// row is reset.
		View recycled = row(lv, 1);
		// Files are joined with ';': two JPEGs and an 800-byte .VOICE give a post with no text,
		// image count 2 and a clickable voice whose tag ends with .VOICE.
		post(bean(lv, 1).getGroupId(), null, "", file("a.jpg", 40, 40) + ";" + file("b.jpg", 40, 40) + ";" + file("c.VOICE", 800, 0));
		refresh();
		TestSupport.waitFor("new post", () -> count(lv) == 3);
		View v = lv.getAdapter().getView(0, recycled, lv);
		assertEquals(View.GONE, v.findViewById(R.id.bl_tv_content).getVisibility());
		assertEquals("2", text(v, R.id.bl_tv_imagesize));
		assertTrue(v.findViewById(R.id.bl_tv_playrecord).isClickable());
		assertTrue(v.findViewById(R.id.bl_tv_playrecord).getTag().toString().endsWith(".VOICE"));
		// b3 holds text only: its content shows, the image count is gone and the voice tag is
		// empty.
		View b3 = row(lv, 1);
		assertEquals(View.VISIBLE, b3.findViewById(R.id.bl_tv_content).getVisibility());
		assertEquals(View.GONE, b3.findViewById(R.id.bl_tv_imagesize).getVisibility());
		assertEquals("", b3.findViewById(R.id.bl_tv_playrecord).getTag());
	}

	@Test
	public void feedPagesTenAtATimeAndStopsLoadingAtTheEnd() {
		ListView lv = feed(TEACHER);
		String group = bean(lv, 1).getGroupId();
		// Nine posts added to the two already shown make 11: the first page shows 10 and the end
		// scroll loads the last one, b1.
		for (int i = 0; i < 9; i++) post(group, null, "第" + i + "条", null);
		refresh();
		TestSupport.waitFor("first page", () -> count(lv) == 10);
		scrollToEnd(lv);
		TestSupport.waitFor("second page", () -> count(lv) == 11);
		assertEquals("b1", bean(lv, 10).getBlogId());
		PullToRefreshListView ptr = (PullToRefreshListView) main.findViewById(R.id.blog_lv);
		// a pull down from the middle of the list, with a row at its top edge, scrolls and does not refresh
		lv.setSelection(3);
		idle(50);
		// A down and then a 200-pixel move downward, with row 3 selected, must not be taken by the
		// pull view.
		ptr.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		assertFalse(ptr.onInterceptTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 300, 0)));
		// Scrolling to the end again finds no more data: the footer shows NO_MORE_DATA and the
		// count stays 11.
		scrollToEnd(lv);
		TestSupport.waitFor("end", () -> ptr.getFooterLoadingLayout().getState() == ILoadingLayout.State.NO_MORE_DATA);
		assertEquals(11, count(lv));
		// A refresh goes back to the first 10 and leaves the end state.
		refresh();
		TestSupport.waitFor("refreshed", () -> count(lv) == 10 && ptr.getFooterLoadingLayout().getState() != ILoadingLayout.State.NO_MORE_DATA);
	}

	@Test
	public void praiseRollsBackWhenTheServerRefusesOrIsGone() {
		ListView lv = feed(PARENT);
		View b1 = row(lv, 1);
		// An answer without its fields restores the row.
		StubState.edit(TestSupport.server(), "/v1/blog/praiseblog", b -> "{}");
		// The tap shows 2, and the empty answer brings the count back to 1 with praise number 1.
		b1.findViewById(R.id.bl_tv_good).performClick();
		TestSupport.waitFor("answer", () -> !"  2".equals(text(b1, R.id.bl_tv_good)));
		assertEquals("  1", text(b1, R.id.bl_tv_good));
		assertEquals("1", bean(lv, 1).getPraisenumber());
		// With the id changed to b404 the tap still shows 2 at once; the refusal then restores 1,
		// toasts that the post is gone and leaves IfPraise "false".
		bean(lv, 1).setBlogId("b404"); // deleted meanwhile
		b1.findViewById(R.id.bl_tv_good).performClick();
		assertEquals("  2", text(b1, R.id.bl_tv_good));
		TestSupport.waitFor("refused", () -> "  1".equals(text(b1, R.id.bl_tv_good)));
		assertEquals("拍拍不存在或已删除。", ShadowToast.getTextOfLatestToast());
		assertEquals("false", bean(lv, 1).getIfPraise());

		// Row 0 is opened and the server stopped; a tap shows 1, the failed request rolls it back
		// to 0, and a new tap is accepted again.
		BlogDetailActivity d = detail(lv, 0);
		TestSupport.stopServer();
		View good = d.findViewById(R.id.bd_tv_good);
		good.performClick();
		assertEquals("  1", text(d, R.id.bd_tv_good));
		TestSupport.waitFor("rolled back", () -> "  0".equals(text(d, R.id.bd_tv_good)));
		good.performClick();
		assertEquals("  1", text(d, R.id.bd_tv_good));
	}

	@Test
	public void replyTextIsLimitedTo280BytesAndMustNotBeEmpty() {
		BlogDetailActivity d = detail(feed(PARENT), 1);
		d.findViewById(R.id.bd_btn_textsend).performClick();
		assertEquals("内容不能为空。", ShadowToast.getTextOfLatestToast());
		Editable text = ((EditText) d.findViewById(R.id.bd_et_review)).getText();
		// The length check counts 2 for a Chinese character and 1 for an ASCII one against 280:
		// 139 characters are 278, so "中文" (282) is refused, "ab" (280) is kept and "c" (281) is
		// refused, leaving 141.
		for (int i = 0; i < 139; i++) text.append("中");
		text.append("中文");
		assertEquals(139, text.length());
		text.append("ab");
		text.append("c");
		assertEquals(141, text.length());
		// The 141-character text is sent whole.
		d.findViewById(R.id.bd_btn_textsend).performClick();
		ListView replies = replies(d);
		TestSupport.waitFor("reply", () -> count(replies) == 2);
		assertEquals(141, text(row(replies, 1), R.id.br_tv_content).length());
	}

	@Test
	public void publishRefusesNothingMoreThanThreePhotosAndNoRecipient() throws Exception {
		BlogPublishActivity p = publishScreen().get();
		// With nothing entered, sending toasts that the content can't be empty.
		p.findViewById(R.id.top_layout_right).performClick();
		assertEquals("内容不能为空。", ShadowToast.getTextOfLatestToast());
		// Three crop results go straight to onActivityResult with CROP_BIG_PICTURE; with three
		// images the add view is gone and the camera icon toasts the three-photo limit without
		// opening a dialog.
		for (int i = 0; i < 3; i++)
			shadowOf(p).callOnActivityResult(BlogPublishActivity.CROP_BIG_PICTURE, Activity.RESULT_OK, new Intent().putExtra("path", file(i + ".jpg", 50, 50)));
		assertEquals(3, p.mImagePathList.size());
		assertEquals(View.GONE, p.findViewById(R.id.bp_iv_addimage).getVisibility());
		p.findViewById(R.id.bp_btn_cameraic).performClick();
		assertEquals("最多只能添加3张图片。", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
		// The saved recipient list holds one entry with only a user id set; sending then asks for
		// contacts and the screen does not finish.
		BlogSendPeopleListBean nobody = new BlogSendPeopleListBean();
		nobody.setBlogUserId("1005");
		BlogPublishActivity.backupJson = JSON.toJSONString(Arrays.asList(nobody));
		p.findViewById(R.id.top_layout_right).performClick();
		assertEquals("请选择联系人", ShadowToast.getTextOfLatestToast());
		assertFalse(p.isFinishing());
		TestSupport.waitFor("no progress dialog left up", BlogTest::noProgress);
	}
}
