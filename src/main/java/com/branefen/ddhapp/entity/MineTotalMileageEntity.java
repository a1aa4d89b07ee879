/*
 * Adds nothing to EntityObject; it carries only the inherited code and message.
 */
package com.branefen.ddhapp.entity;

public class MineTotalMileageEntity extends EntityObject{
	
}
