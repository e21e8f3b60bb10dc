/*
 * Binds a list of blog posts to list rows, inflating a row only when none is recycled and caching
 * its views in a ViewHolder kept in the row's tag. For each row, getView resets the adapter's
 * three content lists and has typeData sort the post's content entries into voice, image and text.
 * It then shows the first text entry, a play control tied to the first voice URL, and the first
 * image with a count badge when there is more than one. Tapping play plays a cached voice file, or
 * downloads it on a background thread, saves it and plays it on the UI thread. Tapping the reply
 * count opens BlogDetailActivity for the post, and tapping praise updates the icon and count at
 * once, then sends a BlogPraiseTask through the controller.
 */
package com.tellelix.babylon.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.activity.BlogDetailActivity;
import com.tellelix.babylon.bean.BlogContentBean;
import com.tellelix.babylon.bean.BlogListBean;
import com.tellelix.babylon.constant.Common;
import com.tellelix.babylon.controller.BlogListByIdActivityController;
import com.tellelix.babylon.custom.view.RoundImageView;
import com.tellelix.babylon.task.BlogPraiseTask;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.DateUtil;
import com.tellelix.babylon.util.UiUtil;
import com.tellelix.babylon.util.VoiceUtil;

import java.util.ArrayList;
import java.util.List;

public class BlogListByIdAdapter extends BaseAdapter {
	/**
	 * Static, so it is shared by every instance; each praise click recomputes it from the post's
	 * ifPraise value, so it only reflects the most recent click.
	 */
	public static boolean isPraise = false;
	BlogListByIdActivityController mController;
	private Context mContext;
	private List<BlogListBean> mBlogList;
	/**
	 * These three lists are fields so that typeData can fill them; getView replaces them on every
	 * bind, so they hold only the row currently being bound.
	 */
	List<String> voiceList = null;
	List<String> imageList = null;
	List<String> contentList = null;

	/**
	 * Static; each play click sets it to the play view of the row that was tapped, shared across
	 * all instances.
	 */
	static TextView tv;

	/**
	 * The list reference is stored as given, so later changes to the caller's list show up here.
	 */
	public BlogListByIdAdapter(Context context, List<BlogListBean> blogList,
			BlogListByIdActivityController ctl) {
		this.mContext = context;
		this.mBlogList = blogList;
		this.mController = ctl;
	}

	public int getCount() {
		return this.mBlogList.size();
	}

	public Object getItem(int position) {
		return this.mBlogList.get(position);
	}

