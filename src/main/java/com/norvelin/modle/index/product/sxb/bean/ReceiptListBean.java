/*
 * One page of ReceiptBean rows, with flags saying whether it is the first and the last page of the
 * server's paged list.
 */
package com.norvelin.modle.index.product.sxb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of buyers, as the server pages its lists.
 */
public class ReceiptListBean implements Serializable {

    /**
     * Stays null when the parsed data holds no content, so check it before iterating.
     */
    private List<ReceiptBean> content;
    private boolean first;
    /**
     * Marks the final page of the list.
     */
    private boolean last;

    public List<ReceiptBean> getContent() {
        return content;
    }

    public void setContent(List<ReceiptBean> content) {
        this.content = content;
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
}
