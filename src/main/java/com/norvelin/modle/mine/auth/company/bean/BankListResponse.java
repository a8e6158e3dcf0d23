/*
 * Holds one page of the bank list: content carries the BankListBean rows, and the other fields
 * carry paging data as received. Every getter returns the stored value unchanged and every setter
 * overwrites it. Nothing checks that the fields agree, for example that numberOfElements matches
 * the size of content.
 */
package com.norvelin.modle.mine.auth.company.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 银行列表数据
 */
public class BankListResponse implements Serializable {

    /**
     * first and last are false until set.
     */
    private boolean last;
    private int totalPages;
    private int totalElements;
    private boolean first;
    private String sort;
    private int size;
    private int number;
    private int numberOfElements;
    /**
     * Stored and returned as the same list reference, so changes made through getContent show up
     * in this object. It is null until setContent is called.
     */
    private List<BankListBean> content;

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public int getTotalElements() {
        return totalElements;
    }

    public void setTotalElements(int totalElements) {
        this.totalElements = totalElements;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getNumberOfElements() {
        return numberOfElements;
    }

    public void setNumberOfElements(int numberOfElements) {
        this.numberOfElements = numberOfElements;
    }

    public List<BankListBean> getContent() {
        return content;
    }

    public void setContent(List<BankListBean> content) {
        this.content = content;
    }

}
