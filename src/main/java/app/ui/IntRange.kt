package app.ui

/**
 * [IntRange] 表示从 [start] 到 [endInclusive]（包含）、步长为 1 的整数范围。若 [endInclusive] 小于 [start]，则此范围为空。
*/
public class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1) {
    /**
     * 范围的起始值。
     */
    public val start: Int get() = first

    /**
     * 范围的结束值（包含）。
     */
    public val endInclusive: Int get() = last

    /**
     * 检查指定的 [value] 是否属于此范围。
     */
    public operator fun contains(value: Int): Boolean = first <= value && value <= last
    
    /**
     * Empty whenever first > last, e.g. IntRange(5, 4).
     */
    override fun isEmpty(): Boolean = first > last

    /**
     * All empty ranges are equal whatever their bounds, e.g. 1..0 equals 5..3.
     */
    override fun equals(other: Any?): Boolean =
        other is IntRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)

    /**
     * Empty ranges share hash -1 to stay consistent with equals. Otherwise, e.g. 2..5 hashes to
     * 31*2+5 = 67.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * first + last)

    override fun toString(): String = "${first}..${last}"

    public companion object {
        /**
         * 空范围，表示对于此范围 `start = 1` 和 `end = 0`。因为此对象的 [start] 值大于 [endInclusive] 值，所以在此对象上
         * 返回 `isEmpty() == true`。
         */
        public val EMPTY: IntRange = IntRange(1, 0)
    }
}
