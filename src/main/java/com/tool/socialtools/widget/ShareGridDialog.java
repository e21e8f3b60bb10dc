/*
 * Shows a dialog listing share platforms and hands the tapped platform, with the share content, to
 * a callback before closing. The type field picks the layout. The scroll style inflates one item
 * view per platform into a LinearLayout. The grid style gives the list to a ShareGridAdapter
 * inside a GridView whose columns and spacing come from the screen width and the icon size
 * dimension. The view is rebuilt in onStart, so the platform list must be set before the dialog is
 * shown. Only the five- and six-argument constructors supply the content and the callback.
 */
package com.tool.socialtools.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tool.socialtools.R;
import com.tool.socialtools.adapter.ShareGridAdapter;
import com.tool.socialtools.bean.ShareBean;
import com.tool.socialtools.call.OnShareGridClickListener;
import com.tool.socialtools.constants.PlantformType;
import com.tool.socialtools.utils.BitmapUtil;

import java.util.List;

public class ShareGridDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {

	// 显示样式的类型 Gallary 风格
	public static final int SCOLL_TYPE = 0;
	// 显示样式的类型 GridView 风格
	public static final int GRID_TYPE = 1;
	/**
	 * Platforms to display; the list is iterated when the view is built, so it must be non-null by
	 * the time onStart runs.
	 */
	private List<PlantformType> plantforms;
	private ShareBean shareBean;
	private OnShareGridClickListener onShareGridClickListener;
	// 控制显示风格 0 为滑动构件；1为GridView
	private int type = SCOLL_TYPE;

	/**
	 * Root of the current content view; onClick compares against it so that a tap on the
	 * background, outside any item, closes the dialog.
	 */
	private View convertView;

