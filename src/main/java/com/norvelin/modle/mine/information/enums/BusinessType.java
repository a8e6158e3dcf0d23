package com.norvelin.modle.mine.information.enums;

/**
 * The four single documents of the company page, by their slot on the page (1..4). The name is
 * the description an upload carries, so a stored image finds its slot again.
 */
public enum BusinessType {

    businessLicence(1), idCardFront(2), idCardBack(3), certificate(4);

    private final int position;

    BusinessType(int position) {
        this.position = position;
    }

    /** The description for the slot, or "" for a position outside 1..4. */
    public static String getBusinessType(int position) {
        for (BusinessType type : values()) {
            if (type.position == position) {
                return type.name();
            }
        }
        return "";
    }

    /** The slot of a description, or 0 when it names none. */
    public static int getBusinessPosition(String description) {
        for (BusinessType type : values()) {
            if (type.name().equals(description)) {
                return type.position;
            }
        }
        return 0;
    }
}
