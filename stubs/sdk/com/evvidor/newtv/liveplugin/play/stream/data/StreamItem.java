// Stand-in for the live plugin SDK com.evvidor.newtv.liveplugin (no registry serves it): StreamItem.
package com.evvidor.newtv.liveplugin.play.stream.data;

/** One source of a channel: its URL and a name for it. */
public class StreamItem {
    private String url;
    private String name;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
