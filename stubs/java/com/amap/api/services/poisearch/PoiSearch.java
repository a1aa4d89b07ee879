// Stand-in for the AMap search SDK: place answers computed from the query (no place data, no network).
// A search around a point finds one place at that point, named by the keyword; a search without a point finds one place
// named by the keyword where Answer.placeOf puts it, its snippet the city (with an empty keyword, nothing).
// Answers come on the main thread with code 0.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.Answer;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
    }

    public static class Query {

        private final String keyword;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public String getQueryString() {
            return keyword;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {

        private final LatLonPoint center;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean distanceSort) {
            this.center = center;
        }

        public LatLonPoint getCenter() {
            return center;
        }
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final OnPoiSearchListener l = listener;
        final ArrayList<PoiItem> pois = new ArrayList<PoiItem>();
        if (bound != null) {
            String name = query.getQueryString() == null ? "" : query.getQueryString();
            pois.add(new PoiItem("0", bound.getCenter(), name, ""));
        } else if (query.keyword != null && query.keyword.trim().length() > 0) {
            pois.add(new PoiItem("0", Answer.placeOf(query.keyword, query.city), query.keyword, query.city == null ? "" : query.city));
        }
        Answer.post(new Runnable() {
            public void run() {
                if (l != null) {
                    l.onPoiSearched(new PoiResult(query, pois), 0);
                }
            }
        });
    }
}
