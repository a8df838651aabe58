/*
 * Pairs a boolean flag with a price kept as a String, and the class is serializable as a whole.
 * The flag defaults to false, and its accessors isPriceForUpYuyDriver and setPriceForUpYuyDriver
 * give the bean property name priceForUpYuyDriver.
 */
package com.valdaria.dada.driver.model;

import java.io.Serializable;

public class MemberUpToYuyDriverExtModel implements Serializable {

    private boolean IsPriceForUpYuyDriver;
    private String UpToYuyDriverPrice;

    public boolean isPriceForUpYuyDriver() {
        return IsPriceForUpYuyDriver;
    }

    public void setPriceForUpYuyDriver(boolean priceForUpYuyDriver) {
        IsPriceForUpYuyDriver = priceForUpYuyDriver;
    }

    public String getUpToYuyDriverPrice() {
        return UpToYuyDriverPrice;
    }

    public void setUpToYuyDriverPrice(String upToYuyDriverPrice) {
        UpToYuyDriverPrice = upToYuyDriverPrice;
    }
}
