/*
 * Binds the replies to a post into list rows, inflating a row only when none is recycled and
 * keeping its views in a ViewHolder in the row's tag. For each reply, getView sorts the content
 * entries into voice and text. If any voice entry exists, the row shows only a play button for the
 * first voice URL; otherwise it shows the first text, prefixed with the receiver when the reply
 * names one. Tapping play plays a cached file, or downloads it on a background thread, saves it
 * under VOICE_REVIEW_PATH and plays it on the UI thread. Deletion builds a BlogDeleteTask tagged
 * EVENT_REVIEW_DELETE and sends it through the controller.
 */
package com.tellelix.babylon.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.bean.BlogContentBean;
import com.tellelix.babylon.bean.BlogListBean;
import com.tellelix.babylon.constant.Common;
import com.tellelix.babylon.controller.BlogDetailActivityController;
import com.tellelix.babylon.custom.view.RoundImageView;
import com.tellelix.babylon.task.BlogDeleteTask;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.DateUtil;
import com.tellelix.babylon.util.UiUtil;
import com.tellelix.babylon.util.VoiceUtil;

import java.util.ArrayList;
import java.util.List;

public class BlogReviewAdapter extends BaseAdapter {
	OnClickListener toReview;
	private Context mContext;
	private List<BlogListBean> mBlogList;

	private BlogDetailActivityController mController;

	
	public BlogReviewAdapter(Context context, List<BlogListBean> blogList,
			BlogDetailActivityController ctrl) {
		this.mContext = context;
		this.mBlogList = blogList;
		this.mController = ctrl;
	}

	public int getCount() {
		return this.mBlogList.size();
	}

	public Object getItem(int position) {
		return this.mBlogList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.blog_review_item, null);
			viewHolder = new ViewHolder();
			viewHolder.ivHead = (RoundImageView) convertView
					.findViewById(R.id.br_iv_head);
			viewHolder.tvName = (TextView) convertView
					.findViewById(R.id.br_tv_name);
			viewHolder.tvTime = (TextView) convertView
					.findViewById(R.id.br_tv_time);
			viewHolder.tvContent = (TextView) convertView
					.findViewById(R.id.br_tv_content);
			viewHolder.btnVoice = (Button) convertView
					.findViewById(R.id.br_btn_voice);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 没有接收人时直接显示回复内容
		boolean isCanReview = TextUtils.isEmpty(mBlogList.get(position)
				.getReceivedUserId());

		// A reply without an image object passes an empty string to loadHead instead of
		// dereferencing null.
		if ( mBlogList.get(position).getImage() == null ){
			UiUtil.loadHead(viewHolder.ivHead, "");
		} else {
			UiUtil.loadHead(viewHolder.ivHead, mBlogList.get(position)
					.getImage().getValue());
		}
		viewHolder.tvName.setText(mBlogList.get(position).getDisplayName());
		viewHolder.tvTime.setText( DateUtil.utc2BlogTime(mBlogList.get(position).getPostDateTime()));

		// Image entries (type "1") are ignored in this view.
		List<String> vPath = new ArrayList<String>();
		List<String> tPath = new ArrayList<String>();
		for (BlogContentBean cb : mBlogList.get(position).getContent()) {
			if ("0".equals(cb.getContentType())) {
				// 分类音频
				vPath.add(cb.getContent());
			} else if ("2".equals(cb.getContentType())) {
				// 文本
				tPath.add(cb.getContent());
			}
		}

		Log.i("BRA", "vPathSIZE = " + vPath.size());
		Log.i("BRA", "tPathSIZE = " + tPath.size());
		// Voice takes priority: a reply with both voice and text shows only the button.
		if (vPath != null && vPath.size() > 0) {
			viewHolder.tvContent.setVisibility(View.GONE);
			viewHolder.btnVoice.setVisibility(View.VISIBLE);
			// 如果有录音内容即 显示为 录音内容
			final String voicePath = vPath.get(0);
			final ViewHolder holder = viewHolder;
			// 播放录音
			viewHolder.btnVoice.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (!TextUtils.isEmpty(voicePath)) {
						VoiceUtil.stopVoice();
						System.out.println("ID = "
								+ mBlogList.get(position).getBlogId());
						// The cache is keyed by the reply's own blog id, in a separate directory
						// from post voices.
						String ph = VoiceUtil.voicePath(
								mBlogList.get(position).getBlogId(),
								Common.VOICE_REVIEW_PATH);
						System.out.println("ph = " + ph);
						if (!TextUtils.isEmpty(ph)) {
							VoiceUtil.playVoice(ph);
						} else {
							boolean can = BlogDetailActivityController.isConnection(mContext);
							if (!can) {
								UiUtil.showToast(mContext, "请检查网络。");
							} else {
								// The button stays disabled during the download and is re-enabled
								// on both success and failure.
								holder.btnVoice.setClickable(false);
								new Thread(new Runnable() {
									public void run() {
										byte[] btImg = VoiceUtil
												.getBytesFromNetByUrl(voicePath);
										if (null != btImg && btImg.length > 0) {
											System.out.println("读取到："
													+ btImg.length + " 字节");
											String fileName = mBlogList.get(
													position).getBlogId()
													+ ".VOICE";
											// The file is saved as blogId plus ".VOICE" in
											// VOICE_REVIEW_PATH, where voicePath looks, so later
											// taps skip the download.
											final String path = VoiceUtil
													.saveFile(btImg, fileName,
															Common.VOICE_REVIEW_PATH);
											((Activity) mContext)
													.runOnUiThread(new Runnable() {
														public void run() {
															VoiceUtil
																	.playVoice(path);
															holder.btnVoice
																	.setClickable(true);
														}
													});
										} else {
											((Activity) mContext)
													.runOnUiThread(new Runnable() {
														public void run() {
															holder.btnVoice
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
			});
		} else {
			viewHolder.tvContent.setVisibility(View.VISIBLE);
			viewHolder.btnVoice.setVisibility(View.GONE);
			// 否则 显示文字内容
			String text = "";
			// A reply with neither voice nor text (only images, or no content) shows no text.
			String first = tPath.size() > 0 ? tPath.get(0) : "";
			if (isCanReview) {
				text = first;
			} else {
				// 有接收人时加上回复对象
				text = "回复" + mBlogList.get(position).getReceivedUserId()
						+ ":" + first;
			}
			viewHolder.tvContent.setText(text);
		}

		return convertView;
	}
	

	/**
	 * The task is tagged with EVENT_REVIEW_DELETE so the controller can tell this result apart
	 * from other requests, and it carries the token from DataUtil.
	 */
	public void deleteBlog(String blogId) {
		
		BlogDeleteTask task = new BlogDeleteTask(mContext,
				mController, BlogDetailActivityController.EVENT_REVIEW_DELETE);
		mController.doRequest(mController, task, mContext, blogId,
				DataUtil.getToken());
	}

	/**
	 * Only the confirm button deletes; cancel just closes the dialog.
	 */
	private void showDelDialog(final String id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("确定删除此条回复？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				deleteBlog(id);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});

		builder.create().show();
	}


	/**
	 * Holds the views of one reply row, so they are looked up only once, when the row is inflated.
	 */
	class ViewHolder {
		public RoundImageView ivHead;
		public TextView tvName; 
		public TextView tvTime;
		public TextView tvContent;
		public Button btnVoice;
	}

}
