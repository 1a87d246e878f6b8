/*
 * Holds a list of countries, each an Area with a numeric id, a display name and its dialling code.
 */
package com.zensatro.livestream.iptv.common.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Countries with their dialling codes.
 */
public class AreaCode implements Serializable {

    private List<Area> areas;

    public List<Area> getAreas() {
        return areas;
    }

    public void setAreas(List<Area> areas) {
        this.areas = areas;
    }

    /**
     * One country.
     */
    public static class Area implements Serializable {

        private int id;
        private String name;
        /**
         * The code is a string, so it keeps exactly the characters given, including any plus sign
         * or leading zero that a number would drop.
         */
        private String code;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

    }

}
