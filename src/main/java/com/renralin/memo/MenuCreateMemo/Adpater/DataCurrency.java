/*
 * Plain holder for a currency's id and display name, set and read only through its getters and
 * setters, with no JSON key annotations and no Parcelable support.
 */
package com.renralin.memo.MenuCreateMemo.Adpater;

public class DataCurrency {
    private String CurrencyId;
    private String CurrencyName;

    public String getCurrencyId() {
        return CurrencyId;
    }

    public void setCurrencyId(String currencyId) {
        CurrencyId = currencyId;
    }

    public String getCurrencyName() {
        return CurrencyName;
    }

    public void setCurrencyName(String currencyName) {
        CurrencyName = currencyName;
    }
}