	/**
	 * The id is the position, so ids change whenever items are inserted or removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.bloglist_item, null);
			viewHolder = new ViewHolder();
			viewHolder.ivHead = (RoundImageView) convertView
					.findViewById(R.id.bl_iv_head);
			viewHolder.tvName = (TextView) convertView
					.findViewById(R.id.bl_tv_name);
			viewHolder.tvClass = (TextView) convertView
					.findViewById(R.id.bl_tv_class);
			viewHolder.tvOrganization = (TextView) convertView
					.findViewById(R.id.bl_tv_organization);
			viewHolder.tvTime = (TextView) convertView
					.findViewById(R.id.bl_tv_time);
			viewHolder.ivImage = (ImageView) convertView
					.findViewById(R.id.bl_iv_image);
			// The image is made square at the screen width, e.g. 1080 by 1080 pixels on a
			// 1080-pixel-wide screen.
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					DataUtil.getScreenWidth(mContext),
					DataUtil.getScreenWidth(mContext));
			viewHolder.ivImage.setLayoutParams(lp);
			viewHolder.tvReview = (TextView) convertView
					.findViewById(R.id.bl_tv_review);
			viewHolder.tvPlay = (TextView) convertView
					.findViewById(R.id.bl_tv_playrecord);
			viewHolder.tvGood = (TextView) convertView
					.findViewById(R.id.bl_tv_good);
			viewHolder.tvContent = (TextView) convertView
					.findViewById(R.id.bl_tv_content);
			viewHolder.tvImageSize = (TextView) convertView
					.findViewById(R.id.bl_tv_imagesize);
			viewHolder.layoutPlay = (LinearLayout) convertView
					.findViewById(R.id.bl_layout_playrecord);
			viewHolder.layoutGood = (LinearLayout) convertView
					.findViewById(R.id.bl_layout_good);
			viewHolder.tvBtime = (TextView) convertView
					.findViewById(R.id.bl_tv_btime);
			viewHolder.tvCname = (TextView) convertView
					.findViewById(R.id.bl_tv_cname);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Every view is set on each bind, because a recycled row still shows the values of the
		// post it last displayed.
		UiUtil.loadHead(viewHolder.ivHead, mBlogList.get(position).getImage()
				.getValue());
		viewHolder.tvName.setText(mBlogList.get(position).getDisplayName());
		viewHolder.tvClass.setText(mBlogList.get(position).getClassTitle());
		viewHolder.tvOrganization.setText(mBlogList.get(position)
				.getOrganization());
		viewHolder.tvTime.setText(DateUtil.utc2BlogTime(mBlogList
				.get(position).getPostDateTime())
				+ " 发布");
		// The start time is optional; without it the field is cleared so a recycled row does not
		// keep another post's time.
		if (!TextUtils.isEmpty(mBlogList.get(position).getBeginTime())) {
			viewHolder.tvBtime.setText(DateUtil.utc2BlogTime(mBlogList
					.get(position).getBeginTime())
					+ " 上课");
		} else {
			viewHolder.tvBtime.setText("");
		}
		viewHolder.tvCname.setText(mBlogList.get(position).getClassTitle());
		// These must be new, non-null lists before the loop, since typeData adds to them directly.
		voiceList = new ArrayList<String>();
		imageList = new ArrayList<String>();
		contentList = new ArrayList<String>();
		// 分类各种类型的内容
		for (BlogContentBean cb : mBlogList.get(position).getContent()) {
			typeData(cb);
		}
		// Only the first text entry is shown; if that entry is empty, the view is hidden.
		if (contentList.size() > 0) {
			if (TextUtils.isEmpty(contentList.get(0))) {
				viewHolder.tvContent.setVisibility(View.GONE);
			} else {
				viewHolder.tvContent.setVisibility(View.VISIBLE);
				viewHolder.tvContent.setText(contentList.get(0));
			}

		} else {
			// A post without text must not keep a recycled row's text.
			viewHolder.tvContent.setVisibility(View.GONE);
		}

		// The tag on tvPlay carries the first voice URL, and an empty-string tag marks a post
		// without voice; the click listener reads this tag, not the list.
		if (voiceList.size() > 0) {
			viewHolder.tvPlay.setTag(voiceList.get(0));
			viewHolder.tvPlay.setCompoundDrawables(
					DataUtil.res2Draw(mContext, R.drawable.record_p), null,
					null, null);
			viewHolder.tvPlay.setText("");
			viewHolder.tvPlay.setClickable(true);
			viewHolder.layoutPlay.setClickable(true);
		} else {
			viewHolder.tvPlay.setTag("");
			viewHolder.tvPlay.setCompoundDrawables(
					DataUtil.res2Draw(mContext, R.drawable.record_n), null,
					null, null);
			viewHolder.tvPlay.setText("");
			viewHolder.tvPlay.setClickable(false);
			viewHolder.layoutPlay.setClickable(false);
		}

		// A final copy is needed so the anonymous listeners below can reach this row's views.
		final ViewHolder holder = viewHolder;

		// 播放录音监听
		OnClickListener voiceOcl = new OnClickListener() {

			public void onClick(View v) {
				tv = holder.tvPlay;
				// Rows with an empty tag do nothing, which matches their being set unclickable
				// above.
				if (!TextUtils.isEmpty(holder.tvPlay.getTag().toString())) {
					// Stopping first ensures that a new clip never plays over one that is already
					// playing.
					VoiceUtil.stopVoice();
					// voicePath looks for a file for this blog id under VOICE_PATH; a non-empty
					// result means the clip is already on disk and is played without downloading.
					String ph = VoiceUtil.voicePath(
							mBlogList.get(position).getBlogId(),
							Common.VOICE_PATH);
					System.out.println("ph = " + ph);
					if (!TextUtils.isEmpty(ph)) {
						VoiceUtil.playVoice(ph);
					} else {
						boolean can = BlogListByIdActivityController.isConnection(mContext);
						if (!can) {
							UiUtil.showToast(mContext, "请检查网络。");
						} else {
							// Both views show the downloading text and are disabled until the
							// thread reports back, so repeated taps do not start a second
							// download.
							holder.tvPlay.setText("下载中");
							holder.tvPlay.setClickable(false);
							holder.layoutPlay.setClickable(false);
							// Read now: once the row is rebound, the tag holds another post's voice.
							final String url = holder.tvPlay.getTag().toString();
							// The network read runs off the main thread, and results return
							// through runOnUiThread, which requires mContext to be an Activity.
							new Thread(new Runnable() {
								public void run() {
									byte[] btImg = VoiceUtil
											.getBytesFromNetByUrl(url);
									if (null != btImg && btImg.length > 0) {
										System.out.println("读取到：" + btImg.length
												+ " 字节");
										// The file is named blogId plus ".VOICE" in VOICE_PATH,
										// the place voicePath searches, so the next tap plays
										// straight from disk.
										String fileName = mBlogList.get(
												position).getBlogId()
												+ ".VOICE";
										final String path = VoiceUtil.saveFile(
												btImg, fileName,
												Common.VOICE_PATH);
										((Activity) mContext)
												.runOnUiThread(new Runnable() {
													public void run() {
														VoiceUtil
																.playVoice(path);
														holder.tvPlay
																.setText("");
														holder.tvPlay
																.setClickable(true);
														holder.layoutPlay
																.setClickable(true);
													}
												});
									} else {
										((Activity) mContext)
												.runOnUiThread(new Runnable() {
													// On a null or empty download, the views are
													// re-enabled and nothing plays.
													public void run() {
														holder.tvPlay
																.setText("");
														holder.tvPlay
																.setClickable(true);
														holder.layoutPlay
																.setClickable(true);
													}
												});
										System.out.println("没有从该连接获得内容");
									}
								}
							}).start();

						}
					}
				}
			}
		};

		// The same listener is set on the layout and the text view so a tap on either one starts
		// playback.
		viewHolder.layoutPlay.setOnClickListener(voiceOcl);
		viewHolder.tvPlay.setOnClickListener(voiceOcl);

		// 多张图片显示
		if (imageList.size() > 1) {
			// The badge appears only for two or more images, e.g. three images shows "3"; a single
			// image hides it.
			viewHolder.tvImageSize.setVisibility(View.VISIBLE);
			viewHolder.tvImageSize.setText(imageList.size() + "");
		} else {
			viewHolder.tvImageSize.setVisibility(View.GONE);
		}

		if (imageList.size() > 0) {
			DataUtil.loadImage(imageList.get(0), viewHolder.ivImage);
		} else {
			DataUtil.loadImage("", viewHolder.ivImage);
		}

		viewHolder.tvReview.setText("  " + mBlogList.get(position).getRelatednumber());
		// 点击 回复 跳转
		viewHolder.tvReview.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// The whole post is passed as a Serializable under the key "blogcontent".
				Intent i = new Intent(mContext, BlogDetailActivity.class);
				Bundle bd = new Bundle();
				bd.putSerializable("blogcontent", mBlogList.get(position));
				i.putExtras(bd);
				mContext.startActivity(i);
			}
		});
		viewHolder.tvGood.setText("  " + mBlogList.get(position).getPraisenumber());

		// The literal comes first, so a null ifPraise counts as not praised; any value other than
		// "true" shows good_n.
		if ("true".equals(mBlogList.get(position).getIfPraise())) {
			viewHolder.tvGood.setCompoundDrawables(
					DataUtil.res2Draw(mContext, R.drawable.good_p), null, null,
					null);
		} else {
			viewHolder.tvGood.setCompoundDrawables(
					DataUtil.res2Draw(mContext, R.drawable.good_n), null, null,
					null);
		}
		// 赞功能
		OnClickListener goodOcl = new OnClickListener() {

			public void onClick(View v) {
				boolean can = BlogListByIdActivityController.isConnection(mContext);
				if (!can) {
					mController.netError("");
				} else {
					// The current state comes from the bean, not from the icon that is showing.
					if ("true".equals(mBlogList.get(position).getIfPraise())) {
						isPraise = true;
					} else {
						isPraise = false;
					}
					// A non-numeric praise count throws NumberFormatException here.
					int goods = Integer.parseInt(mBlogList.get(position)
							.getPraisenumber());
					// Example: a praised post with count 5 shows 4 and good_n; an unpraised post
					// with count 5 shows 6 and good_p.
					if (isPraise) {
						holder.tvGood.setCompoundDrawables(
								DataUtil.res2Draw(mContext, R.drawable.good_n),
								null, null, null);
						holder.tvGood.setText("  " + (goods - 1));
						--goods;
						isPraise = false;
					} else {
						holder.tvGood.setCompoundDrawables(
								DataUtil.res2Draw(mContext, R.drawable.good_p),
								null, null, null);
						holder.tvGood.setText("  " + (goods + 1));
						++goods;
						isPraise = true;
					}
					// The controller receives the row position and the count view before the
					// request is sent.
					mController.setPos(position);
					mController.setTextView(holder.tvGood);
					praiseBlog(DataUtil.getKid(), mBlogList.get(position)
							.getBlogId());

				}
			}
		};
		viewHolder.tvGood.setOnClickListener(goodOcl);
		viewHolder.layoutGood.setOnClickListener(goodOcl);
		return convertView;
	}

	/**
	 * Builds a BlogPraiseTask and runs it through the controller's doRequest, with the given kid,
	 * the blog id and the token from DataUtil.
	 */
	public void praiseBlog(String kid, String blogId) {
		BlogPraiseTask task = new BlogPraiseTask(mContext, 
				mController);
		mController.doRequest(mController, task, mContext, kid, blogId, DataUtil.getToken());
	}


	/**
	 * 分类型数据
	 * 
	 * @param bean
	 */
	private void typeData(BlogContentBean bean) {
		String type = bean.getContentType();
		String content = bean.getContent();
		if ("0".equals(type)) {
			voiceList.add(content);
		} else if ("1".equals(type)) {
			imageList.add(content);
		} else if ("2".equals(type)) {
			contentList.add(content);
		}
	}

	/**
	 * Holds the views of one row so they are looked up only once, when the row is inflated.
	 */
	class ViewHolder {
		public RoundImageView ivHead;
		public TextView tvName;
		public TextView tvClass;
		public TextView tvOrganization;
		public TextView tvBtime; // 上課時間
		public TextView tvCname; // 班级名称
		public TextView tvTime;
		public ImageView ivImage;
		public TextView tvReview;
		public TextView tvPlay;
		public TextView tvGood;
		public TextView tvContent;
		public TextView tvImageSize;
		public LinearLayout layoutPlay;
		public LinearLayout layoutGood;
	}
	private String curVoicePath;

}
