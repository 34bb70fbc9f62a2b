/*
 * Stand-in for the log helper of the outside skin library (co.bxvip.skin), which no registry serves:
 * only the member that this app calls, writing to android.util.Log.
 */
package co.bxvip.skin.utils;

import android.util.Log;

public class L {

    private static final String TAG = "L";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
