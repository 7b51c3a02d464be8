/*
 * Reports whether the device's active network is connected, using ConnectivityManager.
 */
package org.soldalio.dictionary.util;

import android.content.Context;
import android.net.ConnectivityManager;

public class AppUtil {

    public static boolean isNetworkAvailable(Context context) {
        if (context == null)
            return false;

        // A null context, a missing service, no active network or any exception thrown here all
        // end in false.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            }
            if (connectivityManager.getActiveNetworkInfo() != null) {
                return connectivityManager.getActiveNetworkInfo().isConnected();
            }
        } catch (Exception e) {
            // ignored
        }

        return false;
    }
}
