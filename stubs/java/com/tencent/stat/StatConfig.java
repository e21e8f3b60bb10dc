// Stand-in for Tencent MTA analytics (com.tencent.stat), which no reachable registry serves.
// It keeps the settings and the start it is given and reports nothing. No network.
package com.tencent.stat;

public class StatConfig {
	static boolean debugEnable;
	static boolean autoExceptionCaught;
	static StatReportStrategy sendStrategy = StatReportStrategy.APP_LAUNCH;

	public static void setDebugEnable(boolean enable) {
		debugEnable = enable;
	}

	public static void setAutoExceptionCaught(boolean caught) {
		autoExceptionCaught = caught;
	}

	public static void setStatSendStrategy(StatReportStrategy strategy) {
		sendStrategy = strategy;
	}
}
