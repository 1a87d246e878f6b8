package com.zensatro.livestream.iptv.vod.event;

/**
 * @FileName：com.zensatro.livestream.iptv.vod.event.FocusEpisodeHeaderEvent.java
 * @Description：选集头部获取焦点事件
 */
public class FocusEpisodeHeaderEvent {
}
