package config

/** Ad and free-use settings. */
object AdConfig {
    /** Metered key presses allowed before a reward or premium is needed. */
    var freeUsageLimit: Long = 10

    /** 1 shows the collapsible banner; any other value the standard one. */
    var adType: Int = 0
}
