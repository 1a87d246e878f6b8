package com.zensatro.livestream.iptv.entity;

/**
 * One day of the programme menu: the text shown ("今天", "周一 05-20") and the date sent to the
 * programme request (yyyy-MM-dd).
 */
public class ProgramDate {
    private final String showDateStr;
    private final String useDateStr;
    private final boolean today;

    public ProgramDate(String showDateStr, String useDateStr, boolean today) {
        this.showDateStr = showDateStr;
        this.useDateStr = useDateStr;
        this.today = today;
    }

    public String getShowDateStr() {
        return showDateStr;
    }

    public String getUseDateStr() {
        return useDateStr;
    }

    public boolean isToday() {
        return today;
    }
}
