/*
 * Starts AsyncTasks for screens and ties each one to its activity, so BaseActivity can cancel it
 * on destroy. The context passed in must be a BaseActivity, since every start path casts it.
 * doRequest first checks connectivity and then either reports that there is no network or starts
 * the task, while doBackground starts the task unconditionally.
 */
package com.tellelix.babylon.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;

import com.tellelix.babylon.util.UiUtil;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@SuppressLint("NewApi")
public class BaseController {
    /**
     * 执行异步任务
     * 
     * @param task
     * @param params
     *            参数
     */
    public void doRequest(AsyncTask task, Context context, String... params) {
        // Without a network the task never runs and is not added to the list, and the user sees a
        // toast instead.
        if (!isConnection(context)) {
            UiUtil.showToast(context, "请检查网络。");
        } else {
	        // From Honeycomb on, this variant runs on the controller's own limited pool, and older
	        // versions use plain execute.
	        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	            task.executeOnExecutor(limitedExecutor, params);
	        } else {
	            task.execute(params);
	        }
	        addTask((BaseActivity)context, task);
        }
    }
    
    /**
     * Works like the first variant, but reports no network through event.netError with an empty
     * message. On newer versions it runs on the shared AsyncTask pool instead of the limited one.
     */
    public void doRequest(ResultEvent event, AsyncTask task, Context context, String... params) {
        if (!isConnection(context)) {
        	event.netError("");
        } else {
	        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	        } else {
	            task.execute(params);
	        }
	        addTask((BaseActivity)context, task);
        }
    }
    
    public void doBackground(AsyncTask task, Context context, String... params) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            task.execute(params);
        }
        addTask((BaseActivity)context, task);
    }

    /**
     * Per controller instance, so each controller gets its own 7 threads. A thread idle for 3 s
     * ends, so a controller whose screen is gone keeps none alive.
     */
    private ThreadPoolExecutor limitedExecutor = new ThreadPoolExecutor(7, 7, 3, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
    {
        // Lets the core threads themselves time out, which a pool whose core and maximum sizes are
        // equal would not otherwise do.
        limitedExecutor.allowCoreThreadTimeOut(true);
    }
    /**
     * 把任务加入Activity注销时取消的list
     * 
     * @param task
     */
    public static void addTask(BaseActivity activity, AsyncTask task) {
        List<AsyncTask> list = activity.getTaskList();
        if (list != null) {
            list.add(task);
        }
    }

    /**
     * 判断网络连接网络
     * 
     * @param mContext
     * @return
     */
    public static boolean isConnection(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when there is no active network, and otherwise returns that network's
        // isAvailable flag.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            return networkInfo.isAvailable();
        }
        return false;
    }
    
    public static boolean isWifi(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        //检查网络连接     
        NetworkInfo info = cm.getActiveNetworkInfo();
        // True only when an active network exists and its type name is exactly WIFI.
        return (info != null && info.getTypeName().equals("WIFI"));
    }
}
