/*
 * Collects a TV address from the user and hands it to PinActivity as a name, the raw address and a
 * serializable DeviceHistory. Each time the screen comes back to the front, it rechecks Wi-Fi and
 * connection state. It closes once connected, and otherwise shows the address field only while
 * Wi-Fi is on.
 */
package com.zalvevel.control.fortv.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.zalvevel.control.fortv.R
import oa.DeviceHistory
import utils.AppFlags

/** Finds the TV: the user types its address, and PinActivity pairs and connects it. */
class WifiActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wifi)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<View>(R.id.btnConnect).setOnClickListener {
            val ip = findViewById<EditText>(R.id.etAddress).text.toString().trim()
            // The input is trimmed, so an address of only spaces counts as empty and gets a toast
            // instead of a pairing attempt.
            if (ip.isEmpty()) {
                Toast.makeText(this, R.string.enter_tv_address, Toast.LENGTH_SHORT).show()
            } else {
                val device = DeviceHistory(getString(R.string.tv_name_format, ip), ip)
                startActivity(
                    Intent(this, PinActivity::class.java)
                        .putExtra("deviceName", device.name)
                        .putExtra("deviceIp", ip)
                        .putExtra("device", device)
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AppFlags.refreshState(this)
        // Once Wi-Fi is on and AppFlags reports a connection, this screen has nothing left to do.
        if (AppFlags.isWifiEnabled(this) && AppFlags.isConnected(this)) {
            finish()
            return
        }
        val wifiOn = AppFlags.isWifiEnabled(this)
        findViewById<TextView>(R.id.tvWifiState).setText(if (wifiOn) R.string.type_tv_address else R.string.wifi_off)
        findViewById<View>(R.id.lnAddress).visibility = if (wifiOn) View.VISIBLE else View.GONE
    }
}
