/*
 * One row of the contracts list. Image rows fill typeName and images; file rows fill typeName, the
 * entity fields and loanTaskId.
 */
package com.norvelin.modle.index.product.loans.bean;

import com.norvelin.modle.index.product.sxb.bean.UploadImageBean;

import java.io.Serializable;
import java.util.List;

/**
 * 待签合同bean
 * */

public class SignContractBean implements Serializable {

    private String typeName;//合同名称
    private List<UploadImageBean> images;//合同图片
    private String entityName;//报销名称
    private String entityId;//报销id
    /**
     * Stays 0 on image rows, which never set it; file rows copy the task id from the response.
     */
    private int loanTaskId;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<UploadImageBean> getImages() {
        return images;
    }

    public void setImages(List<UploadImageBean> images) {
        this.images = images;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public int getLoanTaskId() {
        return loanTaskId;
    }

    public void setLoanTaskId(int loanTaskId) {
        this.loanTaskId = loanTaskId;
    }
}
