/*
 * Runs a three-page intro carousel with a dots indicator and a next button, and logs an analytics
 * event each time a page is selected. The theme is read from shared preferences and applied before
 * super.onCreate, then the view binding is built and set as content. The native ad slot is filled
 * only when the device is online and the user is not premium; otherwise it is hidden. Full-screen
 * immersive flags are set in onCreate and again on every window focus change. Back steps the pager
 * backward before it leaves the screen.
 */
package com.zalvevel.control.fortv.activity

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import com.google.firebase.analytics.FirebaseAnalytics
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import com.zalvevel.control.fortv.R
import com.zalvevel.control.fortv.adapter.CustomViewPager
import com.zalvevel.control.fortv.iap.IapManager
import da.NextClickListener
import fa.AdManager
import ia.IntroVideoActivityBinding
import ra.AdUtils
import ta.NativeAdTemplate

class IntroVideoActivity : AppCompatActivity() {

    internal companion object {
        const val DEFAULT_VALUE = 0
    }

    internal lateinit var binding: IntroVideoActivityBinding
    /**
     * Logs one event for pages 0, 1 and 2; any other position logs nothing, and the scroll
     * callbacks are left empty.
     */
    private val pageChangeListener: ViewPager.OnPageChangeListener =
        object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        hitFirebaseEvent(context = this@IntroVideoActivity, eventName = "intro1")
                    }
                    1 -> {
                        hitFirebaseEvent(context = this@IntroVideoActivity, eventName = "intro2")
                    }
                    2 -> {
                        hitFirebaseEvent(context = this@IntroVideoActivity, eventName = "intro3")
                    }
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        }

    /**
     * Appends "_131" to the event name, so "intro2" is logged as "intro2_131", and attaches the
     * context's simple class name under "onEvent"; with this activity passed in, that value is
     * "IntroVideoActivity".
     */
    private fun hitFirebaseEvent(context: Context, eventName: String) {
        Log.d("===Event", eventName + "_131")
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        bundle.putString("onEvent", context.javaClass.simpleName)
        firebaseAnalytics.logEvent(eventName + "_131", bundle)
    }

    /**
     * Walks back one page at a time, for example from page 2 to page 1; only on page 0 does back
     * leave, by finishing when online or by handing off to the dispatcher when offline.
     */
    override fun onBackPressed() {
        if (binding.viewPager.currentItem > 0) {
            binding.viewPager.currentItem = binding.viewPager.currentItem - 1
        } else {
            if (AdUtils.isOnline(this)) {
                finish()
            } else {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        this.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

        // setTheme has to run before super.onCreate and inflation so the views pick up the theme;
        // a missing key gives 1, and any value other than 1 or 2 keeps the theme already set.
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
        super.onCreate(savedInstanceState)

        binding = inflateBinding()

        setContentView(binding.root)

        // The ad container collapses with GONE whenever no ad is requested, so it leaves no empty
        // space in the layout.
        if (AdUtils.isOnline(this)) {
            if (!IapManager.isPremium) {
                AdManager.showNativeAd(
                    context = this@IntroVideoActivity,
                    container = binding.frNative,
                    nativeHolder = AdManager.nativeHolder,
                    nativeAdTemplate = NativeAdTemplate.UNIFIED_SMALL,
                    nativeLayoutSmall = R.layout.ad_template_small
                )
            } else {
                binding.frNative.visibility = View.GONE
            }
        } else {
            binding.frNative.visibility = View.GONE
        }

        // The adapter is attached before the dots indicator is bound, so the indicator finds a
        // page count when it reads the pager.
        binding.viewPager.adapter = IntroPagerAdapter(supportFragmentManager)
        binding.dotsIndicator.setViewPager(binding.viewPager)
        binding.viewPager.addOnPageChangeListener(pageChangeListener)
        binding.btnNext.setOnClickListener(NextClickListener(this))
    }

    // Inflates the layout and binds its views, failing with the name of the first missing view
    private fun inflateBinding(): IntroVideoActivityBinding {
        val view = layoutInflater.inflate(R.layout.activity_intro_video, null, false)
        // missingId always holds the id being checked, so the exception below names the first view
        // that was not found.
        var missingId = R.id.btn_next
        val btnNext = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.btn_next)
        if (btnNext != null) {
            missingId = R.id.dots_indicator
            val dotsIndicator = ViewBindings.findChildViewById<DotsIndicator>(view, R.id.dots_indicator)
            if (dotsIndicator != null) {
                missingId = R.id.frNative
                val frNative = ViewBindings.findChildViewById<FrameLayout>(view, R.id.frNative)
                if (frNative != null) {
                    missingId = R.id.view_pager
                    val viewPager = ViewBindings.findChildViewById<CustomViewPager>(view, R.id.view_pager)
                    if (viewPager != null) {
                        return IntroVideoActivityBinding(
                            view as ConstraintLayout, btnNext, dotsIndicator, frNative, viewPager
                        )
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reapplies the immersive flags each time focus changes, so the bars are hidden again once
        // the window regains focus.
        this.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    /**
     * The count of 3 matches the three layouts in getItem, which keeps every requested position
     * within the list.
     */
    internal class IntroPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
        override fun getCount(): Int {
            return 3
        }

        override fun getItem(position: Int): Fragment {
            // Builds a plain Fragment from the layout id for that position; position 0 gives
            // intro_page1 and position 2 gives intro_page3.
            return Fragment(listOf(R.layout.intro_page1, R.layout.intro_page2, R.layout.intro_page3)[position])
        }
    }

}
