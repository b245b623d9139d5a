package ga

import com.github.kunal52.AndroidRemoteTv

/** The TV session that remote keys go through. */
object RemoteSession {
    var instance: AndroidRemoteTv? = null
}
