/*
 * Carries the stream lines of a live channel as a list of name and URL pairs. Both the wrapper and
 * its nested line type are Serializable, so the whole list can travel as one serialized object.
 */
package com.zensatro.livestream.iptv.common.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The stream lines of a live channel.
 */
public class LiveStreamData implements Serializable {

    /**
     * Stays null until setList is called or a deserializer fills it, so callers must check it
     * before iterating.
     */
    private List<LiveStream> list;

    public List<LiveStream> getList() {
        return list;
    }

    public void setList(List<LiveStream> list) {
        this.list = list;
    }

    /**
     * One line.
     */
    public static class LiveStream implements Serializable {

        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

}
