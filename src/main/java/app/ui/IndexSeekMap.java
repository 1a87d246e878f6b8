/*
 * Maps a playback time to byte positions using two index-aligned arrays of times and byte offsets.
 * When the first indexed position lies past byte 0, the constructor prepends a zero entry, so
 * times before the first indexed point resolve to the start of the data. getSeekPoints floors the
 * requested time into the table. It returns that entry alone, or that entry paired with the next
 * one when the match is inexact and a next entry exists.
 */
package app.ui;

public final class IndexSeekMap implements SeekMap {
    public final long[] positionsBytes;
    public final long[] timesUs;
    public final long durationUs;
    public final boolean seekable;

    public IndexSeekMap(long[] timesUs, long[] positionsBytes, long durationUs) {
        // Entry i of one array pairs with entry i of the other, so both arrays must have the same
        // length.
        Preconditions.checkArgument(timesUs.length == positionsBytes.length);
        int length = positionsBytes.length;
        this.seekable = length > 0;
        // Index 0 of the new arrays keeps the default 0 for both time and position. For example,
        // times {1000, 2000} and positions {500, 900} become times {0, 1000, 2000} and positions
        // {0, 500, 900}.
        if (this.seekable && positionsBytes[0] > 0L) {
            this.timesUs = new long[length + 1];
            this.positionsBytes = new long[length + 1];
            System.arraycopy(timesUs, 0, this.timesUs, 1, length);
            System.arraycopy(positionsBytes, 0, this.positionsBytes, 1, length);
        } else {
            // The arrays are stored by reference here, not copied.
            this.timesUs = timesUs;
            this.positionsBytes = positionsBytes;
        }

        this.durationUs = durationUs;
    }

    @Override
    public boolean isSeekable() {
        return this.seekable;
    }

    @Override
    public SeekMap.SeekPoints getSeekPoints(long timeUs) {
        if (!this.seekable) {
            return new SeekMap.SeekPoints(SeekPoint.START);
        } else {
            int targetTimeIndex = Util.floorIndex(this.timesUs, timeUs, true, true);
            SeekPoint seekPoint = new SeekPoint(this.positionsBytes[targetTimeIndex], this.timesUs[targetTimeIndex]);
            // A second point is added only when the found entry's time differs from the request
            // and it is not the last entry.
            if (seekPoint.timeUs != timeUs && targetTimeIndex != this.positionsBytes.length - 1) {
                int nextTimeIndex = targetTimeIndex + 1;
                SeekPoint nextSeekPoint = new SeekPoint(this.positionsBytes[nextTimeIndex], this.timesUs[nextTimeIndex]);
                return new SeekMap.SeekPoints(seekPoint, nextSeekPoint);
            } else {
                return new SeekMap.SeekPoints(seekPoint);
            }
        }
    }

    @Override
    public long getDurationUs() {
        return this.durationUs;
    }
}
