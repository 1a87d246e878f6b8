package app.ui

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector

/** The item list of a grid (leanback ArrayObjectAdapter) over one presenter or a selector. */
open class ListAdapter : ArrayObjectAdapter {
    constructor(presenter: Presenter) : super(presenter)
    constructor(selector: PresenterSelector) : super(selector)
}
