// Stand-in for the P2P streaming SDK com.p2pengine (no registry serves it): TrackerZone.
package com.p2pengine.core.tracking;

/** The region of the tracker the engine finds peers through. */
public enum TrackerZone {
    Europe, HongKong, USA, China
}
