/*
 * Robolectric tests of pairing with a local StandInTv on the loopback address. They cover a full
 * connect and disconnect from Home, a wrong code followed by Try again, and refusals for Wi-Fi
 * off, an empty address and a closed port. Pairing runs off the main thread, so the tests poll
 * with idleUntil and read what the TV saw through its queues.
 */
package com.zalvevel.control.fortv

import android.content.Context
import android.net.wifi.WifiManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zalvevel.control.fortv.activity.HomeActivity
import com.zalvevel.control.fortv.activity.WifiActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import pa.AppState
import tv.StandInTv
import java.net.ServerSocket
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ConnectTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own started TV, which
     * tearDown stops.
     */
    private val tv = StandInTv().start()

    @Before
    fun setUp() = resetAppState()

    @After
    fun tearDown() = tv.stop()

    @Test
    fun connectsFromHomeShowsTheTvThenDisconnects() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        home.get().binding.lnDevice.performClick()
        val wifi = Robolectric.buildActivity(WifiActivity::class.java, startedBy(home.get(), WifiActivity::class.java)).setup()
        val pin = openPin(wifi.get(), "127.0.0.1:${tv.port}")
        answerPairingCode({ tv.pairingCode })
        idleUntil { pin.isFinishing }
        // After pairing, WifiActivity finishes itself on its next resume.
        wifi.pause().resume()
        assertTrue(wifi.get().isFinishing)
        home.pause().resume()
        // Home is expected to show the paired device as Android TV, with host and port in
        // brackets.
        val name = "Android TV (127.0.0.1:${tv.port})"
        assertEquals(name, home.get().binding.tvDeviceName.text.toString())

        home.get().binding.lnDevice.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(name, dialog.findViewById<TextView>(R.id.tvDeviceName)!!.text.toString())
        dialog.findViewById<View>(R.id.tvDisconnect)!!.performClick()
        // The TV queues true for a session closed by disconnecting. poll waits up to five seconds
        // and returns null on timeout, which fails the check.
        assertEquals(true, tv.closedSessions.poll(5, TimeUnit.SECONDS))
        assertFalse(dialog.isShowing)
        assertNull(AppState.instance().connectedDevice)
        // Because the default is true, this passes only if KEY_CONNECTED was written as false, not
        // merely removed.
        assertFalse(home.get().getSharedPreferences(home.get().packageName, Context.MODE_PRIVATE).getBoolean("KEY_CONNECTED", true))
        assertEquals("Click here to search TV", home.get().binding.tvDeviceName.text.toString())
    }

    @Test
    fun wrongCodeFailsAndTryAgainConnects() {
        val wifi = Robolectric.buildActivity(WifiActivity::class.java).setup().get()
        val pin = openPin(wifi, "127.0.0.1:${tv.port}")
        answerPairingCode({ "wrong" })
        val tryAgain = pin.findViewById<View>(R.id.btnTryAgain)
        idleUntil { tryAgain.visibility == View.VISIBLE }
        assertEquals("Connection failed", pin.findViewById<TextView>(R.id.connectingTo).text.toString())
        // The session closed after the failed pairing is queued as false.
        assertEquals(false, tv.closedSessions.poll(5, TimeUnit.SECONDS))

        // Kept so that answerPairingCode waits for a new prompt instead of answering the failed
        // one.
        val failedPrompt = ShadowDialog.getLatestDialog()
        tryAgain.performClick()
        answerPairingCode({ tv.pairingCode }, failedPrompt)
        idleUntil { pin.isFinishing }
        assertTrue(AppState.instance().connectedDevice != null)
    }

    @Test
    fun wifiOffEmptyOrUnreachableAddressIsRefused() {
        val controller = Robolectric.buildActivity(WifiActivity::class.java).setup()
        val wifi = controller.get()
        val manager = wifi.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // A Wi-Fi change only shows after a pause and resume, when the screen reads the state
        // again.
        @Suppress("DEPRECATION")
        manager.isWifiEnabled = false
        controller.pause().resume()
        assertEquals("Wi-Fi is off. Turn it on to find your TV.", wifi.findViewById<TextView>(R.id.tvWifiState).text.toString())
        assertEquals(View.GONE, wifi.findViewById<View>(R.id.lnAddress).visibility)
        @Suppress("DEPRECATION")
        manager.isWifiEnabled = true
        controller.pause().resume()

        wifi.findViewById<View>(R.id.btnConnect).performClick()
        assertEquals("Type the TV's address first", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(wifi).nextStartedActivity)

        // Binding port 0 gets a free port, and closing the socket at once leaves nothing listening
        // there, so the connect attempt is refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        val pin = openPin(wifi, "127.0.0.1:$closedPort")
        idleUntil { pin.findViewById<View>(R.id.btnTryAgain).visibility == View.VISIBLE }
        assertEquals("Connection failed", pin.findViewById<TextView>(R.id.connectingTo).text.toString())
    }
}
