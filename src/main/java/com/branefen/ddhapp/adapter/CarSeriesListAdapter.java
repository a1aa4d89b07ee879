/*
 * Shows car series names in PinyinComparator order, with a letter header above the first row of
 * each initial. updata fills nickName, the sorted names kept index-aligned with list, and getView
 * and getPositionForSection derive each initial through converterToFirstSpell. Before updata,
 * nickName is null, so rows stay blank and section lookups fail.
 */
package com.branefen.ddhapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Logger;
import com.branefen.ddhapp.entity.CarSeriesData;
import com.branefen.ddhapp.ui.widget.PinyinComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 车系适配器
 * 
 */
public class CarSeriesListAdapter extends BaseAdapter implements SectionIndexer {
	public final String TAG = "CarSeriesListAdapter";
	/**
	 * Sorted names, index-aligned with list after updata; null before it.
	 */
	private String[] nickName = null;
	private Context context;
	List<CarSeriesData> list;

	public CarSeriesListAdapter(Context context, List<CarSeriesData> lists) {
		this.context = context;
		this.list = lists;
	}

	/**
	 * Sorts the names with PinyinComparator and rebuilds the list in that order, so nickName[i]
	 * and list[i] describe the same series. Each item yields exactly one row, also when names
	 * repeat. The passed-in list is cleared, and the adapter keeps a new one.
	 */
	public void updata(List<CarSeriesData> lists) {
		this.list = lists;

		nickName = new String[lists.size()];
		for (int i = 0; i < lists.size(); i++) {
			nickName[i] = lists.get(i).getCarseries();
		}
		Logger.e("TAG", "leng  = " + nickName.length);
		Arrays.sort(nickName, new PinyinComparator());
		List<CarSeriesData> temp = new ArrayList<CarSeriesData>();
		boolean[] used = new boolean[list.size()];
		for (int i = 0; i < nickName.length; i++) {
			for (int j = 0; j < list.size(); j++) {
				// Each sorted name takes the first unused item carrying that name, and the break
				// stops after one match.
				if (!used[j] && nickName[i].equals(list.get(j).getCarseries())) {
					used[j] = true;
					CarSeriesData csd = list.get(j);
					temp.add(csd);
					break;
				}
			}
		}
		list.clear();
		list = temp;

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderCarSeriesView holder;
		if (convertView != null) {
			holder = (HolderCarSeriesView) convertView.getTag();
		} else {
			convertView = View.inflate(context,R.layout.activity_brand_car_list_item, null);
			holder = new HolderCarSeriesView();

			holder.tvCatalog = (TextView) convertView
					.findViewById(R.id.tv_catalog);
			holder.ivAvatar = (ImageView) convertView
					.findViewById(R.id.iv_car_brand);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.tv_car_brand);
			convertView.setTag(holder);
		}

		// Before updata there are no names, so the row is left unfilled.
		if (nickName != null && nickName.length > 0) {
			String nickname = nickName[position];
			// The header letter is the first character of the converted name, so the name must
			// convert to at least one character; an ASCII name such as A4L stays A4L and gives A.
			String catalog = converterToFirstSpell(nickname).substring(0, 1);

			// Row 0 always gets a header; later rows get one only when their initial differs
			// case-insensitively from the previous row's, so initials A, A, B show headers on rows
			// 0 and 2.
			if (position == 0) {
				holder.tvCatalog.setVisibility(View.VISIBLE);
				holder.tvCatalog.setText(catalog.toUpperCase());
			} else {
				String lastCatalog = converterToFirstSpell(nickName[position - 1]).substring(0, 1);
				if (catalog.equalsIgnoreCase(lastCatalog)) {
					holder.tvCatalog.setVisibility(View.GONE);
				} else {
					holder.tvCatalog.setVisibility(View.VISIBLE);
					holder.tvCatalog.setText(catalog.toUpperCase());
				}
			}

			holder.tvName.setText(nickName[position]);
		}

		return convertView;
	}

	static class HolderCarSeriesView {
		TextView tvCatalog;
		ImageView ivAvatar;
		TextView tvName;
	}

	/**
	 * 获取字符串首字母
	 */
	public static String converterToFirstSpell(String chines) {
		// Characters above 128 become the first letter of their first toneless uppercase pinyin
		// reading; characters without a reading are dropped, and others are copied unchanged, so
		// ASCII keeps its case and callers uppercase the result.
		String pinyinName = "";
		char[] nameChar = chines.toCharArray();
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
		defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		for (int i = 0; i < nameChar.length; i++) {
			if (nameChar[i] > 128) {
				try {
					String[] ss = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat);
					// pinyin4j returns null for a character with no reading, which then adds
					// nothing.
					if (ss != null) {
						pinyinName += ss[0].charAt(0);
					}
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			} else {
				pinyinName += nameChar[i];
			}
		}
		return pinyinName;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int section) {

		if (nickName != null) {
			for (int i = 0; i < nickName.length; i++) {

				String l = converterToFirstSpell(nickName[i]).substring(0, 1);
				char firstChar = l.toUpperCase().charAt(0);

				// section is compared as a character code: 66 matches the first name whose
				// uppercased initial is B; -1 means no match or no names yet.
				if (firstChar == section) {
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int section) {
		return 0;
	}

}
