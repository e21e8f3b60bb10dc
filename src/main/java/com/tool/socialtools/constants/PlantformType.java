package com.tool.socialtools.constants;

/**
 * The share platforms. DEFAULT stands for none.
 */
public enum PlantformType {
	DEFAULT, SINA, QQ, QZone, Wechat, WechatZone
}
