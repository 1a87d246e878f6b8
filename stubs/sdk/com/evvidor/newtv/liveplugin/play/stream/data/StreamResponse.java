// Stand-in for the live plugin SDK com.evvidor.newtv.liveplugin (no registry serves it): StreamResponse.
package com.evvidor.newtv.liveplugin.play.stream.data;

/** The stream server's answer: {code, msg, data}. */
public class StreamResponse {
    private int code;
    private String msg;
    private StreamData data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public StreamData getData() {
        return data;
    }

    public void setData(StreamData data) {
        this.data = data;
    }
}
