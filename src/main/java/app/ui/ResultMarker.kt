package app.ui

@PublishedApi
internal interface ResultMarker<R>
