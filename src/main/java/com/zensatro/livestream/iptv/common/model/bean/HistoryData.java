package com.zensatro.livestream.iptv.common.model.bean;

import com.zensatro.livestream.iptv.common.bean.Card;

import java.util.List;

/** One page of watch history: the entries (newest first) and how many there are in all. */
public class HistoryData {
    public List<Card> data;
    public int total;
}
