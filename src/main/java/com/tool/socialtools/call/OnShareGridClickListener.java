package com.tool.socialtools.call;

import com.tool.socialtools.bean.ShareBean;
import com.tool.socialtools.constants.PlantformType;

/**
 * Told which platform was picked in the share dialog, with the content to share.
 */
public interface OnShareGridClickListener {
	void onShareGridClick(PlantformType plantform, ShareBean bean);
}
