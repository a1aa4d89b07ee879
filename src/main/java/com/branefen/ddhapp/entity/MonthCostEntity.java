/*
 * Bundles one MonthStatisticEntity with a list of MonthCostItemEntity rows, plus the inherited
 * code and message.
 */
package com.branefen.ddhapp.entity;

import java.util.List;

/**
 * 账单
 */
public class MonthCostEntity extends EntityObject{
    private MonthStatisticEntity monthStatistic;
    /**
     * Named list rather than results, so a field-based JSON mapper binds it from a key named list.
     */
    private List<MonthCostItemEntity> list;
    

    public MonthStatisticEntity getMonthStatistic() {
        return monthStatistic;
    }

    public void setMonthStatistic(MonthStatisticEntity monthStatistic) {
        this.monthStatistic = monthStatistic;
    }

    public List<MonthCostItemEntity> getList() {
        return list;
    }

    public void setList(List<MonthCostItemEntity> list) {
        this.list = list;
    }
}
