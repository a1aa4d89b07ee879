package com.branefen.ddhapp.entity;

/** The day statistics part of TodayCostEntity; no screen reads its values. */
public class DayStatisticEntity {
}
