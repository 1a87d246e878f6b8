/*
 * Holds one parsed home page through plain Serializable getters and setters. The page has an id
 * and a list of CardInfo rows, and each row reaches its Card items through a DataSource. Nothing
 * here checks or defaults a value, so an absent list stays null and callers must test for it.
 */
package com.zensatro.livestream.iptv.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A home page: rows of cards.
 */
public class HomePageData implements Serializable {

    private String id;
    private List<CardInfo> cards;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<CardInfo> getCards() {
        return cards;
    }

    public void setCards(List<CardInfo> cards) {
        this.cards = cards;
    }

    /**
     * One row.
     */
    public static class CardInfo implements Serializable {

        private long id;
        private String name;
        /**
         * Nothing here interprets type; its meaning lies with whoever reads the row.
         */
        private int type;
        /**
         * The items sit in a nested object rather than a direct list, so they are read as
         * getDataSource().getDataItems(), and either step may be null.
         */
        private DataSource dataSource;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public DataSource getDataSource() {
            return dataSource;
        }

        public void setDataSource(DataSource dataSource) {
            this.dataSource = dataSource;
        }

    }

    /**
     * The items of a row.
     */
    public static class DataSource implements Serializable {

        private List<Card> dataItems;

        public List<Card> getDataItems() {
            return dataItems;
        }

        public void setDataItems(List<Card> dataItems) {
            this.dataItems = dataItems;
        }

    }

}
