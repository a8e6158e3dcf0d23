package com.intsig.idcardscan.sdk;

import java.util.Map;

/**
 * Stand-in for the result of INTSIG's ID-card engine: the fields read off one side of a card, by
 * the labels printed on it.
 */
public class ResultData {

    private final Map<String, String> fields;

    ResultData(Map<String, String> fields) {
        this.fields = fields;
    }

    private String get(String label) {
        String value = fields.get(label);
        return value == null ? "" : value;
    }

    public boolean isFront() {
        return fields.containsKey("公民身份号码");
    }

    public String getId() {
        return get("公民身份号码");
    }

    public String getName() {
        return get("姓名");
    }

    public String getSex() {
        return get("性别");
    }

    public String getNational() {
        return get("民族");
    }

    public String getBirthday() {
        return get("出生");
    }

    public String getAddress() {
        return get("住址");
    }

    public String getValidity() {
        return get("有效期限");
    }
}
