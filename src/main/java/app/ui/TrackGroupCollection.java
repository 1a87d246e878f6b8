/*
 * Immutable, bundle-serializable list of TrackGroup objects with cached hashing and value
 * equality. The constructor stores the groups in an ImmutableList and runs validateGroups.
 * fromBundle and CREATOR rebuild an instance from a parcelable list, and equals compares the count
 * and the groups.
 */
package app.ui;

import android.os.Bundle;

import java.util.ArrayList;

public final class TrackGroupCollection implements Bundleable {
    public static final TrackGroupCollection EMPTY = new TrackGroupCollection(new TrackGroup[0]);
    /**
     * Bundle key for the group list.
     */
    public static final String FIELD_GROUPS = Util.intToString(0);
    public static final Bundleable.Creator<TrackGroupCollection> CREATOR = bundle -> fromBundle(bundle);
    public final int groupCount;
    public final ImmutableList<TrackGroup> groups;
    /**
     * 0 means not yet computed; a list whose hash is 0 is recomputed on each call.
     */
    public int cachedHashCode;

    public static TrackGroupCollection fromBundle(Bundle bundle) {
        ArrayList parcelableArrayList = bundle.getParcelableArrayList(FIELD_GROUPS);
        // A bundle without the key yields a new empty collection.
        if (parcelableArrayList == null) {
            return new TrackGroupCollection(new TrackGroup[0]);
        }
        return new TrackGroupCollection((TrackGroup[]) BundleUtil.fromBundleList(TrackGroup.CREATOR,
                parcelableArrayList).toArray(new TrackGroup[0]));
    }

    public TrackGroupCollection(TrackGroup... trackGroups) {
        this.groups = ImmutableList.copyOf(trackGroups);
        this.groupCount = trackGroups.length;
        validateGroups();
    }

    public TrackGroup getGroup(int i) {
        return this.groups.get(i);
    }

    public int indexOfGroup(TrackGroup trackGroup) {
        int indexOf = this.groups.indexOf(trackGroup);
        if (indexOf >= 0) {
            return indexOf;
        }
        return -1;
    }

    @Override
    public int hashCode() {
        if (this.cachedHashCode == 0) {
            this.cachedHashCode = this.groups.hashCode();
        }
        return this.cachedHashCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || TrackGroupCollection.class != obj.getClass()) {
            return false;
        }
        TrackGroupCollection trackGroupCollection = (TrackGroupCollection) obj;
        return this.groupCount == trackGroupCollection.groupCount
                && this.groups.equals(trackGroupCollection.groups);
    }

    /**
     * Checks every pair once (n(n-1)/2 comparisons, 6 for 4 groups) and logs a warning for each
     * equal pair; duplicates are kept, and the exception is handed to Logger.w rather than thrown
     * here.
     */
    public final void validateGroups() {
        int i = 0;
        while (i < this.groups.size()) {
            int i2 = i + 1;
            for (int i3 = i2; i3 < this.groups.size(); i3++) {
                if (this.groups.get(i).equals(this.groups.get(i3))) {
                    Logger.w("TrackGroupArray", "",
                            new IllegalArgumentException(
                                    "Multiple identical TrackGroups added to one TrackGroupArray."));
                }
            }
            i = i2;
        }
    }
}
