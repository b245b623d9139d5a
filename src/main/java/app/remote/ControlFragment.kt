/*
 * Turns taps and swipes on a remote-control screen into remote key codes, which are sent in the
 * background through sendRemoteKey. Every tap on a key goes to the single onClick handler. onClick
 * first checks Wi-Fi and connection state through AppFlags, may show a one-time rating dialog,
 * maps the tapped view to a RemoteKeyCode, and then either sends it or, for back, home and volume
 * keys past the free-use limit, shows a reward dialog. Swipes on the touchpad check Wi-Fi and a
 * stored connected flag on their own and send D-pad keys with no usage limit. onViewCreated and
 * updateThemeButtons style the views from the shared "KEY_THEME" and "KEY_CHOOSE_THEME"
 * preferences, and onResume shows or hides the purchase badges from stored counts.
 */
package app.remote

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.applovin.exoplayer2.a.LaterHandler
import com.github.kunal52.remote.Remotemessage.RemoteKeyCode
import com.zalvevel.control.fortv.R
import com.zalvevel.control.fortv.activity.WifiActivity
import com.zalvevel.control.fortv.iap.IapManager
import config.AdConfig
import control.sendRemoteKey
import databinding.FragmentControlBinding
import j3.RatingDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import n6.ViewVisibility
import s2.RatingHandler
import utils.AppFlags
import utils.OnSwipeTouchListener

/**
 * Acts as the click listener for every remote key, so one onClick method sorts presses by
 * comparing the tapped view with the binding's views.
 */
class ControlFragment : Fragment(), View.OnClickListener {

    /**
     * Set in onCreateView. Reading it earlier throws, because it is lateinit, so every handler
     * here relies on the view having been created first.
     */
    lateinit var binding: FragmentControlBinding

    /**
     * Highlights one of the three mode tabs (remote, touchpad, number pad). It clears all three
     * backgrounds and tints, then styles only the selected one. The background and tint both
     * depend on the two theme preferences, so the result always matches the styling that
     * onViewCreated applied.
     */
    fun updateThemeButtons(selectedButton: ImageView) {
        // "KEY_CHOOSE_THEME" holds a drawable resource id that is compared with R.drawable.theme2.
        // The default of 1 is not such an id, so an unset preference takes the non-theme2
        // branches.
        val chooseTheme: Int =
            requireContext().getSharedPreferences(requireContext().packageName, Context.MODE_MULTI_PROCESS)
                .getInt(
                    "KEY_CHOOSE_THEME",
                    1
                )
        // Clears all three tab backgrounds before the selected one gets its own. Without this, the
        // previously selected tab would stay highlighted.
        binding.btnRemote.setBackgroundResource(0)
        binding.btnTouchpad.setBackgroundResource(0)
        binding.btnNumberPad.setBackgroundResource(0)
        // The theme2 choice uses a separate highlight drawable, matching the theme2 drawable that
        // onViewCreated gives btnRemote.
        if (chooseTheme == R.drawable.theme2) {
            selectedButton.setBackgroundResource(R.drawable.back_fround_menu_control_theme4)
        } else {
            selectedButton.setBackgroundResource(R.drawable.back_fround_menu_control)
        }

        // "KEY_THEME" equal to 1 selects the light colour set. onViewCreated writes 1 in every
        // branch of its theme switch.
        val theme: Int =
            requireContext().getSharedPreferences(requireContext().packageName, Context.MODE_MULTI_PROCESS)
                .getInt(
                    "KEY_THEME",
                    1
                )
        // In light mode the unselected tint is the same for both theme choices. Only the tint of
        // the selected tab differs.
        if (theme == 1) {
            if (chooseTheme == R.drawable.theme2) {
                binding.btnRemote.setColorFilter(resources.getColor(R.color.light_btn_menu_control_unselected))
                binding.btnTouchpad.setColorFilter(resources.getColor(R.color.light_btn_menu_control_unselected))
                binding.btnNumberPad.setColorFilter(resources.getColor(R.color.light_btn_menu_control_unselected))
                // For theme2 the selected tab gets a fixed literal colour rather than a colour
                // resource.
                selectedButton.setColorFilter(Color.parseColor("#3CADFF"))
            } else {
                binding.btnRemote.setColorFilter(resources.getColor(R.color.light_btn_menu_control_unselected))
                binding.btnTouchpad.setColorFilter(resources.getColor(R.color.light_btn_menu_control_unselected))
                binding.btnNumberPad.setColorFilter(resources.getColor(R.color.light_btn_menu_control_unselected))
                selectedButton.setColorFilter(resources.getColor(R.color.light_btn_menu_control_selected))
            }
        } else {
            // Any KEY_THEME value other than 1 uses the dark unselected and selected colour pair,
            // whatever the theme choice.
            binding.btnRemote.setColorFilter(resources.getColor(R.color.btn_menu_control_unselected))
            binding.btnTouchpad.setColorFilter(resources.getColor(R.color.btn_menu_control_unselected))
            binding.btnNumberPad.setColorFilter(resources.getColor(R.color.btn_menu_control_unselected))
            selectedButton.setColorFilter(resources.getColor(R.color.btn_menu_control_selected))
        }

    }

