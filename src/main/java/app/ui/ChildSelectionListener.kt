package app.ui

import androidx.leanback.widget.OnChildViewHolderSelectedListener

/** Told which child of a leanback grid is selected (onChildViewHolderSelected). */
abstract class ChildSelectionListener : OnChildViewHolderSelectedListener()
