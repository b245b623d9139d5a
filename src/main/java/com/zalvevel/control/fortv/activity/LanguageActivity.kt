/*
 * Shows a list of twelve languages, preselects the one saved in shared preferences, and hands
 * selection and confirmation off to listener objects. Shared preferences supply the theme, flag
 * drawable, language code and list index before the list is built. The boolean "splash" extra
 * changes three things: how the native ad is obtained, whether the back arrow is shown, and what
 * back does. When the extra is set, the ad is shown from AdManager.nativeHolderLanguage; otherwise
 * a fresh load runs through AdUtils.loadNativeAd. In both cases the ad is requested only when the
 * device is online and the user is not premium.
 */
package com.zalvevel.control.fortv.activity

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.zalvevel.control.fortv.R
import com.zalvevel.control.fortv.iap.IapManager
import da.ActionClickListener
import da.LanguageSelectListener
import ea.LanguageAdapter
import ea.SelectionState
import fa.AdLoadCallback
import fa.AdManager
import ia.ActivityLanguageBinding
import oa.LanguageItem
import ra.AdUtils
import ta.NativeAdTemplate

class LanguageActivity : AppCompatActivity() {

    /**
     * Drawable id of the saved flag; it starts as the English flag and is replaced from KEY_FLAG
     * in onCreate.
     */
    var flag = R.drawable.english
    /**
     * Assigned in onCreate, so reading it before then throws.
     */
    lateinit var languageCode: String
    /**
     * Saved list index from KEY_POSITION, defaulting to 0, which is English in the list built in
     * onCreate.
     */
    internal var position = 0
    private var adapter: LanguageAdapter? = null

    lateinit var binding: ActivityLanguageBinding

