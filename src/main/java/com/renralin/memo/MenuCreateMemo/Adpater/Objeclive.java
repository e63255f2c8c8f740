/*
 * Mutable holder that pairs two strings, the value named Objeclive and an amount. Both are set in
 * the constructor and can be replaced through setters, and the amount stays as text and is never
 * parsed.
 */
package com.renralin.memo.MenuCreateMemo.Adpater;

public class Objeclive {
    private String Objeclive, Amount;

    public Objeclive(String objeclive, String amount) {
        this.Objeclive = objeclive;
        this.Amount = amount;
    }

    public void setObjeclive(String objeclive){
        this.Objeclive = objeclive;
    }

    public String getObjeclive(){
        return this.Objeclive;
    }

    public void setAmount(String amount){
        this.Amount = amount;
    }

    public String getAmount(){
        return this.Amount;
    }
}
