/*
 * Shows a full-screen explanation picture chosen by the typeId extra, with a title and, for type
 * "1", a button that takes the place of the back arrow. onCreate reads typeId and entrance from
 * the launching intent before initUI, which needs typeId to pick the picture. onClick, onKeyDown
 * and onDestroy read the same fields later. For type "1" the user can leave only through that
 * button, because the back arrow is hidden and disabled and the back key is consumed. The decoded
 * bitmap is kept in bmp and recycled when the activity is destroyed.
 */
package com.branefen.ddhapp.ui.carintelligent;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.MainActivity;

public class CarIntelLigentExplaiPageActivity extends BaseActivity implements
		View.OnClickListener
{
	private ImageView back, img;
	private TextView title, submit;
	private String typeId, entrance;
	private Bitmap bmp;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_intel_ligent_explai_page);
		addToActivityManager();
		// getExtras() is read without a check, so the launching intent must carry extras that
		// include typeId.
		typeId = getIntent().getExtras().getString("typeId");
		entrance = getIntent().getExtras().getString("entrance");
		initUI();

	}

	/**
	 * 初始化界面
	 */
	private void initUI()
	{
		back = (ImageView) findViewById(R.id.returnView);
		title = (TextView) findViewById(R.id.titleView);
		img = (ImageView) findViewById(R.id.imageView1);
		submit = (TextView) findViewById(R.id.textview1);
		back.setOnClickListener(this);
		// Any typeId other than "7", "2" or "1" leaves bmp null, so the image view is cleared and
		// the button keeps the state the layout gives it.
		if (typeId.equals("7"))
		{
			title.setText("\u93c5\u9e3f\u5158\u95bd\u30e5\u5bf5");
			bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.a_key_explain);
		} else if (typeId.equals("2"))
		{
			title.setText("");
			bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.a_nav_explain);
		} else if (typeId.equals("1"))
		{
			back.setVisibility(View.INVISIBLE);
			back.setEnabled(false);
			title.setText("");
			bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.a_obd_explain);
			submit.setText("");
			submit.setVisibility(View.VISIBLE);
			submit.setOnClickListener(this);
		}
		img.setImageBitmap(bmp);
	}

	@Override
	public void setUpViews()
	{

	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.returnView:
		    finish();
			break;
		case R.id.textview1:
		    // Only type "1" attaches a listener to this button. Entrance "main" just finishes, and
		    // any other entrance starts MainActivity before finishing so the user lands there.
		    if (typeId.equals("1"))
            {
                if (entrance.equals("main"))
                {
                    finish();

                }else {

                    Intent intent = new Intent(
                            CarIntelLigentExplaiPageActivity.this,
                            MainActivity.class);
                    startActivity(intent);
                    finish();

                }

            }
            else if (typeId.equals("2"))
            {

            }
			break;
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Returning true consumes the back key for type "1". Other types return false without
			// passing the key to the superclass.
			return typeId.equals("1");
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy()
	{

		// Recycling frees the decoded pixels, and the null check covers typeIds that decoded
		// nothing.
		if (bmp != null && !bmp.isRecycled())
		{
			bmp.recycle();
			bmp = null;
		}
		removeFromActivityManager();
		super.onDestroy();
	}

}
