/*
 * Plain entity for one row of TRANSLATE_RESOURCE, read and written by TranslateResourceDao through
 * the full constructor, the getters and the setters. Every field but state is nullable and maps to
 * a nullable column. State is an int stored in a NOT NULL column, so it is 0 when never set. The
 * field order matches the table's column order.
 */
package com.garmedor.translatelib.db;

/** A translation engine's request settings, one row of TRANSLATE_RESOURCE. */
public class TranslateResource {

    /**
     * Null until the row is inserted; the DAO's hasKey treats null as not stored, and
     * updateKeyAfterInsert sets it to the new row id.
     */
    private Long id;
    private String resource;
    private String requestURL;
    private String requestApi;
    private String helKey;
    private String fromeKey;
    private String toKey;
    private String contentKey;
    private String cookieKey;
    private String parameters;
    private String rule;
    private String tkKey;
    private String tkkRegx;
    private String tkFunction;
    private String resolutionRule;
    private String resultKey;
    /**
     * The only primitive field, so it cannot be null and is read back without a null check.
     */
    private int state;

    /**
     * Leaves every reference field null and state 0.
     */
    public TranslateResource() {
    }

    /**
     * The parameter order differs from the field order: parameters comes before fromeKey. id,
     * helKey, cookieKey, tkKey, tkkRegx, tkFunction and resultKey stay null and state stays 0, so
     * an insert gets a fresh row id.
     */
    public TranslateResource(String resource, String requestURL, String requestApi, String parameters, String fromeKey, String toKey, String contentKey, String rule, String resolutionRule) {
        this.resource = resource;
        this.requestURL = requestURL;
        this.requestApi = requestApi;
        this.parameters = parameters;
        this.fromeKey = fromeKey;
        this.toKey = toKey;
        this.contentKey = contentKey;
        this.rule = rule;
        this.resolutionRule = resolutionRule;
    }

    /**
     * The argument order follows column order 0 to 16, which is how
     * TranslateResourceDao.readEntity passes cursor values in.
     */
    public TranslateResource(Long id, String resource, String requestURL, String requestApi, String helKey, String fromeKey, String toKey, String contentKey, String cookieKey, String parameters, String rule, String tkKey, String tkkRegx, String tkFunction, String resolutionRule, String resultKey, int state) {
        this.id = id;
        this.resource = resource;
        this.requestURL = requestURL;
        this.requestApi = requestApi;
        this.helKey = helKey;
        this.fromeKey = fromeKey;
        this.toKey = toKey;
        this.contentKey = contentKey;
        this.cookieKey = cookieKey;
        this.parameters = parameters;
        this.rule = rule;
        this.tkKey = tkKey;
        this.tkkRegx = tkkRegx;
        this.tkFunction = tkFunction;
        this.resolutionRule = resolutionRule;
        this.resultKey = resultKey;
        this.state = state;
    }

    public Long getId() {
        return id;
    }

    /**
     * Also called by the DAO after an insert, with the new row id.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getRequestURL() {
        return requestURL;
    }

    public void setRequestURL(String requestURL) {
        this.requestURL = requestURL;
    }

    public String getRequestApi() {
        return requestApi;
    }

    public void setRequestApi(String requestApi) {
        this.requestApi = requestApi;
    }

    public String getHelKey() {
        return helKey;
    }

    public void setHelKey(String helKey) {
        this.helKey = helKey;
    }

    public String getFromeKey() {
        return fromeKey;
    }

    public void setFromeKey(String fromeKey) {
        this.fromeKey = fromeKey;
    }

    public String getToKey() {
        return toKey;
    }

    public void setToKey(String toKey) {
        this.toKey = toKey;
    }

    public String getContentKey() {
        return contentKey;
    }

    public void setContentKey(String contentKey) {
        this.contentKey = contentKey;
    }

    public String getCookieKey() {
        return cookieKey;
    }

    public void setCookieKey(String cookieKey) {
        this.cookieKey = cookieKey;
    }

    public String getParameters() {
        return parameters;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getTkKey() {
        return tkKey;
    }

    public void setTkKey(String tkKey) {
        this.tkKey = tkKey;
    }

    public String getTkkRegx() {
        return tkkRegx;
    }

    public void setTkkRegx(String tkkRegx) {
        this.tkkRegx = tkkRegx;
    }

    public String getTkFunction() {
        return tkFunction;
    }

    public void setTkFunction(String tkFunction) {
        this.tkFunction = tkFunction;
    }

    public String getResolutionRule() {
        return resolutionRule;
    }

    public void setResolutionRule(String resolutionRule) {
        this.resolutionRule = resolutionRule;
    }

    public String getResultKey() {
        return resultKey;
    }

    public void setResultKey(String resultKey) {
        this.resultKey = resultKey;
    }

    public int getState() {
        return state;
    }

    /**
     * Any int is accepted; the column is NOT NULL, so the value is always written, 0 included.
     */
    public void setState(int state) {
        this.state = state;
    }
}
