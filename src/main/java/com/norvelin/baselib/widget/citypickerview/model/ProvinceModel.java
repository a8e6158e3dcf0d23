package com.norvelin.baselib.widget.citypickerview.model;

import java.io.Serializable;
import java.util.List;

/**
 * A place of the region list ("base/province"): a province, whose children are its cities, whose
 * children are their districts.
 */
public class ProvinceModel implements Serializable {

    private String id;
    private String name;
    private List<ProvinceModel> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ProvinceModel> getChildren() {
        return children;
    }

    public void setChildren(List<ProvinceModel> children) {
        this.children = children;
    }
}
