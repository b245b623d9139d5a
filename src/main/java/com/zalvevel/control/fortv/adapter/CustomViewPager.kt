package com.zalvevel.control.fortv.adapter

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/** The intro's ViewPager, declared in XML. */
class CustomViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs)
