/*
 * An empty class that carries no state or behaviour.
 */
package com.zensatro.livestream.iptv.vod.event

class VodSeekType
