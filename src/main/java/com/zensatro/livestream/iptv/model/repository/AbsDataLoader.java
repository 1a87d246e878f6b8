package com.zensatro.livestream.iptv.model.repository;

/**
 * Base of the data loaders: DataLoader's static helpers are the whole of it.
 */
public abstract class AbsDataLoader {
}
