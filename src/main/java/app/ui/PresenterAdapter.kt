package app.ui

/** The item list under the name some callers give it: the same as [ListAdapter]. */
typealias PresenterAdapter = ListAdapter
