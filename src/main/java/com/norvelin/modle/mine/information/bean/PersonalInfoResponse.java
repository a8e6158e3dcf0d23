/*
 * Carries one user's contact details as read back: their phone, an address split into parts, a
 * company name, and one contact person with a name, a phone and a Relation. It is a serializable
 * bean of plain getters and setters with no checks.
 */
package com.norvelin.modle.mine.information.bean;

import com.norvelin.modle.mine.information.enums.Relation;

import java.io.Serializable;

/**
 * The user's contact details: phone, address, company and one contact person.
 */
public class PersonalInfoResponse implements Serializable {

    private String phone;
    /**
     * Province, city, area and address are separate strings that start null; nothing here joins
     * them, so a caller builds any full address itself.
     */
    private String province;
    private String city;
    private String area;
    private String address;
    private String company;
    private String linkManName;
    private String linkManPhone;
    /**
     * Only a Relation constant or null fits here; Relation.getName turns null into an empty label.
     */
    private Relation linkManRelation;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getLinkManName() {
        return linkManName;
    }

    public void setLinkManName(String linkManName) {
        this.linkManName = linkManName;
    }

    public String getLinkManPhone() {
        return linkManPhone;
    }

    public void setLinkManPhone(String linkManPhone) {
        this.linkManPhone = linkManPhone;
    }

    public Relation getLinkManRelation() {
        return linkManRelation;
    }

    public void setLinkManRelation(Relation linkManRelation) {
        this.linkManRelation = linkManRelation;
    }
}
