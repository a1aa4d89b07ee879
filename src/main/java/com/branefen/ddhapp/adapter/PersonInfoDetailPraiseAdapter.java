/*
 * Feeds a list that mixes three row layouts: date headers, car-service article entries, and
 * "shine" rows that show up to two picture entries side by side. getItemViewType reads each item's
 * own type field, and getView inflates, recycles and fills the matching layout with a separate
 * holder class for each. Car and shine rows get click listeners that first check network
 * connectivity, showing a toast when offline, and otherwise start a detail activity carrying the
 * tapped entry's id or a one-entry shine data set. update swaps in a new list and triggers a
 * redraw.
 */
package com.branefen.ddhapp.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.application.DiDiApplication;
import com.branefen.ddhapp.common.Utils;
import com.branefen.ddhapp.entity.PersonInfoDetailPraiseEntityItem;
import com.branefen.ddhapp.entity.PersonInfoDetailPraiseItem;
import com.branefen.ddhapp.entity.ShineDataEntity;
import com.branefen.ddhapp.entity.ShineItemEntity;
import com.branefen.ddhapp.ui.carservice.CarServiceKnowLedgeDeitalActivity;
import com.branefen.ddhapp.ui.find.FindShineDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PersonInfoDetailPraiseAdapter extends BaseAdapter {

	/**
	 * The empty list is replaced by the constructor argument, which may be null; getCount then
	 * returns zero.
	 */
	private ArrayList<PersonInfoDetailPraiseItem> mList = new ArrayList<PersonInfoDetailPraiseItem>();
	private Activity mContext;
	private LayoutInflater inflater;

	/**
	 * These codes are stored on each item and also index the view-type pools, so each must stay
	 * between 0 and getViewTypeCount() minus one.
	 */
	public static final int VALUE_DATE = 0;
	public static final int VALUE_CAR = 1;
	public static final int VALUE_SHINE = 2;

	public PersonInfoDetailPraiseAdapter(Activity ctx,
			ArrayList<PersonInfoDetailPraiseItem> mList) {
		this.mList = mList;
		this.mContext = ctx;
		this.inflater = LayoutInflater.from(mContext);
	}

	/**
	 * Keeps the given list by reference and notifies observers, so the list view queries count and
	 * types again.
	 */
	public void update(ArrayList<PersonInfoDetailPraiseItem> mList) {
		this.mList = mList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (mList == null || mList.size() == 0) {
			return 0;
		} else {
			return this.mList.size();
		}

	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final PersonInfoDetailPraiseItem item = mList.get(position);
		// The type decides which of the three holders is set below; the other two stay null and
		// are never used for this row.
		int type = getItemViewType(position);
		ViewHolderDate viewHolderDate = null;
		ViewHolderCar viewHolderCar = null;
		ViewHolderShine viewHolderShine = null;
		// The list view hands back only a recycled view from the same type pool, so the tag can be
		// cast to the holder for this row's type.
		if (convertView == null) {
			switch (type) {
			case VALUE_DATE:
				convertView = inflater.inflate(
						R.layout.person_info_detail_praise_adapter, null);
				viewHolderDate = new ViewHolderDate();
				viewHolderDate.date = (TextView) convertView
						.findViewById(R.id.date);
				convertView.setTag(viewHolderDate);
				break;
			case VALUE_CAR:
				convertView = inflater.inflate(
						R.layout.person_info_detail_praise_car_adapter, null);
				viewHolderCar = new ViewHolderCar();
				viewHolderCar.title = (TextView) convertView
						.findViewById(R.id.car_more_title);
				viewHolderCar.praise = (TextView) convertView
						.findViewById(R.id.car_more_praise);
				viewHolderCar.browse = (TextView) convertView
						.findViewById(R.id.car_more_browse);
				viewHolderCar.img = (ImageView) convertView
						.findViewById(R.id.cars_more_img);
				viewHolderCar.praiseImage = (ImageView) convertView
						.findViewById(R.id.car_more_praise_image);
				viewHolderCar.praiseLayout = (LinearLayout) convertView
						.findViewById(R.id.car_more_praise_layout);
				viewHolderCar.toDetailLayout = (LinearLayout) convertView
						.findViewById(R.id.detail_layout);
				convertView.setTag(viewHolderCar);
				break;
			case VALUE_SHINE:
				convertView = inflater.inflate(
						R.layout.person_info_detail_praise_shine_item, null);
				viewHolderShine = new ViewHolderShine();
				viewHolderShine.imageView = (ImageView) convertView
						.findViewById(R.id.mine_shine_img);
				viewHolderShine.praiseNum = (TextView) convertView
						.findViewById(R.id.praise_num);
				viewHolderShine.contentNum = (TextView) convertView
						.findViewById(R.id.content_num);
				viewHolderShine.ll_bg = (LinearLayout) convertView
						.findViewById(R.id.ll_bg);
				viewHolderShine.imageView1 = (ImageView) convertView
						.findViewById(R.id.mine_shine_img1);
				viewHolderShine.praiseNum1 = (TextView) convertView
						.findViewById(R.id.praise_num1);
				viewHolderShine.contentNum1 = (TextView) convertView
						.findViewById(R.id.content_num1);
				viewHolderShine.ll_bg1 = (LinearLayout) convertView
						.findViewById(R.id.ll_bg1);
				convertView.setTag(viewHolderShine);
				break;
			default:
				break;

			}
		} else {
			switch (type) {
			case VALUE_DATE:
				viewHolderDate = (ViewHolderDate) convertView.getTag();
				break;
			case VALUE_CAR:
				viewHolderCar = (ViewHolderCar) convertView.getTag();
				break;
			case VALUE_SHINE:
				viewHolderShine = (ViewHolderShine) convertView.getTag();
				break;
			default:
				break;

			}
		}

		// Binding runs for both new and recycled rows, so every view whose content differs per
		// item is set here.
		switch (type) {
		case VALUE_DATE:
			viewHolderDate.date.setText(item.getGroupDate());
			break;
		case VALUE_CAR:

			final PersonInfoDetailPraiseEntityItem mItem = item
					.getCarPraiseList();
			viewHolderCar.title.setText(mItem.getContent());
			// Counts are turned into text by adding an empty string, because setText(int) would
			// treat the number as a string resource id.
			viewHolderCar.praise.setText(mItem.getInterestNum() + "");
			viewHolderCar.browse.setText(mItem.getViewNum() + "");
			// Universal Image Loader fetches the picture asynchronously with the app-wide display
			// options.
			ImageLoader.getInstance().displayImage(mItem.getPicUrl(),
					viewHolderCar.img,DiDiApplication.options);

			viewHolderCar.toDetailLayout.setEnabled(true);
			// The listener is replaced on each bind so it captures this row's entry.
			viewHolderCar.toDetailLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// When offline a short toast is shown and nothing is launched.
					if (!Utils.isNetworkConnected(mContext)) {
						Toast.makeText(
								mContext,
								"\u7f03\u6220\u7cb6\u5bb8\u53c9\u67c7\u5bee\ufffd\u951b\u5c83\ue1ec\u95b2\u5d86\u67ca\u6769\u70b4\u5e34\u7f03\u6220\u7cb6\u935a\u5ea8\u5678\u7487\ufffd...",
								Toast.LENGTH_SHORT).show();
						return;
					}

					// The detail activity gets the entry's object id under "id" and the literal
					// string "true" under "name".
					Intent intent = new Intent();
					int id = mItem.getObjId();
					intent.putExtra("id", id);
					intent.putExtra("name", "true");
					intent.setClass(mContext,
							CarServiceKnowLedgeDeitalActivity.class);
					mContext.startActivity(intent);
				}
			});

			break;
		case VALUE_SHINE:

			// A shine row holds one or two entries: the first fills the left slot and a second,
			// when present, fills the right slot.
			final ArrayList<PersonInfoDetailPraiseEntityItem> shinePraiseList = item
					.getShinePraiseList();
			// With a single entry the right slot is hidden with INVISIBLE, not GONE, so it still
			// takes its space and the left slot keeps its width.
			if (shinePraiseList.size() == 1) {

				viewHolderShine.ll_bg1.setVisibility(View.INVISIBLE);

			} else {
				viewHolderShine.ll_bg1.setVisibility(View.VISIBLE);
			}

			// Pixel proportion arrives as a string and is parsed here; above 1.1 the picture is
			// fitted whole, otherwise it is cropped to fill. For example "1.5" gives FIT_CENTER
			// and "1.0" gives CENTER_CROP.
			if (Double.parseDouble(shinePraiseList.get(0).getPixelProportion()) > 1.1) {
				viewHolderShine.imageView
						.setScaleType(ImageView.ScaleType.FIT_CENTER);
			} else {
				viewHolderShine.imageView
						.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			// A black background shows behind fitted pictures; it is switched to transparent when
			// the entry has no small-image URL.
			viewHolderShine.imageView.setBackgroundColor(mContext
					.getResources().getColor(R.color.black));

			if (shinePraiseList.get(0).getSmailUrl() != null&& !"".equals(shinePraiseList.get(0).getSmailUrl())) {
			
				ImageLoader.getInstance().displayImage(
						shinePraiseList.get(0)
								.getSmailUrl(),
						viewHolderShine.imageView,DiDiApplication.options);
			} else {
				viewHolderShine.imageView.setBackgroundColor(mContext
						.getResources().getColor(R.color.transparent));
			}

			viewHolderShine.praiseNum.setText(shinePraiseList.get(0)
					.getInterestNum() + "");
			viewHolderShine.contentNum.setText(shinePraiseList.get(0)
					.getCommentNum() + "");

			// The right slot repeats the left slot's scale, background and count logic for the
			// entry at index 1.
			if (shinePraiseList.size() == 2) {

				final PersonInfoDetailPraiseEntityItem list = shinePraiseList
						.get(1);

				if (Double.parseDouble(list.getPixelProportion()) > 1.1) {
					viewHolderShine.imageView1
							.setScaleType(ImageView.ScaleType.FIT_CENTER);
				} else {
					viewHolderShine.imageView1
							.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}
				if (list.getSmailUrl() != null
						&& !"".equals(list.getSmailUrl())) {

					viewHolderShine.imageView1.setBackgroundColor(mContext.getResources().getColor(R.color.black));
					ImageLoader.getInstance().displayImage(
							list.getSmailUrl(),
							viewHolderShine.imageView1,DiDiApplication.options);
				} else {
					viewHolderShine.imageView1.setBackgroundColor(mContext
							.getResources().getColor(R.color.transparent));
				}

				viewHolderShine.praiseNum1.setText(list.getInterestNum() + "");
				viewHolderShine.contentNum1.setText(list.getCommentNum() + "");

			}
			viewHolderShine.ll_bg.setEnabled(true);
			// Tapping the left slot copies its entry into a ShineItemEntity, makes it the only
			// result of a ShineDataEntity and opens the shine detail screen at position 0.
			viewHolderShine.ll_bg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!Utils.isNetworkConnected(mContext)) {
						Toast.makeText(
								mContext,
								mContext.getResources().getString(
										R.string.network_disconnect),
								Toast.LENGTH_SHORT).show();
						return;
					}

					PersonInfoDetailPraiseEntityItem itemEntity = shinePraiseList
							.get(0);
					// The copied entity holds the card id and comment count as strings and the
					// pixel proportion as a double, so those fields are converted while copying.
					List<ShineItemEntity> mList = new ArrayList<ShineItemEntity>();

					ShineItemEntity mItem = new ShineItemEntity();
					mItem.setCardId(itemEntity.getObjId() + "");
					mItem.setCardImg(itemEntity.getPicUrl());
					mItem.setSmailUrl(itemEntity.getSmailUrl());
					mItem.setPixelProportion(Double.parseDouble(itemEntity
							.getPixelProportion()));
					mItem.setInterestNum(itemEntity.getInterestNum());
					mItem.setCommentNum(itemEntity.getCommentNum() + "");

					mList.add(mItem);

					ShineDataEntity shine = new ShineDataEntity();
					shine.setResults(mList);

					Intent intent = new Intent(mContext,
							FindShineDetailActivity.class);
					Bundle b = new Bundle();
					// The data set is sent as a Serializable extra under "DETAIL", together with
					// "POSITION" and a "type" of 1003.
					b.putSerializable("DETAIL", shine);
					intent.putExtra("POSITION", 0);
					intent.putExtra("type", 1003);
					intent.putExtras(b);
					mContext.startActivity(intent);
				}
			});

			viewHolderShine.ll_bg1.setEnabled(true);
			// Same flow as the left slot, but for the entry at index 1.
			viewHolderShine.ll_bg1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!Utils.isNetworkConnected(mContext)) {
						Toast.makeText(
								mContext,
								mContext.getResources().getString(
										R.string.network_disconnect),
								Toast.LENGTH_SHORT).show();
						return;
					}

					PersonInfoDetailPraiseEntityItem itemEntity = shinePraiseList
							.get(1);
					List<ShineItemEntity> mList = new ArrayList<ShineItemEntity>();

					ShineItemEntity mItem = new ShineItemEntity();
					mItem.setCardId(itemEntity.getObjId() + "");
					mItem.setCardImg(itemEntity.getPicUrl());
					mItem.setSmailUrl(itemEntity.getSmailUrl());
					mItem.setPixelProportion(Double.parseDouble(itemEntity
							.getPixelProportion()));
					mItem.setInterestNum(itemEntity.getInterestNum());
					mItem.setCommentNum(itemEntity.getCommentNum() + "");

					mList.add(mItem);

					ShineDataEntity shine = new ShineDataEntity();
					shine.setResults(mList);

					Intent intent = new Intent(mContext,
							FindShineDetailActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("DETAIL", shine);
					intent.putExtra("POSITION", 0);
					intent.putExtra("type", 1003);
					intent.putExtras(b);
					mContext.startActivity(intent);
				}
			});

			break;
		default:
			break;

		}

		return convertView;
	}

	/**
	 * Reads the type from the item itself, so every item must carry one of the three codes above.
	 */
	@Override
	public int getItemViewType(int position) {
		PersonInfoDetailPraiseItem msg = mList.get(position);
		int type = msg.getType();
		return type;
	}

	/**
	 * 标记类型数量
	 */
	@Override
	public int getViewTypeCount() {
		return 3;// 这里表示我们添加了多少类型的布局
	}

	/**
	 * Holder for date header rows.
	 */
	public static class ViewHolderDate {
		public TextView date;
	}

	/**
	 * Holder for car rows, filled once when the row is inflated.
	 */
	public static class ViewHolderCar {
		LinearLayout praiseLayout;
		LinearLayout toDetailLayout;
		ImageView praiseImage;
		TextView browse;
		TextView title;
		TextView praise;
		ImageView img;
	}

	/**
	 * Holder for shine rows: fields without a suffix belong to the left slot, and fields ending in
	 * 1 belong to the right slot.
	 */
	public static class ViewHolderShine {
		public ImageView imageView;
		public TextView praiseNum;
		public TextView contentNum;
		public LinearLayout ll_bg;

		public ImageView imageView1;
		public TextView praiseNum1;
		public TextView contentNum1;
		public LinearLayout ll_bg1;
	}

}
