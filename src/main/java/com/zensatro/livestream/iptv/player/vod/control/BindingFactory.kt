/*
 * Supplies the lazy initializer for a VodFloatView binding, inflating the float layout into that
 * view as parent whenever invoked.
 */
package com.zensatro.livestream.iptv.player.vod.control

import android.content.Context
import android.view.LayoutInflater
import app.ui.VodFloatBinding

internal class BindingFactory(private val context : Context, private val view : VodFloatView) :
    () -> VodFloatBinding {

    override fun invoke(): VodFloatBinding {
        return VodFloatBinding.inflate(LayoutInflater.from(context), view)
    }
}
