/*
 * Serializable line of a price breakdown with an int code, a category, a unit price, a count num,
 * an item amount and a bonusMainName, each with a getter and a setter.
 */
package com.renvitro.mobileticket.appserver.resultBean;

import java.io.Serializable;

public class PriceItemBean implements Serializable {
    private int code;
    private String category;
    /**
     * price and itemAmount are strings, and nothing here derives itemAmount from price and num;
     * all three are set independently, and callers must parse the strings before doing arithmetic.
     */
    private String price;
    private int num;
    private String itemAmount;
    private String bonusMainName;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getItemAmount() {
        return itemAmount;
    }

    public void setItemAmount(String itemAmount) {
        this.itemAmount = itemAmount;
    }

    public String getBonusMainName() {
        return bonusMainName;
    }

    public void setBonusMainName(String bonusMainName) {
        this.bonusMainName = bonusMainName;
    }
}
