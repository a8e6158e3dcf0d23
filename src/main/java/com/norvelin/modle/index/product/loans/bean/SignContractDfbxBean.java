/*
 * One file entry of the task reply, giving a display name plus the entity id and name that the
 * list rows pass on to the viewer.
 */
package com.norvelin.modle.index.product.loans.bean;

import java.io.Serializable;

/**
 * 报销合同名称
 * */

public class SignContractDfbxBean implements Serializable {

    private String entityName;
    private String name;
    private String entityId;

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }
}
