/*
 * Two named choices of native ad layout: small and medium.
 */
package ta

enum class NativeAdTemplate {
    UNIFIED_SMALL,
    UNIFIED_MEDIUM
}
