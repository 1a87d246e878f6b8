/*
 * Immutable, serializable password, medium and code strings; data-class equality compares all
 * three.
 */
package com.zensatro.livestream.iptv.user.bean

import java.io.Serializable

data class ResetPwdParams(val password: String = "",
                          val medium: String = "",
                          val code: String = ""): Serializable
