/*
 * Holds two parallel groups of text settings, one with the Dirver prefix and one with the Goods
 * prefix. Each group has a title, content, an enable flag, a link URL, a link Ewm value, and a
 * display title and content. Every accessor stores or returns its field unchanged, and no method
 * reads across the groups, so filling one group leaves the other null. The class is not
 * Serializable.
 */
package com.valdaria.dada.driver.model;

public class ShareMessageModel {
    private String DirverTitle;
    private String DirverContent;
    /**
     * DirverIsEnable is a String rather than a boolean, so callers compare it as text, and a null
     * means it was never set.
     */
    private String DirverIsEnable;
    private String DirverLinkUrl;
    private String DirverLinkEwm;
    private String DirverSharesDisplayTitle;
    private String DirverSharesDisplayContent;
    private String GoodsSharesDisplayTitle;
    private String GoodsSharesDisplayContent;
    public String getDirverLinkEwm() {
        return DirverLinkEwm;
    }

    public void setDirverLinkEwm(String DirverLinkEwm) {
        this.DirverLinkEwm = DirverLinkEwm;
    }
    /**
     * getGoodsLinkEwm reads GoodsLinkEwm, which is declared near the end of the class; Java allows
     * a method to use a field declared below it.
     */
    public String getGoodsLinkEwm() {
        return GoodsLinkEwm;
    }

    public void setGoodsLinkEwm(String GoodsLinkEwm) {
        this.GoodsLinkEwm = GoodsLinkEwm;
    }
    public String getDirverSharesDisplayTitle() {
        return DirverSharesDisplayTitle;
    }

    public void setDirverSharesDisplayTitle(String DirverSharesDisplayTitle) {
        this.DirverSharesDisplayTitle = DirverSharesDisplayTitle;
    }
    public String getDirverSharesDisplayContent() {
        return DirverSharesDisplayContent;
    }

    public void setDirverSharesDisplayContent(String DirverSharesDisplayContent) {
        this.DirverSharesDisplayContent = DirverSharesDisplayContent;
    }
    public String getGoodsSharesDisplayTitle() {
        return GoodsSharesDisplayTitle;
    }

    public void setGoodsSharesDisplayTitle(String GoodsSharesDisplayTitle) {
        this.GoodsSharesDisplayTitle = GoodsSharesDisplayTitle;
    }
    public String getGoodsSharesDisplayContent() {
        return GoodsSharesDisplayContent;
    }

    public void setGoodsSharesDisplayContent(String GoodsSharesDisplayContent) {
        this.GoodsSharesDisplayContent = GoodsSharesDisplayContent;
    }



    public String getDirverTitle() {
        return DirverTitle;
    }

    public void setDirverTitle(String DirverTitle) {
        this.DirverTitle = DirverTitle;
    }

    public String getDirverContent() {
        return DirverContent;
    }

    public void setDirverContent(String DirverContent) {
        this.DirverContent = DirverContent;
    }

    public String getDirverIsEnable() {
        return DirverIsEnable;
    }

    public void setDirverIsEnable(String DirverIsEnable) {
        this.DirverIsEnable = DirverIsEnable;
    }

    public String getDirverLinkUrl() {
        return DirverLinkUrl;
    }

    public void setDirverLinkUrl(String DirverLinkUrl) {
        this.DirverLinkUrl = DirverLinkUrl;
    }

    public String getGoodsTitle() {
        return GoodsTitle;
    }

    public void setGoodsTitle(String GoodsTitle) {
        this.GoodsTitle = GoodsTitle;
    }

    public String getGoodsContent() {
        return GoodsContent;
    }

    public void setGoodsContent(String GoodsContent) {
        this.GoodsContent = GoodsContent;
    }

    /**
     * GoodsIsEnable is text like DirverIsEnable, and the two flags are independent of each other.
     */
    public String getGoodsIsEnable() {
        return GoodsIsEnable;
    }

    public void setGoodsIsEnable(String GoodsIsEnable) {
        this.GoodsIsEnable = GoodsIsEnable;
    }

    public String getGoodsLinkUrl() {
        return GoodsLinkUrl;
    }

    public void setGoodsLinkUrl(String GoodsLinkUrl) {
        this.GoodsLinkUrl = GoodsLinkUrl;
    }

    /**
     * The Goods group's fields sit after the accessors; their position has no effect at runtime,
     * and each starts as null.
     */
    private String GoodsTitle;
    private String GoodsContent;
    private String GoodsIsEnable;
    private String GoodsLinkUrl;
    private String GoodsLinkEwm;

}
