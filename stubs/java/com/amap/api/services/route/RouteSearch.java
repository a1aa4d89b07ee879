// Stand-in for the AMap search SDK: a walking route is the straight path between the two points, with its real distance.
// No road data: driving and bus queries get an empty result. Answers come on the main thread with code 0.
package com.amap.api.services.route;

import android.content.Context;
import android.location.Location;

import com.amap.api.services.core.Answer;
import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);
    }

    public static class FromAndTo {

        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class WalkRouteQuery {

        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    public static class DriveRouteQuery {

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
        }
    }

    public static class BusRouteQuery {

        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
        }
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /**
     * AMap plans a walk along roads over the network, but this stub answers with one path straight
     * from start to end, its length the metres given by Location.distanceBetween, and it ignores
     * the mode.
     */
    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        final OnRouteSearchListener l = listener;
        LatLonPoint from = query.getFromAndTo().getFrom(), to = query.getFromAndTo().getTo();
        float[] metres = new float[1];
        Location.distanceBetween(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude(), metres);
        List<WalkPath> paths = Collections.singletonList(new WalkPath(metres[0], Arrays.asList(from, to)));
        final WalkRouteResult result = new WalkRouteResult(from, to, paths);
        Answer.post(new Runnable() {
            public void run() {
                if (l != null) {
                    l.onWalkRouteSearched(result, 0);
                }
            }
        });
    }

    /**
     * Drive queries always get an empty DriveRouteResult in this stub, whereas AMap returns
     * planned driving paths.
     */
    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        final OnRouteSearchListener l = listener;
        Answer.post(new Runnable() {
            public void run() {
                if (l != null) {
                    l.onDriveRouteSearched(new DriveRouteResult(), 0);
                }
            }
        });
    }

    /**
     * Bus queries always get an empty BusRouteResult in this stub, whereas AMap returns planned
     * transit routes.
     */
    public void calculateBusRouteAsyn(BusRouteQuery query) {
        final OnRouteSearchListener l = listener;
        Answer.post(new Runnable() {
            public void run() {
                if (l != null) {
                    l.onBusRouteSearched(new BusRouteResult(), 0);
                }
            }
        });
    }
}
