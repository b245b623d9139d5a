// Stand-in for the Android TV remote library's listener (the library is not served by any
// registry): the callbacks that AndroidRemoteTv reports a session's progress through.
package com.github.kunal52

interface AndroidTvListener {
    fun onSessionCreated()
    fun onSecretRequested()
    fun onPaired()
    fun onConnectingToRemote()
    fun onConnected()
    fun onDisconnect()
    fun onError(error: String?)
    fun onFailed()
}
