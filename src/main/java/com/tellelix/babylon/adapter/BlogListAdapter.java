/*
 * Binds each blog post to a feed row: author head, name, class, organization, post and class
 * times, first text, first image with an image count, a voice button, the comment count and a
 * praise toggle. getView sorts a post's content items into voice, image and text lists through
 * typeData and shows only the first of each. A voice is played from a local file when
 * VoiceUtil.voicePath finds one; otherwise it is downloaded on a background thread, saved, and
 * played on the UI thread. A praise click updates the row at once, hands the position and count
 * view to the controller, and sends a BlogPraiseTask through it.
 */
package com.tellelix.babylon.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.tellelix.babylon.controller.BlogFragmentController;
import com.tellelix.babylon.custom.view.RoundImageView;
import com.tellelix.babylon.task.BlogPraiseTask;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.DateUtil;
import com.tellelix.babylon.util.UiUtil;
import com.tellelix.babylon.util.VoiceUtil;

import java.util.ArrayList;
import java.util.List;

public class BlogListAdapter extends BaseAdapter {
	
	/**
	 * Set from the clicked post's ifPraise on each praise click, then flipped once the row is
	 * updated, so afterwards it holds the new state; being public and static, all instances share
	 * it.
	 */
	public static boolean isPraise = false;

	private Context mContext;

	private List<BlogListBean> mBlogList;

	/**
	 * Scratch lists filled by typeData; getView replaces them with new lists on every bind, so
	 * they only hold the row being bound.
	 */
	List<String> voiceList = null;
	List<String> imageList = null;
	List<String> contentList = null;

	BlogFragmentController mController;

	public BlogListAdapter(Context context, List<BlogListBean> bloglist, BlogFragmentController controller) {
		mContext = context;
		mBlogList = bloglist;
		this.mController = controller;
	}

	@Override
	public int getCount() {
		return mBlogList.size();
	}

	@Override
	public Object getItem(int position) {
		return mBlogList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.bloglist_item, null);
			viewHolder = new ViewHolder();

