/*
 * compare maps each string to an upper-case, toneless pinyin key and compares the keys with
 * String.compareTo. A null string becomes the empty key, which sorts before any non-empty one.
 */
package com.branefen.ddhapp.ui.widget;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.Comparator;

/** Orders names by the pinyin of their characters (other characters as they are, upper case). */
public class PinyinComparator implements Comparator<String> {

	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	public PinyinComparator() {
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	@Override
	public int compare(String o1, String o2) {
		return toPinyin(o1).compareTo(toPinyin(o2));
	}

	private String toPinyin(String s) {
		StringBuilder sb = new StringBuilder();
		if (s == null) {
			return "";
		}
		for (char c : s.toCharArray()) {
			String[] py = null;
			try {
				// Several readings of one character come back as an array, and only the first is
				// used.
				py = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
			}
			// Characters pinyin4j has no reading for keep themselves, upper-cased, so "a1" becomes
			// "A1".
			sb.append(py != null && py.length > 0 ? py[0] : String.valueOf(Character.toUpperCase(c)));
		}
		return sb.toString();
	}
}
