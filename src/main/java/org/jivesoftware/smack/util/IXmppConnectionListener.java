/*
 * Callbacks that XmppConnectionListener passes on to registered listeners, with error closes split
 * into user-conflict and network cases.
 */
package org.jivesoftware.smack.util;

public interface IXmppConnectionListener {
    
	public void connectionClosedOnUserConflict(Exception e);
	public void connectionClosed();
	public void connectionClosedOnNetworkError(Exception e);
	public void reconnectingIn();
	public void reconnectionSuccessful();
	public void reconnectionFailed(Exception e);
	
}
