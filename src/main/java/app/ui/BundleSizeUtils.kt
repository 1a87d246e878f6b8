/*
 * Wraps Bundle.putSize and putSizeF so bundleOf reaches them through one place; a null value is
 * passed through unchanged.
 */
package app.ui

import android.os.Bundle
import android.util.Size
import android.util.SizeF

internal object BundleSizeUtils {
    @JvmStatic
    fun putSizeValue(bundle: Bundle, key: String, value: Size?) {
        bundle.putSize(key, value)
    }
    @JvmStatic
    fun putSizeFValue(bundle: Bundle, key: String, value: SizeF?) {
        bundle.putSizeF(key, value)
    }
}
