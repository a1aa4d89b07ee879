package com.branefen.ddhapp.entity;

/**
 * One shine topic (ShineSubjectListEntity.results); nothing reads its fields.
 */
public class ShineSubjectList {
}
