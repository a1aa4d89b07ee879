/*
 * Shows an explanation screen whose layout depends on the type extra. Type 1 is the bind-device
 * page with a link to the install introduction; 2, 4 or 5 is an image page showing the drawable
 * from the id extra; 3 is the check-car page; 12134 is the wing-mirror bind page. Both methods
 * read the intent extras, which must be present. setUpViews sets the title from the title extra,
 * and the return view finishes the activity.
 */
package com.branefen.ddhapp.ui.carbaby;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.ui.BaseActivity;

public class ActivityExplain extends BaseActivity {

	private int type;
	private TextView title;
	private ImageView imageShow;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		// Any other type sets no layout here.
		type =  bundle.getInt("type");
		if(type == 1){
			setContentView(R.layout.activity_explain_bind_device);
		}else if(type == 2 || type == 4 || type == 5){
			setContentView(R.layout.activity_explain_image);
		}else if(type == 3){
			setContentView(R.layout.activity_explain_check_car);
		}else if(type == 12134){//gsc 绑定后视镜
			setContentView(R.layout.activity_explain_bind_wing_mirror_device);
		}
		
	}

	@Override
	public void setUpViews() {
		Bundle bundle = getIntent().getExtras();
		String strTitle = bundle.getString("title");
		title = (TextView) findViewById(R.id.titleView);
		title.setText(strTitle);
		findViewById(R.id.returnView).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		imageShow = (ImageView) findViewById(R.id.img_show);
		int id = bundle.getInt("id");
		if(type == 1){
			findViewById(R.id.to_install_page).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					toIntroducePage(getString(R.string.introduce_install_title),R.drawable.introduce_install, 2);
				}
			});
		}else if(type == 2 || type == 4 || type == 5){
			imageShow.setImageResource(id);
		}
	}

}
