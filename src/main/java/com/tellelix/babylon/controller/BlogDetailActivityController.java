/*
 * Runs the detail screen for one class post and its replies. The constructor reads the post bean
 * from the view and sorts its content into voice, image and text lists. It then fills the header,
 * builds the image pager with page dots, prepares the share text and link, and requests the full
 * detail. Request results come back through onSuccess, onFail and netError, which branch on the
 * request code to refresh replies and praise state or to close the screen after a deletion.
 * Clicks, the microphone touch listener and the reply long-click listener start the praise, reply
 * and delete requests; isPraise, mGoods and isGoodsClickable are shared between the optimistic
 * praise toggle and its rollback.
 */
package com.tellelix.babylon.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONArray;
import com.buihha.audiorecorder.Mp3Recorder;
import com.tellelix.babylon.constant.Url;
import com.tellelix.babylon.R;
import com.tellelix.babylon.activity.BlogReviewActivity;
import com.tellelix.babylon.adapter.BlogImageAdapter;
import com.tellelix.babylon.adapter.BlogReviewAdapter;
import com.tellelix.babylon.aview.BlogDetailActivityView;
import com.tellelix.babylon.bean.BlogContentBean;
import com.tellelix.babylon.bean.BlogListBean;
import com.tellelix.babylon.bean.BlogUserImagerBean;
import com.tellelix.babylon.constant.Common;
import com.tellelix.babylon.custom.BaseController;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.custom.ShareController;
import com.tellelix.babylon.custom.view.pulltorefresh.PullToRefreshBase;
import com.tellelix.babylon.task.BlogDeleteTask;
import com.tellelix.babylon.task.BlogDetailTask;
import com.tellelix.babylon.task.BlogPraiseTask;
import com.tellelix.babylon.task.BlogPublishTask;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.DateUtil;
import com.tellelix.babylon.util.UiUtil;
import com.tellelix.babylon.util.VoiceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the listener for pager, click, pull-to-refresh and request-result events; the
 * constructor registers this instance on the view for each of them.
 */
