/*
 * Builds an Android Bundle from key/value pairs, choosing the typed put method by each value's
 * runtime type. The first matching branch wins, so branch order decides where overlapping types
 * go. Any value no branch accepts throws IllegalArgumentException that names its type and key.
 */
package app.ui

import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import androidx.core.app.BundleCompat as BundleBinderUtils
import java.io.Serializable

/**
 * Capacity is the pair count; if a key repeats, the later pair replaces the earlier one, as Bundle
 * puts overwrite.
 */
fun bundleOf(vararg pairs: Pair<String, Any?>) = Bundle(pairs.size).apply {
    for ((key, value) in pairs) {
        // Bundle is tested before Parcelable and CharSequence before Serializable, so a Bundle
        // goes to putBundle and a String to putCharSequence.
        when (value) {
            // A null value is stored as a null String; the cast only selects the putString
            // overload.
            null -> putString(key, value as String?)
            is Boolean -> putBoolean(key, value)
            is Byte -> putByte(key, value)
            is Char -> putChar(key, value)
            is Double -> putDouble(key, value)
            is Float -> putFloat(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Short -> putShort(key, value)
            is Bundle -> putBundle(key, value)
            is CharSequence -> putCharSequence(key, value)
            is Parcelable -> putParcelable(key, value)
            is BooleanArray -> putBooleanArray(key, value)
            is ByteArray -> putByteArray(key, value)
            is CharArray -> putCharArray(key, value)
            is DoubleArray -> putDoubleArray(key, value)
            is FloatArray -> putFloatArray(key, value)
            is IntArray -> putIntArray(key, value)
            is LongArray -> putLongArray(key, value)
            is ShortArray -> putShortArray(key, value)

            is Array<*> -> {
                // For an Array<*> the component type is the runtime element class, e.g. String for
                // an Array<String>; it is never null for an array.
                val valueType = value.javaClass.componentType!!
                // Parcelable is checked first, and String before CharSequence, so an Array<String>
                // becomes a string array; an Array<Any> matches nothing and throws.
                if (Parcelable::class.java.isAssignableFrom(valueType)) {
                    @Suppress("UNCHECKED_CAST") val array = value as Array<Parcelable>
                    putParcelableArray(key, array)
                } else if (String::class.java.isAssignableFrom(valueType)) {
                    @Suppress("UNCHECKED_CAST") val array = value as Array<String>
                    putStringArray(key, array)
                } else if (CharSequence::class.java.isAssignableFrom(valueType)) {
                    @Suppress("UNCHECKED_CAST") val array = value as Array<CharSequence>
                    putCharSequenceArray(key, array)
                } else if (Serializable::class.java.isAssignableFrom(valueType)) {
                    @Suppress("UNCHECKED_CAST") val array = value as Array<Serializable>
                    // A Serializable array is stored whole as a single Serializable value.
                    putSerializable(key, array)
                } else {
                    val valueTypeName = valueType.canonicalName
                    throw IllegalArgumentException(
                        "Illegal value array type $valueTypeName for key \"$key\"",
                    )
                }
            }

            is Serializable -> putSerializable(key, value)
            else -> {
                // Computed up front only for the error message below.
                val valueType = value.javaClass.canonicalName
                when {
                    value is IBinder -> {
                        BundleBinderUtils.putBinder(this, key, value)
                    }

                    // Size and SizeF puts need API 21; on older versions these values fall through
                    // to the throw.
                    Build.VERSION.SDK_INT >= 21 && value is Size -> {
                        BundleSizeUtils.putSizeValue(this, key, value)
                    }

                    Build.VERSION.SDK_INT >= 21 && value is SizeF -> {
                        BundleSizeUtils.putSizeFValue(this, key, value)
                    }

                    else -> throw IllegalArgumentException(
                        "Illegal value type $valueType for key \"$key\"",
                    )
                }
            }
        }
    }
}
