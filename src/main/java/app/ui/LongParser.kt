/*
 * Parses a string into a Long without throwing: empty input, a lone or unknown sign, a non-digit
 * or overflow all give null.
 */
package app.ui

fun String.parseLong(): Long? {
    return parseLongWithRadix(10)
}

fun String.parseLongWithRadix(radix: Int): Long? {
    checkRadix(radix)

    val length = length
    if (length == 0) return null

    val firstChar = get(0)
    // Only '+' and '-' are accepted below '0'; any other such leading character returns null.
    val hasSign = firstChar < '0'

    var index = 0
    var isNegative = false
    var limit = -Long.MAX_VALUE

    if (hasSign) {
        if (length == 1) return null

        when (firstChar) {
            '-' -> {
                isNegative = true
                limit = Long.MIN_VALUE
            }
            '+' -> {
            }
            else -> return null
        }
        index = 1
    }

    // Long.MIN_VALUE / 36, the bound before multiplying for the largest radix
    var mult = -256204778801521550L
    var tail: Long = 0

    // The value is built up as a negative number so that Long.MIN_VALUE fits.
    while (index < length) {
        val digit = get(index++).digitOf(radix)
        if (digit < 0) return null
        // Once tail passes the coarse bound, the exact bound limit / radix is computed once;
        // passing that too means multiplying would overflow.
        if (tail < mult) {
            if (mult != -256204778801521550L) return null
            mult = limit / radix
            if (tail < mult) return null
        }

        val mult2 = tail * radix
        if (mult2 < limit + digit) return null
        tail = mult2 - digit
    }

    // Example: "-12" builds tail -1 then -12 and returns it, while "12" builds the same tail and
    // returns 12.
    return if (isNegative) tail else -tail
}
