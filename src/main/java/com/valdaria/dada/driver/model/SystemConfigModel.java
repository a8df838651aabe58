/*
 * Holds system settings read by Gson, which fills each field from the JSON key of the same name.
 */
package com.valdaria.dada.driver.model;

/**
 * System settings (GetSystemConfig), saved by AccountUtils.saveSystemConfigInfo.
 */
public class SystemConfigModel {
    /**
     * Every setting is a String, so numeric values arrive as text and must be parsed by the
     * caller.
     */
    private String ServiceTelNumber;
    private String DirverConcelCount;
    private String OpenInlinePrice;
    private String OpenInlineHour;
    private String UpToYuyDriverPrice;
    private String Greetings1;

    public String getServiceTelNumber() {
        return ServiceTelNumber;
    }

    public String getDirverConcelCount() {
        return DirverConcelCount;
    }

    public String getOpenInlinePrice() {
        return OpenInlinePrice;
    }

    public String getOpenInlineHour() {
        return OpenInlineHour;
    }

    public String getUpToYuyDriverPrice() {
        return UpToYuyDriverPrice;
    }

    public String getGreetings1() {
        return Greetings1;
    }
}
