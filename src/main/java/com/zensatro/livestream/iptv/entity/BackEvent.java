/*
 * Empty type with no fields; an instance carries no data beyond its type.
 */
package com.zensatro.livestream.iptv.entity;

public class BackEvent {
}
