// Stand-in for the app store's billing service (a billing service, not rebuilt): it knows each
// product asked for and answers unpaid for every one of them. Only a test sets [paid].
package billing

object BillingService {

    class ProductDetails(val productId: String, val title: String, val price: String)

    @Volatile
    var paid = false

    fun queryProductDetails(productIds: List<String>): List<ProductDetails> =
        productIds.map { ProductDetails(it, "Lifetime Pro", "US$ 4.99") }

    /** The products that the user owns among [productIds]. */
    fun queryPurchases(productIds: List<String>): List<String> = if (paid) productIds else emptyList()

    /** Runs the purchase of [productId]; true when the store says it is paid. */
    fun launchPurchase(productId: String): Boolean = paid
}
