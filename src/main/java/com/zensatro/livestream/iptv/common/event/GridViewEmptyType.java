package com.zensatro.livestream.iptv.common.event;

/** Marks the blank cell that ends a row of a grid (registered on an empty presenter). */
public class GridViewEmptyType {
}