			viewHolder.ivHead = (RoundImageView) convertView.findViewById(R.id.bl_iv_head);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.bl_tv_name);
			viewHolder.tvClass = (TextView) convertView.findViewById(R.id.bl_tv_class);
			viewHolder.tvOrganization = (TextView) convertView.findViewById(R.id.bl_tv_organization);
			viewHolder.tvTime = (TextView) convertView.findViewById(R.id.bl_tv_time);
			viewHolder.ivImage = (ImageView) convertView.findViewById(R.id.bl_iv_image);
			// Makes the image square, each side the screen width; done once per inflated row.
			FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(DataUtil.getScreenWidth(mContext), DataUtil.getScreenWidth(mContext));
			viewHolder.ivImage.setLayoutParams(llp);
			viewHolder.tvReview = (TextView) convertView.findViewById(R.id.bl_tv_review);
			viewHolder.tvPlay = (TextView) convertView.findViewById(R.id.bl_tv_playrecord);
			viewHolder.tvGood = (TextView) convertView.findViewById(R.id.bl_tv_good);
			viewHolder.tvContent = (TextView) convertView.findViewById(R.id.bl_tv_content);
			viewHolder.tvImageSize = (TextView) convertView.findViewById(R.id.bl_tv_imagesize);
			viewHolder.layoutPlay = (LinearLayout) convertView.findViewById(R.id.bl_layout_playrecord);
			viewHolder.layoutGood = (LinearLayout) convertView.findViewById(R.id.bl_layout_good);
			viewHolder.tvBtime = (TextView) convertView.findViewById(R.id.bl_tv_btime);
			viewHolder.tvCname = (TextView) convertView.findViewById(R.id.bl_tv_cname);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// getImage() must be non-null for every post, since its value is read without a check.
		UiUtil.loadHead(viewHolder.ivHead, mBlogList.get(position).getImage().getValue());
		viewHolder.tvName.setText(mBlogList.get(position).getDisplayName());
		viewHolder.tvClass.setText(mBlogList.get(position).getClassTitle());
		viewHolder.tvOrganization.setText(mBlogList.get(position).getOrganization());
		viewHolder.tvTime.setText(DateUtil.utc2BlogTime(mBlogList.get(position).getPostDateTime()) + " 发布");
		
		// An empty begin time clears the line, so a recycled row does not keep another post's
		// class time.
		if (!TextUtils.isEmpty(mBlogList.get(position).getBeginTime())) {
			viewHolder.tvBtime.setText(DateUtil.utc2BlogTime(mBlogList.get(position).getBeginTime()) + " 上课");
		} else {
			viewHolder.tvBtime.setText("");
		}
		viewHolder.tvCname.setText(mBlogList.get(position).getClassTitle());

		voiceList = new ArrayList<String>();
		imageList = new ArrayList<String>();
		contentList = new ArrayList<String>();
		// 不管多少种，这里都遍历，根据类型分别处理
		for (BlogContentBean bean : mBlogList.get(position).getContent()) {
			typeData(bean);
		}

		if (contentList.size() > 0) {

			// Only the first text item is shown; an empty one hides the view as if the post had no
			// text.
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

		// The first voice URL becomes the tag; an empty tag marks a post without voice, and the
		// click listener returns early on it.
		if (voiceList.size() > 0) {
			viewHolder.tvPlay.setTag(voiceList.get(0));
			viewHolder.tvPlay.setCompoundDrawables(DataUtil.res2Draw(mContext, R.drawable.record_p), null, null, null);
			viewHolder.tvPlay.setText("");
			viewHolder.tvPlay.setClickable(true);
			viewHolder.layoutPlay.setClickable(true);
		} else {
			viewHolder.tvPlay.setTag("");
			viewHolder.tvPlay.setCompoundDrawables(DataUtil.res2Draw(mContext, R.drawable.record_n), null, null, null);
			viewHolder.tvPlay.setText("");
			viewHolder.tvPlay.setClickable(false);
			viewHolder.layoutPlay.setClickable(false);
		}

		final ViewHolder holder = viewHolder;
		/******************* 播放录音 ********************/
		View.OnClickListener voiceOcl = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is a string here because both branches above set one.
				if (TextUtils.isEmpty(holder.tvPlay.getTag().toString())) {
					return;
				}
				VoiceUtil.stopVoice(); // 停止
				// voicePath gets the blog id and the voice folder; a non-empty result is played at
				// once, an empty one leads to a download.
				String ph = VoiceUtil.voicePath(mBlogList.get(position).getBlogId(), Common.VOICE_PATH);
				System.out.println("ph = " + ph);
				if (!TextUtils.isEmpty(ph)) {
					VoiceUtil.playVoice(ph);
				} else {
					if (!BlogFragmentController.isConnection(mContext)) {
						UiUtil.showToast(mContext, "请检查网络。");
						return;
					}
					// The buttons are disabled during the download so a second click cannot start
					// another thread.
					holder.tvPlay.setText("下载中");
					holder.tvPlay.setClickable(false);
					holder.layoutPlay.setClickable(false);
					// Read now: once the row is rebound, the tag holds another post's voice.
					final String url = holder.tvPlay.getTag().toString();
					
					// The network read runs off the UI thread; view updates go back through
					// runOnUiThread, which requires mContext to be an Activity.
					new Thread(new Runnable() {
						@Override
						public void run() {
							byte[] btImg = VoiceUtil.getBytesFromNetByUrl(url);
							if (null != btImg && btImg.length > 0) {
								System.out.println("读取到：" + btImg.length + " 字节");
								// Saved as the blog id plus ".mp3" in Common.VOICE_PATH, the same
								// id and folder given to voicePath above.
								String fileName = mBlogList.get(position).getBlogId() + ".mp3";
								final String path = VoiceUtil.saveFile(btImg, fileName, Common.VOICE_PATH);
								((Activity) mContext).runOnUiThread(new Runnable() {
									@Override
									public void run() {
										VoiceUtil.playVoice(path);
										holder.tvPlay.setText("");
										holder.tvPlay.setClickable(true);
										holder.layoutPlay.setClickable(true);
									}
								});
							} else {
								((Activity) mContext).runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// On an empty or failed read the buttons are enabled again
										// without playing, so the user can retry.
										holder.tvPlay.setText("");
										holder.tvPlay.setClickable(true);
										holder.layoutPlay.setClickable(true);
									}
								});
								System.out.println("没有从该连接获得内容");
							}
						}
					}).start();
				}
			}
		};
		viewHolder.tvPlay.setOnClickListener(voiceOcl);
		viewHolder.layoutPlay.setOnClickListener(voiceOcl);
		/******************* 显示图片 ********************/
		if (imageList.size() > 1) {
			viewHolder.tvImageSize.setVisibility(View.VISIBLE);
			viewHolder.tvImageSize.setText(""+imageList.size());
		} else {
			viewHolder.tvImageSize.setVisibility(View.GONE);
		}
		
		if (imageList.size() > 0) {
			DataUtil.loadImage(imageList.get(0), viewHolder.ivImage);
		} else {
			// An empty URL is passed rather than skipping the call, so loadImage is still called
			// on a recycled image view.
			DataUtil.loadImage("", viewHolder.ivImage);
		}

		viewHolder.tvReview.setText("  "+mBlogList.get(position).getRelatednumber());
		viewHolder.tvReview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, BlogDetailActivity.class);
				Bundle bd = new Bundle();
				bd.putSerializable("blogcontent", mBlogList.get(position));
				intent.putExtras(bd);
				mContext.startActivity(intent);
			}
		});

		viewHolder.tvGood.setText("  "+mBlogList.get(position).getPraisenumber());
		// Only the exact string "true" counts as praised; anything else, including null, shows the
		// unpraised icon.
		if("true".equals(mBlogList.get(position).getIfPraise())){
			viewHolder.tvGood.setCompoundDrawables(DataUtil.res2Draw(mContext, R.drawable.good_p), null, null, null);
		}else{
			viewHolder.tvGood.setCompoundDrawables(DataUtil.res2Draw(mContext, R.drawable.good_n), null, null, null);
		}
		
		View.OnClickListener goodOcl = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if(!BlogFragmentController.isConnection(mContext)){
					mController.netError(""); // 检查网络
					return;
				}
				
				if("true".equals(mBlogList.get(position).getIfPraise())){
					isPraise = true;
				}else{
					isPraise = false;
				}
				
				System.out.println("isPraise = " + isPraise);
				
				// getPraisenumber must hold an integer string, or parseInt throws
				// NumberFormatException. Example: a praised post at "5" shows 4 after the click;
				// an unpraised post at "5" shows 6.
				int goods = Integer.parseInt(mBlogList.get(position).getPraisenumber());
				
				if (isPraise) {
					// 已赞：点击后取消赞，图标变白，计数减一
					holder.tvGood.setCompoundDrawables(DataUtil.res2Draw(mContext, R.drawable.good_n), null, null, null);
					holder.tvGood.setText("  "+(goods - 1));
					goods = goods - 1;
					isPraise = false;
				} else {
					// 未赞：点击后点赞，图标变亮，计数加一
					holder.tvGood.setCompoundDrawables(DataUtil.res2Draw(mContext, R.drawable.good_p), null, null, null);
					holder.tvGood.setText("  "+(goods + 1));
					goods = goods + 1;
					isPraise = true;
				}
				// This row's position and count view go to the shared controller before the praise
				// request is sent through it.
				mController.setPos(position);
				mController.setTextView(holder.tvGood);
				praiseBlog(DataUtil.getKid(), mBlogList.get(position).getBlogId());
				
				
			}
		};
		viewHolder.tvGood.setOnClickListener(goodOcl);
		viewHolder.layoutGood.setOnClickListener(goodOcl);

		return convertView;
	}

	// 提交点赞
	public void praiseBlog(String kidId, String blogId) {
		// A new task is created for each praise; the controller runs it with the kid id, blog id
		// and current token.
		BlogPraiseTask task = new BlogPraiseTask(mContext, mController);
		mController.doRequest(mController, task, mContext, kidId, blogId, DataUtil.getToken());
	}
	
	/**
	 * A type other than "0", "1" or "2", including null, matches no equals check and is dropped.
	 */
	private void typeData(BlogContentBean bean) {
		String type = bean.getContentType();
		String content = bean.getContent();
		// type 有三种 语音，文本，图片
		// 分别置于不同的地方
		if ("0".equals(type)) {// 语音
			voiceList.add(content);
		} else if ("1".equals(type)) {// 图片
			imageList.add(content);
		} else if ("2".equals(type)) {// 文本
			contentList.add(content);
		}
	}

	/**
	 * Caches a feed row's child views so each inflated row looks them up only once.
	 */
	class ViewHolder {
		public RoundImageView ivHead;
		public TextView tvName;
		public TextView tvClass;
		public TextView tvOrganization;
		public TextView tvTime;
		public ImageView ivImage;
		public TextView tvReview;
		public TextView tvPlay;
		public TextView tvGood;
		public TextView tvContent;
		public TextView tvImageSize;
		public LinearLayout layoutPlay;
		public LinearLayout layoutGood;
		public TextView tvBtime;
		public TextView tvCname;
	}

}
