// Stand-in for Tencent MTA analytics (com.tencent.stat), which no reachable registry serves.
// It keeps the settings and the start it is given and reports nothing. No network.
package com.tencent.stat;

/**
 * When the collected statistics are sent.
 */
public enum StatReportStrategy {
	APP_LAUNCH
}
