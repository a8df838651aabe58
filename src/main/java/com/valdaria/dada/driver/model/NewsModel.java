/*
 * Holds one news item's Id, title, content and creation time as Strings, each only read or
 * assigned by its accessors, and unlike the other models here it does not implement Serializable.
 */
package com.valdaria.dada.driver.model;

public class NewsModel {
    private String Id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    private String NewsTitle;

    public String getNewsTitle() {
        return NewsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        NewsTitle = newsTitle;
    }
    private String NewsContent;

    public String getNewsContent() {
        return NewsContent;
    }

    public void setNewsContent(String newsContent) {
        NewsContent = newsContent;
    }
    private String CreateTime;

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

}
