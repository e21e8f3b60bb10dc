/*
 * Holds shared preference key names and one static XmppManager reference shared across the app.
 */
package com.tellelix.babylon.xmpp;

public class Constants {
	
	public static final String SHARED_PREFERENCE_NAME = "client_preferences";
	
	public static final String DEVICE_ID = "DEVICE_ID";
	
	public static final String EMULATOR_DEVICE_ID = "EMULATOR_DEVICE_ID";
	
	public static XmppManager xmppManager = null;

}
