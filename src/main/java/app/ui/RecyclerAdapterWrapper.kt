package app.ui

import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ObjectAdapter

/** The RecyclerView adapter over a row list (a leanback ItemBridgeAdapter). */
open class RecyclerAdapterWrapper(adapter: ObjectAdapter) : ItemBridgeAdapter(adapter)
