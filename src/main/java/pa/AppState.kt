package pa

import oa.DeviceHistory

/** The TV that the app is connected to, for this process. */
class AppState private constructor() {

    var connectedDevice: DeviceHistory? = null

    companion object {
        private val instance = AppState()

        fun instance() = instance
    }
}
