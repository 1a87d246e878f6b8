/*
 * Holds the filter groups; each Condition has a display name, a key and the list of values that
 * can be picked for that key.
 */
package com.zensatro.livestream.iptv.common.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Filter conditions: each group of selectable values.
 */
public class FilterData implements Serializable {

    private List<Condition> conditions;

    public List<Condition> getConditions() {
        return conditions;
    }

    public void setConditions(List<Condition> conditions) {
        this.conditions = conditions;
    }

    /**
     * One filter group.
     */
    public static class Condition implements Serializable {

        private String name;
        /**
         * key is the identifier paired with a chosen value, while name is the group's label.
         */
        private String key;
        /**
         * Values are plain strings, so a selection is kept as one of these strings, with no
         * separate id.
         */
        private List<String> values;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public List<String> getValues() {
            return values;
        }

        public void setValues(List<String> values) {
            this.values = values;
        }

    }

}
