/*
 * Keeps three TextView references and one ImageView reference for reuse with a recycled row.
 */
package com.branefen.ddhapp.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class checkHolder {
	
    TextView carTextName;
	
	ImageView carImgPro;
	
	TextView carCheckYN;
	
	TextView carCheckYC;


}
