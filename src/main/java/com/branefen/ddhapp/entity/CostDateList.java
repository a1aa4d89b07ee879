/*
 * An empty class with no fields, methods or superclass beyond Object.
 */
package com.branefen.ddhapp.entity;

public class CostDateList{
	
}
