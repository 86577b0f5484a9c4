/*
 * Holds one exchange offer: its id, the privilege text for the same brand and for a different
 * brand, and a price range. Each accessor only reads or replaces its field.
 */
package com.ralvadex.netlib.model;

import java.io.Serializable;

/**
 * Trade-in privileges and price range.
 */
public class ExchangeModel implements Serializable {
    private int exchangeId;
    private String sameBrandPrivilege;
    private String diffBrandPrivilege;
    /**
     * Both prices are kept as strings, so nothing parses them or checks that minPrice is not above
     * maxPrice; comparing them as text would order "9" after "10".
     */
    private String minPrice;
    private String maxPrice;

    public int getExchangeId() {
        return exchangeId;
    }

    public void setExchangeId(int exchangeId) {
        this.exchangeId = exchangeId;
    }

    public String getSameBrandPrivilege() {
        return sameBrandPrivilege;
    }

    public void setSameBrandPrivilege(String sameBrandPrivilege) {
        this.sameBrandPrivilege = sameBrandPrivilege;
    }

    public String getDiffBrandPrivilege() {
        return diffBrandPrivilege;
    }

    public void setDiffBrandPrivilege(String diffBrandPrivilege) {
        this.diffBrandPrivilege = diffBrandPrivilege;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }
}
