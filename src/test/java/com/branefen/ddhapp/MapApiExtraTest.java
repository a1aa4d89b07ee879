/*
 * Calls the four mapabc clients (QII search, GTS geometry, road buffer and VPS road matching) with
 * the application context, and checks their parsed results and the errors they raise.
 * Backend.start before each test ensures the service the clients reach is up. Results follow that
 * service's data, e.g. names made of the keyword plus an index. Geometry cases are built from
 * square, so containment, overlap, centre and union expectations all follow from the south-west
 * corners given.
 */
package com.branefen.ddhapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.amap.mapapi.extra.core.LatLonPoint;
import com.amap.mapapi.extra.core.MapAbcException;
import com.amap.mapapi.extra.gts.GTSManager;
import com.amap.mapapi.extra.qii.QIIResult;
import com.amap.mapapi.extra.qii.QIISearch;
import com.amap.mapapi.extra.roadbuffer.RoadBufferResult;
import com.amap.mapapi.extra.roadbuffer.RoadBufferSearch;
import com.amap.mapapi.extra.vps.VPSPosition;
import com.amap.mapapi.extra.vps.VPSRouteResult;
import com.amap.mapapi.extra.vps.VPSRouteSearch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** The four mapabc web-service clients of com.amap.mapapi.extra against the map-service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MapApiExtraTest {
    @Before
    public void setUp() {
        // Ensures the backend answering the clients is running before any request.
        Backend.start();
    }

    private final Context context = RuntimeEnvironment.getApplication();

    private static LatLonPoint pt(double lat, double lon) {
        return new LatLonPoint(lat, lon);
    }

    /** A square of side 0.02 degrees whose south-west corner is (lat, lon). */
    private static List<LatLonPoint> square(double lat, double lon) {
        // Corners run counterclockwise from south-west. For example, square(39.90, 116.40) spans
        // 39.90-39.92 in latitude and 116.40-116.42 in longitude.
        return Arrays.asList(pt(lat, lon), pt(lat, lon + 0.02), pt(lat + 0.02, lon + 0.02), pt(lat + 0.02, lon));
    }

    @Test
    public void qiiSearchAnswersPoiBusLineRouteAndLocationIntents() throws MapAbcException {
        QIISearch search = new QIISearch(context);
        QIIResult poi = search.searchQII("Coffee", QIISearch.SRCTYPE_POI, "Beijing", null, 0, 3);
        assertEquals(QIIResult.QUERY_TYPE_POI, poi.getQueryType());
        assertEquals(3, poi.getPoiResults().size());
        assertEquals("Coffee 2", poi.getPoiResults().get(1).getName());
        // getX above 100 matches a longitude near Beijing rather than a latitude.
        assertTrue(poi.getPoiResults().get(1).getX() > 100);

        QIIResult stops = search.searchQII("Line 5", QIISearch.SRCTYPE_BUS, "Beijing", null, 1, 1);
        assertEquals("Line 5 2", stops.getBusResults().get(0).getName());
        QIIResult lines = search.searchQII("Line 5", QIISearch.SRCTYPE_BUSLINE, "Beijing", null, 0, 10);
        assertEquals(5, lines.getBuslineResults().size());
        // Each bus line carries its polyline, two points here.
        assertEquals(2, lines.getBuslineResults().get(0).getXys().size());

        // A keyword of the form 从A到B (from A to B) is answered as a route, with end results
        // matching the part after 到.
        QIIResult route = search.searchQII("从Station到Airport");
        assertEquals(QIIResult.QUERY_TYPE_ROUTE, route.getQueryType());
        assertEquals("从Station到Airport", route.getKeyword());
        assertEquals("Airport 1", route.getEndRouteResults().get(0).getName());

        // A keyword with no source type and no route pattern comes back as a location query with
        // five matches.
        QIIResult place = search.searchQII("Main Street 1");
        assertEquals(QIIResult.QUERY_TYPE_LOCATION, place.getQueryType());
        assertEquals(5, place.getLocationResults().size());
    }

    @Test
    public void qiiSearchSendsEveryValueIntact() throws MapAbcException {
        QIISearch search = new QIISearch(context);
        // Non-ASCII city and keyword must reach the service unchanged. The address echoes city,
        // then keyword, then index.
        QIIResult shanghai = search.searchQII("Dim Sum", QIISearch.SRCTYPE_POI, "上海", null, 0, 3);
        assertEquals("上海 Dim Sum 1", shanghai.getPoiResults().get(0).getAddress());
        QIIResult hongKong = search.searchQII("咖啡", QIISearch.SRCTYPE_POI, "Hong Kong", null, 0, 3);
        assertEquals(QIIResult.QUERY_TYPE_POI, hongKong.getQueryType());
        assertEquals("Hong Kong 咖啡 1", hongKong.getPoiResults().get(0).getAddress());
    }

    @Test
    public void qiiSearchWithoutKeywordRaisesTheServicesError() {
        try {
            // A blank keyword is sent, and the service's error message comes back inside
            // MapAbcException.
            new QIISearch(context).searchQII(" ");
            fail();
        } catch (MapAbcException e) {
            assertEquals("keyword is required", e.getErrorMessage());
        }
    }

    @Test
    public void gtsJudgesContainmentAndOverlap() throws MapAbcException {
        GTSManager gts = new GTSManager(context);
        // (39.91, 116.41) lies inside square(39.90, 116.40). Adding (39.95, 116.41), north of
        // 39.92, makes the set no longer contained.
        assertTrue(gts.judgeContain(Arrays.asList(pt(39.91, 116.41)), square(39.90, 116.40)));
        assertFalse(gts.judgeContain(Arrays.asList(pt(39.91, 116.41), pt(39.95, 116.41)), square(39.90, 116.40)));
        // The first two squares share 39.91-39.92 by 116.41-116.42. The square from (39.95,
        // 116.45) lies apart.
        assertTrue(gts.judgeIntersect(square(39.90, 116.40), square(39.91, 116.41)));
        assertFalse(gts.judgeIntersect(square(39.90, 116.40), square(39.95, 116.45)));
    }

    @Test
    public void gtsMeasuresDistanceAndFindsCenterAndOuterPolygon() throws MapAbcException {
        GTSManager gts = new GTSManager(context);
        // 0.01 degree of latitude is about 1112 m
        assertEquals("1112", gts.measureDistance(Arrays.asList(pt(39.90, 116.40)), Arrays.asList(pt(39.91, 116.40))));
        // The centre of square(39.90, 116.40) is its middle, (39.91, 116.41).
        LatLonPoint center = gts.computeCenter(square(39.90, 116.40));
        assertEquals(39.91, center.getLatitude(), 1e-6);
        assertEquals(116.41, center.getLongitude(), 1e-6);
        List<LatLonPoint> ring = new ArrayList<LatLonPoint>(square(39.90, 116.40));
        ring.add(pt(39.91, 116.41)); // an inner point is not on the outer polygon
        // Only the four corners remain.
        assertEquals(4, gts.computeExternalPolygon(ring).size());
    }

    @Test
    public void gtsComputesIntersectionAndUnion() throws MapAbcException {
        GTSManager gts = new GTSManager(context);
        // The overlap is one polygon whose corners lie in 39.91-39.92 by 116.41-116.42, with
        // 0.0001 of slack on each bound.
        List<List<LatLonPoint>> both = gts.computeIntersection(square(39.90, 116.40), square(39.91, 116.41));
        assertEquals(1, both.size());
        for (LatLonPoint p : both.get(0)) {
            assertTrue(p.toString(), p.getLatitude() > 39.9099 && p.getLatitude() < 39.9201);
            assertTrue(p.toString(), p.getLongitude() > 116.4099 && p.getLongitude() < 116.4201);
        }
        // Overlapping squares merge into one polygon, while disjoint ones stay two and have an
        // empty intersection.
        assertEquals(1, gts.computeUnion(square(39.90, 116.40), square(39.91, 116.41)).size());
        assertEquals(2, gts.computeUnion(square(39.90, 116.40), square(39.95, 116.45)).size());
        assertTrue(gts.computeIntersection(square(39.90, 116.40), square(39.95, 116.45)).isEmpty());
    }

    @Test
    public void gtsRejectsAMissingPolygon() {
        try {
            // An empty point list is refused, and the message only has to mention the count given,
            // 0.
            new GTSManager(context).computeCenter(Collections.<LatLonPoint>emptyList());
            fail();
        } catch (MapAbcException e) {
            assertTrue(e.getErrorMessage(), e.getErrorMessage().contains("0"));
        }
    }

    @Test
    public void roadBufferOutlinesEachRoad() throws MapAbcException {
        List<LatLonPoint> road = Arrays.asList(pt(39.90, 116.40), pt(39.90, 116.42));
        // One road of two points along latitude 39.90, with a buffer of 500 that the check below
        // reads as metres.
        RoadBufferSearch search = new RoadBufferSearch(context, Arrays.asList(road), 500);
        List<List<LatLonPoint>> areas = search.loadRoadBufferPoints().getCoors();
        assertEquals(1, areas.size());
        // Tracks the outline's northmost and southmost latitudes to measure its width.
        double north = -90, south = 90;
        for (LatLonPoint p : areas.get(0)) {
            north = Math.max(north, p.getLatitude());
            south = Math.min(south, p.getLatitude());
        }
        // 500 m on each side of the road is about 0.0045 degree of latitude
        assertEquals(39.9045, north, 0.0002);
        // The 0.0002 degree tolerance is about 22 m either way.
        assertEquals(39.8955, south, 0.0002);

        // The same client is reused through its setters, and two roads give one outline each.
        search.setXYs(Arrays.asList(road, Arrays.asList(pt(39.95, 116.40), pt(39.96, 116.40))));
        RoadBufferResult two = search.loadRoadBufferPoints();
        assertEquals(2, two.getCoors().size());

        // A zero buffer is refused with a message naming the buffer.
        search.setBuffers(0);
        try {
            search.loadRoadBufferPoints();
            fail();
        } catch (MapAbcException e) {
            assertTrue(e.getErrorMessage().contains("buffer"));
        }
    }

    @Test
    public void vpsMatchesEachFixToARoadAndSkipsFailures() throws MapAbcException {
        // Each fix is a point, a heading in degrees and a third value. Headings 90 and 180 match
        // roads, and 45 matches none.
        List<VPSPosition> fixes = Arrays.asList(
                new VPSPosition(pt(39.9012, 116.4035), 90, 40), // heading east, near the E-W road at 39.90
                new VPSPosition(pt(39.9035, 116.4048), 45, 40), // diagonal: no road
                new VPSPosition(pt(39.9050, 116.4096), 180, 30)); // heading south, near the N-S road at 116.41
        // Only matched fixes are returned, in input order, so two of the three come back.
        List<VPSRouteResult> roads = new VPSRouteSearch(context, fixes, false).searchVPSRoute();
        assertEquals(2, roads.size());
        VPSRouteResult east = roads.get(0);
        assertEquals("E-W Road 3990", east.getRoadName());
        // The cross point is the fix moved onto the road: latitude becomes 39.90 and longitude
        // 116.4035 is kept.
        assertEquals(39.90, east.getCrossPoint().getLatitude(), 1e-6);
        assertEquals(116.4035, east.getCrossPoint().getLongitude(), 1e-6);
        // The matched road has three points, the third at longitude 116.41.
        assertEquals(116.41, east.getCoorPonints().get(2).getLongitude(), 1e-6);
        assertEquals(3, east.getPointCount());
        // The second match is the N-S road, whose third point lies at latitude 39.90.
        assertEquals("N-S Road 11641", roads.get(1).getRoadName());
        assertEquals(39.90, roads.get(1).getCoorPonints().get(2).getLatitude(), 1e-6);
        // fixes without a point, or none at all, are left out
        List<VPSPosition> withGaps = new ArrayList<>(fixes);
        // A fix with a null point is inserted at index 1 and a null fix is appended. Neither adds
        // a match, so the count stays 2.
        withGaps.add(1, new VPSPosition(null, 0, 0));
        withGaps.add(null);
        assertEquals(2, new VPSRouteSearch(context, withGaps, false).searchVPSRoute().size());
    }

    @Test
    public void vpsErrorReplyRaisesMapAbcException() {
        try {
            // An empty fix list draws an error reply whose message mentions "same number", raised
            // as MapAbcException.
            new VPSRouteSearch(context, Collections.<VPSPosition>emptyList(), false).searchVPSRoute();
            fail();
        } catch (MapAbcException e) {
            assertTrue(e.getErrorMessage(), e.getErrorMessage().contains("same number"));
        }
    }
}
