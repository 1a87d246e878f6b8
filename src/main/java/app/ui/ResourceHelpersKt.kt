/*
 * Small helpers for choosing between values and for reading strings, colors, color state lists and
 * drawables from the context AppContext supplies.
 */
package app.ui

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat as ContextResources

fun <T> pickObject(truth: Boolean, trueValue: T, default: T): T {
    return if (truth) trueValue else default
}

fun nullToEmpty(str: String?): String {
    return str?.takeIf { it.isNotEmpty() } ?: ""
}

/**
 * The chosen value falls back to an empty string when null; the other value is ignored even if
 * non-null.
 */
fun selectString(predicate: Boolean, primary: String?, secondary: String?): String = if (predicate) {
    primary ?: ""
} else {
    secondary ?: ""
}

fun getString(resId: Int): String {
    return AppContext.getContext().getString(resId)
}

fun getColor(resId: Int): Int {
    return ContextResources.getColor(AppContext.getContext(), resId)
}

fun getColorStateList(resId: Int): ColorStateList {
    // The result is asserted non-null, so a null lookup throws here.
    return ContextResources.getColorStateList(AppContext.getContext(), resId)!!
}

fun getDrawable(resId: Int): Drawable? {
    return ContextResources.getDrawable(AppContext.getContext(), resId)
}

fun <T> pickGeneric(truth: Boolean, trueValue: T, default: T): T {
    return if (truth) trueValue else default
}
