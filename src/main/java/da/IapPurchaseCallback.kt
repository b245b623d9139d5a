package da

import android.content.Context
import com.zalvevel.control.fortv.iap.IapManager

/** Told of a paid purchase: unlocks premium and keeps it for offline starts. */
class IapPurchaseCallback {
    fun onPurchased(context: Context) {
        IapManager.isPurchased = true
        context.getSharedPreferences(context.packageName, Context.MODE_MULTI_PROCESS)
            .edit().putBoolean("setBuyPurchase", true).apply()
    }
}
