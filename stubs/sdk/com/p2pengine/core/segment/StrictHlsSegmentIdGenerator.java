// Stand-in for the P2P streaming SDK com.p2pengine (no registry serves it): StrictHlsSegmentIdGenerator.
package com.p2pengine.core.segment;

/** Names an HLS segment for sharing between peers: its full URL, query included. */
public class StrictHlsSegmentIdGenerator {
    public String onSegmentId(String streamId, long sn, String segmentUrl, String range) {
        return range == null || range.isEmpty() ? segmentUrl : segmentUrl + "|" + range;
    }
}
