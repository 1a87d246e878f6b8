/*
 * Event for a click on one feedback entry, carrying the list position, the FeedBackBean behind it
 * and a numeric id. All three are set in the constructor and can be replaced through setters.
 */
package com.zensatro.livestream.iptv.vod.event;

import com.zensatro.livestream.iptv.common.model.bean.FeedBackBean;

/**
 * @FileName：com.zensatro.livestream.iptv.vod.event.FeedbackClickEvent.java
 * @Description：反馈问题的按键事件
 */
public class FeedbackClickEvent {

    private int position;
    private FeedBackBean feedBackBean;
    /**
     * A long, unlike the int position; the constructor takes it as its last argument, after the
     * bean.
     */
    private long id;

    // 构造方法
    public FeedbackClickEvent(int position, FeedBackBean feedBack,long id) {
        this.feedBackBean = feedBack;
        this.position = position;
        this.id = id;
    }

    public FeedBackBean getFeedBackBean() {
        return feedBackBean;
    }

    public long getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }

    public void setFeedBackBean(FeedBackBean feedBackBean) {
        this.feedBackBean = feedBackBean;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
