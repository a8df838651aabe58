/*
 * Carries two integer counters, one for drivers and one for goods, as plain get/set properties.
 * Both start at 0, so an unset count cannot be told apart from a real zero.
 */
package com.valdaria.dada.driver.model;

public class HomeCountModel {

    private int InlineDriverCount;
    private int InlineGoodsCount;

    public int getInlineDriverCount() {
        return InlineDriverCount;
    }

    public void setInlineDriverCount(int inlineDriverCount) {
        InlineDriverCount = inlineDriverCount;
    }

    public int getInlineGoodsCount() {
        return InlineGoodsCount;
    }

    public void setInlineGoodsCount(int inlineGoodsCount) {
        InlineGoodsCount = inlineGoodsCount;
    }
}
