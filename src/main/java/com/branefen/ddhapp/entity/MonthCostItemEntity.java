/*
 * One history row with two date strings and two float amounts. It does not extend EntityObject, so
 * it has no code or message.
 */
package com.branefen.ddhapp.entity;

/**
 * 历史账单
 */
public class MonthCostItemEntity {

    /**
     * dayBeg : 2016-12-15
     * dayEnd : 2016-12-15
     * amount : 0.0
     * amountPerkm : 0.442
     */

    private String dayBeg;
    private String dayEnd;
    /**
     * A float keeps about seven significant digits, so a value such as 0.1 is stored
     * approximately; format it before display rather than printing the raw float.
     */
    private float amount;
    private float amountPerkm;

    public String getDayBeg() {
        return dayBeg;
    }

    public void setDayBeg(String dayBeg) {
        this.dayBeg = dayBeg;
    }

    public String getDayEnd() {
        return dayEnd;
    }

    public void setDayEnd(String dayEnd) {
        this.dayEnd = dayEnd;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public float getAmountPerkm() {
        return amountPerkm;
    }

    public void setAmountPerkm(float amountPerkm) {
        this.amountPerkm = amountPerkm;
    }
}
