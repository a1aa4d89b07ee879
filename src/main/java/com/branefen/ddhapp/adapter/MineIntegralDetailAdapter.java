/*
 * Feeds a vertical list of point entries, each row showing a circle view with the points value and
 * a short date label, plus a title and a description. getView recycles rows through a cached
 * holder, hides the top line view on the first row only, and shortens each entry's date with
 * getParseDate before passing it to the circle view. update replaces the list and redraws.
 */
package com.branefen.ddhapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.utils.Utils;
import com.branefen.ddhapp.entity.MineIntegralListEntityItem;
import com.branefen.ddhapp.ui.widget.MineCircleIntegralView;

import java.util.List;

/**
 * 可用积分 适配器
 *
 */
public class MineIntegralDetailAdapter extends BaseAdapter {

	private static class ViewHolder {
		View topView;// 圆线的
		View bottomView;
		/**圆*/
		MineCircleIntegralView circleView;//圆
		LinearLayout  linearLayout;//布局
		
		TextView title;
		TextView desc;//积分详情
		
	}
	private Context mContext;
	private List<MineIntegralListEntityItem> mList = null;
	private LayoutInflater inflater;;

	public MineIntegralDetailAdapter(Context ctx,List<MineIntegralListEntityItem> list) {
		// The application context is kept instead of the caller's, so the adapter holds no
		// reference to an activity; the inflater is built from it.
		mContext = ctx.getApplicationContext();
		mList = list;
		inflater = LayoutInflater.from(mContext);
	}

	public void update(List<MineIntegralListEntityItem> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows until data is supplied.
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder cacheView;
		// Only a fresh view is inflated and has its children looked up; recycled views reuse the
		// holder stored in their tag.
		if (convertView == null) {
			cacheView = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.mine_integraldetail_adapter, null);
			
			cacheView.topView = convertView.findViewById(R.id.view1);
			cacheView.bottomView = convertView.findViewById(R.id.view2);
			cacheView.circleView = (MineCircleIntegralView) convertView.findViewById(R.id.mineCircleIntegralView1);
			cacheView.linearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout1);
			cacheView.title = (TextView) convertView.findViewById(R.id.tv_integral_tag);
			cacheView.desc = (TextView) convertView.findViewById(R.id.tv_integral_desc);
			convertView.setTag(cacheView);
		} else {
			cacheView = (ViewHolder) convertView.getTag();
		}
		 
		// Only the first row hides the top line; INVISIBLE keeps its space, and both branches are
		// needed because a recycled view may come from another position.
		if(position != 0){
			cacheView.topView.setVisibility(View.VISIBLE);
		}else{
			cacheView.topView.setVisibility(View.INVISIBLE);
		}
		 
		MineIntegralListEntityItem item = mList.get(position);
		// The circle receives the raw jifen value together with the date reduced to its second and
		// third dash-separated parts.
		cacheView.circleView.update(item.getJifen(),getParseDate(item.getDate()));
		cacheView.title.setText(item.getTitle());
		cacheView.desc.setText(item.getDesc());
		return convertView;
	}
	/**
	 * Non-negative scores get a fixed text prefix before the number; negative ones already carry a
	 * minus sign from string conversion, so -5 gives "-5".
	 */
	private String getParseScore(int score) {
		String scoreSr;
		if (score >= 0) {
			scoreSr = "+900" + score;
		} else {
			scoreSr = score + "";
		}
		return scoreSr;
	}
	private String getParseDate(long date) {
		// Splits the text from Utils.getParseTimes on "-" and joins the pieces at index 1 and 2
		// with "/", so a formatted value "a-b-c" becomes "b/c".
		String  []s =  Utils.getParseTimes(date).split("-");
		return   s.length > 0 ?  s[1] + "/" + s[2]: "0/0";
	}
	/**
	 * Maps type codes 1, 2 and 3 to fixed labels; any other code keeps "-".
	 */
	private String getParseType(int type) {
		String typename = "-";
		switch (type) {
		case 1:
			typename = "\u7edb\u60e7\u57cc";
			break;
		case 2:
			typename = "\u6939\u9e43\u2512\u7487\u52eb\u578e";
			break;
		case 3:
			typename = "\u93c5\u6391\u6d58";
			break;
		default:
			break;
		}
		return typename;
	}

}
