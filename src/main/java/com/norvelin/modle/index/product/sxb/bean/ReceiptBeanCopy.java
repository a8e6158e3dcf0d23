/*
 * Plain serializable holder for one row of a local receipt list, with separate fields for the
 * amounts, the text entered, the row's check and expanded states, and image address strings. It
 * does no checking or formatting of its own.
 */
package com.norvelin.modle.index.product.sxb.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A row of the local receipt screen (ReceiptActivityCopy): the buyer, its limit, the amount and
 * name typed in, the row's check and open states and its uploaded picture addresses.
 */
public class ReceiptBeanCopy implements Serializable {

    private String id;
    private String name;
    /**
     * Amounts here are whole ints, unlike the double amounts of ReceiptBean.
     */
    private int money;
    private int sumMoney;
    private int inputMoney;
    private String inputName;
    /**
     * checked and open are separate, so a row may be expanded without being selected.
     */
    private boolean checked;
    private boolean open;
    /**
     * Starts as an empty list, so getImagesList is non-null unless setImagesList is given null;
     * setImagesList keeps the caller's list rather than copying it.
     */
    private List<String> imagesList = new ArrayList<>();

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

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getSumMoney() {
        return sumMoney;
    }

    public void setSumMoney(int sumMoney) {
        this.sumMoney = sumMoney;
    }

    public int getInputMoney() {
        return inputMoney;
    }

    public void setInputMoney(int inputMoney) {
        this.inputMoney = inputMoney;
    }

    public String getInputName() {
        return inputName;
    }

    public void setInputName(String inputName) {
        this.inputName = inputName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public List<String> getImagesList() {
        return imagesList;
    }

    public void setImagesList(List<String> imagesList) {
        this.imagesList = imagesList;
    }
}
