package app.ui

import java.math.BigInteger
import java.security.MessageDigest

/** Signs the values of pay requests (goods code, order id): the MD5 hex of the value. */
object SignHelper {
    @JvmStatic
    fun sign(value: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(value.toByteArray(Charsets.UTF_8))
        return String.format("%032x", BigInteger(1, digest))
    }
}
