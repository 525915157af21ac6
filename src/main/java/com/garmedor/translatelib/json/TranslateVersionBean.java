/*
 * Holds a version reply as nested data: an outer data object with a version string and an update
 * step size. There are no setters or constructors, so the values can only arrive through
 * reflection. A missing data object leaves getData() null, and a missing step size leaves 0.
 */
package com.garmedor.translatelib.json;

public class TranslateVersionBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String version;
        private int update_step_size;

        public String getVersion() {
            return version;
        }

        public int getUpdate_step_size() {
            return update_step_size;
        }
    }
}
