// Stand-in for the outside string helpers.
package com.hellobike.magiccube.utils

object StringUtils {
    fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()
}
