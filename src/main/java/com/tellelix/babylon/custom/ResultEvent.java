/*
 * Callback for a request's outcome: success with a result, failure with a message, or no network.
 */
package com.tellelix.babylon.custom;

public interface ResultEvent {
		/**
		 * @param loadingMsg
		 *            数据加载时的等待提示信息
		 */
		public void onSuccess(String result, String loadingMsg);

		public void onFail(String errermsg, String loadingMsg);

		public void netError(String loadingMsg);
}
