/*
 * Empty type with no fields; an instance carries no data beyond its type.
 */
package com.zensatro.livestream.iptv.event;

public class EventTabFocus {
}
