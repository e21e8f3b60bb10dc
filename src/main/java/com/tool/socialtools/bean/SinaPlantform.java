/*
 * Connects an Activity to Weibo for login and sharing, using the context and listeners inherited
 * from BasePlantform. Login first binds the Weibo app's remote SSO service. The connection
 * callback asks that service which activity to launch, and falls back to the SDK authorize flow
 * when binding, launching or the signature check fails. WeiboAuthListener callbacks then save the
 * token and notify loginInterface. Sharing either downloads a missing picture on a worker thread
 * and re-enters share through a Handler, or sends a single or multi message chosen by the
 * installed app's API level; onResponse and callResponse map results 0, 1 and 2 to complete,
 * cancel and fail.
 */
package com.tool.socialtools.bean;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.sina.sso.RemoteSSO;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseRequest;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.SecurityHelper;
import com.tool.socialtools.constants.PlantformType;
import com.tool.socialtools.utils.AccessTokenKeeper;
import com.tool.socialtools.utils.BitmapUtil;

public class SinaPlantform extends BasePlantform implements WeiboAuthListener,
		IWeiboHandler.Response, IWeiboHandler.Request{
	/**
	 * Recreated on every share that reaches the sending branch; callRequest uses the latest one,
	 * so a share must have run before it.
	 */
	private IWeiboShareAPI  mWeiboShareAPI;
	/**
	 * Set only in doLogin; the connection callbacks and startSingleSignOn dereference it, so they
	 * depend on doLogin having run first.
	 */
	private WeiboAuth mWeiboAuth;
	private Oauth2AccessToken mAccessToken;
	/**
	 * Receives the result of the bind made in bindRemoteSSOService; both callbacks end in the SDK
	 * authorize flow when single sign-on cannot go ahead.
	 */
	private ServiceConnection mConnection=new ServiceConnection() {
        
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mWeiboAuth.anthorize(SinaPlantform.this);
        }
        
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the binder in the RemoteSSO interface so the two names below can be fetched
            // through remote calls.
            RemoteSSO remoteSSOservice = RemoteSSO.Stub.asInterface(service);
            try {
                String ssoPackageName = remoteSSOservice.getPackageName();
                String ssoActivityName = remoteSSOservice.getActivityName();
                // The service is needed only to learn which activity to launch, so it is unbound
                // right after both names are read; if either remote call throws, the unbind is
                // skipped and only the stack trace is printed.
                mContext.getApplicationContext().unbindService(mConnection);
                if (!startSingleSignOn(ssoPackageName, ssoActivityName)) {
                    mWeiboAuth.anthorize(SinaPlantform.this);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };
	
    /**
     * A Handler built with no looper uses the looper of the thread that constructs this object, so
     * the re-entered share below runs there and not on the download thread.
     */
    private Handler picAccessHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // Messages are dropped when no share listener is set.
            if (msg == null || shareInterface==null) {
                return;
            }
            try {
                switch (msg.what) {
                    case PIC_DOWNLOAD:
                    	// autoFlag comes from BasePlantform; when it is false, the downloaded
                    	// picture stays on the bean but nothing is sent.
                    	if(autoFlag){
	                        ShareBean b = (ShareBean)msg.obj;
	                        // Passing false stops a second download, so even a null picture from
	                        // the download goes straight to the sending branch.
	                        share(b,false);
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
                // Any exception while handling, such as a failure inside share, is reported with
                // code 8.
                shareInterface.onFailShare(type, 8, null,
                        e);
            }
        }
    };
	
    public SinaPlantform(Activity ctx) {
        super(ctx);
        type=PlantformType.SINA;
    }
	
	@Override
	public void doLogin() {
		super.doLogin();
		// Without a context, login does nothing.
		if(mContext!=null){
			mWeiboAuth = new WeiboAuth(mContext, "YOUR_SINA_APP_KEY",
					"http://app.example",
					"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read, follow_app_official_microblog,invitation_write");
			// On a failed bind the authorize flow runs at once; on success, login continues
			// asynchronously in mConnection.
			boolean bindSucced = bindRemoteSSOService(mContext
					.getApplicationContext());
			if (!bindSucced) {
				if (mWeiboAuth != null) {
					mWeiboAuth.anthorize(this);
				}
			}
		}
	}
	
    /**
     * Both binds pin the intent to the Weibo package: an intent of the action alone would let any
     * app answer, and Android 5.0 refuses it. Returns whether either bind succeeded.
     */
    private boolean bindRemoteSSOService(Context context) {
        // check if remote SSO is available
        boolean ret = false;
        String tempPkgName = "com.sina.weibo";
        Intent intent = new Intent("com.sina.weibo.remotessoservice");
        intent.setPackage(tempPkgName);
        ret = context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        
        if (!ret) {
            intent = new Intent("com.sina.weibo.remotessoservice");
            intent.setPackage(tempPkgName);
            ret = context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        }
        
        return ret;
    }
    
    /**
     * Launches the Weibo app's auth activity with the SDK auth bundle, command type 3 and a
     * timestamp transaction; the result returns to the Activity's onActivityResult with request
     * code 32973. Returns false when the signature check rejects the target or the activity is not
     * found, which makes the caller fall back to authorize.
     */
    private boolean startSingleSignOn(String ssoPackageName, String ssoActivityName) {
        boolean isBinded = true;
        Intent intent = new Intent();
        intent.setClassName(ssoPackageName, ssoActivityName);
        intent.putExtras(mWeiboAuth.getAuthInfo().getAuthBundle());
        intent.putExtra("_weibo_command_type", 3);
        intent.putExtra("_weibo_transaction", String.valueOf(System.currentTimeMillis()));
        
        // The activity is started only when SecurityHelper accepts the signature of the app that
        // resolves this intent.
        if (SecurityHelper.validateAppSignatureForIntent(mContext, intent)) {
            try {
                mContext.startActivityForResult(intent, 32973);
            } catch (ActivityNotFoundException e) {
                isBinded = false;
            }
        } else {
            isBinded = false;
        }
        return isBinded;
    }
	
    /**
     * A cancelled login is passed on through cancelLogin when a listener is set.
     */
    @Override
    public void onCancel() {
    	if(loginInterface!=null){
    		loginInterface.cancelLogin(type);
    	}
    }
    @Override
    public void onComplete(Bundle values) {
        // A valid session saves the token and reports uid and token. Otherwise the bundle's "code"
        // is parsed as an int and reported as the failure; a missing or non-numeric code is
        // reported as a login exception (2).
        mAccessToken = Oauth2AccessToken.parseAccessToken(values);
        if (mAccessToken.isSessionValid()) {
			AccessTokenKeeper.writeAccessToken(mContext, mAccessToken);
	        if(loginInterface!=null){
	        	loginInterface.sucLogin(type,mAccessToken.getUid(),mAccessToken.getToken());
	        }
		} else {
            String code = values.getString("code");
            if(loginInterface!=null){
            	try {
            		loginInterface.failLogin(type,Integer.parseInt(code));
            	} catch (NumberFormatException e) {
            		loginInterface.failLogin(type, 2, e);
            	}
            }
		}
    }

    /**
     * SDK errors during login are reported as failure code 2 together with the exception.
     */
    @Override
    public void onWeiboException(WeiboException e) {
    	if(loginInterface!=null){
    		loginInterface.failLogin(type, 2, e);
    	}
    }

	/**
	 * flag true allows a missing picture with a URL to be downloaded first; flag false always goes
	 * to sending. With a picture URL and no bitmap, this call returns after starting the thread
	 * and the actual send happens later from picAccessHandler.
	 */
	public void share(final ShareBean shareBean, final boolean flag) {
		super.share(shareBean);
		if(mContext!=null){
	    	if(shareBean.getPic()==null&&(!TextUtils.isEmpty(shareBean.getPicUrl()))&&flag){
	    		if(shareInterface!=null){
	    			shareInterface.startDownloadPic();
	    		}
	    		new Thread(new Runnable(){
					@Override
					public void run() {
						try{
							// Runs on the worker thread; if shareInterface is null this throws,
							// the catch posts PIC_NOT_DOWNLOAD, and the handler then drops it.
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
				if(shareBean.getPic()!=null){
					// Scales the picture once before it goes into either message type.
					shareBean.setPic(BitmapUtil.scaleSnBitmap(shareBean.getPic()));
				}
				mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mContext, "YOUR_SINA_APP_KEY");
				mWeiboShareAPI.registerApp();
			    // Passes the Activity's current intent so that a Weibo response which launched it
			    // is dispatched to onResponse.
			    mWeiboShareAPI.handleWeiboResponse(mContext.getIntent(), this);
			    try{
					// When this returns false, nothing is sent and no listener is told.
					if(mWeiboShareAPI.checkEnvironment(true)){
						if(mWeiboShareAPI.isWeiboAppSupportAPI()){
							if(shareInterface!=null){
								shareInterface.preShare(type);
					        }
							// At an API level of 10351 or above, text and an optional image go as
							// a multi message; below it, only the text is sent.
							if(mWeiboShareAPI.getWeiboAppSupportAPI()>=10351){
								sendMultiMessage(shareBean);
							}else{
								sendSingleMessage(shareBean);
							}
						}else{
							// Code 4 when the installed app does not support the share API;
							// exceptions from the calls above are reported as code 3.
							shareInterface.onFailShare(type, 4);
						}
					}
				}catch(Exception e){
					e.printStackTrace();
					shareInterface.onFailShare(type, 3,
							null,e);
				}
	    	}
		}
	}
	
	/**
	 * The public entry point always allows a download.
	 */
	@Override
	public void share(ShareBean bean) {
		share(bean,true);
	}
	
	private void sendSingleMessage(ShareBean shareBean) {
		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        // The current time in milliseconds serves as the request's transaction id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = parseToWeiboMessage(shareBean);
        request.packageName=getAppName();
        mWeiboShareAPI.sendRequest(request);
    }
	
	private void sendMultiMessage(ShareBean shareBean) {
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = parseToWeiboMultiMessage(shareBean);
        request.packageName=getAppName();
        mWeiboShareAPI.sendRequest(request);
    }
	
	/**
	 * Carries only text; any picture on the bean is left out.
	 */
	public static WeiboMessage parseToWeiboMessage(ShareBean bean){
		WeiboMessage weiboMessage=new WeiboMessage();
		TextObject textObject = new TextObject();
		textObject.text = getSinaText(bean);
		weiboMessage.mediaObject=textObject;
		return weiboMessage;
	}
	
	/**
	 * The picture, when present, is used both as the image and as the text object's thumbnail.
	 */
	public static WeiboMultiMessage parseToWeiboMultiMessage(ShareBean bean){
		 WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		 TextObject textObject = new TextObject();
		 textObject.text = getSinaText(bean);
		 textObject.actionUrl=bean.getTargetUrl();
		 textObject.title=bean.getTitle();
		 if(bean.getPic()!=null){
			 ImageObject imageObject = new ImageObject();
			 imageObject.setImageObject(bean.getPic());
			 textObject.setThumbImage(bean.getPic());
			 weiboMessage.imageObject=imageObject;
		 }
		 weiboMessage.textObject=textObject;
		 return weiboMessage;
	}
	
	/**
	 * Joins the message and URL with no separator, so text "Look" and URL "u.cn/a" give
	 * "Looku.cn/a"; when both are empty, the result is empty.
	 */
	private static String getSinaText(ShareBean bean){
		String text=new String();
		if(!TextUtils.isEmpty(bean.getTextMsg())){
			text+=bean.getTextMsg();
		}
		if(!TextUtils.isEmpty(bean.getTargetUrl())){
			text+=bean.getTargetUrl();
		}
		return text;
	}
	
	/**
	 * Requests from Weibo are ignored.
	 */
	@Override
	public void onRequest(BaseRequest baseRequest) {}
	
	/**
	 * Other error codes, a null response or a null listener produce no callback.
	 */
	@Override
	public void onResponse(BaseResponse baseResp) {
        if(baseResp!=null&&shareInterface!=null){
            switch (baseResp.errCode) {
            case 0:
            	shareInterface.completeShare(type);
                break;
            case 1:
            	shareInterface.cancelShare(type);
                break;
            case 2:
                shareInterface.onFailShare(type, 5,
                		baseResp.errMsg);
                break;
            }
        }
	}
	
	/**
	 * Reads the same result codes from raw extras; Bundle.getInt returns 0 for a missing key, so
	 * extras without "_weibo_resp_errcode" report success. Null extras throw, and the catch
	 * reports code 5 with the exception message.
	 */
	@Override
	public void callResponse(Intent intent) {
		super.callResponse(intent);
		try {
	 		Bundle extras = intent.getExtras();
	 		switch(extras.getInt("_weibo_resp_errcode")){
	 		case 0:
            	shareInterface.completeShare(type);
                break;
            case 1:
            	shareInterface.cancelShare(type);
                break;
            case 2:
                shareInterface.onFailShare(type, 5,
                		extras.getString("_weibo_resp_errstr"));
                break;
	 		}
		} catch (Exception e) {
			shareInterface.onFailShare(type, 5,
	 				e.getMessage());
		}
	}
	
	/**
	 * mWeiboShareAPI is set only in share, so this depends on an earlier share.
	 */
	@Override
	public void callRequest(Intent intent) {
		mWeiboShareAPI.handleWeiboRequest(intent, this);
	}

	/**
	 * Removes the token saved by AccessTokenKeeper; the mAccessToken field keeps its value.
	 */
	@Override
	public void doLogout() {
		AccessTokenKeeper.clear(mContext);
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        accessToken.setToken(null);
        accessToken.setRefreshToken(null);
	}

}
