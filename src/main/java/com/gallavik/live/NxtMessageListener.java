/*
 * Callback that native code invokes with an integer message code.
 */
package com.gallavik.live;

public interface NxtMessageListener {
    void processNxtMessage(int what);
}
