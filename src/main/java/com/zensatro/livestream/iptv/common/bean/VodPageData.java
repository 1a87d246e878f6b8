/*
 * Serializable model of one on-demand page: a list of headers and a list of card rows. Each row
 * holds its own list of Card tiles plus an icon, a name and an optional type. Lists are returned
 * as held and may be null when absent. Headers differs from the other beans in that most of its
 * text getters turn a missing value into an empty string.
 */
package com.zensatro.livestream.iptv.common.bean;

import java.io.Serializable;
import java.util.List;

public class VodPageData implements Serializable {

    private List<Cards> cards;
    private List<Headers> headers;

    public List<Cards> getCards() {
        return cards;
    }

    public List<Headers> getHeaders() {
        return headers;
    }

    public void setCards(List<Cards> cards) {
        this.cards = cards;
    }

    public void setHeaders(List<Headers> headers) {
        this.headers = headers;
    }

    public static class Cards implements Serializable {

        private List<Card> card;
        private String icon;
        private long id;
        private String name;
        /**
         * Boxed so that a missing type stays null rather than 0; callers that unbox it to int must
         * check for null first.
         */
        private Integer type;

        public List<Card> getCard() {
            return card;
        }

        public String getIcon() {
            return icon;
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Integer getType() {
            return type;
        }

        public void setCard(List<Card> card) {
            this.card = card;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(Integer type) {
            this.type = type;
        }
    }

    public static class Headers implements Serializable {
        private String countStr;
        private String focusName;
        private long id;
        private String label;
        private String name;
        private String posterImg;
        private String time;

        /**
         * countStr, focusName, label and name all read as "" when null, while posterImg and time
         * are returned as stored and may be null.
         */
        public String getCountStr() {
            return countStr == null ? "" : countStr;
        }

        public String getFocusName() {
            return focusName == null ? "" : focusName;
        }

        public long getId() {
            return id;
        }

        public String getLabel() {
            return label == null ? "" : label;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public String getPosterImg() {
            return posterImg;
        }

        public String getTime() {
            return time;
        }

        public void setCountStr(String countStr) {
            this.countStr = countStr;
        }

        public void setFocusName(String focusName) {
            this.focusName = focusName;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPosterImg(String posterImg) {
            this.posterImg = posterImg;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * Annotation type that declares no elements, only the int constants below, which are
     * implicitly public, static and final.
     */
    public @interface CardType {
        int TYPE_NORMAL = 0;
        int TYPE_HISTORY = 1; // 最近播放
        int TYPE_NEW = 2; // 最近更新
        int TYPE_HOT = 3; // 热播
    }
}
