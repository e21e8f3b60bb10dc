package com.tool.socialtools.helper;

import android.app.Activity;
import android.content.Intent;

import com.tool.socialtools.bean.BasePlantform;
import com.tool.socialtools.bean.QQPlantform;
import com.tool.socialtools.bean.QZonePlantform;
import com.tool.socialtools.bean.ShareBean;
import com.tool.socialtools.bean.SinaPlantform;
import com.tool.socialtools.bean.WechatPlantform;
import com.tool.socialtools.call.ShareInterface;
import com.tool.socialtools.constants.PlantformType;
import com.tool.socialtools.widget.ShareGridDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the share tools: holds the current activity and share listener, makes the
 * platform for a type and shows the share dialog.
 */
public class PlantformHelper {
	private static Activity mAct;
	private static ShareInterface mShareInterface;

	public static void initAct(Activity act) {
		mAct = act;
		BasePlantform.bind(act);
	}

	public static void stopAct() {
		mAct = null;
		BasePlantform.bind(null);
	}

	/**
	 * Every platform made by init from now on reports to this listener.
	 */
	public static void setShareInterface(ShareInterface shareInterface) {
		mShareInterface = shareInterface;
	}

	public static BasePlantform init(Activity act, PlantformType type) {
		BasePlantform plantform;
		switch (type) {
		case SINA:
			plantform = new SinaPlantform(act);
			break;
		case QQ:
			plantform = new QQPlantform(act);
			break;
		case QZone:
			plantform = new QZonePlantform(act);
			break;
		case Wechat:
		case WechatZone:
			plantform = new WechatPlantform(act, type);
			break;
		default:
			plantform = new BasePlantform(act);
			break;
		}
		plantform.setShareInterface(mShareInterface);
		return plantform;
	}

	/**
	 * Shows every platform in a dialog of the given style (ShareGridDialog.SCOLL_TYPE or
	 * GRID_TYPE); a pick shares bean there. isAuto goes to BasePlantform.setAutoShow, though the
	 * platform made for a pick turns it on again.
	 */
	public static void showShareDialog(Activity act, ShareBean bean, int type, boolean isAuto) {
		List<PlantformType> plantforms = new ArrayList<PlantformType>();
		plantforms.add(PlantformType.Wechat);
		plantforms.add(PlantformType.WechatZone);
		plantforms.add(PlantformType.QQ);
		plantforms.add(PlantformType.QZone);
		plantforms.add(PlantformType.SINA);
		BasePlantform listener = new BasePlantform(act);
		BasePlantform.setAutoShow(isAuto);
		ShareGridDialog dialog = new ShareGridDialog(act, bean, plantforms, listener,
				android.R.style.Theme_Translucent_NoTitleBar, type);
		dialog.show();
	}

	public static String getPlatformDes(PlantformType type) {
		switch (type) {
		case SINA:
			return "新浪微博";
		case QQ:
			return "QQ";
		case QZone:
			return "QQ空间";
		case Wechat:
			return "微信好友";
		case WechatZone:
			return "微信朋友圈";
		default:
			return "";
		}
	}

	/**
	 * Hands the answer the Weibo app sent back to the Sina platform.
	 */
	public static void intentCallback(Intent intent) {
		init(mAct, PlantformType.SINA).callResponse(intent);
	}
}
