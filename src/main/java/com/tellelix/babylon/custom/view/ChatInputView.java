package com.tellelix.babylon.custom.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.bean.EmojiFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.Message;

/**
 * 聊天输入栏：文字输入、发送按钮，以及表情/图片/拍照面板。
 * The type panel's buttons carry the Integer R.string.CHAT_MSGTYPE_* as tag and report to the
 * listener given by setOnTypeItemClickListener; sending goes to OnSendMessageListener.
 */
public class ChatInputView extends LinearLayout implements View.OnClickListener {

	public interface OnSendMessageListener {
		void onSendMessage(String name, String froms, String tos, String head, String body, Message.Type type);

		void onSendMessageFile(String name, String froms, String tos, String head, String path, Message.Type type);
	}

	private static final int[] TYPES = { R.string.CHAT_MSGTYPE_EMOJI, R.string.CHAT_MSGTYPE_PIC,
			R.string.CHAT_MSGTYPE_CAMERA };
	private static final int[] TYPE_ICONS = { R.drawable.app_panel_expression_icon,
			R.drawable.app_panel_pic_icon, R.drawable.app_panel_video_icon };

	private EditText mTxtInput;
	private View mBtnType;
	private View mBtnSend;
	private View mDivBottom;
	private GridView mGvType;
	private GridView mGvEmoji;
	private View.OnClickListener mTypeListener;
	private OnSendMessageListener mSendListener;
	private final List<EmojiFactory.Emoji> mEmojis = new ArrayList<EmojiFactory.Emoji>();

	private String tos;
	private String froms;
	private String name;
	private String head;

	public ChatInputView(Context context) {
		this(context, null);
	}

	public ChatInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.chat_input_inner, this, true);
		mTxtInput = (EditText) findViewById(R.id.txt_input);
		mBtnType = findViewById(R.id.btn_type);
		mBtnSend = findViewById(R.id.btn_send);
		mDivBottom = findViewById(R.id.div_bottom);
		mGvType = (GridView) findViewById(R.id.gv_type);
		mGvEmoji = (GridView) findViewById(R.id.gv_emoji);
		mBtnType.setOnClickListener(this);
		mBtnSend.setOnClickListener(this);
		mTxtInput.setOnClickListener(this);
		mGvType.setAdapter(new TypeAdapter());
		mEmojis.addAll(EmojiFactory.getInstance().getEmojis().values());
		mGvEmoji.setAdapter(new EmojiAdapter());
		mGvEmoji.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mTxtInput.getText().insert(mTxtInput.getSelectionStart(), mEmojis.get(position).code);
			}
		});
	}

	public void setTos(String tos) {
		this.tos = tos;
	}

	public void setFroms(String froms) {
		this.froms = froms;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public void setOnTypeItemClickListener(View.OnClickListener listener) {
		mTypeListener = listener;
	}

	public void setOnSendMessageListener(OnSendMessageListener listener) {
		mSendListener = listener;
	}

	/**
	 * 显示表情面板
	 */
	public void showEmoji() {
		mDivBottom.setVisibility(View.VISIBLE);
		mGvType.setVisibility(View.GONE);
		mGvEmoji.setVisibility(View.VISIBLE);
	}

	/**
	 * 发送图片消息
	 */
	public void sendMessage(File file) {
		mDivBottom.setVisibility(View.GONE);
		if (mSendListener != null) {
			mSendListener.onSendMessageFile(name, froms, tos, head, file.getPath(), Message.Type.image);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_type:
			if (mDivBottom.getVisibility() == View.VISIBLE && mGvType.getVisibility() == View.VISIBLE) {
				mDivBottom.setVisibility(View.GONE);
			} else {
				mDivBottom.setVisibility(View.VISIBLE);
				mGvType.setVisibility(View.VISIBLE);
				mGvEmoji.setVisibility(View.GONE);
			}
			break;
		case R.id.txt_input:
			mDivBottom.setVisibility(View.GONE);
			break;
		case R.id.btn_send:
			String body = mTxtInput.getText().toString();
			if (!TextUtils.isEmpty(body) && mSendListener != null) {
				mSendListener.onSendMessage(name, froms, tos, head, body, Message.Type.chat);
				mTxtInput.setText("");
			}
			break;
		default:
			break;
		}
	}

	private class TypeAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return TYPES.length;
		}

		@Override
		public Object getItem(int position) {
			return TYPES[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.img_item, parent, false);
			}
			ImageView btn = (ImageView) convertView.findViewById(R.id.img_btn);
			btn.setImageResource(TYPE_ICONS[position]);
			btn.setTag(Integer.valueOf(TYPES[position]));
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mTypeListener != null) {
						mTypeListener.onClick(v);
					}
				}
			});
			((TextView) convertView.findViewById(R.id.txt_name)).setText(TYPES[position]);
			return convertView;
		}
	}

	private class EmojiAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mEmojis.size();
		}

		@Override
		public Object getItem(int position) {
			return mEmojis.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.emoji_item, parent, false);
			}
			((ImageView) convertView.findViewById(R.id.img_icon)).setImageResource(mEmojis.get(position).resId);
			return convertView;
		}
	}
}
