/*
 * A plain holder for a key, an objValue string and an integer arrIndex. It has getters, setters
 * and a toString that prints all three fields.
 */
package com.garmedor.translatelib.json;

public class ResolutionRuleEntity {
    private String key;
    private String objValue;
    /**
     * This stays 0 when the object is built with the no-argument constructor and setArrIndex is
     * never called.
     */
    private int arrIndex;

    public ResolutionRuleEntity() {
    }

    public ResolutionRuleEntity(String key, String objValue, int arrIndex) {
        this.key = key;
        this.objValue = objValue;
        this.arrIndex = arrIndex;
    }

    public int getArrIndex() {
        return arrIndex;
    }

    public String getKey() {
        return key;
    }

    public String getObjValue() {
        return objValue;
    }

    public void setArrIndex(int arrIndex) {
        this.arrIndex = arrIndex;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setObjValue(String objValue) {
        this.objValue = objValue;
    }

    @Override
    public String toString() {
        return "ResolutionRuleEntity{" +
                "key='" + key + '\'' +
                ", objValue='" + objValue + '\'' +
                ", arrIndex=" + arrIndex +
                '}';
    }
}
