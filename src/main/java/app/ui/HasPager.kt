package app.ui

interface HasPager {
    /**
     * Implementers expose a PagerContext; the interface requires nothing else.
     */
    val pager: PagerContext
}
