/*
 * Shows one list row per entry in the oil-type result list, each with its name and a read-only
 * price. The row at touchedPosition instead shows an edit box, an image and a unit label. getView
 * re-reads touchedPosition on every call, so a host that calls setPosition changes which row is
 * editable the next time rows are built. While touchedPosition equals 20, the first row built
 * whose conf code matches the stored CostOilPrice's oil type becomes the selected row. Text typed
 * into any edit box is passed to the ChangeEditTextValue callback, keyed by the selected row's
 * conf code.
 */
package com.branefen.ddhapp.ui.carbaby;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.entity.CostOilPrice;
import com.branefen.ddhapp.entity.OilDataType;

import java.util.Locale;

@SuppressLint("InflateParams") public class CostSetOilPriceAdapter extends BaseAdapter {

	private Context myContext;
	LayoutInflater layoutInflater;
	private OilDataType mOilDataType;
	private CostOilPrice mCostOilPrice;

	  public CostSetOilPriceAdapter(Context mContext, OilDataType _mOilDataType,CostOilPrice _mCostOilPrice,ChangeEditTextValue back) {
	  	myContext = mContext;
	  	layoutInflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	  	mOilDataType = _mOilDataType;
	  	mCostOilPrice = _mCostOilPrice;
		mBack = back;
	  }
    /**
     * Index of the row drawn in edit mode; it starts at 0 until setPosition is called. getView may
     * overwrite it when it holds the value 20.
     */
    private int touchedPosition;
    private ChangeEditTextValue mBack;
   public void setPosition(int position){
       this.touchedPosition = position;
   }
	  
	  @Override
	  public int getCount() {
		  // Returns 0 when the data holder or its result list is null or empty, so getView is
		  // never asked to index into missing data.
		  if(mOilDataType != null&&mOilDataType.getResult() != null&&mOilDataType.getResult().size() > 0){
			  return mOilDataType.getResult().size();
		  }else{
			  return 0;
		  }
	  }
	  
	  @Override
	  public Object getItem(int position) {
	  	return null;
	  }
	  
	  @Override
	  public long getItemId(int id) {
	  	return 0;
	  }

	  @SuppressLint("ViewHolder")
	@Override
	  public View getView(final int position, View convertView, ViewGroup parent) {
	  	
	  	 final ViewHolder holder = null;;
		 ViewHolder viewHolder;
	  	if (holder == null)
	  	{
			convertView = layoutInflater.inflate(R.layout.cost_set_oil_price_item, null);
			viewHolder = new ViewHolder();
			viewHolder.oilName = (TextView) convertView.findViewById(R.id.oil_name);
			viewHolder.oilprice = (TextView)convertView.findViewById(R.id.price_text);
			viewHolder.oilpriceEdit = (EditText) convertView.findViewById(R.id.price_edit);
			viewHolder.imageView = (ImageView)convertView.findViewById(R.id.cost_set_oil_price_image);
			viewHolder.yuan = (TextView)convertView.findViewById(R.id.tv_yuan);
			convertView.setTag(viewHolder);
	    } else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
			// Every row is first reset to the read-only state, so a row that lost the selection
			// drops its edit controls.
			viewHolder.oilName.setText(mOilDataType.getResult().get(position).getConfValue());
			viewHolder.imageView.setVisibility(View.GONE);
			viewHolder.oilprice.setVisibility(View.VISIBLE);
			viewHolder.oilpriceEdit.setVisibility(View.GONE);
			viewHolder.yuan.setVisibility(View.GONE);
		// Example: touchedPosition is 20, the stored oil type is 3 and row 1 has conf code "3".
		// Row 1 gets the stored price in both text fields and sets touchedPosition to 1, so later
		// rows and later calls use the normal selected-row branch.
		if(touchedPosition ==20){
			if((mCostOilPrice.getOilType()+"").equals(mOilDataType.getResult().get(position).getConfCode())){
				this.touchedPosition = position;
				viewHolder.oilprice.setText(mCostOilPrice.getOilPrice()+"");
				viewHolder.oilpriceEdit.setText(mCostOilPrice.getOilPrice()+"");
				viewHolder.imageView.setVisibility(View.VISIBLE);
				viewHolder.oilprice.setVisibility(View.GONE);
				viewHolder.oilpriceEdit.setVisibility(View.VISIBLE);
				viewHolder.yuan.setVisibility(View.VISIBLE);
			}
		}
		// For the selected row the price is written with two decimals in Locale.US only when the
		// row matches the stored oil type, so 7.5 becomes "7.50" with a dot on any device locale.
		if(touchedPosition == position) {
			viewHolder.imageView.setVisibility(View.VISIBLE);
			viewHolder.oilprice.setVisibility(View.GONE);
			viewHolder.oilpriceEdit.setVisibility(View.VISIBLE);
			viewHolder.yuan.setVisibility(View.VISIBLE);
			if((mCostOilPrice.getOilType()+"").equals(mOilDataType.getResult().get(position).getConfCode())){
				viewHolder.oilpriceEdit.setText(String.format(Locale.US, "%.2f",mCostOilPrice.getOilPrice())+"");
			}
		}
		viewHolder.oilpriceEdit.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				String code = String.valueOf(s);
				Log.d("ylg", "afterText s ="+s);
				 // The code is looked up from touchedPosition when the text changes, not from this
				 // row's position, so the reported code is always that of the currently selected
				 // row.
				 mBack.changeEditText(mOilDataType.getResult().get(touchedPosition).getConfCode(),code);
			}
		});
		 
	  	return convertView;
	  }


    /**
     * Implemented by the host to receive each edit as a conf code plus the raw text typed.
     */
    interface  ChangeEditTextValue{
		void changeEditText(String code, String value);
	}
	  
	public static class ViewHolder {
		
		public TextView oilName;
		public TextView oilprice;
		public EditText oilpriceEdit;
		public ImageView imageView;
		public TextView yuan;
		
	}
}
