// Stand-in for the outside density helpers.
package com.hellobike.vehicle.ui.utils

import android.content.res.Resources

object DensityUtils {
    fun dpToPx(dp: Int): Int = Math.round(dp * Resources.getSystem().displayMetrics.density)
}
