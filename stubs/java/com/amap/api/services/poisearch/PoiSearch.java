// Stand-in for AMap POI search: answers from a handful of places kept below, by keyword, type, city and bound, posted to the main looper.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** Keyword, type code(s) split by '|', city (name or code); pages count from 0. */
    public static class Query {
        private final String mKeyword;
        private final String mType;
        private final String mCity;
        private int mPageSize = 20;
        private int mPageNum;

        public Query(String keyword, String type, String city) {
            mKeyword = keyword == null ? "" : keyword.trim();
            mType = type == null ? "" : type.trim();
            mCity = city == null ? "" : city.trim();
        }

        public void setPageSize(int pageSize) {
            mPageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            mPageNum = pageNum;
        }
    }

    /** Places within radius metres of the centre, nearest first. */
    public static class SearchBound {
        private final LatLonPoint mCenter;
        private final int mRadius;

        public SearchBound(LatLonPoint center, int radius) {
            mCenter = center;
            mRadius = radius;
        }
    }

    public static final int SUCCESS = 1000;

    private static final List<PoiItem> PLACES = Arrays.asList(
            place("B001", 31.231706, 121.472644, "人民广场", "人民大道", "110105", "上海市", "021", "黄浦区"),
            place("B002", 31.230520, 121.470980, "上海大剧院", "人民大道300号", "140400", "上海市", "021", "黄浦区"),
            place("B003", 31.233280, 121.475570, "来福士广场", "西藏中路268号", "060101", "上海市", "021", "黄浦区"),
            place("B004", 31.232970, 121.474800, "人民广场(地铁站)", "1号线;2号线;8号线", "150500", "上海市", "021", "黄浦区"),
            place("B005", 31.228800, 121.478200, "云南中路公寓", "云南中路120号", "120302", "上海市", "021", "黄浦区"),
            place("B006", 31.227700, 121.476000, "延安东路商务楼", "延安东路550号", "120201", "上海市", "021", "黄浦区"),
            place("B007", 31.235600, 121.469300, "凤阳路小区", "凤阳路288弄", "120302", "上海市", "021", "黄浦区"),
            place("B008", 31.240000, 121.490000, "外滩", "中山东一路", "110202", "上海市", "021", "黄浦区"),
            place("B009", 31.239700, 121.499800, "陆家嘴商务楼", "陆家嘴环路1000号", "120201", "上海市", "021", "浦东新区"),
            place("B010", 31.223500, 121.445600, "静安寺", "南京西路1686号", "110205", "上海市", "021", "静安区"),
            place("B011", 39.903179, 116.397755, "天安门广场", "东长安街", "110105", "北京市", "010", "东城区"),
            place("B012", 39.914000, 116.411000, "王府井步行街", "王府井大街", "060000", "北京市", "010", "东城区"),
            place("B013", 39.912700, 116.418000, "东单公寓", "东单北大街66号", "120302", "北京市", "010", "东城区"));

    private static PoiItem place(String id, double lat, double lng, String title, String address, String type,
                                 String city, String cityCode, String district) {
        PoiItem item = new PoiItem(id, new LatLonPoint(lat, lng), title, address);
        item.setTypeCode(type);
        item.setCityName(city);
        item.setCityCode(cityCode);
        item.setAdName(district);
        return item;
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Query mQuery;
    private SearchBound mBound;
    private OnPoiSearchListener mListener;

    public PoiSearch(Context context, Query query) throws AMapException {
        if (query == null) {
            throw new AMapException("query is null");
        }
        mQuery = query;
    }

    public void setBound(SearchBound bound) {
        mBound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    /**
     * Unlike AMap, which sends the query to its servers on a background thread, the whole search
     * runs at once on the calling thread over the fixed PLACES list. Only the answer is posted to
     * the main looper. It always carries SUCCESS and never an error code, and it goes to the
     * listener that was set when this call was made.
     */
    public void searchPOIAsyn() {
        final PoiResult result = new PoiResult(mQuery, search());
        final OnPoiSearchListener listener = mListener;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, SUCCESS);
                }
            }
        });
    }

    /**
     * Matching uses rules of its own: the keyword as a substring of title, address or district;
     * the type code as a prefix; and the city by name or code. A set bound adds a great-circle
     * radius check and sorts the results nearest first. A single page is then cut from the list,
     * which is empty once past the end.
     */
    private ArrayList<PoiItem> search() {
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem p : PLACES) {
            if (matchesKeyword(p) && matchesType(p) && matchesCity(p)
                    && (mBound == null || distance(mBound.mCenter, p.getLatLonPoint()) <= mBound.mRadius)) {
                found.add(p);
            }
        }
        if (mBound != null) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Double.compare(distance(mBound.mCenter, a.getLatLonPoint()),
                            distance(mBound.mCenter, b.getLatLonPoint()));
                }
            });
        }
        int from = Math.max(mQuery.mPageNum, 0) * mQuery.mPageSize;
        int to = Math.min(found.size(), from + mQuery.mPageSize);
        return from < to ? new ArrayList<>(found.subList(from, to)) : new ArrayList<PoiItem>();
    }

    private boolean matchesKeyword(PoiItem p) {
        String k = mQuery.mKeyword;
        return k.isEmpty() || p.getTitle().contains(k) || p.getSnippet().contains(k) || p.getAdName().contains(k);
    }

    /** "120000" stands for the whole 12 group, "120300" for 1203xx. */
    private boolean matchesType(PoiItem p) {
        if (mQuery.mType.isEmpty()) {
            return true;
        }
        for (String t : mQuery.mType.split("\\|")) {
            String prefix = t.trim().replaceAll("(00)+$", "");
            if (!t.trim().isEmpty() && p.getTypeCode().startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private boolean matchesCity(PoiItem p) {
        String c = mQuery.mCity;
        return c.isEmpty() || c.equals(p.getCityCode()) || p.getCityName().startsWith(c) || c.startsWith(p.getCityName());
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
