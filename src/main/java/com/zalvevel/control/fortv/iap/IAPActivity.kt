/*
 * Shows the lifetime purchase offer as a screen of its own and shares its wiring with the dialog
 * form through bindOffer. The caller's close action decides what closing means: finishing this
 * activity or dismissing the dialog.
 */
package com.zalvevel.control.fortv.iap

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zalvevel.control.fortv.R
import da.IapPurchaseCallback

/** The lifetime offer: buy or close. */
class IAPActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_iap_offer)
        // The content frame holds the inflated offer layout, so bindOffer's lookups find its views
        // there.
        bindOffer(this, findViewById(android.R.id.content)) { finish() }
    }

    companion object {
        /** Shows the offer in [view]; buy asks the store, and the screen says when nothing was paid. */
        fun bindOffer(activity: Activity, view: View, close: () -> Unit) {
            val status = view.findViewById<TextView>(R.id.tvIapStatus)
            // Without loaded product details, the offer text stays as the layout sets it.
            IapManager.productDetails?.let {
                view.findViewById<TextView>(R.id.tvOffer).text = activity.getString(R.string.offer_format, it.title, it.price)
            }
            view.findViewById<View>(R.id.btnClose).setOnClickListener { close() }
            view.findViewById<View>(R.id.btnBuy).setOnClickListener {
                if (IapManager.purchase(activity, IapPurchaseCallback())) {
                    close()
                } else {
                    status.setText(R.string.purchase_not_paid)
                }
            }
        }
    }
}
