package com.zalvevel.control.fortv.iap

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import billing.BillingService
import da.IapPurchaseCallback

/** The lifetime purchase, through the billing service. */
object IapManager {

    var isPurchased = false
    val isPremium: Boolean get() = isPurchased
    var productDetails: BillingService.ProductDetails? = null

    /** Keeps the first product's details; with [restore], reports a product the user owns already. */
    fun loadProducts(context: Context, productIds: List<String>, callback: IapPurchaseCallback, restore: Boolean) {
        productDetails = BillingService.queryProductDetails(productIds).firstOrNull()
        if (restore && BillingService.queryPurchases(productIds).isNotEmpty()) {
            callback.onPurchased(context)
        }
    }

    /** Buys the loaded product; true when it was paid. */
    fun purchase(activity: Activity, callback: IapPurchaseCallback): Boolean {
        val product = productDetails ?: return false
        if (!BillingService.launchPurchase(product.productId)) return false
        callback.onPurchased(activity)
        return true
    }

    /** The store's page of the user's purchases. */
    fun openPurchase(activity: Activity) {
        activity.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions?package=${activity.packageName}"))
        )
    }
}
