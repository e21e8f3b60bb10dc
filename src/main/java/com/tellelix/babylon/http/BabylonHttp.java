package com.tellelix.babylon.http;

import com.tellelix.babylon.bean.ResultBean;
import com.tellelix.babylon.constant.Url;
import com.tellelix.babylon.util.DataUtil;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * Blocking HTTP calls to the app's server, shared by all tasks. A token, when given, goes in the
 * Authorization header. No call throws or returns null: a failure to reach the server gives
 * status -1.
 */
public class BabylonHttp {
	private static BabylonHttp instance;
	/** Plain HTTP only: the platform's own org.apache.http has no field the SSL factory needs. */
	private final HttpClient client = HttpClients.custom().setConnectionManager(new PoolingHttpClientConnectionManager(
			RegistryBuilder.<ConnectionSocketFactory> create().register("http", PlainConnectionSocketFactory.getSocketFactory()).build())).build();

	public static synchronized BabylonHttp getInstance() {
		if (instance == null) {
			instance = new BabylonHttp();
		}
		return instance;
	}

	public ResultBean get(String url, String token) {
		try {
			return execute(new HttpGet(url), token);
		} catch (IllegalArgumentException e) {
			return new ResultBean(-1, "");
		}
	}

	public ResultBean post(String url, HttpEntity entity, String token) {
		try {
			HttpPost post = new HttpPost(url);
			if (entity != null) {
				post.setEntity(entity);
			}
			return execute(post, token);
		} catch (IllegalArgumentException e) {
			return new ResultBean(-1, "");
		}
	}

	public ResultBean delete(String url, String token) {
		try {
			return execute(new HttpDelete(url), token);
		} catch (IllegalArgumentException e) {
			return new ResultBean(-1, "");
		}
	}

	private ResultBean execute(HttpUriRequest request, String token) {
		if (token != null && !"".equals(token)) {
			request.setHeader(Url.KEY_HEAD, token);
		}
		try {
			HttpResponse response = client.execute(request);
			if (response.getEntity() == null) {
				return new ResultBean(response.getStatusLine().getStatusCode(), "");
			}
			return DataUtil.getResponseData(response);
		} catch (Exception e) {
			e.printStackTrace();
			return new ResultBean(-1, "");
		}
	}
}
