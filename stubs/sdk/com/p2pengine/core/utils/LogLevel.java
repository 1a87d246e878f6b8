// Stand-in for the P2P streaming SDK com.p2pengine (no registry serves it): LogLevel.
package com.p2pengine.core.utils;

/** Lowest level the engine logs at. */
public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, NONE
}
