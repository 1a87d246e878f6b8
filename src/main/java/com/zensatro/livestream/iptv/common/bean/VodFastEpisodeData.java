/*
 * Describes one range button of an episode picker as a plain holder. Position is its slot,
 * startIndex and endIndex bound the range, and the two flags mark the selected range and the final
 * one.
 */
package com.zensatro.livestream.iptv.common.bean;

import java.io.Serializable;

/**
 * A range of episodes (startIndex to endIndex, inclusive) in the episode picker.
 */
public class VodFastEpisodeData implements Serializable {

    private int position;
    private int startIndex;
    /**
     * The episode count of a range is endIndex - startIndex + 1; for example, 1 to 20 gives 20
     * episodes.
     */
    private int endIndex;
    private boolean selected;
    private boolean lastOne;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isLastOne() {
        return lastOne;
    }

    public void setLastOne(boolean lastOne) {
        this.lastOne = lastOne;
    }
}
