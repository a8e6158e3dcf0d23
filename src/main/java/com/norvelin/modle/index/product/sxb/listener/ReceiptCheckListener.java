/*
 * Callback the receipt list calls after a row is checked or unchecked.
 */
package com.norvelin.modle.index.product.sxb.listener;

public interface ReceiptCheckListener {
    void checkBoxChangeListener();
}
