/*
 * Reports whether either the Wi-Fi or the mobile network is connected or connecting.
 */
package com.zenvitra.Connection;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecking {

	public boolean isOnline(ConnectivityManager cm) {
		// Only these two transport types are checked, so a device online through any other type
		// reports false.
		NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		// either network type may be absent on the device
		if ((wifiInfo != null && wifiInfo.isConnectedOrConnecting())
				|| (mobileInfo != null && mobileInfo.isConnectedOrConnecting())) {
			return true;
		} else {
			return false;
		}
	}

}
