/*
 * Carries one page of records together with paging figures such as the page number, page size,
 * element counts, total pages and first/last flags; callers read the records through getContent.
 */
package com.norvelin.modle.record.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecordResponse implements Serializable {
    private int number;
    private int numberOfElements;
    private int size;
    private int totalElements;
    private int totalPages;
    /**
     * first and last are stored as given and are not derived from number and totalPages.
     */
    private boolean first;
    private boolean last;
    /**
     * Starts as an empty list, so getContent returns a list with no items rather than null unless
     * setContent is given null.
     */
    private List<RecordBean> content = new ArrayList<>();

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

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotalElements() {
        return totalElements;
    }

    public void setTotalElements(int totalElements) {
        this.totalElements = totalElements;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public List<RecordBean> getContent() {
        return content;
    }

    public void setContent(List<RecordBean> content) {
        this.content = content;
    }
}
