// Stand-in for the live plugin SDK com.evvidor.newtv.liveplugin (no registry serves it): StreamData.
package com.evvidor.newtv.liveplugin.play.stream.data;

import java.util.List;

/** A channel's sources: live ones and time-shift ones. */
public class StreamData {
    private List<StreamItem> list;
    private List<StreamItem> timeShift;

    public List<StreamItem> getList() {
        return list;
    }

    public void setList(List<StreamItem> list) {
        this.list = list;
    }

    public List<StreamItem> getTimeShift() {
        return timeShift;
    }

    public void setTimeShift(List<StreamItem> timeShift) {
        this.timeShift = timeShift;
    }
}
