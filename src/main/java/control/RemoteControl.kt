package control

import com.github.kunal52.remote.Remotemessage.RemoteKeyCode
import ga.RemoteSession

/** Sends [key] to the connected TV; nothing is sent without a key or a session. */
fun sendRemoteKey(key: RemoteKeyCode?) {
    key?.let { RemoteSession.instance?.sendKey(it) }
}
