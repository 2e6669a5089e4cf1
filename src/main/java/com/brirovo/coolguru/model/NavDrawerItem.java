/*
 * The label and icon id come in through the constructor only; there are no setters, and the
 * getters hand them back.
 */
package com.brirovo.coolguru.model;

/**
 * One navigation drawer row: its label and the drawable resource id of its icon.
 */
public class NavDrawerItem {

    String itemName;
    int itemImg;

    public NavDrawerItem(String itemName, int itemImg) {
        this.itemName = itemName;
        this.itemImg = itemImg;
    }

    public String getItemName() {
        return itemName;
    }

    public int getItemImg() {
        return itemImg;
    }
}
