package com.zensatro.livestream.iptv.common.bean;

/** A spacer row of a list (drawn blank by app.ui.EmptyBinder). */
public class Empty60Type {
}