public class BlogDetailActivityController extends BaseController implements
		PullToRefreshBase.OnRefreshListener<ListView>, View.OnClickListener,
		ViewPager.OnPageChangeListener, ResultEvent, RadioGroup.OnCheckedChangeListener {
	private Context mContext;
	public BlogDetailActivityView mView;
	/**
	 * Filled by typeData from the post content; headSetData shows only the first text entry, and
	 * the voice button and share use only the first voice entry.
	 */
	List<String> imagePathList = null;
	List<String> contentList = null;
	List<String> voiceList = null;
	/**
	 * One ImageView per image path, in the same order, so a pager position also indexes
	 * imagePathList when saving a picture.
	 */
	private ArrayList<View> mImageList;
	/**
	 * Appended to Url.BLOGDELETE_URL to form the request code that onSuccess compares, which tells
	 * a reply deletion from a deletion of the whole post.
	 */
	public static final int EVENT_REVIEW_DELETE = 3;
	public static final int EVENT_DELETE = 4;
	private int mGoods = 0;
	public BlogListBean mBlogListBean;
	List<ImageView> mDotViewList = new ArrayList<ImageView>();
	boolean isPraise = false;
	/**
	 * Stays false until headSetData has run, and again while a praise request is waiting for its
	 * result, so a second tap in that window only shows a toast.
	 */
	boolean isGoodsClickable = false;
	/**
	 * Count of replies parsed by getReviews; onSuccess shows it next to the review button.
	 */
	int reviewSize = 0;

	/**
	 * Backs the reply adapter; mReviewList holds the same parsed replies so the long-click
	 * listener can look up a row at position minus one.
	 */
	List<BlogListBean> list = new ArrayList<BlogListBean>();
	BaseAdapter adapter;
	private String mShareContent = null;
	private String mShareUrl = null;
	private boolean isTeacher = false;
	List<BlogListBean> mReviewList = new ArrayList<BlogListBean>();
	/**
	 * Passed as the reply target in both publish requests; nothing in this class assigns it, so it
	 * stays empty.
	 */
	private String mToId = "";
	/**
	 * Indexed by the Message.what values from the recorder's volume handler, so those values must
	 * lie between 0 and 3.
	 */
	private int[] mWavRes = new int[] { R.drawable.wav1, R.drawable.wav2,
			R.drawable.wav3, R.drawable.wav4 };

	public BlogDetailActivityController(Context context,
			BlogDetailActivityView view) {
		mContext = context;
		mView = view;
		mImageList = new ArrayList<View>();
		imagePathList = new ArrayList<String>();
		contentList = new ArrayList<String>();
		voiceList = new ArrayList<String>();
		mView.setChange(this);
		mView.setLvLoad(this);
		mView.setClick(this);
		mView.setReviewLongClick(longClickLis);
		mView.recordTouch(micTouch);

		// The view must already hold the post bean, because the share text, headSetData and the
		// detail request all read it right away.
		mBlogListBean = mView.blogListBean;

		// Teachers and parents get different share text; only the parent's link adds the child
		// name, URL-encoded, as the k parameter.
		if (DataUtil.isTeacher()) {
			mShareContent = mBlogListBean.getDisplayName()
					+ DateUtil.utc2BlogShareTime(mBlogListBean.getBeginTime())
					+ "在" + mBlogListBean.getOrganization() + "上的"
					+ mBlogListBean.getClassTitle() + "的情景！请把你家宝宝也送来上我的课吧，每次上课的实际场景我都会用课堂拍拍发给你。";
			mShareUrl = Url.BLOGSHARE_URL + "id=" + mBlogListBean.getBlogId();

		} else {
			mShareContent = DateUtil.utc2BlogShareTime(mBlogListBean
					.getBeginTime())
					+ "在"
					+ mBlogListBean.getOrganization()
					+ "上"
					+ mBlogListBean.getDisplayName()
					+ "的"
					+ mBlogListBean.getClassTitle()
					+ "的情景！如果你的孩子和我家" + DataUtil.getKname() + "是同学，那我们就可以一起来玩课堂拍拍了！";
			// If encoding fails, mShareUrl stays null and the share is built without a link.
			try {
				mShareUrl = Url.BLOGSHARE_URL + "id=" + mBlogListBean.getBlogId()
						+ "&k="
						+ URLEncoder.encode(DataUtil.getKname(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		// The header is filled from the bean passed in before the detail request, which later
		// refreshes replies and the praise count from the server.
		headSetData(mView.blogListBean);
		adapter = new BlogReviewAdapter(mContext, list, this);
		mView.setReviewAdapter(adapter);
		getBlogDetail("IOS6464", mBlogListBean.getBlogId(), DataUtil.getKid());
	}

	/*
	 * 开始录音
	 */
	private void startRecording() {
		// Every recording is written to the same file, so each new one overwrites the previous
		// reply's audio.
		File file = new File(Common.VOICE_PATH);
		if (!file.exists())
			file.mkdirs();

		mFileName = Common.VOICE_PATH + "review" + ".VOICE";

		startTime = System.currentTimeMillis();
		// A new recorder is made for each press, and its handler moves the on-screen level bar.
		mMp3Recorder = new Mp3Recorder();
		ShowVolumeHandler showVolumeHandler = new ShowVolumeHandler();
		try {
			mMp3Recorder.startRecording(mFileName, showVolumeHandler);
		} catch (IOException e) {
			e.printStackTrace();
			// Nothing was recorded, so the release sends no earlier review's file.
			mFileName = null;
		} 
	}

	/*
	 * 录音结束
	 */
	private void stopRecording() {
		try {
			mMp3Recorder.stopRecording();
		} catch (IOException e) {
		}
		// The duration is measured from the press even when the recorder failed to start.
		recordTime = System.currentTimeMillis() - startTime;

		if (TextUtils.isEmpty(mFileName))
			return;

		File recordfile = new File(mFileName);
		// Only lengths from 1000 to 60000 ms are sent: a 800 ms or a 61000 ms take gets a toast
		// and its file is deleted.
		if (recordTime < 1000 || recordTime > 60000) {
			showToastInThread("录音时间需大于1秒小于1分钟。");
			mFileName = null;
			if (recordfile.exists()) {
				recordfile.delete();
			}
			return;
		}
		if (recordfile.exists()) {
			// The upload runs 500 ms later on a Timer thread, outside the UI thread; the thread
			// then ends.
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					timer.cancel();
					BlogPublishTask publishTask = new BlogPublishTask(
							mContext, BlogDetailActivityController.this);
					// Uses the same argument list as the text reply in onClick, but with empty
					// text and the recorded file path in place of null.
					doRequest(BlogDetailActivityController.this, publishTask,
							mContext, mBlogListBean.getGroupId(), null, null,
							null, mBlogListBean.getBlogId(), mToId, "", "2",
							DataUtil.getKid(), DataUtil.getToken(), mFileName,
							null);
				}
			}, 500);
		} else
			showToastInThread("录音失败，请检查SDCard.");
	}

	// 子线程中用的弹Toast
	private void showToastInThread(final String str) {
		((Activity) mContext).runOnUiThread(new Runnable() {

			// Shows the toast on the UI thread through the Activity; mContext must be an Activity,
			// or the cast throws.
			@Override
			public void run() {
				UiUtil.showToast(mContext, str);
			}
		});
	}

	class ShowVolumeHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// Uses msg.what as the level index; the recorder decides which values it sends.
			mView.setWavLevel(mWavRes[msg.what]);
		}

	}

	/**
	 * 获取拍拍详情
	 * 
	 * @param eid
	 * @param bid
	 * @param kid
	 */
	public void getBlogDetail(String eid, String bid, String kid) {
		// The task is given this controller, so its result comes back to onSuccess, onFail or
		// netError.
		BlogDetailTask task = new BlogDetailTask(mContext, this);
		doRequest(this, task, mContext, eid, bid, kid, DataUtil.getToken());
	}

	/**
	 * 点赞
	 * 
	 * @param kid
	 * @param bid
	 */
	public void praiseBlog(String kid, String bid) {
		BlogPraiseTask task = new BlogPraiseTask(mContext, this);
		doRequest(this, task, mContext, kid, bid, DataUtil.getToken());
	}

	/**
	 * 头部和内容体设置值
	 * 
	 * @param bean
	 */
	public void headSetData(BlogListBean bean) {
		// Fills the header, sorts the content, then sets up images, dots, voice and praise in that
		// order, because later steps read the lists built by typeData.
		mView.setTitle(bean.getClassTitle());
		mView.setHead(bean.getImage().getValue());
		mView.setName(bean.getDisplayName());
		mView.setClass(bean.getClassTitle());
		mView.setOrganization(bean.getOrganization());
		mView.setTime("" + DateUtil.utc2BlogTime(bean.getPostDateTime()) + " 发布");
		
		if (!TextUtils.isEmpty(bean.getBeginTime())) {
			mView.setBtime("" + DateUtil.utc2BlogTime(bean.getBeginTime())
					+ " 上课");
		}

		mView.setCname(bean.getClassTitle());
		for (BlogContentBean b : bean.getContent()) {
			typeData(b);
		}

		// An empty first text hides the text area; with no text items, the area's visibility is
		// left as it was.
		if (contentList.size() > 0) {
			if (TextUtils.isEmpty(contentList.get(0)))
				mView.setContentShow(View.GONE);
			else {
				mView.setContentShow(View.VISIBLE);
				mView.setContent(contentList.get(0));
			}
		}
		if (imagePathList.size() > 0) {

			for (int i = 0; i < imagePathList.size(); i++) {
				ImageView imageView = new ImageView(mContext);
				imageView.setLayoutParams(new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
				DataUtil.loadImage(imagePathList.get(i), imageView);
				mImageList.add(imageView);
			}
			PagerAdapter viewPagerAdapter = new BlogImageAdapter(mImageList);
			mView.setImageAdapter(viewPagerAdapter);
		}
		// Dots are made only for two or more images; with one image mDotViewList stays empty and
		// setDots(0) does nothing.
		if (imagePathList.size() > 1) {

			for (int i = 0; i < imagePathList.size(); i++) {
				ImageView dotIv = new ImageView(mContext);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, 0, 10, 0);
				dotIv.setLayoutParams(layoutParams);

				mDotViewList.add(dotIv);
				mView.setDots(dotIv);
			}
		}
		setDots(0);

		// Praise taps are accepted from here on.
		isGoodsClickable = true;
		if (voiceList.size() > 0) {
			mView.setVoiceDraw(DataUtil.res2Draw(mContext, R.drawable.record_p));
			mView.voiceClickable(true);
		} else {
			mView.setVoiceDraw(DataUtil.res2Draw(mContext, R.drawable.record_n));
			mView.voiceClickable(false);
		}
		// Throws NumberFormatException if the praise number is not a plain integer.
		mGoods = Integer.parseInt(bean.getPraisenumber());
		mView.setGood("  " + mGoods);
		// Only the exact string "true" counts as already praised.
		if ("true".equals(bean.getIfPraise())) {
			mView.setGoodDraw(DataUtil.res2Draw(mContext, R.drawable.good_p));
			isPraise = true;
		} else {
			mView.setGoodDraw(DataUtil.res2Draw(mContext, R.drawable.good_n));
			isPraise = false;
		}

	}

	public void reviewSetData(String replies) {
		// Empty reply text leaves the current list and count as they are.
		if (!TextUtils.isEmpty(replies)) {
			list.clear();
			// mReviewList is replaced together with list so that long-click positions keep
			// matching the shown rows.
			mReviewList = getReviews(replies);
			list.addAll(mReviewList);
			adapter.notifyDataSetChanged();
		}

	}

	private void typeData(BlogContentBean b) {
		String type = b.getContentType();
		String value = b.getContent();
		// Type "0" is voice, "1" is image and "2" is text; any other type is dropped.
		if ("0".equals(type))
			voiceList.add(value);
		else if ("1".equals(type))
			imagePathList.add(value);
		else if ("2".equals(type))
			contentList.add(value);
	}

	/**
	 * 将服务器端返回的拍拍列表数据解析成相应的BlogListBean列表
	 */
	private List<BlogListBean> toBlogListBeanList(String result) {
		// Each item's content and poster image come as nested JSON strings, so a second pass
		// parses them into beans on the same item.
		List<BlogListBean> blogListBeanList = JSONArray.parseArray(result,
				BlogListBean.class);
		// 列表的Content也是嵌套的json内容，需要调用专门的方法将其转成集合的形式
		for (int i = 0; i < blogListBeanList.size(); i++) {
			List<BlogContentBean> contentBeanList = JSONArray.parseArray(
					blogListBeanList.get(i).getBlogContent(),
					BlogContentBean.class);
			blogListBeanList.get(i).setContent(contentBeanList);
			BlogUserImagerBean imageBean = JSONArray.parseObject(
					blogListBeanList.get(i).getBlogUserImager(),
					BlogUserImagerBean.class);
			blogListBeanList.get(i).setImage(imageBean);
		}
		return blogListBeanList;
	}

	private List<BlogListBean> getReviews(String review) {
		// Returns null for empty input, and reviewSize changes only when there is text to parse.
		List<BlogListBean> bean = null;
		if (!TextUtils.isEmpty(review)) {
			bean = toBlogListBeanList(review);
			reviewSize = bean.size();
		}
		return bean;

	}

	/**
	 * 删除指定课堂拍拍
	 * 
	 * @param blogId
	 */
	public void deleteBlog(String blogId, int eventId) {

		// The eventId goes to the task; for example EVENT_DELETE makes the success code
		// BLOGDELETE_URL followed by "4".
		BlogDeleteTask task = new BlogDeleteTask(mContext, this, eventId);
		doRequest(this, task, mContext, blogId, DataUtil.getToken());
	}

	@Override
	public void onSuccess(String successResult, String requestCode) {
		// The request code is built by string concatenation, BLOGDELETE_URL followed by "3" for a
		// reply deletion.
		if ((Url.BLOGDELETE_URL + EVENT_REVIEW_DELETE)
				.equals(requestCode)) {
			// After a reply is deleted, the detail is reloaded so the list and the count drop it.
			getBlogDetail("IOS6464", mBlogListBean.getBlogId(),
					DataUtil.getKid());
		} else if ((Url.BLOGDELETE_URL + EVENT_DELETE)
				.equals(requestCode)) {
			UiUtil.dismissProDialog();

			// Receivers of this action get the deleted post id in "bid" before the screen closes.
			Intent intent = new Intent("com.tellelix.babylon.blogdelete");
			intent.putExtra("bid", mBlogListBean.getBlogId());
			mContext.sendBroadcast(intent);
			mView.stopSelf();

		} else if (Url.BLOGREVIEW_URL
				.equals(requestCode)) {
			// After a successful reply, the input is cleared and the detail reloaded so the new
			// reply shows.
			UiUtil.dismissProDialog();
			mView.clearContent();
			getBlogDetail("IOS6464", mBlogListBean.getBlogId(), DataUtil
					.getKid());
		} else if (Url.BLOGDETAIL_URL
				.equals(requestCode)) {
			try {
				JSONObject ob = new JSONObject(successResult);
				// A missing key throws JSONException and skips the remaining updates, but the
				// progress dialog is still dismissed after the catch.
				reviewSetData(ob.getString("Replies"));
				mGoods = Integer.parseInt(ob.getString("Praisenumber"));
				mView.setGood("  " + mGoods);
				if ("true".equals(ob.getString("IfPraise"))) {
					mView.setGoodDraw(DataUtil.res2Draw(mContext,
							R.drawable.good_p));
					isPraise = true;
				} else {
					mView.setGoodDraw(DataUtil.res2Draw(mContext,
							R.drawable.good_n));
					isPraise = false;
				}
				mView.setReview("  " + reviewSize);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			UiUtil.dismissProDialog();
		} else if (Url.BLOGGOOD_URL
				.equals(requestCode)) {
			// The count and icon were already changed before the request, so success only accepts
			// taps again.
			isGoodsClickable = true;
			UiUtil.dismissProDialog();
		}
	}

	@Override
	public void onFail(String failResult, String requestCode) {
		UiUtil.dismissProDialog();
		UiUtil.showToast(mContext, UiUtil.getFailStr(failResult));
		// A failed praise calls changePraise again to undo the early toggle; for example, 5
		// becomes 6 on tap and goes back to 5 here.
		if (Url.BLOGGOOD_URL.equals(requestCode)) {
			isGoodsClickable = true;
			changePraise();
		}
	}

	@Override
	public void netError(String requestCode) {
		UiUtil.dismissProDialog();
		// onClick also calls this with an empty code when offline, which only toasts because no
		// praise rollback matches.
		UiUtil.showToast(mContext, R.string.net_error);
		if (Url.BLOGGOOD_URL.equals(requestCode)) {
			isGoodsClickable = true;
			changePraise();
		}
	}

	private void changePraise() {
		// Flips the praised state; the shown count moves down by one when it was praised and up by
		// one when it was not.
		if (isPraise) {
			mView.setGoodDraw(DataUtil.res2Draw(mContext, R.drawable.good_n));
			mView.setGood("  " + (mGoods - 1));
			mGoods--;
			System.out.println("true mGoods == " + mGoods);
			isPraise = false;
		} else {
			mView.setGoodDraw(DataUtil.res2Draw(mContext, R.drawable.good_p));
			mView.setGood("  " + (mGoods + 1));
			mGoods++;
			System.out.println("false mGoods == " + mGoods);
			isPraise = true;
		}
	}

	public void scanFileAsync(Context ctx, String filePath) {
		// Asks the media scanner to index the saved file so it shows up in the gallery.
		Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		scanIntent.setData(Uri.fromFile(new File(filePath)));
		ctx.sendBroadcast(scanIntent);
	}

	long recordTime;
	private String mFileName;
	Mp3Recorder mMp3Recorder;
	long startTime;

	private View.OnTouchListener micTouch = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			int action = event.getAction();

			switch (action) {
			case MotionEvent.ACTION_DOWN:
				// A press within 1000 ms of the previous press is refused, and the time is reset
				// even then, so repeated quick presses keep being refused.
				if (System.currentTimeMillis() - time < 1000) {
					UiUtil.showToast(mContext, "点击过快，请稍后点击。");
				} else {
					mView.showWav();
					mView.setWavLevel(mWavRes[0]);
					// Any voice that is playing is stopped before recording starts.
					VoiceUtil.stopVoice();
					startRecording();
				}
				time = System.currentTimeMillis();
				break;

			case MotionEvent.ACTION_UP:
				// Every release hides the level bar and calls stopRecording, which sends the reply
				// if the length is valid.
				mView.hideWav();
				stopRecording();
				System.out.println("ACTION_UP");
				break;
			}
			// Returning true keeps the touch stream coming, so ACTION_UP is delivered after the
			// press.
			return true;
		}
	};
	long time = 0;

	AdapterView.OnItemLongClickListener longClickLis = new AdapterView.OnItemLongClickListener() {
		public boolean onItemLongClick(android.widget.AdapterView<?> parent,
				android.view.View view, int position, long id) {

			List<String> listMenu = new ArrayList<String>();
			System.out.println("arg2 = " + position);
			// Position 0 is the header, not a reply.
			if (position < 1)
				return false;
			// 如果不是自己的拍拍，则无删除功能
			if (Boolean.parseBoolean(mReviewList.get(position - 1).getIfMyBlog())) {
				listMenu.add("删除");
			}

			// The press is consumed even when there is no menu to show.
			if (listMenu == null || listMenu.size() == 0)
				return true;

			showLongClickDialog(listMenu, mReviewList.get(position - 1).getBlogId());
			return true;
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_layout_left:
		case R.id.top_btn_left:
			mView.stopSelf();
			break;
		case R.id.top_layout_right:
		case R.id.top_btn_right:
			showShare(true, null);
			break;
		case R.id.bd_tv_good:
		case R.id.bd_layout_good:
			// When offline, no toggle happens.
			if (!isConnection(mContext)) {
				netError("");
				break;
			}
			// The toggle is shown first and the request follows; a failure or network error undoes
			// it.
			if (isGoodsClickable) {
				isGoodsClickable = false;
				changePraise();
				praiseBlog(DataUtil.getKid(), mBlogListBean.getBlogId());
			} else
				UiUtil.showToast(mContext, "获取数据中，请稍后点击。");
			break;
		case R.id.bd_tv_playrecord:
		case R.id.bd_layout_playrecord:
			// Playback reads the first voice URL.
			if (TextUtils.isEmpty(voiceList.get(0)))
				break;
			VoiceUtil.stopVoice();
			String ph = VoiceUtil.voicePath(mBlogListBean.getBlogId(),
					Common.VOICE_PATH);
			System.out.println("ph = " + ph);
			// A saved local copy is played first; otherwise the file is downloaded on a new thread
			// while the button shows a status and is disabled.
			if (!TextUtils.isEmpty(ph)) {
				VoiceUtil.playVoice(ph);
				break;
			} else if (!isConnection(mContext)) {
				UiUtil.showToast(mContext, "请检查网络。");
				break;
			} else {
				mView.setVoice("下载中");
				mView.voiceClickable(false);
				new Thread(new Runnable() {
					public void run() {

						byte[] btImg = VoiceUtil.getBytesFromNetByUrl(voiceList
								.get(0));
						if (btImg != null && btImg.length > 0) {
							System.out.println("读取到：" + btImg.length + " 字节");
							// The download is saved under the post id, so the voicePath lookup
							// finds it on the next tap.
							String fileName = mBlogListBean.getBlogId()
									+ ".VOICE";
							final String path = VoiceUtil.saveFile(btImg, fileName,
									Common.VOICE_PATH);
							((Activity) mContext).runOnUiThread(new Runnable() {
								public void run() {
									VoiceUtil.playVoice(path);
									mView.setVoice("");
									mView.voiceClickable(true);
								}

							});

						} else {
							((Activity) mContext).runOnUiThread(new Runnable() {
								public void run() {
									mView.setVoice("");
									mView.voiceClickable(true);
								}

							});
							System.out.println("没有从该连接获得内容");
						}
					}
				}).start();
			}
			break;
		case R.id.bd_tv_review:
		case R.id.bd_layout_review:
			Bundle bundle = new Bundle();
			bundle.putString("groupid", mBlogListBean.getGroupId());
			bundle.putString("blogid", mBlogListBean.getBlogId());
			bundle.putString("userid", mBlogListBean.getPosterId());
			UiUtil.toWhere(mContext, BlogReviewActivity.class, bundle);
			break;
		case R.id.bd_layout_delete:
		case R.id.bd_tv_delete:
			showDelDialog(mBlogListBean.getBlogId());
			break;
		case R.id.bd_iv_savepic:

			if (imagePathList.isEmpty()) {
				UiUtil.showToast(mContext, "没有可保存的图片");
				break;
			}
			// Saves the picture from ImageLoader's disk cache for the current pager page, so it
			// works only once that image has been cached.
			File curFile = ImageLoader.getInstance().getDiscCache()
					.get(imagePathList.get(mView.getVpPos()));
			if (curFile == null) {
				UiUtil.showToast(mContext, "图片未下载完成，请稍后保存");
				break;
			}

			System.out.println("curFile= " + curFile.getAbsolutePath());

			Bitmap bmp = BitmapFactory.decodeFile(curFile.getAbsolutePath());
			if (bmp == null) {
				UiUtil.showToast(mContext, "图片未下载完成，请稍后保存");
				break;
			}

			// The copy keeps the cache file's name; an empty returned path means saving failed.
			String url = DataUtil.saveBitmap2file(bmp, Common.CUSTOMERSAVE_PATH,
					curFile.getName());

			if (TextUtils.isEmpty(url)) {
				UiUtil.showToast(mContext, "图片保存失败");
				break;
			}

			scanFileAsync(mContext, url);

			UiUtil.showToast(mContext, "图片保存成功");

			break;

		case R.id.bd_btn_textsend:
			String content = mView.getContent();
			if (TextUtils.isEmpty(content)) {
				mView.setContentError("内容不能为空。");
				break;
			}

			// A text reply shows a progress dialog, which the request callbacks dismiss.
			UiUtil.showProDialog(mContext, "");
			mView.hideInput();
			BlogPublishTask task = new BlogPublishTask(mContext, this);
			doRequest(this, task, mContext, mBlogListBean.getGroupId(), null,
					null, null, mBlogListBean.getBlogId(), mToId, content, "2",
					DataUtil.getKid(), DataUtil.getToken(), null, null);

			break;
		case R.id.bd_btn_torecord:
			mView.showLayoutRecord();
			break;
		case R.id.bd_btn_totext:
			mView.showLayoutText();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int pos) {
		setDots(pos);
	}

	/**
	 * The selected page gets dot_n and every other page gets dot_p.
	 */
	private void setDots(int pos) {
		for (int i = 0; i < mDotViewList.size(); i++) {
			if (i == pos) {
				mDotViewList.get(i).setImageResource(R.drawable.dot_n);
			} else {
				mDotViewList.get(i).setImageResource(R.drawable.dot_p);
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull gestures only end the loading indicator; nothing is reloaded.
		mView.LoadEnd();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		mView.LoadEnd();
	}

	private void showShare(boolean silent, String platform) {

		ShareController controller = new ShareController((Activity) mContext);

		// The first image and the first voice, if any, are attached to the share.
		String img = null;
		if (imagePathList != null && imagePathList.size() > 0)
			img = imagePathList.get(0);

		String voicePath = null;
		if (voiceList != null && voiceList.size() > 0)
			voicePath = voiceList.get(0);

		controller.showShare(true, null, "课堂拍拍分享", mShareContent, "课堂拍拍",
				mShareUrl, img, voicePath);
	}

	/**
	 * 删除拍拍确认对话框
	 */
	private void showDelDialog(final String id) {

		AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
		builder1.setTitle("确定删除此条拍拍？");

		builder1.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Only the confirm button deletes, using EVENT_DELETE so that success
						// closes the screen.
						deleteBlog(id, EVENT_DELETE);
					}
				});
		builder1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		builder1.create().show();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

	}

	/*
	 * 弹出Dialog，长按删除评论
	 */
	private void showLongClickDialog(final List<String> listMenu,
			final String blogId) {

		// The light theme wrapper styles the list dialog apart from the activity theme.
		Context curContext = new ContextThemeWrapper(mContext,
				android.R.style.Theme_Light);

		final String cancel = "取消";
		ListAdapter adapter = new ArrayAdapter<String>(curContext,
				android.R.layout.simple_list_item_1, listMenu);
		AlertDialog.Builder builder = new AlertDialog.Builder(curContext);
		builder.setTitle("请选择");
		builder.setSingleChoiceItems(adapter, -1,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The chosen item is matched by its label, so only the delete entry sends
						// a request.
						if ("删除".equals(listMenu.get(which)))
							deleteBlog(blogId, EVENT_REVIEW_DELETE);
					}
				});

		builder.setNegativeButton(cancel,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();

	}

}
