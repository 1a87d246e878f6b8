package com.zensatro.livestream.iptv.event;

/** Posted by a row of the older self/settings screens when down is pressed: focus the next content row. */
public class SelfNextRequest {
}
