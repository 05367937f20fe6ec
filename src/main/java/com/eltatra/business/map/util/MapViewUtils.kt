/*
 * Null-tolerant visibility check: a null view gives null, which never equals VISIBLE, so the
 * result is false.
 */
package com.eltatra.business.map.util

import android.view.View

object MapViewUtils {
    /** A view that exists and is VISIBLE. */
    fun isVisible(view: View?): Boolean = view?.visibility == View.VISIBLE
}
