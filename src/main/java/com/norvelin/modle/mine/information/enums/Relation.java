package com.norvelin.modle.mine.information.enums;

/**
 * How the contact person is related to the user: the value sent and stored, and the label shown.
 */
public enum Relation {

    relative("亲属"), friend("朋友"), colleague("同事"), other("其他");

    private final String name;

    Relation(String name) {
        this.name = name;
    }

    /** The relation a label shows, or null for a label no relation has. */
    public static Relation getType(String name) {
        for (Relation relation : values()) {
            if (relation.name.equals(name)) {
                return relation;
            }
        }
        return null;
    }

    /** The label of a relation, or "" for none. */
    public static String getName(Relation type) {
        return type == null ? "" : type.name;
    }
}
