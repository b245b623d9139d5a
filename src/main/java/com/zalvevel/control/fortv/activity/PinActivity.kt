/*
 * Connects to a TV at the IP address passed in the intent, with a Lottie animation playing and a
 * retry button. Each connection attempt creates a new AndroidRemoteTv, stores it in
 * RemoteSession.instance for other code, and listens for state changes. Each state change is
 * posted to the main thread as UiUpdate with its own integer, or as ErrorRunnable for errors.
 * showConnectionFailed is public so code outside this class can switch the screen to its failed
 * state. Opening the screen also sets AdManager.adsSuppressed.
 */
package com.zalvevel.control.fortv.activity

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.github.kunal52.AndroidRemoteTv
import com.github.kunal52.AndroidTvListener
import com.zalvevel.control.fortv.R
import da.ClickStubs
import da.UiUpdate
import f.ErrorRunnable
import fa.AdManager
import ga.RemoteSession
import ia.ActivityPinBinding
import n6.show
import oa.DeviceHistory

class PinActivity : AppCompatActivity() {

    /**
     * Read from the "device" intent extra; the cast throws if that extra is missing or not a
     * DeviceHistory.
     */
    lateinit var device: DeviceHistory
    /**
     * The template turns a missing "deviceIp" extra into the text "null" instead of leaving the
     * field null.
     */
    private var deviceIp: String = ""
    private lateinit var binding: ActivityPinBinding

    internal companion object{
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val sharedPreferences = this.getSharedPreferences(
            packageName, Context.MODE_MULTI_PROCESS
        )
        val themeNumber = sharedPreferences.getInt("KEY_THEME", 1)
        when (themeNumber) {
            1 -> {
                setTheme(R.style.Theme_AppTheme1)
            }
            2 -> {
                setTheme(R.style.Theme_AppTheme2)
            }
            else -> {
            }
        }

        binding = inflateBinding()
        setContentView(binding.root)

        // Sets a flag shared through AdManager; nothing in this class sets it back to false.
        AdManager.adsSuppressed = true
        val deviceName = intent.getStringExtra("deviceName")
        deviceIp = "${intent.getStringExtra("deviceIp")}"
        device = intent.getSerializableExtra("device") as DeviceHistory

        connectToTv()


        binding.ivBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.deviceName.text =deviceName
        binding.animConnect.setOnClickListener(ClickStubs.noOp)
        // Retry replays the animation and starts a full new connection, which replaces
        // RemoteSession.instance with a new remote object.
        binding.btnTryAgain.setOnClickListener {
            binding.animConnect.playAnimation()
            connectToTv()
        }
    }

    // Inflates the layout and binds its views, failing with the name of the first missing view
    private fun inflateBinding(): ActivityPinBinding {
        // missingId always holds the id being checked, so the exception names the first view that
        // was not found.
        val view = layoutInflater.inflate(R.layout.activity_pin, null, false)
        var missingId = R.id.animConnect
        val animConnect = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.animConnect)
        if (animConnect != null) {
            missingId = R.id.btnTryAgain
            val btnTryAgain = ViewBindings.findChildViewById<TextView>(view, R.id.btnTryAgain)
            if (btnTryAgain != null) {
                missingId = R.id.connectingTo
                val connectingTo = ViewBindings.findChildViewById<TextView>(view, R.id.connectingTo)
                if (connectingTo != null) {
                    missingId = R.id.deviceName
                    val deviceName = ViewBindings.findChildViewById<TextView>(view, R.id.deviceName)
                    if (deviceName != null) {
                        missingId = R.id.iv_back
                        val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_back)
                        if (ivBack != null) {
                            missingId = R.id.rl_toolbar
                            val rlToolbar = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rl_toolbar)
                            if (rlToolbar != null) {
                                return ActivityPinBinding(
                                    view as RelativeLayout, animConnect, btnTryAgain, connectingTo, deviceName, ivBack, rlToolbar
                                )
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        this.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Touches views, so it must run on the main thread; it reveals the retry button and shows the
     * failure text in red with the Inter Medium font. The !! throws if that font resource cannot
     * be loaded.
     */
    fun showConnectionFailed() {
        binding.btnTryAgain.show()
        binding.connectingTo.text = getString(R.string.connection_failed)
        binding.connectingTo.setTextColor(this.getColor(R.color.red))
        val font = ResourcesCompat.getFont(this, R.font.inter_medium)!!
        binding.connectingTo.typeface = font
    }


    /**
     * Each call builds and publishes a new remote object before connecting, so
     * RemoteSession.instance always refers to the most recent attempt.
     */
    private fun connectToTv() {
        Log.d("==========Connect ","ConnectAndroidTV")

        val tvRemote = AndroidRemoteTv(this)
        RemoteSession.instance = tvRemote


        // State changes reach the screen through runOnUiThread with these codes: secret requested
        // 0, failed 1, connected 2, disconnected 3. Connecting, session-created and paired are
        // only logged.
        tvRemote.connect(deviceIp, object : AndroidTvListener {
            override fun onSecretRequested() {
                runOnUiThread(UiUpdate(this@PinActivity, 0))
            }

            override fun onConnectingToRemote() {
                Log.d("==========Connect ", "onConnectingToRemote")
            }

            override fun onConnected() {
                runOnUiThread(UiUpdate(this@PinActivity, 2))
            }

            override fun onFailed() {
                runOnUiThread(UiUpdate(this@PinActivity, 1))
            }

            override fun onDisconnect() {
                runOnUiThread(UiUpdate(this@PinActivity, 3))
            }

            // The error text may be null and is passed to ErrorRunnable unchanged.
            override fun onError(error: String?) {
                runOnUiThread(ErrorRunnable(this@PinActivity, error))
            }

            override fun onSessionCreated() {
                Log.d("==========Connect ", "onSessionCreated")
            }

            override fun onPaired() {
                Log.d("==========Connect ", "onPaired")
            }
        })


    }

}
