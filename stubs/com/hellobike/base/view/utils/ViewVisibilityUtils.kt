// Stand-in for the outside view helpers.
package com.hellobike.base.view.utils

import android.view.View

object ViewVisibilityUtils {
    fun isVisible(view: View): Boolean = view.visibility == View.VISIBLE
}
