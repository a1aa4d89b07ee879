/*
 * Serves the city picker from a fixed in-memory table of letter and name pairs. getCityByLetter
 * scans the whole table and wraps each match in a new CityListEntity. Besides the singleton
 * reference, City has only the static table.
 */
package com.branefen.ddhapp.common.utils;

import com.branefen.ddhapp.entity.CityListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Cities of the city picker, each under the first letter of its pinyin.
 */
public class City {
	private static City instance;

	private static final String[][] CITIES = {
			{ "A", "\u978d\u5c71" }, { "A", "\u5b89\u5e86" },
			{ "B", "\u5317\u4eac" }, { "B", "\u4fdd\u5b9a" }, { "B", "\u5305\u5934" },
			{ "C", "\u6210\u90fd" }, { "C", "\u91cd\u5e86" }, { "C", "\u957f\u6c99" }, { "C", "\u957f\u6625" },
			{ "D", "\u5927\u8fde" }, { "D", "\u4e1c\u839e" },
			{ "F", "\u798f\u5dde" }, { "F", "\u4f5b\u5c71" },
			{ "G", "\u5e7f\u5dde" }, { "G", "\u8d35\u9633" },
			{ "H", "\u676d\u5dde" }, { "H", "\u5408\u80a5" }, { "H", "\u54c8\u5c14\u6ee8" }, { "H", "\u6d77\u53e3" },
			{ "J", "\u6d4e\u5357" },
			{ "K", "\u6606\u660e" },
			{ "L", "\u5170\u5dde" },
			{ "N", "\u5357\u4eac" }, { "N", "\u5357\u660c" }, { "N", "\u5357\u5b81" }, { "N", "\u5b81\u6ce2" },
			{ "Q", "\u9752\u5c9b" }, { "Q", "\u6cc9\u5dde" },
			{ "S", "\u4e0a\u6d77" }, { "S", "\u6df1\u5733" }, { "S", "\u82cf\u5dde" }, { "S", "\u6c88\u9633" },
			{ "S", "\u77f3\u5bb6\u5e84" },
			{ "T", "\u5929\u6d25" }, { "T", "\u592a\u539f" },
			{ "W", "\u6b66\u6c49" }, { "W", "\u65e0\u9521" }, { "W", "\u4e4c\u9c81\u6728\u9f50" },
			{ "X", "\u897f\u5b89" }, { "X", "\u53a6\u95e8" },
			{ "Y", "\u70df\u53f0" },
			{ "Z", "\u90d1\u5dde" }, { "Z", "\u73e0\u6d77" } };

	/**
	 * Lazy and unsynchronized. Two threads calling at once could each build an instance; both
	 * behave the same, since City has no instance fields.
	 */
	public static City getInstance() {
		if (instance == null) {
			instance = new City();
		}
		return instance;
	}

	/** The cities under this letter, in table order; an unknown letter gives an empty list. */
	public List<CityListEntity> getCityByLetter(String letter) {
		List<CityListEntity> list = new ArrayList<CityListEntity>();
		for (String[] c : CITIES) {
			// Case-insensitive, so "b" matches the B rows; a null letter matches nothing.
			if (c[0].equalsIgnoreCase(letter)) {
				// A new entity for each match, so items of one returned list are not shared with
				// later calls.
				list.add(new CityListEntity(c[0], c[1]));
			}
		}
		return list;
	}
}
