package com.branefen.ddhapp.entity;

/**
 * One comment under a shine post (FindShineDetailSayListEntity.results): the fields of a
 * {@link ShineAppCardComments}.
 */
public class FindShineDetailSayListEntityItem extends ShineAppCardComments {
}
