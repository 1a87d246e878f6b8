package app.ui

/**
 * 计算 [first] 与 [second] 之差对 [step] 取模的结果
 */
fun differenceModulo(first: Int, second: Int, step: Int): Int {
    // 计算 first、second 对 step 取模的结果；并得到差值结果再通过 mod 对 step 取模
    return mod(mod(first, step) - mod(second, step), step)
}

/**
 * 获取遍历结束的「结束值」
 */
internal fun getProgressionLastElement(start: Int, end: Int, step: Int): Int = when {
    // Example: start 1, end 9, step 3 gives 9 - 2 = 7, so the values are 1, 4, 7.
    step > 0 -> if (start >= end) end else end - differenceModulo(end, start, step)
    step < 0 -> if (start <= end) end else end + differenceModulo(start, end, -step)
    else -> throw IllegalArgumentException("Step is zero.")
}

/**
 * 取模运算：余数为负时加上 [b]
 */
fun mod(a: Int, b: Int): Int {
    // Kotlin % keeps the dividend's sign, so mod(-1, 3) gives -1 + 3 = 2.
    val mod = a % b
    return mod + if (mod < 0) b else 0
}
