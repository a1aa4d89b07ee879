/*
 * Caches one row's grid and title views in the row tag for reuse by the adapter.
 */
package com.branefen.ddhapp.ui.carcorder;

import android.widget.TextView;

import com.branefen.ddhapp.ui.widget.NoScrollGridView;

public class ViewHolders {
	 public NoScrollGridView gv;
	 public TextView title;
}
