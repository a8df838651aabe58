package com.valdaria.dada.driver.model;

/**
 * Latest app edition. The first 8 characters of FileName are the version code.
 */
public class UpdateVersionModel {
    private String FileName;
    private String Edition;
    private String AppPath;
    private String Content;

    public String getFileName() {
        return FileName;
    }

    public String getEdition() {
        return Edition;
    }

    public String getAppPath() {
        return AppPath;
    }

    public String getContent() {
        return Content;
    }
}
