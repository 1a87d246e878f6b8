package com.zensatro.livestream.iptv.common.event;

/** Posted (sticky) on the EventBus when the user logs in or out. */
public class LoginStatusChangeEvent {
}
