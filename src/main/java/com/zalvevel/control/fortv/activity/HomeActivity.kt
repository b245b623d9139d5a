/*
 * Runs the app's home screen. It applies the stored theme, shows the remote-control fragment under
 * a bottom bar of three buttons, loads a banner ad, and shows the TV connection and Wi-Fi state in
 * the toolbar. onCreate wires the tab, purchase, device and settings clicks and starts loading the
 * banner and the in-app product. onResume refreshes the connection label from AppState and the
 * preferences, then registers a Wi-Fi receiver that onPause unregisters. State is shared through
 * the package-named SharedPreferences file and through the IapManager, AdUtils, AppFlags and
 * AppState singletons.
 */
package com.zalvevel.control.fortv.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.jakewharton.rxbinding4.view.clicks
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.zalvevel.control.fortv.R
import com.zalvevel.control.fortv.databinding.DisconnectDialogBinding
import com.zalvevel.control.fortv.iap.IAPActivity
import com.zalvevel.control.fortv.iap.IapManager
import com.vapp.admoblibrary.ads.AppOpenManager
import da.DisconnectClickObserver
import da.HomeClickListener
import da.IapPurchaseCallback
import fa.AdManager
import fa.BannerCallback
import fa.CollapsibleBannerCallback
import ia.ActivityMainBinding
import ja.IapDialog
import java.util.concurrent.TimeUnit
import app.remote.ControlFragment
import config.AdConfig
import utils.AppFlags
import pa.AppState
import pa.ViewClickBinder
import ra.AdUtils
import ra.BannerAdListener
import ra.CollapsibleBannerAdListener

/**
 * Every member that touches binding assumes onCreate has already inflated it; the receiver,
 * onActivityResult and showBannerAds all write to its views.
 */
class HomeActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate just after super.onCreate; any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMainBinding
    /**
     * The dialog is built on first access only, so it exists only when the showIap path in
     * onCreate actually shows it.
     */
    private val iapDialog by lazy { IapDialog(this) }

    /**
     * Holds the last connected device name seen by onResume or the Wi-Fi receiver; the disconnect
     * dialog shows it, and it stays empty until a connected device has been found.
     */
    var deviceName = ""

    /**
     * Neither requestCode nor resultCode is checked, so any returning activity triggers this. That
     * includes WifiActivity and SettingsActivity, both started with 169. The banner is rebuilt
     * first, then the light colours are reapplied.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        showBannerAds()
        setTheme(R.style.Theme_AppTheme1)
        // KEY_CHOOSE_THEME (default 1) is compared with drawable resource ids. Each of the three
        // branches stores KEY_THEME = 1, so the next onCreate picks Theme_AppTheme1, and each ends
        // with the same light colours.
        if (getSharedPreferences(
                packageName,
                Context.MODE_MULTI_PROCESS
            ).getInt("KEY_CHOOSE_THEME", 1) == R.drawable.theme1
        ) {
            getSharedPreferences(packageName, Context.MODE_MULTI_PROCESS)
                .edit()
                .putInt("KEY_THEME", 1).apply()
            binding.bottomNavigation.setBackgroundColor(Color.WHITE)
            binding.homeLayout.setBackgroundColor(Color.parseColor("#F8F8F8"))
            binding.lnDevice.setBackgroundResource(R.drawable.light_bg_connect)
            binding.tvDeviceName.setTextColor(getColor(R.color.device_name_connected_light))

        } else if (getSharedPreferences(
                packageName,
                Context.MODE_MULTI_PROCESS
            ).getInt("KEY_CHOOSE_THEME", 1) == R.drawable.theme2
        ) {
            getSharedPreferences(
                packageName,
                Context.MODE_MULTI_PROCESS
            ).edit()
                .putInt("KEY_THEME", 1)
                .apply()
            binding.bottomNavigation.setBackgroundColor(Color.parseColor("#303235"))
            binding.bottomNavigation.setBackgroundColor(Color.WHITE)
            binding.homeLayout.setBackgroundColor(Color.parseColor("#F8F8F8"))
            binding.lnDevice.setBackgroundResource(R.drawable.light_bg_connect)
            binding.tvDeviceName.setTextColor(getColor(R.color.device_name_connected_light))

        } else {

            getSharedPreferences(
                packageName,
                Context.MODE_MULTI_PROCESS
            ).edit()
                .putInt("KEY_THEME", 1)
                .apply()

            binding.bottomNavigation.setBackgroundColor(Color.WHITE)
            binding.homeLayout.setBackgroundColor(Color.parseColor("#F8F8F8"))
            binding.lnDevice.setBackgroundResource(R.drawable.light_bg_connect)
            binding.tvDeviceName.setTextColor(getColor(R.color.device_name_connected_light))

        }


    }

    /**
     * When AdUtils.isOnline reports a connection, the activity finishes directly; otherwise the
     * default back handling runs.
     */
    override fun onBackPressed() {
        if (AdUtils.isOnline(this)) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The system clears the hide-navigation and fullscreen flags when other windows or user
     * interaction take focus. Setting them again on every focus change restores the immersive
     * layout.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    /**
     * The order matters: immersive flags and theme come before super.onCreate, the binding before
     * any listener, and click wiring before the theme colours, banner and IAP setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        // setTheme runs before super.onCreate and inflation so the views pick it up. KEY_THEME 1
        // selects AppTheme1 and 2 selects AppTheme2; any other stored value keeps the manifest
        // theme.
        if (getSharedPreferences(packageName, Context.MODE_MULTI_PROCESS)
                .getInt("KEY_THEME", 1) == 1
        ) {
            setTheme(R.style.Theme_AppTheme1)
        } else if (getSharedPreferences(
                packageName,
                Context.MODE_MULTI_PROCESS
            ).getInt("KEY_THEME", 1) == 2
        ) {
            setTheme(R.style.Theme_AppTheme2)
        }
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The indices 0, 1 and 2 passed to HomeClickListener pair with the remote, mirroring and
        // channel buttons, in that order.
        binding.btnRemote.setOnClickListener(HomeClickListener(this, 0))
        binding.btnMirroring.setOnClickListener(HomeClickListener(this, 1))
        binding.btnChannel.setOnClickListener(HomeClickListener(this, 2))
        // A TextView only runs a marquee ellipsize while selected, so this lets a long device name
        // scroll.
        binding.tvDeviceName.isSelected = true


        // Offline, both the banner container and its divider are hidden, so no empty strip is left
        // above the bottom bar.
        if (AdUtils.isOnline(this)) {
            showBannerAds()
            AdManager.showBanner(this, AdManager.slot)
        } else {
            binding.frBanner.visibility = View.GONE
            binding.line.visibility = View.GONE
        }

        // The screen opens on the remote tab: its fragment, red label and selected icon, while the
        // other two icons show as unselected.
        showFragment(ControlFragment())
        highlightTab(binding.txtRemote)
        binding.icRemote.setImageResource(R.drawable.remote_selected)
        binding.icMirroring.setImageResource(R.drawable.home_mirroring_unselect)
        binding.icChannel.setImageResource(R.drawable.home_channel_unselect)

        // Online, the choice rests on IapManager.isPurchased; offline, it falls back on the
        // persisted setBuyPurchase flag. Buyers go to openPurchase and everyone else to
        // IAPActivity.
        ViewClickBinder.bindClick(binding.imgPurchase) {
            if (AdUtils.isOnline(this)) {
                if (IapManager.isPurchased) {
                    IapManager.openPurchase(this)
                } else {
                    startActivity(
                        Intent(
                            this, IAPActivity::class.java
                        )
                    )
                }
            } else {
                if (getSharedPreferences(
                        packageName,
                        Context.MODE_MULTI_PROCESS
                    ).getBoolean("setBuyPurchase", false)
                ) {
                    IapManager.openPurchase(this)

                } else {
                    startActivity(
                        Intent(
                            this, IAPActivity::class.java
                        )
                    )
                }
            }

        }



        // A disconnect dialog appears only when Wi-Fi is on and KEY_CONNECTED is true. Wi-Fi off,
        // or on but not connected, opens WifiActivity with request code 169, whose return lands in
        // onActivityResult.
        ViewClickBinder.bindClick(binding.lnDevice) {
            val wifiManager =
                applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
            if (wifiManager.isWifiEnabled) {
                if (getSharedPreferences(
                        packageName,
                        Context.MODE_MULTI_PROCESS
                    ).getBoolean("KEY_CONNECTED", false)
                ) {
                    //show dialog
                    val alertDialogBuilder = AlertDialog.Builder(this)
                    val dialogBinding =
                        DisconnectDialogBinding.inflate(
                            LayoutInflater.from(this)
                        )
                    // The view is set on the created dialog rather than on the builder, so the
                    // dialog's own window can also be styled below.
                    val alertDialog = alertDialogBuilder.create()
                    alertDialog.setView(
                        dialogBinding.root
                    )
                    // A transparent window background lets the inflated layout's own background
                    // show instead of the default dialog frame.
                    alertDialog.window?.setBackgroundDrawableResource(
                        android.R.color.transparent
                    )
                    dialogBinding.tvDeviceName.text = deviceName

                    // throttleFirst passes only the first tap in each one-second window to
                    // DisconnectClickObserver, so a quick double tap reaches it once.
                    dialogBinding.tvDisconnect.clicks().throttleFirst(
                        1, TimeUnit.SECONDS
                    ).subscribe(
                        DisconnectClickObserver(
                            this, alertDialog
                        )
                    )
                    alertDialog.show()

                } else {
                    val intent = Intent(
                        this,
                        WifiActivity::class.java
                    )
                    startActivityForResult(intent, 169)
                }
            } else {
                val intent = Intent(
                    this,
                    WifiActivity::class.java
                )
                startActivityForResult(intent, 169)
            }
        }



        // Settings also uses request code 169, so its return also goes through onActivityResult
        // and rebuilds the banner.
        ViewClickBinder.bindClick(binding.ivSettings) {
            val intent = Intent(
                this,
                SettingsActivity::class.java
            )
            startActivityForResult(intent, 169)
        }

        // This is the same three-way KEY_CHOOSE_THEME check as in onActivityResult; every branch
        // stores KEY_THEME = 1 and applies the light colours.
        if (getSharedPreferences(
                packageName,
                Context.MODE_MULTI_PROCESS
            ).getInt("KEY_CHOOSE_THEME", 1) == R.drawable.theme1
        ) {
            getSharedPreferences(
                packageName,
                Context.MODE_MULTI_PROCESS
            ).edit().putInt("KEY_THEME", 1).apply()
            binding.bottomNavigation.setBackgroundColor(Color.WHITE)
            binding.homeLayout.setBackgroundColor(Color.parseColor("#F8F8F8"))
            binding.lnDevice.setBackgroundResource(R.drawable.light_bg_connect)
            binding.tvDeviceName.setTextColor(getColor(R.color.device_name_connected_light))
        } else if (getSharedPreferences(
                packageName,
                Context.MODE_MULTI_PROCESS
            ).getInt("KEY_CHOOSE_THEME", 1) == R.drawable.theme2
        ) {
            getSharedPreferences(
                packageName,
                Context.MODE_MULTI_PROCESS
            ).edit().putInt("KEY_THEME", 1).apply()
            binding.bottomNavigation.setBackgroundColor(Color.parseColor("#303235"))
            binding.bottomNavigation.setBackgroundColor(Color.WHITE)
            binding.homeLayout.setBackgroundColor(Color.parseColor("#F8F8F8"))
            binding.lnDevice.setBackgroundResource(R.drawable.light_bg_connect)
            binding.tvDeviceName.setTextColor(getColor(R.color.device_name_connected_light))
        } else {
            getSharedPreferences(
                packageName,
                Context.MODE_MULTI_PROCESS
            ).edit()
                .putInt("KEY_THEME", 1).apply()
            binding.bottomNavigation.setBackgroundColor(Color.WHITE)
            binding.homeLayout.setBackgroundColor(Color.parseColor("#F8F8F8"))
            binding.lnDevice.setBackgroundResource(R.drawable.light_bg_connect)
            binding.tvDeviceName.setTextColor(
                getColor(R.color.device_name_connected_light)
            )
        }

        setTheme(R.style.Theme_AppTheme1)



        // The dialog needs the showIap extra, an unpurchased app and a pending AppFlags flag. The
        // flag is cleared before showing, so one pending request shows the dialog at most once,
        // even if the activity is recreated with the same intent.
        if (intent.getBooleanExtra("showIap", false)) {
            if (!IapManager.isPurchased && AppFlags.showIapPending) {
                AppFlags.showIapPending = false
                iapDialog.show()
            }
        }


        // Products are queried only while unpurchased and before IapManager holds productDetails,
        // which stops repeat queries on each recreation. The list carries a single product id
        // taken from a string resource.
        if (!IapManager.isPurchased && IapManager.productDetails == null) {
            val iapIds = ArrayList<String>()
            iapIds.add(getString(R.string.lifetime_pro_1505))
            IapManager.loadProducts(this, iapIds, IapPurchaseCallback(), true)
        }

    }

    /**
     * Runs on every return to the screen: an optional app-open ad, then the connection label, then
     * the purchase icon, then receiver registration.
     */
    override fun onResume() {
        super.onResume()

        // skipAppOpenAd suppresses the app-open ad for a single resume. It is reset on every pass,
        // so the next resume shows the ad again unless something sets the flag first.
        if (!AppFlags.skipAppOpenAd) {
            AppOpenManager.getInstance().showAppOpenAd(HomeActivity::class.java)
        }
        AppFlags.skipAppOpenAd = false


        val wifiManager =
            applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
        // The label has three outcomes. Wi-Fi off gives no_wifi_connected with the TV icon. Wi-Fi
        // on without KEY_CONNECTED or without an AppState device gives the search prompt.
        // Otherwise it shows the device name with a red TV icon.
        if (wifiManager.isWifiEnabled) {
            if (getSharedPreferences(
                    packageName,
                    Context.MODE_MULTI_PROCESS
                ).getBoolean("KEY_CONNECTED", false) && AppState.instance().connectedDevice != null
            ) {
                // The device is read into a local so the null check can smart-cast it, since
                // connectedDevice is fetched from the singleton again after the first check.
                val device = AppState.instance().connectedDevice
                if (device != null) {
                    binding.tvDeviceName.text = device.name
                    deviceName = device.name
                    binding.iconTvToolbar.setImageResource(R.drawable.ic_tv)
                    binding.iconTvToolbar.setColorFilter(this.getColor(R.color.red))

                    // Text colour follows KEY_THEME: 1 gives the light colour and any other value
                    // the dark one.
                    if (getSharedPreferences(
                            packageName,
                            Context.MODE_MULTI_PROCESS
                        ).getInt("KEY_THEME", 1) == 1
                    ) {
                        binding.tvDeviceName.setTextColor(getColor(R.color.device_name_connected_light))

                    } else {
                        binding.tvDeviceName.setTextColor(getColor(R.color.device_name_connected_dark))

                    }
                }

            } else {
                binding.iconTvToolbar.setImageResource(R.drawable.ic_home_no_connect)
                binding.tvDeviceName.text = getString(R.string.click_here_to_search_tv)
            }
        } else {
            binding.tvDeviceName.text = getString(R.string.no_wifi_connected)
            binding.iconTvToolbar.setImageResource(R.drawable.ic_tv)
        }


        // The purchase icon follows the persisted setBuyPurchase flag, not IapManager.isPurchased.
        if (getSharedPreferences(
                packageName,
                Context.MODE_MULTI_PROCESS
            ).getBoolean("setBuyPurchase", false)
        ) {
            binding.imgPurchase.setImageResource(R.drawable.ic_purchase_yes)
        } else {
            binding.imgPurchase.setImageResource(R.drawable.ic_purchase_no)
        }


        // Both connectivity and Wi-Fi-state broadcasts reach the receiver, but only the
        // Wi-Fi-state action changes the UI.
        val wifiFilter = IntentFilter()
        wifiFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        wifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        registerReceiver(wifiStateReceiver, wifiFilter)

    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that isn't registered, so
     * this must stay paired with the registration in onResume.
     */
    override fun onPause() {
        super.onPause()
        unregisterReceiver(wifiStateReceiver)
    }

    /**
     * Registered in onResume and unregistered in onPause. The receiver writes to binding and
     * deviceName, so it must not run before onCreate has inflated the binding.
     */
    private val wifiStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // CONNECTIVITY_ACTION passes the outer check but not the inner one, so it changes nothing.
        // For Wi-Fi-state broadcasts, any state but ENABLED (including ENABLING, DISABLING, or a
        // missing extra, which defaults to DISABLED) shows no_wifi_connected.
        override fun onReceive(
            context: Context, intent: Intent
        ) {
            // The icon tint follows KEY_CHOOSE_THEME, while the text colour below follows
            // KEY_THEME; the two keys can differ.
            val theme = getSharedPreferences(packageName, Context.MODE_MULTI_PROCESS).getInt("KEY_CHOOSE_THEME", 1)
            val action = intent.action
            if (action == WifiManager.WIFI_STATE_CHANGED_ACTION || action == ConnectivityManager.CONNECTIVITY_ACTION) {

                if (intent.action == WifiManager.WIFI_STATE_CHANGED_ACTION) {
                    if (intent.getIntExtra(
                            WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED
                        ) == WifiManager.WIFI_STATE_ENABLED
                    ) {
                        if (getSharedPreferences(
                                packageName,
                                Context.MODE_MULTI_PROCESS
                            ).getBoolean("KEY_CONNECTED", false) && AppState.instance().connectedDevice != null
                        ) {
                            AppState.instance().connectedDevice?.let {
                                binding.tvDeviceName.text = it.name
                                deviceName = it.name
                                binding.iconTvToolbar.setImageResource(R.drawable.ic_tv)

                                binding.iconTvToolbar.setColorFilter(this@HomeActivity.getColor(R.color.red))
                                // When KEY_CHOOSE_THEME is 1 the icon is tinted red; any other
                                // value gives the fixed blue.
                                if (theme == 1) {
                                    binding.iconTvToolbar.setColorFilter(this@HomeActivity.getColor(R.color.red))
                                } else {
                                    binding.iconTvToolbar.setColorFilter(Color.parseColor("#3CADFF"))
                                }
                                if (getSharedPreferences(
                                        packageName,
                                        Context.MODE_MULTI_PROCESS
                                    ).getInt("KEY_THEME", 1) == 1
                                ) {
                                    binding.tvDeviceName.setTextColor(getColor(R.color.device_name_connected_light))
                                } else {
                                    binding.tvDeviceName.setTextColor(getColor(R.color.device_name_connected_dark))

                                }
                            }

                        } else {
                            binding.iconTvToolbar.setImageResource(R.drawable.ic_home_no_connect)
                            binding.tvDeviceName.text = getString(R.string.click_here_to_search_tv)
                        }
                    } else {
                        binding.tvDeviceName.text = getString(R.string.no_wifi_connected)
                        binding.iconTvToolbar.setImageResource(R.drawable.ic_tv)
                    }
                }
            }
        }
    }

    /**
     * AdConfig.adType 1 builds a collapsible banner, and any other value builds a standard one.
     * Both variants hide the container when offline, when the app is purchased, or when
     * AdUtils.adsEnabled is false.
     */
    private fun showBannerAds() {
        if (AdConfig.adType == 1) {
            val adContainer = binding.frBanner
            val shimmerDivider = binding.line
            if (!AdUtils.isOnline(this) || IapManager.isPurchased) {
                adContainer.visibility = View.GONE
                shimmerDivider.visibility = View.GONE
                return
            }
            // The callback is built before the adsEnabled check, but on this branch it is only
            // used by the ad listener.
            val bannerCallback = CollapsibleBannerCallback(adContainer, this, shimmerDivider)
            //check adsEnabled
            if (!AdUtils.adsEnabled) {
                adContainer.visibility = View.GONE
                return
            }
            if (AdUtils.isOnline(this)) {
                val mAdView = AdView(this)
                var bannerId = "ca-app-pub-0000000000000000/0000000000"
                //check debug
                if (AdUtils.testMode) {
                    // The fixed unit id is kept unless AdUtils.testMode swaps in the collapsible
                    // test unit from resources.
                    bannerId = getString(R.string.test_ads_admob_banner_collapsible_id)
                }
                mAdView.adUnitId = bannerId
                // The size is computed once and reused by the listener, so the view and the
                // listener agree on the same size.
                val adSize: AdSize = AdUtils.getAdSize(this)
                mAdView.setAdSize(adSize)
                // Loading placeholder shown next to the ad view
                val nativeAdLayout: View = layoutInflater.inflate(R.layout.layoutbanner_loading, null, false)
                try {
                    // removeAllViews drops any banner from an earlier call (onActivityResult calls
                    // this again). The placeholder then goes at index 0 and the ad view at 1.
                    // Exceptions here are swallowed, and the shimmer is started either way.
                    adContainer.removeAllViews()
                    adContainer.addView(nativeAdLayout, 0)
                    adContainer.addView(mAdView, 1)
                } catch (e: Exception) {

                }


                // Keep a reference to the loading shimmer
                AdUtils.shimmerLayout = nativeAdLayout.findViewById(R.id.shimmer_view_container)
                AdUtils.shimmerLayout?.startShimmer()


                mAdView.adListener = CollapsibleBannerAdListener(mAdView, adContainer, nativeAdLayout, bannerCallback, adSize)
                val extras = Bundle()
                // The collapsible value bottom is passed to the AdMob adapter as a network extra,
                // asking for a banner that collapses toward the bottom edge.
                extras.putString("collapsible", "bottom")
                val adRequest: AdRequest = AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
                mAdView.loadAd(adRequest)
                Log.e(" Admod", "loadAdBanner")
            } else {
                adContainer.visibility = View.GONE
            }
        } else {
            val adContainer = binding.frBanner
            val shimmerDivider: View = binding.line
            if (!AdUtils.isOnline(this) || IapManager.isPurchased) {
                adContainer.visibility = View.GONE
                shimmerDivider.visibility = View.GONE
                return
            }
            // In this variant the callback is told "None Show" whenever ads are disabled or the
            // device is offline, not just hidden.
            val bannerCallback = BannerCallback(adContainer, shimmerDivider)
            //check adsEnabled
            if (!AdUtils.adsEnabled) {
                adContainer.visibility = View.GONE
                bannerCallback.onFailed("None Show")
                return
            }
            if (AdUtils.isOnline(this)) {
                val mAdView = AdView(this)
                var bannerId = "ca-app-pub-0000000000000000/0000000000"
                //check debug
                if (AdUtils.testMode) {
                    // In test mode the standard test banner unit from resources replaces the fixed
                    // id.
                    bannerId = getString(R.string.test_ads_admob_banner_id)
                }
                mAdView.adUnitId = bannerId
                mAdView.setAdSize(AdUtils.getAdSize(this))
                // Loading placeholder shown next to the ad view
                val nativeAdLayout = layoutInflater.inflate(R.layout.layoutbanner_loading, null, false)
                // The same order as the collapsible path: clear the container, then placeholder at
                // 0 and ad view at 1, with any exception ignored.
                try {
                    adContainer.removeAllViews()
                    adContainer.addView(nativeAdLayout, 0)
                    adContainer.addView(mAdView, 1)
                } catch (e: Exception) {
                }

                // Keep a reference to the loading shimmer
                AdUtils.shimmerLayout = nativeAdLayout.findViewById(R.id.shimmer_view_container)
                AdUtils.shimmerLayout?.startShimmer()
                // Each paid event is forwarded with the view that earned it, so the callback can
                // tell banners apart.
                mAdView.setOnPaidEventListener { adValue -> bannerCallback.onPaid(mAdView, adValue) }
                mAdView.adListener = BannerAdListener(adContainer, nativeAdLayout, bannerCallback)
                // The load uses the request preloaded in AdUtils. While it is null, no load is
                // issued and the container keeps the shimmer placeholder.
                AdUtils.preloadedRequest?.let { mAdView.loadAd(it) }
                Log.e(" Admod", "loadAdBanner")
            } else {
                adContainer.visibility = View.GONE
                bannerCallback.onFailed("None Show")
            }
        }
    }


    /**
     * replace swaps whatever fragment is in frMain. No back-stack entry is added, so Back does not
     * return to the previous tab, and commit runs the change asynchronously.
     */
    fun showFragment(fragment: Fragment) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.frMain, fragment)
        fragmentTransaction.commit()
    }

    /**
     * All three tab labels are reset to txtBtnHome first, so exactly one label ends red when the
     * argument is one of them.
     */
    fun highlightTab(selectedTab: TextView) {
        binding.txtRemote.setTextColor(resources.getColor(R.color.txtBtnHome))
        binding.txtMirroring.setTextColor(resources.getColor(R.color.txtBtnHome))
        binding.txtChannel.setTextColor(resources.getColor(R.color.txtBtnHome))
        selectedTab.setTextColor(resources.getColor(R.color.red))
    }
}
