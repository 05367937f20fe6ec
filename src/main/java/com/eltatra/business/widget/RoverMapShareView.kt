package com.eltatra.business.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The map's share entry. */
class RoverMapShareView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
