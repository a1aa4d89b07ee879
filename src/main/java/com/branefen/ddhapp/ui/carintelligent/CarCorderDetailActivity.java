/*
 * Reads the photo entity from the "result" extra, fills the title and image from it, and on the
 * delete button sends a delete request whose answer comes back through this activity's own
 * onSucess or onFailure. The loading dialog opened before the request is closed in both callbacks,
 * and the screen closes only when the server answers with error code 0.
 */
package com.branefen.ddhapp.ui.carintelligent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.CarCoderPhotoListItemEntity;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 行车记录仪照片详情：大图、拍摄时间、删除。删除成功后以结果码1001带回 one/two。
 */
public class CarCorderDetailActivity extends BaseActivity implements View.OnClickListener, RequestResultCallBack {

	private CarCoderPhotoListItemEntity item;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// May be null when the extra is missing; the null checks below then leave the views empty
		// and make the delete button do nothing.
		item = (CarCoderPhotoListItemEntity) getIntent().getSerializableExtra("result");
		setContentView(R.layout.activity_car_corder_detail);
	}

	@Override
	public void setUpViews() {
		findViewById(R.id.returnView).setOnClickListener(this);
		findViewById(R.id.btn_delete).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.titleView);
		ImageView image = (ImageView) findViewById(R.id.iv_image_serach);
		if (item != null) {
			// imgTime is read as milliseconds since the epoch and formatted in the device's
			// default time zone.
			title.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(item.getImgTime())));
			ImageLoader.getInstance().displayImage(item.getPictureUrl(), image);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnView:
			finish();
			break;
		case R.id.btn_delete:
			if (item != null) {
				showLoadingDialog(null);
				new HttpRequest().request(this, Params.deleteCarorderPhoto(item.getId()), EntityObject.class, this);
			}
			break;
		}
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		closeLoadingDialog();
		if (result.getErrorCode() == 0) {
			Intent data = new Intent();
			// The caller's own "one" and "two" values are sent back unchanged, 0 when the caller
			// did not pass them.
			data.putExtra("one", getIntent().getIntExtra("one", 0));
			data.putExtra("two", getIntent().getIntExtra("two", 0));
			setResult(1001, data);
			finish();
		} else {
			doToast(result.getMsg());
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		closeLoadingDialog();
		doToast(errorMsg);
	}
}
