/*
 * Holds one TextView reference for reuse with a recycled row view.
 */
package com.branefen.ddhapp.adapter;

import android.widget.TextView;

class checkChildsHolder {
	
	TextView carCheckChild;
	
}
