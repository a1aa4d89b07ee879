/*
 * Shows the explanation picture for the device type passed as typeId and, where the button is
 * shown, leads on to BindDevicesActivity with the same typeId and entrance. onCreate reads typeId,
 * entrance and deviceStatus from the launching intent before initUI. initUI uses those values to
 * pick the picture and to decide whether the button is visible. For type "1" the back arrow is
 * hidden and disabled. The decoded bitmap is kept in bmp and recycled in onDestroy.
 */
package com.branefen.ddhapp.ui.carintelligent;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.carbaby.BindDevicesActivity;

public class CarIntelligentExplaipageBindActivity extends BaseActivity
		implements View.OnClickListener {
	private ImageView back, img;
	private TextView title, submit;
	private String typeId, entrance;
	private Bitmap bmp;
	private int deviceStatus = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_intelligent_explaipage_bind);
		addToActivityManager();
		typeId = getIntent().getExtras().getString("typeId");
		entrance = getIntent().getExtras().getString("entrance");
		// A missing deviceStatus reads as 0, which keeps the button hidden for types "2" and
		// "12134".
		deviceStatus = getIntent().getExtras().getInt("deviceStatus", 0);
		initUI();

	}
	@Override
	protected void onResume() {
        // Putting the constant first keeps this false rather than failing when typeId is null. The
        // event is sent on every resume, including a return from BindDevicesActivity.
        if ("2".equals(typeId)) {
            uploadEvent("event_gps");
        }
		super.onResume();
	}
	/**
	 * 初始化界面
	 */
	private void initUI() {
		back = (ImageView) findViewById(R.id.returnView);
		title = (TextView) findViewById(R.id.titleView);
		img = (ImageView) findViewById(R.id.imageView1);
		submit = (TextView) findViewById(R.id.textview1);
		back.setOnClickListener(this);
		if (typeId.equals("7")) {
			title.setText("\u93c5\u9e3f\u5158\u95bd\u30e5\u5bf5");
			bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.a_key_explain);
			submit.setVisibility(View.INVISIBLE);
			submit.setOnClickListener(this);
		} else if (typeId.equals("2")) {
			title.setText("");
			bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.a_nav_explain);
			// Only status 1 shows the button here; any other value leaves the visibility the
			// layout gives it.
			if (deviceStatus == 1) {
				submit.setVisibility(View.VISIBLE);
				submit.setText("");
			}
		} else if (typeId.equals("1")) {
			back.setVisibility(View.INVISIBLE);
			back.setEnabled(false);
			title.setText("");
			bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.a_obd_explain);
			submit.setText("");
			submit.setVisibility(View.VISIBLE);
			submit.setOnClickListener(this);
		} else if (typeId.equals("12134")) {
			title.setText("");
			bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.a_nav_explain);
			if (deviceStatus == 1) {
				submit.setVisibility(View.VISIBLE);
				submit.setText("");
			}
		}
		img.setImageBitmap(bmp);
	}

	@Override
	public void setUpViews() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnView:
			finish();
			break;
		case R.id.textview1:
					// This activity is not finished, so leaving BindDevicesActivity comes back
					// here.
					Intent intents = new Intent(
							CarIntelligentExplaipageBindActivity.this,
							BindDevicesActivity.class);
                    intents.putExtra("typeId", typeId);
                    intents.putExtra("entrance", entrance);
					startActivity(intents);
			break;
		}

	}

	@Override
	protected void onDestroy() {

		// The null check covers typeIds that decode no picture.
		if (bmp != null && !bmp.isRecycled()) {
			bmp.recycle();
			bmp = null;
		}
		removeFromActivityManager();
		super.onDestroy();
	}

}
