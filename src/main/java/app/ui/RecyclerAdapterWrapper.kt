package app.ui

import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ObjectAdapter

/** The RecyclerView adapter of a grid over an item list (leanback ItemBridgeAdapter). */
open class RecyclerAdapterWrapper(adapter: ObjectAdapter?) : ItemBridgeAdapter(adapter)
