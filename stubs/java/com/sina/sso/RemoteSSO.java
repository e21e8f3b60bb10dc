// Stand-in for the Sina Weibo app's SSO service interface (com.sina.sso), which no reachable
// registry serves. It reports the Weibo app installed, naming the activity that signs in.
package com.sina.sso;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

public interface RemoteSSO {
	String getPackageName() throws RemoteException;

	String getActivityName() throws RemoteException;

	abstract class Stub extends Binder implements RemoteSSO {
		/**
		 * The service behind binder: itself when it is one, else the Weibo app's.
		 */
		public static RemoteSSO asInterface(IBinder binder) {
			if (binder instanceof RemoteSSO)
				return (RemoteSSO) binder;
			return new RemoteSSO() {
				@Override
				public String getPackageName() {
					return "com.sina.weibo";
				}

				@Override
				public String getActivityName() {
					return "com.sina.weibo.SSOActivity";
				}
			};
		}
	}
}
