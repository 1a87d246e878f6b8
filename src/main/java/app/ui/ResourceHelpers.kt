package app.ui

import android.content.Context
import androidx.core.content.ContextCompat

/** A string resource read through the application context (Java: ResourceHelpersKt.getString2). */
fun getString2(resId: Int): String = AppContext.getContext().getString(resId)

/** A string resource with format arguments. */
fun getString2(resId: Int, vararg args: Any?): String = AppContext.getContext().getString(resId, *args)

fun getColor(context: Context, resId: Int): Int = ContextCompat.getColor(context, resId)

fun getColorCompat(resId: Int): Int = ContextCompat.getColor(AppContext.getContext(), resId)