    /**
     * applyOverrideConfiguration has to come before resources are first read, which is why it runs
     * here, right after the base context is attached.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        applyOverrideConfiguration(Configuration())
    }
    companion object {
        const val DEFAULT_VALUE = 0
    }
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // When opened with "splash", back finishes this activity if online and goes to the
        // dispatcher if offline; on any other launch it always goes to the dispatcher.
        if (this.intent.getBooleanExtra("splash", false)) {
            if (AdUtils.isOnline(this)) {
                finish()
            } else {
                onBackPressedDispatcher.onBackPressed()
            }
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        this.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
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
        // Both branches use the medium template together with the medium layout.
        val medium = NativeAdTemplate.UNIFIED_MEDIUM
        // With "splash", the ad is shown from the holder; without it, a load is started with an
        // AdLoadCallback bound to the same container.
        if (this@LanguageActivity.intent.getBooleanExtra("splash", false)) {
            if (AdUtils.isOnline(this)) {
                if (!IapManager.isPremium) {
                    AdManager.showNativeAd(
                        context = this@LanguageActivity,
                        container = binding.flNative,
                        nativeHolder = AdManager.nativeHolderLanguage,
                        nativeAdTemplate = medium,
                        nativeLayoutSmall = R.layout.ad_template_medium
                    )
                } else {
                    binding.flNative.visibility = View.GONE
                }
            } else {
                binding.flNative.visibility = View.GONE
            }
        } else {
            if (AdUtils.isOnline(this)) {
                if (!IapManager.isPremium) {
                    val container = binding.flNative
                    AdUtils.loadNativeAd(this, AdManager.nativeHolderLanguage, container, R.layout.ad_template_medium, medium, AdLoadCallback(container))

                } else {
                    binding.flNative.visibility = View.GONE
                }
            } else {
                binding.flNative.visibility = View.GONE
            }
        }

        // Resets shared selection state each time this screen is created, before the list is
        // filled.
        SelectionState.index = 0
        flag = sharedPreferences.getInt("KEY_FLAG", R.drawable.english)

        // The template turns the nullable getString result into a String; a missing key gives
        // "en", and a stored null would become the text "null".
        languageCode = "${sharedPreferences.getString("KEY_LANG", "en")}"

        position = sharedPreferences.getInt("KEY_POSITION", 0)

        // The insertion order fixes each language's index, and KEY_POSITION refers to that index;
        // for example, position 3 is French ("fr"). Reordering the entries would point saved
        // positions at different languages.
        val items = ArrayList<LanguageItem>()
        items.add(
            LanguageItem(
                R.drawable.english, getString(R.string.english), "en"
            )
        )
        items.add(
            LanguageItem(
                R.drawable.hindi, getString(R.string.hindi), "hi"
            )
        )
        items.add(
            LanguageItem(
                R.drawable.spanish, getString(R.string.spanish), "es"
            )
        )
        items.add(
            LanguageItem(
                R.drawable.french ,getString(R.string.french), "fr"
            )
        )
        items.add(
            LanguageItem(
                R.drawable.arabic, getString(R.string.arabic), "ar"
            )
        )
        items.add(
            LanguageItem(
                R.drawable.bengali, getString(R.string.bengali), "bn"
            )
        )
        items.add(
            LanguageItem(
                R.drawable.russian, getString(R.string.russian), "ru"
            )
        )
        items.add(
            LanguageItem(
                R.drawable.portuguese, getString(R.string.portuguese), "pt"
            )
        )
        items.add(
            LanguageItem(
                R.drawable.indonesian, getString(R.string.indonesian), "in"
            )
        )
        items.add(
            LanguageItem(
                R.drawable.german, getString(R.string.german), "de"
            )
        )
        items.add(
            LanguageItem(
                R.drawable.italian, getString(R.string.italian), "it"
            )
        )
        items.add(
            LanguageItem(
                R.drawable.korean, getString(R.string.korean), "ko"
            )
        )


        // Selections are passed to a LanguageSelectListener holding this activity.
        adapter =  LanguageAdapter(
            LanguageSelectListener(
                this@LanguageActivity
            )
        )
        // Clearing before addAll replaces the adapter's contents rather than appending to them.
        adapter!!.items.clear()
        adapter!!.items.addAll(items)
        adapter!!.notifyDataSetChanged()

        // selectedPosition is set on the adapter class, not the instance, to the saved index, and
        // the list is redrawn so that row starts selected.
        adapter?.let { LanguageAdapter.selectedPosition = position
            it.notifyDataSetChanged()
        }
        binding.rcvLanguage.layoutManager =
            LinearLayoutManager(binding.rcvLanguage.context, LinearLayoutManager.VERTICAL, false)

        binding.rcvLanguage.adapter = adapter
        // Done and the back arrow share the ActionClickListener type and differ only in the
        // integer passed to it.
        binding.done.setOnClickListener(
            ActionClickListener(this@LanguageActivity, 0)
        )

        // The back arrow is hidden when "splash" is set and gets a listener only when it is
        // visible.
        if (this@LanguageActivity.intent.getBooleanExtra("splash", false)) {
            binding.backArrow.visibility = View.GONE
        } else {
            binding.backArrow.visibility = View.VISIBLE
            binding.backArrow.setOnClickListener(
                ActionClickListener(this@LanguageActivity, 1)
            )
        }
    }

    // Inflates the layout and binds its views, failing with the name of the first missing view
    private fun inflateBinding(): ActivityLanguageBinding {
        val view = layoutInflater.inflate(R.layout.activity_language, null, false)
        // missingId always holds the id being checked, so the exception names the first view that
        // was not found.
        var missingId = R.id.back_arrow
        val backArrow = ViewBindings.findChildViewById<ImageView>(view, R.id.back_arrow)
        if (backArrow != null) {
            missingId = R.id.done
            val done = ViewBindings.findChildViewById<ImageView>(view, R.id.done)
            if (done != null) {
                missingId = R.id.flNative
                val flNative = ViewBindings.findChildViewById<FrameLayout>(view, R.id.flNative)
                if (flNative != null) {
                    missingId = R.id.header
                    val header = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.header)
                    if (header != null) {
                        missingId = R.id.rcv_language
                        val rcvLanguage = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rcv_language)
                        if (rcvLanguage != null) {
                            missingId = R.id.txtname
                            val txtName = ViewBindings.findChildViewById<TextView>(view, R.id.txtname)
                            if (txtName != null) {
                                return ActivityLanguageBinding(
                                    view as ConstraintLayout, backArrow, done, flNative, header, rcvLanguage, txtName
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
        // Restores the immersive flags whenever the window's focus changes.
        this.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

}
