/*
 * Shares a ShareBean to WeChat, as a chat message or a timeline post depending on the type given
 * to the public constructor. Each share creates and registers the WeChat API and checks that the
 * app is installed. When a picture URL has no bitmap yet, the picture is downloaded on a worker
 * thread and posted to a Handler that calls share again with flag false. Otherwise one request is
 * built with music, webpage or text media, in that priority, plus a scaled thumbnail, title and
 * description, and is sent.
 */
package com.tool.socialtools.bean;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tool.socialtools.constants.PlantformType;
import com.tool.socialtools.utils.BitmapUtil;

public class WechatPlantform extends BasePlantform{
	/**
	 * Recreated and registered on every share call.
	 */
	private IWXAPI api;
    private Handler picAccessHandler = new Handler() {

        // Same flow as the Weibo handler: a completed download re-enters share with flag false, a
        // failed one reports code 7, and any other exception reports code 8.
        @Override
        public void dispatchMessage(Message msg) {
            if (msg == null||shareInterface==null) {
                return;
            }
            try {
                switch (msg.what) {
                    case PIC_DOWNLOAD: {
                    	if(autoFlag){
	                        ShareBean b = (ShareBean) msg.obj;
	                        share(b,false);
                    	}
                    }
                    break;
                    case PIC_NOT_DOWNLOAD:
                        shareInterface.onFailShare(type, 7,
                                null, (Exception)msg.obj);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                shareInterface.onFailShare(type, 8,null,e);
            }

        }

    };
	/**
	 * Private, so callers outside the class must use the constructor that sets type.
	 */
	private WechatPlantform(Activity ctx){
		super(ctx);
	}
	
	public WechatPlantform(Activity ctx,PlantformType type) {
		super(ctx);
		this.type=type;
	}

	@Override
	public void share(ShareBean bean) {
		share(bean,true);
	}

	public void share(final ShareBean shareBean,final boolean flag) {
		super.share(shareBean);
		if(mContext!=null){
    		api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
    		// Code 3 is reported when WeChat is not installed; no download or send follows.
    		if(!api.isWXAppInstalled()){
    			shareInterface.onFailShare(type, 3);
    		}else{
    			api.registerApp("YOUR_WECHAT_APP_ID");
    			String imgUrl=shareBean.getPicUrl();
    			Bitmap bitmap=shareBean.getPic();
    			String audioUrl=shareBean.getAudioUrl();
    			// Downloads only when there is no bitmap, the URL is non-empty and flag is true;
    			// the send then waits for picAccessHandler.
    			if(bitmap==null&&(!TextUtils.isEmpty(imgUrl))&&flag){
    				if(shareInterface!=null){
    	    			shareInterface.startDownloadPic();
    	    		}
    	    		new Thread(new Runnable(){
    					@Override
    					public void run() {
    						try{
    							Bitmap bm=shareInterface.onDownloadPic(shareBean.getPicUrl());
    							shareBean.setPic(bm);
    							Message msg = picAccessHandler.obtainMessage();
    				            msg.obj = shareBean;
    				            msg.what = PIC_DOWNLOAD;
    				            picAccessHandler.sendMessage(msg);
    						}catch(Exception e){
    							e.printStackTrace();
    							Message msg = picAccessHandler.obtainMessage();
    				            msg.obj = e;
    				            msg.what = PIC_NOT_DOWNLOAD;
    				            picAccessHandler.sendMessage(msg);
    						}
    					}
    				}).start();
    	    	}else{
    	    		if(bitmap!=null){
    	    			// The scaled bitmap replaces the bean's picture and becomes the thumbnail.
    	    			bitmap=BitmapUtil.scaleWxBitmap(bitmap);
    	    			shareBean.setPic(bitmap);
    	    		}
        			SendMessageToWX.Req req = new SendMessageToWX.Req();
        			WXMediaMessage msg = new WXMediaMessage();
        			int sence=0;
        			// The Wechat type sends to a chat session; every other type posts to the
        			// timeline.
        			if(PlantformType.Wechat==type){
        				sence=SendMessageToWX.Req.WXSceneSession;
        			}else{
        				sence=SendMessageToWX.Req.WXSceneTimeline;
        			}
        			// An audio URL wins over a target URL, so a bean with both is shared as music,
        			// with the target URL as the page and the audio URL as the data.
        			if(!TextUtils.isEmpty(audioUrl)){
            			WXMusicObject music=new WXMusicObject();
            			music.musicUrl=shareBean.getTargetUrl();
            			music.musicDataUrl=shareBean.getAudioUrl();
            			msg.mediaObject=music;
            			req.transaction=buildTransaction("music");
        			}else if(!TextUtils.isEmpty(shareBean.getTargetUrl())){
        				WXWebpageObject webpage = new WXWebpageObject();
        				webpage.webpageUrl = shareBean.getTargetUrl();
        				msg.mediaObject = webpage;
        				req.transaction=buildTransaction("webpage");
        			}else{
        				WXTextObject textObj = new WXTextObject();
        				textObj.text =shareBean.getTextMsg();
        				msg.mediaObject = textObj;
        				req.transaction=buildTransaction("text");
        			}
        			if(bitmap!=null){
        				msg.setThumbImage(bitmap);
        			}
        			msg.title=shareBean.getTitle();
        			// The text message becomes the description in all three cases, so a text share
        			// carries it twice.
        			msg.description=shareBean.getTextMsg();
        			req.message=msg;
        			// preShare is called just before sendReq; no result handling for the request
        			// is set up here.
        			shareInterface.preShare(type);
        			req.scene=sence;
        			req.openId="";
        			api.sendReq(req);
    			}
    		}
		}
	}
	
    /**
     * The conditional applies to the whole concatenation: null gives the bare millisecond time,
     * while "music" gives "music" followed directly by that time.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

}
