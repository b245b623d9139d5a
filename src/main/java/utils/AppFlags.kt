/*
 * Holds process-wide flags and reads the connection state and the free-use count. Wi-Fi and
 * connection state are cached, so refreshState must run before isWifiEnabled or isConnected give
 * current values, and both read false until it does.
 */
package utils

import android.content.Context
import android.net.wifi.WifiManager
import pa.AppState

/** App-wide state: connection, rating prompt, free-use count and one-shot flags. */
object AppFlags {

    private var wifiEnabled = false
    private var connected = false

    var canShowRate = true
    var clickCount = 0
    var showIapPending = true
    var skipAppOpenAd = false

    private fun prefs(context: Context) =
        context.getSharedPreferences(context.packageName, Context.MODE_MULTI_PROCESS)

    /** Reads Wi-Fi and the TV connection again, as HomeActivity reads them. */
    fun refreshState(context: Context) {
        wifiEnabled = (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled
        // Connected needs both the stored KEY_CONNECTED flag and a device in AppState; either one
        // alone reads false.
        connected = prefs(context).getBoolean("KEY_CONNECTED", false) && AppState.instance().connectedDevice != null
    }

    fun isWifiEnabled(context: Context) = wifiEnabled

    fun isConnected(context: Context) = connected

    /**
     * The count of metered uses is stored under set10showIap, and reads 0 when it was never
     * written.
     */
    fun getUsageCount(context: Context) = prefs(context).getInt("set10showIap", 0)

    fun setUsageCount(context: Context, count: Int) {
        prefs(context).edit().putInt("set10showIap", count).apply()
    }

    fun isRewardGranted(context: Context) = prefs(context).getBoolean("KEY_REWARD_GRANTED", false)
}
