/*
 * Reuses the guide screen with a fixed title and the same three images as typeId "1", whatever
 * typeId the intent carries.
 */
package com.branefen.didicarbady.ui.zxj.newfunction;

import com.branefen.ddhapp.R;

public class DidiCarBox extends BdXingCheJlActivity{

    @Override
    public void setTitle() {
        tvTitle.setText("\u6939\u60e7\u7582\u9429\u6391\u74d9");
    }

    @Override
    public void setImgData(){
        imageResIDs = new int[] { R.drawable.jb_page_3, R.drawable.jb_page_1,
            R.drawable.jb_page_2 };
    }

}