	/**
	 * Click handler for scroll-style items: it reads the platform from the tag set in
	 * createViewByPlatform and dismisses even when there is no tag or no callback.
	 */
	private View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getTag() instanceof PlantformType && onShareGridClickListener != null) {
				onShareGridClickListener.onShareGridClick(
						(PlantformType) (v.getTag()), shareBean);
			}
			dismiss();
		}
	};

	public ShareGridDialog(Context context) {
		super(context);
	}

	public ShareGridDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * 构建一个GridView 风格的分享界面
	 * 
	 * @param context
	 * @param shareBean
	 *            : 用于分享的内容
	 * @param plantforms
	 *            : 需要显示的分享平台
	 * @param onShareGridClickListener
	 *            : item 点击事件
	 * @param theme
	 */
	public ShareGridDialog(Context context, ShareBean shareBean,
			List<PlantformType> plantforms,
			OnShareGridClickListener onShareGridClickListener, int theme) {
		super(context, theme);
		this.plantforms = plantforms;
		this.shareBean = shareBean;
		this.onShareGridClickListener = onShareGridClickListener;
		// Grid style is the default here; the six-argument constructor overrides it right after
		// delegating to this one.
		this.type = GRID_TYPE;
	}

	protected ShareGridDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * 构建一个分享界面，分享方式为 GridView 或则 Gallary
	 * 
	 * @param context
	 * @param shareBean
	 *            : 用于分享的内容
	 * @param plantforms
	 *            : 需要显示的分享平台
	 * @param onShareGridClickListener
	 *            : item 点击事件
	 * @param theme
	 * @param type
	 *            : 设置显示方式
	 */
	public ShareGridDialog(Context context, ShareBean shareBean,
			List<PlantformType> plantforms,
			OnShareGridClickListener onShareGridClickListener, int theme,
			int type) {
		this(context, shareBean, plantforms, onShareGridClickListener, theme);
		this.type = type;
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Inflated again on every start, so reopening the dialog reflects the current platform
		// list and any setPlantforms call made since.
		convertView = getView(type);
		convertView.setOnClickListener(this);
		setContentView(convertView);

		// 点击外部推出
		setCanceledOnTouchOutside(true);
		// 可取消
		setCancelable(true);
	}

	private View getView(int type) {

		switch (type) {
		case SCOLL_TYPE:

			convertView = getScrollView();
			break;
		case GRID_TYPE:

			convertView = getGridView();
			break;
		}
		return convertView;
	}

	/**
	 * 返回一个滚动的视图
	 * 
	 * @return
	 */
	private View getScrollView() {

		LayoutInflater inflater = LayoutInflater.from(getContext());
		// The local variable shadows the field; getView stores the returned root into the field.
		View convertView = inflater.inflate(R.layout.share_linear_layout, null);
		convertView.findViewById(R.id.share_cancel_btn).setOnClickListener(this);
		LinearLayout shareHolder = (LinearLayout) convertView
				.findViewById(R.id.share_holder);

		for (PlantformType plantform : plantforms) {

			shareHolder.addView(createViewByPlatform(inflater, plantform));
		}

		return convertView;

	}

	/**
	 * 通过 平台类型 创建一个item
	 * 
	 * @param inflater
	 * @param plantform
	 * @return
	 */
	private View createViewByPlatform(LayoutInflater inflater,
			PlantformType plantform) {

		View view = inflater.inflate(R.layout.share_item, null);
		ImageView img = (ImageView) view.findViewById(R.id.share_item_img);
		TextView txt = (TextView) view.findViewById(R.id.share_item_text);

		img.setImageResource(BitmapUtil.getImgByType(plantform));
		txt.setText(getNameByType(plantform));

		// The tag carries the platform through to itemClickListener.
		view.setTag(plantform);
		view.setOnClickListener(itemClickListener);
		return view;

	}

	/**
	 * 返回 对应平台名称的字符串资源id
	 * 
	 * @param plantform
	 * @return
	 */
	private int getNameByType(PlantformType plantform) {
		// Platforms not listed below yield 0 rather than a string resource id.
		int id = 0;
		switch (plantform) {
		case SINA:

			id = R.string.sina;
			break;
		case QQ:
			id = R.string.qq;
			break;
		case QZone:
			id = R.string.qq_zone;
			break;
		case Wechat:
			id = R.string.wechat;
			break;
		case WechatZone:
			id = R.string.wechat_zone;
			break;
		default:
			break;
		}
		return id;
	}

	/**
	 * 获取 一个 GridView 视图
	 * 
	 * @return
	 */
	private View getGridView() {

		LayoutInflater inflater = LayoutInflater.from(getContext());
		View convertView = inflater.inflate(R.layout.share_grid_dialog, null);
		GridView gridView = (GridView) convertView
				.findViewById(R.id.share_gridview);

		// For example, a 1080 px wide screen with a 160 px icon gives 5 columns; see
		// caculateNumColumns.
		gridView.setNumColumns(caculateNumColumns());
		gridView.setGravity(Gravity.CENTER_HORIZONTAL);
		// Spacing and padding scale with the icon size: a 100 px icon gives 10 px row spacing, 20
		// px side padding, 40 px top and 60 px bottom.
		gridView.setVerticalSpacing(getIconSize() / 10);
		gridView.setPadding(getIconSize() / 5, getIconSize() * 2 / 5,
				getIconSize() / 5, getIconSize() * 3 / 5);

		ShareGridAdapter adapter = new ShareGridAdapter(plantforms,
				getIconSize());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		return convertView;
	}

	/**
	 * 计算一行可以容纳的列数
	 * 
	 * @return
	 */
	private int caculateNumColumns() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int iconWidth = getIconSize();
		System.err.println(iconWidth);
		// One icon width is held back before dividing. If the leftover space per column is under a
		// tenth of an icon, a column is dropped. Width 1080 with icon 160 gives 920/160 = 5
		// columns and 120 left over, which is 24 per column; that is not below 16, so 5 stays.
		// Icon 150 gives 6 columns and 30 left over, which is 5 per column; that is below 15, so
		// the result is 5.
		int numColumns = (width - iconWidth) / iconWidth;
		int left = (width - iconWidth) % iconWidth;
		if (left / numColumns < iconWidth / 10) {
			numColumns -= 1;
			left += iconWidth;
		}

		return numColumns;
	}

	/**
	 * Read from resources on each call, in pixels for the current density.
	 */
	private int getIconSize() {
		return getContext().getResources().getDimensionPixelSize(
				R.dimen.gridview_icon_size);
	}

	/**
	 * 设置显示的项
	 * 
	 * @param plants
	 */
	public void setPlantforms(List<PlantformType> plants) {
		plantforms = plants;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {

		// Acts only when the tapped cell view carries a PlantformType tag; the dialog closes
		// either way.
		Object obj = view.getTag();
		if (obj instanceof PlantformType) {
			PlantformType type = (PlantformType) obj;
			onShareGridClickListener.onShareGridClick(type, shareBean);
		}
		dismiss();
	}

	@Override
	public void onClick(View v) {
		// The cancel button exists only in the scroll layout; taps on the root view, wired in
		// onStart, also close the dialog.
		if (v.getId() == R.id.share_cancel_btn) {
			dismiss();
		} else if (v == convertView)
			dismiss();

	}
}
