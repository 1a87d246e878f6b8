package shared

import com.zensatro.livestream.iptv.common.bean.Card

/**
 * Turns the related-titles answer into the cards the detail panel lists: those with a title to
 * open, at most [MAX].
 */
object RecommendMapper {
    private const val MAX = 20

    @JvmStatic
    fun map(cards: List<Card>?): List<Card>? {
        return cards?.filter { it.id > 0 }?.take(MAX)
    }
}
