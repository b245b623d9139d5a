// Stand-in for the Android TV remote library's client (not served by any registry). It talks to a
// TV over TCP with its own line protocol, which tv.StandInTv serves:
//   TV -> app: SECRET? (show the code, ask for it), PAIRED, CONNECTED, FAILED <why>
//   app -> TV: HELLO, SECRET <code>, KEY <RemoteKeyCode name>, BYE
// The address is "host" or "host:port" (port 6466 when none is given).
package com.github.kunal52

import android.content.Context
import com.github.kunal52.remote.Remotemessage.RemoteKeyCode
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.PrintWriter
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException

class AndroidRemoteTv(private val context: Context) {

    private val socket = Socket()
    private val writer = Executors.newSingleThreadExecutor()
    private var out: PrintWriter? = null

    @Volatile
    private var closedByApp = false

    /** Connects on a background thread and reports every step to [listener]. */
    fun connect(host: String, listener: AndroidTvListener) {
        Thread {
            listener.onConnectingToRemote()
            try {
                val port = host.substringAfter(':', "6466").toInt()
                socket.connect(InetSocketAddress(host.substringBefore(':'), port), 5000)
                out = PrintWriter(socket.getOutputStream(), true)
                listener.onSessionCreated()
                send("HELLO ${context.packageName}")
                read(BufferedReader(InputStreamReader(socket.getInputStream())), listener)
            } catch (e: Exception) {
                if (!closedByApp) listener.onError(e.message ?: e.toString())
            } finally {
                close()
            }
        }.start()
    }

    private fun read(reader: BufferedReader, listener: AndroidTvListener) {
        while (true) {
            val line = reader.readLine()
            when {
                line == null -> {
                    if (!closedByApp) listener.onDisconnect()
                    return
                }
                line == "SECRET?" -> listener.onSecretRequested()
                line == "PAIRED" -> listener.onPaired()
                line == "CONNECTED" -> listener.onConnected()
                line.startsWith("FAILED") -> {
                    closedByApp = true
                    listener.onFailed()
                    return
                }
            }
        }
    }

    /** Sends the pairing code that the TV shows. */
    fun sendSecret(code: String) = send("SECRET ${code.trim()}")

    fun sendKey(key: RemoteKeyCode) = send("KEY ${key.name}")

    fun disconnect() {
        closedByApp = true
        send("BYE")
        onWriter { close() }
    }

    private fun send(line: String) = onWriter { out?.println(line) }

    /** Runs [task] after the lines already queued; once the session is closed nothing runs. */
    private fun onWriter(task: () -> Unit) {
        try {
            writer.execute(task)
        } catch (_: RejectedExecutionException) {
        }
    }

    private fun close() {
        try {
            socket.close()
        } catch (_: Exception) {
        }
        writer.shutdown()
    }
}
