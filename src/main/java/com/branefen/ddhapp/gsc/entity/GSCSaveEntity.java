/*
 * Both tag and content can be set. content is stored as given, so appends made through the getter
 * change this entity.
 */
package com.branefen.ddhapp.gsc.entity;

/**
 * 待上传的统计数据；tag为1表示content中有未上传的记录
 */
public class GSCSaveEntity {

	private int tag;
	private StringBuffer content;

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public StringBuffer getContent() {
		return content;
	}

	public void setContent(StringBuffer content) {
		this.content = content;
	}
}
