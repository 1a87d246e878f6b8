/*
 * Holds the hot search words as a plain list of strings, null until set.
 */
package com.zensatro.livestream.iptv.common.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Hot search options.
 */
public class SearchRecommend implements Serializable {

    private List<String> words;

    public List<String> getWords() {
        return words;
    }

    public void setWords(List<String> words) {
        this.words = words;
    }

}
