/*
 * Base for page widgets; getView returns null unless a subclass overrides it.
 */
package com.branefen.ddhapp.ui.widget;

import android.view.View;

/** 页面组件的父类 */
public abstract class BasePageWidget {	
	public View getView() {
		return null;
	}
}
