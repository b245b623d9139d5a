// Stand-in TV (a device, not rebuilt): a small TCP server that speaks the line protocol of the
// AndroidRemoteTv stand-in. Each client must pair with a random four-digit code that the TV shows
// (prints); every key it then receives is printed and kept in [keys]. Run it by hand, on port 6466,
// with README's command: mvn -B -q compile exec:java -Dexec.mainClass=tv.StandInTv
package tv

import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.PrintWriter
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.LinkedBlockingQueue
import kotlin.random.Random

class StandInTv(port: Int = 0, address: InetAddress = InetAddress.getLoopbackAddress()) {

    private val server = ServerSocket(port, 8, address)
    val port: Int get() = server.localPort

    /** The code shown on the screen for the pairing under way; a new one for every client. */
    @Volatile
    var pairingCode = ""
        private set

    val keys = LinkedBlockingQueue<String>()
    val closedSessions = LinkedBlockingQueue<Boolean>()

    fun start(): StandInTv {
        Thread {
            while (!server.isClosed) {
                val client = try { server.accept() } catch (e: Exception) { break }
                Thread { serve(client) }.start()
            }
        }.apply { isDaemon = true }.start()
        return this
    }

    private fun serve(client: Socket) {
        client.use {
            val reader = BufferedReader(InputStreamReader(it.getInputStream()))
            val out = PrintWriter(it.getOutputStream(), true)
            var paired = false
            while (true) {
                val line = reader.readLine() ?: break
                val word = line.substringBefore(' ')
                val rest = line.substringAfter(' ', "")
                when {
                    word == "HELLO" -> {
                        pairingCode = "%04d".format(Random.nextInt(10000))
                        println("TV: pairing code for $rest is $pairingCode")
                        out.println("SECRET?")
                    }
                    word == "SECRET" && rest == pairingCode -> {
                        paired = true
                        println("TV: paired")
                        out.println("PAIRED")
                        out.println("CONNECTED")
                    }
                    word == "SECRET" -> {
                        println("TV: wrong code $rest")
                        out.println("FAILED wrong code")
                        break
                    }
                    word == "KEY" && paired -> {
                        println("TV: key $rest")
                        keys.add(rest)
                    }
                    word == "BYE" -> break
                }
            }
            println("TV: connection closed")
            closedSessions.add(paired)
        }
    }

    fun stop() = server.close()

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val tv = StandInTv(args.firstOrNull()?.toInt() ?: 6466).start()
            println("TV: listening on 127.0.0.1:${tv.port}")
            Thread.currentThread().join()
        }
    }
}