    /**
     * Opens the Wi-Fi screen whenever a key cannot be sent, because Wi-Fi is off or no device is
     * connected.
     */
    fun openWifiActivity() {
        // Started for a result with request code 169, and the Intent is built from the fragment's
        // current context.
        startActivityForResult(Intent(context, WifiActivity::class.java), 169)
    }

    /**
     * Shown when a limited key is pressed past the free-use limit without premium and without a
     * granted reward. The key press that led here is not sent.
     */
    fun showRewardDialog() {
        val inflater = requireActivity().layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_reward, null)
        val btnGoPremium = dialogView.findViewById<LinearLayout>(R.id.btn_go_premium)
        val btnWatchVideo = dialogView.findViewById<LinearLayout>(R.id.btn_watch_video)

        // The dialog is built from the inflated custom view, not from a title and message.
        val alertDialog = AlertDialog.Builder(requireActivity())
            .setView(dialogView)
            .create()

        // Both buttons only dismiss the dialog. Neither one starts any other action in this
        // method.
        btnWatchVideo.setOnClickListener {
            alertDialog.dismiss()
        }

        btnGoPremium.setOnClickListener {
            alertDialog.dismiss()
        }

        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.show()
    }

    /**
     * Handles every remote key tap in three stages: a connection gate, an optional rating prompt,
     * then a key lookup followed by a send that is gated for some keys. Only views registered in
     * onViewCreated reach this method, and each of them matches one branch, so messageRemote is
     * set before any send.
     */
    override fun onClick(view: View) {
        var messageRemote: RemoteKeyCode? = null
        // Refreshes the shared flags before they are read, so the checks below use the current
        // Wi-Fi and connection state.
        AppFlags.refreshState(requireContext())
        // With Wi-Fi off, control jumps to the openWifiActivity call at the end, and nothing is
        // sent or counted.
        if (AppFlags.isWifiEnabled(requireContext())) {
            // Wi-Fi is on but no device is connected: the Wi-Fi screen opens and the press is
            // dropped, before any rating or usage counting.
            if (!AppFlags.isConnected(requireContext())) {
                openWifiActivity()
                return
            }
            // Ask for a rating once, after a fixed number of key presses
            if (AppFlags.canShowRate && AppFlags.clickCount == 6) {
                // The rating check runs before this press increments clickCount. So the dialog
                // appears on the press made when six presses have already been counted, not on the
                // sixth press itself.
                val activity = requireActivity()
                // A stored "setShowRate4s" of true stops the dialog from showing, but the flag
                // below is still cleared.
                if (!activity.getSharedPreferences(activity.packageName, Context.MODE_MULTI_PROCESS)
                        .getBoolean("setShowRate4s", false)
                ) {
                    val builder = RatingDialog.Builder(activity)
                    builder.q = 1
                    builder.r = 0
                    // Uses the app name from resources as the dialog title.
                    builder.title = activity.getString(R.string.app_name)
                    builder.icon = R.mipmap.tcl_logo_vuong
                    builder.feedbackEmail = "feedback@mail.example"
                    builder.ratingListener = RatingHandler(activity, 1)
                    builder.s = false
                    builder.b = true
                    builder.c = true
                    builder.laterText = "Maybe Later"
                    builder.laterListener = LaterHandler(false, activity)
                    builder.n = R.color.red
                    // The dialog is built from the filled builder. Tapping outside cannot close
                    // it, so the user must choose an option.
                    val rateDialog = RatingDialog(activity, builder)
                    rateDialog.setCanceledOnTouchOutside(false)
                    rateDialog.show()
                }
                // Cleared whether or not the dialog appeared, so this block does not run again
                // while canShowRate stays false.
                AppFlags.canShowRate = false
            }
            // First pass: maps the tapped view to a key code. The second chain below repeats the
            // same comparisons to decide how the key is sent.
            if (view === binding.btnBack) {
                messageRemote = RemoteKeyCode.KEYCODE_BACK
            } else if (view === binding.btnHome) {
                messageRemote = RemoteKeyCode.KEYCODE_HOME
            } else if (view === binding.volumUp) {
                messageRemote = RemoteKeyCode.KEYCODE_VOLUME_UP
            } else if (view === binding.volumDown) {
                messageRemote = RemoteKeyCode.KEYCODE_VOLUME_DOWN
            } else if (view === binding.btnExit) {
                // The exit button sends the same back key code as btnBack.
                messageRemote = RemoteKeyCode.KEYCODE_BACK
            } else if (view === binding.btnPower) {
                messageRemote = RemoteKeyCode.KEYCODE_POWER
            } else if (view === binding.chUp) {
                messageRemote = RemoteKeyCode.KEYCODE_CHANNEL_UP
            } else if (view === binding.chDown) {
                messageRemote = RemoteKeyCode.KEYCODE_CHANNEL_DOWN
            } else if (view === binding.dpad.upButton) {
                messageRemote = RemoteKeyCode.KEYCODE_DPAD_UP
            } else if (view === binding.dpad.leftButton) {
                messageRemote = RemoteKeyCode.KEYCODE_DPAD_LEFT
            } else if (view === binding.dpad.downButton) {
                messageRemote = RemoteKeyCode.KEYCODE_DPAD_DOWN
            } else if (view === binding.dpad.rightButton) {
                messageRemote = RemoteKeyCode.KEYCODE_DPAD_RIGHT
            } else if (view === binding.dpad.okButton) {
                // The centre of the D-pad sends DPAD_CENTER, which acts as the OK key.
                messageRemote = RemoteKeyCode.KEYCODE_DPAD_CENTER

            } else if (view === binding.btnFastForward) {
                // Fast-forward and rewind send next and previous media keys, not seek keys.
                messageRemote = RemoteKeyCode.KEYCODE_MEDIA_NEXT
            } else if (view === binding.btnFashBackward) {
                messageRemote = RemoteKeyCode.KEYCODE_MEDIA_PREVIOUS
            } else if (view === binding.btnMute) {

                messageRemote = RemoteKeyCode.KEYCODE_MUTE

            } else if (view === binding.btnPlay) {
                messageRemote = RemoteKeyCode.KEYCODE_MEDIA_PLAY

            } else if (view === binding.btnPause) {
                messageRemote = RemoteKeyCode.KEYCODE_MEDIA_PAUSE
            } else if (view === binding.btnChList) {
                // The channel list button sends KEYCODE_MENU.
                messageRemote = RemoteKeyCode.KEYCODE_MENU
            } else if (view === binding.btnOne) {
                messageRemote = RemoteKeyCode.KEYCODE_1
            } else if (view === binding.btnTwo) {
                messageRemote = RemoteKeyCode.KEYCODE_2
            } else if (view === binding.btnThree) {
                messageRemote = RemoteKeyCode.KEYCODE_3
            } else if (view === binding.btnFour) {
                messageRemote = RemoteKeyCode.KEYCODE_4

            } else if (view === binding.btnFive) {
                messageRemote = RemoteKeyCode.KEYCODE_5
            } else if (view === binding.btnSix) {
                messageRemote = RemoteKeyCode.KEYCODE_6
            } else if (view === binding.btnSeven) {
                messageRemote = RemoteKeyCode.KEYCODE_7
            } else if (view === binding.btnEight) {
                messageRemote = RemoteKeyCode.KEYCODE_8
            } else if (view === binding.btnNine) {
                messageRemote = RemoteKeyCode.KEYCODE_9
            } else if (view === binding.btnZero) {
                messageRemote = RemoteKeyCode.KEYCODE_0
            }
            // Back, home and volume keys count toward the free-use limit; past it a reward is needed unless premium
            if (view === binding.btnBack) {
                // The gate applies only when the stored usage count has reached
                // AdConfig.freeUsageLimit and the user is not premium. For example, with a limit
                // of 10 and a count of 10, a non-premium press gets this branch.
                if (AppFlags.getUsageCount(requireContext()) >= AdConfig.freeUsageLimit.toInt() && !IapManager.isPremium) {
                    // With no reward granted, only the reward dialog appears: no send, no counting
                    // and no clickCount increment.
                    if (AppFlags.isRewardGranted(requireContext()) == false) {
                        showRewardDialog()
                    } else {
                        // Reward granted: the count is raised only while it is still below the
                        // limit, and the key is then sent.
                        if (AppFlags.getUsageCount(requireContext()) < AdConfig.freeUsageLimit.toInt()) {
                            AppFlags.setUsageCount(requireContext(), AppFlags.getUsageCount(requireContext()) + 1)
                            if (!IapManager.isPremium) {
                                // Shows the three purchase badges at the moment the count first
                                // equals the limit. With a limit of 10, the press that moves the
                                // count from 9 to 10 shows them.
                                if (AppFlags.getUsageCount(requireContext()) == AdConfig.freeUsageLimit.toInt()) {
                                    binding.imgPurchaseShow1.visibility = View.VISIBLE
                                    binding.imgPurchaseShow2.visibility = View.VISIBLE
                                    binding.imgPurchaseShow3.visibility = View.VISIBLE
                                }
                            }
                        }
                        // clickCount feeds the rating check at the top of onClick. It is
                        // incremented only when a key is actually sent.
                        AppFlags.clickCount++
                        CoroutineScope(Dispatchers.IO).launch {
                            // Each press launches its own coroutine in a new scope on the IO
                            // dispatcher. The send runs off the main thread and is not tied to the
                            // fragment's lifecycle.
                            sendRemoteKey(messageRemote)
                        }
                    }
                } else {
                    // Under the limit, or premium: presses still add to the count until it reaches
                    // the limit. Premium users therefore advance the count too, but never see the
                    // badges.
                    if (AppFlags.getUsageCount(requireContext()) < AdConfig.freeUsageLimit.toInt()) {
                        AppFlags.setUsageCount(requireContext(), AppFlags.getUsageCount(requireContext()) + 1)
                        if (!IapManager.isPremium) {
                            if (AppFlags.getUsageCount(requireContext()) == AdConfig.freeUsageLimit.toInt()) {
                                binding.imgPurchaseShow1.visibility = View.VISIBLE
                                binding.imgPurchaseShow2.visibility = View.VISIBLE
                                binding.imgPurchaseShow3.visibility = View.VISIBLE
                            }
                        }
                    }
                    AppFlags.clickCount++
                    CoroutineScope(Dispatchers.IO).launch {
                        sendRemoteKey(messageRemote)
                    }
                }
            } else if (view === binding.btnHome) {
                // The home key follows exactly the same usage gate as the back key above.
                if (AppFlags.getUsageCount(requireContext()) >= AdConfig.freeUsageLimit.toInt() && !IapManager.isPremium) {
                    if (AppFlags.isRewardGranted(requireContext()) == false) {
                        showRewardDialog()
                    } else {
                        if (AppFlags.getUsageCount(requireContext()) < AdConfig.freeUsageLimit.toInt()) {
                            AppFlags.setUsageCount(requireContext(), AppFlags.getUsageCount(requireContext()) + 1)
                            if (!IapManager.isPremium) {
                                if (AppFlags.getUsageCount(requireContext()) == AdConfig.freeUsageLimit.toInt()) {
                                    binding.imgPurchaseShow1.visibility = View.VISIBLE
                                    binding.imgPurchaseShow2.visibility = View.VISIBLE
                                    binding.imgPurchaseShow3.visibility = View.VISIBLE
                                }
                            }
                        }
                        AppFlags.clickCount++
                        CoroutineScope(Dispatchers.IO).launch {
                            sendRemoteKey(messageRemote)
                        }
                    }
                } else {
                    if (AppFlags.getUsageCount(requireContext()) < AdConfig.freeUsageLimit.toInt()) {
                        AppFlags.setUsageCount(requireContext(), AppFlags.getUsageCount(requireContext()) + 1)
                        if (!IapManager.isPremium) {
                            if (AppFlags.getUsageCount(requireContext()) == AdConfig.freeUsageLimit.toInt()) {
                                binding.imgPurchaseShow1.visibility = View.VISIBLE
                                binding.imgPurchaseShow2.visibility = View.VISIBLE
                                binding.imgPurchaseShow3.visibility = View.VISIBLE
                            }
                        }
                    }
                    AppFlags.clickCount++
                    CoroutineScope(Dispatchers.IO).launch {
                        sendRemoteKey(messageRemote)
                    }
                }
            } else if (view === binding.volumUp) {

                // The volume-up key uses the same usage gate as back and home.
                if (AppFlags.getUsageCount(requireContext()) >= AdConfig.freeUsageLimit.toInt() && !IapManager.isPremium) {
                    if (AppFlags.isRewardGranted(requireContext()) == false) {
                        showRewardDialog()
                    } else {
                        if (AppFlags.getUsageCount(requireContext()) < AdConfig.freeUsageLimit.toInt()) {
                            AppFlags.setUsageCount(requireContext(), AppFlags.getUsageCount(requireContext()) + 1)
                            if (!IapManager.isPremium) {
                                if (AppFlags.getUsageCount(requireContext()) == AdConfig.freeUsageLimit.toInt()) {
                                    binding.imgPurchaseShow1.visibility = View.VISIBLE
                                    binding.imgPurchaseShow2.visibility = View.VISIBLE
                                    binding.imgPurchaseShow3.visibility = View.VISIBLE
                                }
                            }
                        }
                        AppFlags.clickCount++
                        CoroutineScope(Dispatchers.IO).launch {
                            sendRemoteKey(messageRemote)
                        }
                    }
                } else {
                    if (AppFlags.getUsageCount(requireContext()) < AdConfig.freeUsageLimit.toInt()) {
                        AppFlags.setUsageCount(requireContext(), AppFlags.getUsageCount(requireContext()) + 1)
                        if (!IapManager.isPremium) {
                            if (AppFlags.getUsageCount(requireContext()) == AdConfig.freeUsageLimit.toInt()) {
                                binding.imgPurchaseShow1.visibility = View.VISIBLE
                                binding.imgPurchaseShow2.visibility = View.VISIBLE
                                binding.imgPurchaseShow3.visibility = View.VISIBLE
                            }
                        }
                    }
                    AppFlags.clickCount++
                    CoroutineScope(Dispatchers.IO).launch {
                        sendRemoteKey(messageRemote)
                    }
                }
            } else if (view === binding.volumDown) {

                // The volume-down key is the last of the four gated keys. Every branch after this
                // one sends without checking usage or reward.
                if (AppFlags.getUsageCount(requireContext()) >= AdConfig.freeUsageLimit.toInt() && !IapManager.isPremium) {
                    if (AppFlags.isRewardGranted(requireContext()) == false) {
                        showRewardDialog()
                    } else {
                        if (AppFlags.getUsageCount(requireContext()) < AdConfig.freeUsageLimit.toInt()) {
                            AppFlags.setUsageCount(requireContext(), AppFlags.getUsageCount(requireContext()) + 1)
                            if (!IapManager.isPremium) {
                                if (AppFlags.getUsageCount(requireContext()) == AdConfig.freeUsageLimit.toInt()) {
                                    binding.imgPurchaseShow1.visibility = View.VISIBLE
                                    binding.imgPurchaseShow2.visibility = View.VISIBLE
                                    binding.imgPurchaseShow3.visibility = View.VISIBLE
                                }
                            }
                        }
                        AppFlags.clickCount++
                        CoroutineScope(Dispatchers.IO).launch {
                            sendRemoteKey(messageRemote)
                        }
                    }
                } else {
                    if (AppFlags.getUsageCount(requireContext()) < AdConfig.freeUsageLimit.toInt()) {
                        AppFlags.setUsageCount(requireContext(), AppFlags.getUsageCount(requireContext()) + 1)
                        if (!IapManager.isPremium) {
                            if (AppFlags.getUsageCount(requireContext()) == AdConfig.freeUsageLimit.toInt()) {
                                binding.imgPurchaseShow1.visibility = View.VISIBLE
                                binding.imgPurchaseShow2.visibility = View.VISIBLE
                                binding.imgPurchaseShow3.visibility = View.VISIBLE
                            }
                        }
                    }
                    AppFlags.clickCount++
                    CoroutineScope(Dispatchers.IO).launch {
                        sendRemoteKey(messageRemote)
                    }
                }
            } else if (view === binding.btnExit) {
                // Exit and all keys below only bump clickCount and send. They never touch the
                // usage count or the purchase badges.
                AppFlags.clickCount++
                CoroutineScope(Dispatchers.IO).launch {
                    sendRemoteKey(messageRemote)
                }
            } else if (view === binding.btnPower) {
                AppFlags.clickCount++
                CoroutineScope(Dispatchers.IO).launch {
                    sendRemoteKey(messageRemote)
                }
            } else if (view === binding.chUp) {
                AppFlags.clickCount++
                CoroutineScope(Dispatchers.IO).launch {
                    sendRemoteKey(messageRemote)
                }
            } else if (view === binding.chDown) {
                AppFlags.clickCount++
                CoroutineScope(Dispatchers.IO).launch {
                    sendRemoteKey(messageRemote)
                }
            } else if (view === binding.dpad.upButton) {
                AppFlags.clickCount++
                CoroutineScope(Dispatchers.IO).launch {
                    sendRemoteKey(messageRemote)
                }
            } else if (view === binding.dpad.leftButton) {
                AppFlags.clickCount++
                CoroutineScope(Dispatchers.IO).launch {
                    sendRemoteKey(messageRemote)
                }
            } else if (view === binding.dpad.downButton) {
                AppFlags.clickCount++
                CoroutineScope(Dispatchers.IO).launch {
                    sendRemoteKey(messageRemote)
                }
            } else if (view === binding.dpad.rightButton) {
                AppFlags.clickCount++
                CoroutineScope(Dispatchers.IO).launch {
                    sendRemoteKey(messageRemote)
                }
            } else if (view === binding.dpad.okButton) {
                AppFlags.clickCount++
                CoroutineScope(Dispatchers.IO).launch {
                    sendRemoteKey(messageRemote)
                }
            } else if (view === binding.btnFastForward) {
                AppFlags.clickCount++
                CoroutineScope(Dispatchers.IO).launch {
                    sendRemoteKey(messageRemote)
                }
            } else if (view === binding.btnFashBackward) {
                AppFlags.clickCount++
                CoroutineScope(Dispatchers.IO).launch {
                    sendRemoteKey(messageRemote)
                }
            } else if (view === binding.btnMute) {
                AppFlags.clickCount++
                CoroutineScope(Dispatchers.IO).launch {
                    sendRemoteKey(messageRemote)
                }
            } else if (view === binding.btnPlay) {
                AppFlags.clickCount++
                CoroutineScope(Dispatchers.IO).launch {
                    sendRemoteKey(messageRemote)
                }
            } else if (view === binding.btnPause) {
                AppFlags.clickCount++
                CoroutineScope(Dispatchers.IO).launch {
                    sendRemoteKey(messageRemote)
                }
            } else if (view === binding.btnChList) {
                // The channel list key sends the MENU code chosen in the first pass.
                AppFlags.clickCount++
                CoroutineScope(Dispatchers.IO).launch {
                    sendRemoteKey(messageRemote)
                }
            } else if (view === binding.btnOne) {
                // The number keys 0 to 9 each send their matching digit key code with no usage
                // gate.
                AppFlags.clickCount++
                CoroutineScope(Dispatchers.IO).launch {
                    sendRemoteKey(messageRemote)
                }
            } else if (view === binding.btnTwo) {
                AppFlags.clickCount++
                CoroutineScope(Dispatchers.IO).launch {
                    sendRemoteKey(messageRemote)
                }
            } else if (view === binding.btnThree) {
                AppFlags.clickCount++
                CoroutineScope(Dispatchers.IO).launch {
                    sendRemoteKey(messageRemote)
                }
            } else if (view === binding.btnFour) {
                AppFlags.clickCount++
                CoroutineScope(Dispatchers.IO).launch {
                    sendRemoteKey(messageRemote)
                }
            } else if (view === binding.btnFive) {
                AppFlags.clickCount++
                CoroutineScope(Dispatchers.IO).launch {
                    sendRemoteKey(messageRemote)
                }
            } else if (view === binding.btnSix) {
                AppFlags.clickCount++
                CoroutineScope(Dispatchers.IO).launch {
                    sendRemoteKey(messageRemote)
                }
            } else if (view === binding.btnSeven) {
                AppFlags.clickCount++
                CoroutineScope(Dispatchers.IO).launch {
                    sendRemoteKey(messageRemote)
                }
            } else if (view === binding.btnEight) {
                AppFlags.clickCount++
                CoroutineScope(Dispatchers.IO).launch {
                    sendRemoteKey(messageRemote)
                }
            } else if (view === binding.btnNine) {
                AppFlags.clickCount++
                CoroutineScope(Dispatchers.IO).launch {
                    sendRemoteKey(messageRemote)
                }
            } else if (view === binding.btnZero) {
                AppFlags.clickCount++
                CoroutineScope(Dispatchers.IO).launch {
                    sendRemoteKey(messageRemote)
                }
            }

            // Returns here so the openWifiActivity call below runs only when Wi-Fi is off.
            return
        }
        // Reached only when AppFlags reports Wi-Fi disabled.
        openWifiActivity()
    }

    /**
     * Inflates the binding without attaching it to the container. The fragment manager adds the
     * returned root view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Uses the fragment's own layout inflater rather than the one passed in.
        binding = FragmentControlBinding.inflate(getLayoutInflater())

        return binding.root
    }

    /**
     * Re-checks the badges each time the screen returns, so a purchase or a count change made
     * elsewhere is reflected.
     */
    override fun onResume() {
        super.onResume()

        val prefs = requireContext().getSharedPreferences(requireContext().packageName, Context.MODE_MULTI_PROCESS)
        // "setBuyPurchase" of true hides the badges, whatever the stored count.
        if (prefs.getBoolean("setBuyPurchase", false)) {
            ViewVisibility.hide(binding.imgPurchaseShow1)
            ViewVisibility.hide(binding.imgPurchaseShow2)
            ViewVisibility.hide(binding.imgPurchaseShow3)

        } else {
            // Otherwise the badges show once "set10showIap" reaches the limit. With a limit of 10,
            // a stored 9 hides them and a stored 10 shows them.
            if (prefs.getInt("set10showIap", 0) < AdConfig.freeUsageLimit.toInt()) {

                ViewVisibility.hide(binding.imgPurchaseShow1)
                ViewVisibility.hide(binding.imgPurchaseShow2)
                ViewVisibility.hide(binding.imgPurchaseShow3)

            } else {
                ViewVisibility.show(binding.imgPurchaseShow1)
                ViewVisibility.show(binding.imgPurchaseShow2)
                ViewVisibility.show(binding.imgPurchaseShow3)

            }
        }

    }

    /**
     * Suppresses the lint warning about the touchpad's custom touch listener not calling
     * performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val pref =
            requireContext().getSharedPreferences(requireContext().packageName, Context.MODE_MULTI_PROCESS)
        // Reads the light/dark value before the theme switch at the end writes it, so this method
        // styles the views with the value left by the last run.
        val isDark = pref.getInt("KEY_THEME", 1)
        // Light mode swaps in light drawables for every key background, the D-pad image and the
        // touchpad image. The theme2 branch below runs afterwards and overrides some of them.
        if (isDark == 1) {
            binding.imgHome.setBackgroundResource(R.drawable.light_tron)
            binding.btnPower.setBackgroundResource(R.drawable.light_tron)
            binding.imgBack.setBackgroundResource(R.drawable.light_back_exit)
            binding.btnExit.setBackgroundResource(R.drawable.light_back_exit)
            binding.btnChList.setBackgroundResource(R.drawable.light_rectangular)
            binding.btnMute.setBackgroundResource(R.drawable.light_rectangular)
            binding.btnPlay.setBackgroundResource(R.drawable.light_rectangular)
            binding.btnFashBackward.setBackgroundResource(R.drawable.light_rectangular)
            binding.btnFastForward.setBackgroundResource(R.drawable.light_rectangular)
            binding.btnPause.setBackgroundResource(R.drawable.light_rectangular)
            binding.ivDpad.setImageResource(R.drawable.light_img_control)
            binding.volumControl.setBackgroundResource(R.drawable.light_volum)
            binding.chControl.setBackgroundResource(R.drawable.light_ch)
            binding.lnMenu.setBackgroundResource(R.drawable.light_menu_dai)
            binding.lnTouchpad.setImageResource(R.drawable.light_touchpad)
            binding.btnZero.setBackgroundResource(R.drawable.light_number)
            binding.btnOne.setBackgroundResource(R.drawable.light_number)
            binding.btnTwo.setBackgroundResource(R.drawable.light_number)
            binding.btnThree.setBackgroundResource(R.drawable.light_number)
            binding.btnFour.setBackgroundResource(R.drawable.light_number)
            binding.btnFive.setBackgroundResource(R.drawable.light_number)
            binding.btnSix.setBackgroundResource(R.drawable.light_number)
            binding.btnSeven.setBackgroundResource(R.drawable.light_number)
            binding.btnEight.setBackgroundResource(R.drawable.light_number)
            binding.btnNine.setBackgroundResource(R.drawable.light_number)
        }
        // The mode tabs only restyle themselves through updateThemeButtons. They do not use
        // onClick and send no key.
        binding.btnRemote.setOnClickListener { view ->
            updateThemeButtons(view as ImageView)
        }
        binding.btnTouchpad.setOnClickListener { view ->
            updateThemeButtons(view as ImageView)
        }
        binding.btnNumberPad.setOnClickListener { view ->
            updateThemeButtons(view as ImageView)
        }


        // Every remote key shares this fragment as its listener, so each one goes through
        // onClick's connection gate and key lookup.
        binding.btnHome.setOnClickListener(this)

        binding.btnPower.setOnClickListener(this)
        binding.btnBack.setOnClickListener(this)


        binding.btnExit.setOnClickListener(this)
        binding.volumUp.setOnClickListener(this)
        binding.volumDown.setOnClickListener(this)

        binding.btnChList.setOnClickListener(this)
        binding.btnMute.setOnClickListener(this)
        binding.btnPlay.setOnClickListener(this)
        binding.btnFashBackward.setOnClickListener(this)
        binding.btnFastForward.setOnClickListener(this)
        binding.btnPause.setOnClickListener(this)


        binding.chUp.setOnClickListener(this)
        binding.chDown.setOnClickListener(this)


        // The D-pad's buttons live in a nested binding but are handled by the same onClick.
        binding.dpad.upButton.setOnClickListener(this)
        binding.dpad.leftButton.setOnClickListener(this)
        binding.dpad.downButton.setOnClickListener(this)
        binding.dpad.rightButton.setOnClickListener(this)
        binding.dpad.okButton.setOnClickListener(this)


        binding.btnZero.setOnClickListener(this)
        binding.btnOne.setOnClickListener(this)
        binding.btnTwo.setOnClickListener(this)
        binding.btnThree.setOnClickListener(this)
        binding.btnFour.setOnClickListener(this)
        binding.btnFive.setOnClickListener(this)
        binding.btnSix.setOnClickListener(this)
        binding.btnSeven.setOnClickListener(this)
        binding.btnEight.setOnClickListener(this)
        binding.btnNine.setOnClickListener(this)

        // Touchpad swipes send D-pad keys directly. They skip onClick, the rating prompt and the
        // usage gate.
        binding.lnTouchpad.setOnTouchListener(object : OnSwipeTouchListener(requireContext()) {
            override fun onSwipeDown() {
                // Vibrates for 150 ms on a swipe only when "KEY_VIBRATE" is true. The default is
                // off.
                if (requireContext().getSharedPreferences(requireContext().packageName, Context.MODE_MULTI_PROCESS)
                        .getBoolean("KEY_VIBRATE", false)
                ) {

                    // Uses VibrationEffect, which exists only from API 26, so this path assumes a
                    // device at that level or higher.
                    val vibrator: Vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    vibrator.vibrate(
                        VibrationEffect.createOneShot(
                            150,
                            VibrationEffect.DEFAULT_AMPLITUDE
                        )
                    )
                }

                // Wi-Fi state comes from WifiManager here, not from AppFlags as in onClick.
                val wifiManager: WifiManager =
                    requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                // Sends only when Wi-Fi is on and the stored "KEY_CONNECTED" flag is true. Either
                // one failing opens the Wi-Fi screen instead.
                if (wifiManager.isWifiEnabled) {
                    if (requireContext().getSharedPreferences(
                            requireContext().packageName,
                            Context.MODE_MULTI_PROCESS
                        )
                            .getBoolean("KEY_CONNECTED", false)
                    ) {
                        val messageRemote = RemoteKeyCode.KEYCODE_DPAD_DOWN

                        // Swipes also raise clickCount, so they count toward the rating prompt
                        // shown on the next key press.
                        AppFlags.clickCount++
                        CoroutineScope(Dispatchers.IO).launch {
                            sendRemoteKey(messageRemote)
                        }
                    } else {
                        openWifiActivity()
                    }
                } else {
                    openWifiActivity()
                }

            }

            // A left swipe sends DPAD_LEFT under the same vibrate and connection checks as
            // onSwipeDown.
            override fun onSwipeLeft() {
                if (requireContext().getSharedPreferences(requireContext().packageName, Context.MODE_MULTI_PROCESS)
                        .getBoolean("KEY_VIBRATE", false)
                ) {

                    val vibrator: Vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    vibrator.vibrate(
                        VibrationEffect.createOneShot(
                            150,
                            VibrationEffect.DEFAULT_AMPLITUDE
                        )
                    )
                }
                val wifiManager: WifiManager =
                    requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                if (wifiManager.isWifiEnabled) {
                    if (requireContext().getSharedPreferences(
                            requireContext().packageName,
                            Context.MODE_MULTI_PROCESS
                        )
                            .getBoolean("KEY_CONNECTED", false)
                    ) {
                        val messageRemote = RemoteKeyCode.KEYCODE_DPAD_LEFT
                        AppFlags.clickCount++
                        CoroutineScope(Dispatchers.IO).launch {
                            sendRemoteKey(messageRemote)
                        }
                    } else {
                        openWifiActivity()
                    }
                } else {
                    openWifiActivity()
                }

            }

            // A right swipe sends DPAD_RIGHT, with the same checks.
            override fun onSwipeRight() {
                if (requireContext().getSharedPreferences(requireContext().packageName, Context.MODE_MULTI_PROCESS)
                        .getBoolean("KEY_VIBRATE", false)
                ) {
                    val vibrator: Vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    vibrator.vibrate(
                        VibrationEffect.createOneShot(
                            150,
                            VibrationEffect.DEFAULT_AMPLITUDE
                        )
                    )
                }

                val wifiManager: WifiManager =
                    requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                if (wifiManager.isWifiEnabled) {
                    if (requireContext().getSharedPreferences(
                            requireContext().packageName,
                            Context.MODE_MULTI_PROCESS
                        )
                            .getBoolean("KEY_CONNECTED", false)
                    ) {
                        val messageRemote = RemoteKeyCode.KEYCODE_DPAD_RIGHT
                        AppFlags.clickCount++
                        CoroutineScope(Dispatchers.IO).launch {
                            sendRemoteKey(messageRemote)
                        }
                    } else {
                        openWifiActivity()
                    }
                } else {
                    openWifiActivity()
                }

            }

            // An up swipe sends DPAD_UP, with the same checks.
            override fun onSwipeUp() {
                if (requireContext().getSharedPreferences(requireContext().packageName, Context.MODE_MULTI_PROCESS)
                        .getBoolean("KEY_VIBRATE", false)
                ) {
                    val vibrator: Vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    vibrator.vibrate(
                        VibrationEffect.createOneShot(
                            150,
                            VibrationEffect.DEFAULT_AMPLITUDE
                        )
                    )
                }

                val wifiManager: WifiManager =
                    requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                if (wifiManager.isWifiEnabled) {
                    if (requireContext().getSharedPreferences(
                            requireContext().packageName,
                            Context.MODE_MULTI_PROCESS
                        )
                            .getBoolean("KEY_CONNECTED", false)
                    ) {
                        val messageRemote = RemoteKeyCode.KEYCODE_DPAD_UP
                        AppFlags.clickCount++
                        CoroutineScope(Dispatchers.IO).launch {
                            sendRemoteKey(messageRemote)
                        }
                    } else {
                        openWifiActivity()
                    }
                } else {
                    openWifiActivity()
                }
            }
        })

        // Reads the stored theme choice as a drawable id. The light styling above has already been
        // applied, so this block only adds to it or overrides it.
        @DrawableRes val theme = requireContext().getSharedPreferences(requireContext().packageName, Context.MODE_MULTI_PROCESS)
            .getInt("KEY_CHOOSE_THEME", 1)

        // Every branch writes KEY_THEME as 1, so on later view creations the light styling block
        // runs unless other code changes that key.
        when (theme) {
            R.drawable.theme1 -> {
                // The theme1 and default branches differ only in which value leads to them. Each
                // sets the same style and stores KEY_THEME as 1.
                requireContext().setTheme(R.style.Theme_AppTheme1)
                requireContext().getSharedPreferences(requireContext().packageName, Context.MODE_MULTI_PROCESS)
                    .edit().putInt("KEY_THEME", 1).apply()
            }

            // Theme2 adds its own D-pad, back and exit drawables on top of the light ones and
            // marks btnRemote as the selected tab at start.
            R.drawable.theme2 -> {
                requireContext().setTheme(R.style.Theme_AppTheme1)
                requireContext().getSharedPreferences(requireContext().packageName, Context.MODE_MULTI_PROCESS)
                    .edit().putInt("KEY_THEME", 1).apply()
                // This replaces the light D-pad image set earlier in this method, so the order of
                // these two steps decides which image is shown.
                binding.ivDpad.setImageResource(R.drawable.light_theme4)
                binding.imgBack.setBackgroundResource(R.drawable.lightbacktheme4)
                binding.btnExit.setBackgroundResource(R.drawable.lightbacktheme4)

                // updateThemeButtons changes only backgrounds and tints, so this image stays after
                // the tabs are switched.
                binding.btnRemote.setImageResource(R.drawable.ic_remotetheme4)
                binding.btnRemote.setBackgroundResource(R.drawable.back_fround_menu_control_theme4)
            }

            else -> {
                // An unset or unknown choice (default 1) is treated like theme1.
                requireContext().setTheme(R.style.Theme_AppTheme1)
                requireContext().getSharedPreferences(requireContext().packageName, Context.MODE_MULTI_PROCESS)
                    .edit().putInt("KEY_THEME", 1).apply()
            }
        }



    }
}
