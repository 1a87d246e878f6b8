/*
 * Holds one page of filter results: data lists this page's cards and total counts all matches.
 * Comparing the number of loaded items with total tells whether more pages exist.
 */
package com.zensatro.livestream.iptv.common.model.bean;

import com.zensatro.livestream.iptv.common.bean.Card;
import java.io.Serializable;
import java.util.List;

/**
 * One page of filter results.
 */
public class DiscoverData implements Serializable {

    private int total;
    private List<Card> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Card> getData() {
        return data;
    }

    public void setData(List<Card> data) {
        this.data = data;
    }

}
