/*
 * Unlike a live map service, these answers carry no real places or roads: search hits are five
 * synthesized names placed from a hash of city and keyword, road matching assumes streets on a
 * 0.01-degree grid, and buffers are 16-sided discs joined by bands. Only the JSON shapes and the
 * plane geometry on the request's own coordinates stand in for the service.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the mapabc web services that com.amap.mapapi.extra calls (MapServerUrl builds
 * BASE + "/mapabc/gts", "/mapabc/gss", "/mapabc/simple"). Every answer is computed from the
 * request's own values, in the JSON shapes the extra package's handlers parse. Coordinates go
 * "lon,lat" and points ";"-separated, as the clients send them.
 * <ul>
 * <li>/mapabc/gss sid=1036 (QII intent search; keyword, city, srctype, batch, number): srctype BUS
 * gives bus stops (QUERYTYPE 3, type 1), BUSLINE bus lines (3, type 2), POI places (2, type 0);
 * without srctype a keyword "A到B" (or "A to B") is a route (4) and anything else a location
 * (1, type 0). Each keyword has 5 hits, paged by batch (from 0) and number; a single hit comes as
 * {poi|bus:{...}}, several as an array. Positions are spread around a point taken from the city
 * and keyword. An empty keyword answers {error:{description}}.</li>
 * <li>/mapabc/gts sid=4000..4006 (planar geometry on lon/lat): 4000 code "1" when every acoor
 * point lies in the bcoor polygon; 4001 code "1" when the two polygons overlap; 4002 distance in
 * whole metres between the first points of acoor and bcoor; 4003/4004 coors = the outlines of
 * the intersection/union; 4005 coor = the centroid of coors; 4006 coor = the convex hull of coor.
 * Missing coordinates answer status "0".</li>
 * <li>/mapabc/gss sid=1017 (road buffer; xys = lines ";"-separated, each "lon,lat,lon,lat...",
 * buffers = metres): one outline polygon a line, the area within that distance of it; count 1
 * answers spatial_geos {spatial_geo:{coor}}, more an array of {coor}. No line or a buffer below
 * 1 m answers {error:{description}}.</li>
 * <li>/mapabc/simple sid=15005 (VPS road matching; region, direction, speed as parallel lists):
 * roads run east-west along every 0.01 degree of latitude and north-south along every 0.01 degree
 * of longitude; a heading within 30 degrees of an axis puts the fix on the nearest road of that
 * axis (CrossPoint), from the last crossing passed (BeginPoint) to the next one ahead
 * (IntersectionName, pointToIntersection in metres; CoorPonints/PointCount when coorretrn=1);
 * any other heading answers {fail}. Lists of different lengths or an empty region answer
 * {error:{description}}.</li>
 * </ul>
 */
public final class MapServiceHandler {

    private static final Gson GSON = new Gson();
    private static final double GRID = 0.01;
    private static final int HITS = 5;

    private MapServiceHandler() {
    }

    public static void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = Backend.params(ex);
        String path = ex.getRequestURI().getPath();
        String sid = String.valueOf(p.get("sid"));
        JsonObject out;
        if (path.endsWith("/gts")) {
            out = gts(sid, p);
        } else if (path.endsWith("/simple") && sid.equals("15005")) {
            out = vps(p);
        } else if (path.endsWith("/gss") && sid.equals("1036")) {
            out = qii(p);
        } else if (path.endsWith("/gss") && sid.equals("1017")) {
            out = buffer(p);
        } else {
            out = error("unknown service " + path + " sid=" + sid);
        }
        Backend.send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject error(String description) {
        JsonObject e = new JsonObject();
        e.addProperty("description", description);
        JsonObject out = new JsonObject();
        out.add("error", e);
        return out;
    }

    // ---- QII (sid 1036) ----

    private static JsonObject qii(Map<String, String> p) {
        String kw = val(p, "keyword").trim();
        if (kw.isEmpty()) {
            return error("keyword is required");
        }
        String city = val(p, "city");
        String srctype = val(p, "srctype").toUpperCase(Locale.ROOT);
        int number = (int) num(p.get("number"), 10);
        int batch = (int) num(p.get("batch"), 0);
        JsonObject out = new JsonObject();
        out.addProperty("status", "E0");
        JsonObject intent = new JsonObject();
        out.add("QII", intent);
        String[] route = kw.split("到| to ", 2);
        if (srctype.equals("BUS") || srctype.equals("BUSLINE")) {
            boolean lines = srctype.equals("BUSLINE");
            intent.addProperty("QUERYTYPE", 3);
            JsonObject bus = new JsonObject();
            bus.addProperty("type", lines ? 2 : 1);
            bus.addProperty("keyword", kw);
            bus.add("buslist", result("bus", hits(lines ? "busline" : "bus", kw, city, batch, number)));
            out.add("bus_result", bus);
        } else if (srctype.equals("POI")) {
            intent.addProperty("QUERYTYPE", 2);
            out.add("poi_result", poiResult(kw, city, batch, number));
        } else if (route.length == 2 && !route[0].trim().isEmpty() && !route[1].trim().isEmpty()) {
            intent.addProperty("QUERYTYPE", 4);
            JsonObject r = new JsonObject();
            JsonObject start = new JsonObject();
            start.add("poi_result", poiResult(route[0].replaceFirst("^从", "").trim(), city, 0, number));
            JsonObject end = new JsonObject();
            end.add("poi_result", poiResult(route[1].trim(), city, 0, number));
            r.add("startpos", start);
            r.add("endpos", end);
            out.add("route_result", r);
        } else {
            intent.addProperty("QUERYTYPE", 1);
            JsonObject loc = new JsonObject();
            loc.addProperty("type", 0);
            loc.addProperty("keyword", kw);
            loc.add("locationlist", result("poi", hits("location", kw, city, batch, number)));
            out.add("location_result", loc);
        }
        return out;
    }

    private static JsonObject poiResult(String kw, String city, int batch, int number) {
        JsonObject poi = new JsonObject();
        poi.addProperty("type", 0);
        poi.addProperty("keyword", kw);
        poi.add("poilist", result("poi", hits("poi", kw, city, batch, number)));
        return poi;
    }

    /** {result:{list: {wrap:{item}} for one hit, [items] for several}} */
    private static JsonObject result(String wrap, JsonArray items) {
        JsonObject list = new JsonObject();
        if (items.size() == 1) {
            JsonObject one = new JsonObject();
            one.add(wrap, items.get(0));
            list.add("list", one);
        } else {
            list.add("list", items);
        }
        JsonObject holder = new JsonObject();
        holder.add("result", list);
        return holder;
    }

    private static JsonArray hits(String kind, String kw, String city, int batch, int number) {
        int seed = Math.abs((city + "|" + kw).hashCode());
        double lon = 116.0 + (seed % 1000) / 1000.0;
        double lat = 39.5 + (seed / 1000 % 1000) / 1000.0;
        JsonArray items = new JsonArray();
        for (int i = Math.max(batch, 0) * number; i < HITS && i < (Math.max(batch, 0) + 1) * number; i++) {
            String name = kw + " " + (i + 1);
            double x = lon + i * GRID / 10, y = lat + i * GRID / 10;
            JsonObject o = new JsonObject();
            o.addProperty("name", name);
            if (kind.equals("bus") || kind.equals("busline")) {
                o.addProperty("key_name", kw);
                o.addProperty("xys", fmt(x) + "," + fmt(y) + "," + fmt(x + GRID) + "," + fmt(y));
            }
            if (kind.equals("bus")) {
                o.addProperty("type", "station");
            } else if (kind.equals("busline")) {
                o.addProperty("line_id", String.valueOf(seed % 100000 + i));
                o.addProperty("type", 1);
                o.addProperty("front_name", name + " North");
                o.addProperty("terminal_name", name + " South");
                o.addProperty("start_time", "0600");
                o.addProperty("end_time", "2200");
                o.addProperty("length", fmt(Math.round(GRID * 111.32 * 100) / 100.0));
                o.addProperty("air", 1);
                o.addProperty("loop", 0);
                o.addProperty("basic_price", "1");
                o.addProperty("total_price", "2");
            } else {
                o.addProperty("address", city + " " + name);
                o.addProperty("city", city);
                o.addProperty("citycode", String.valueOf(seed % 1000));
                o.addProperty("x", fmt(x));
                o.addProperty("y", fmt(y));
                if (kind.equals("poi")) {
                    o.addProperty("srctype", "POI");
                    o.addProperty("pguid", "P" + seed + "-" + i);
                    o.addProperty("tel", "010-" + (1000000 + seed % 9000000));
                    o.addProperty("type", kw);
                } else {
                    o.addProperty("level", "address");
                }
            }
            items.add(o);
        }
        return items;
    }

    // ---- GTS (sid 4000..4006) ----

    private static JsonObject gts(String sid, Map<String, String> p) {
        List<double[]> a = points(val(p, "acoor"));
        List<double[]> b = points(val(p, "bcoor"));
        JsonObject results = new JsonObject();
        boolean ok = true;
        switch (sid) {
            case "4000": {
                Path2D poly = polygon(b);
                ok = !a.isEmpty() && b.size() > 2;
                boolean all = ok;
                for (double[] pt : a) {
                    all &= poly.contains(pt[0], pt[1]);
                }
                results.addProperty("code", all ? "1" : "0");
                break;
            }
            case "4001": {
                ok = a.size() > 2 && b.size() > 2;
                Area overlap = new Area(polygon(a));
                overlap.intersect(new Area(polygon(b)));
                results.addProperty("code", ok && !overlap.isEmpty() ? "1" : "0");
                break;
            }
            case "4002":
                ok = !a.isEmpty() && !b.isEmpty();
                results.addProperty("distance", ok ? String.valueOf(Math.round(metres(a.get(0), b.get(0)))) : "");
                break;
            case "4003":
            case "4004": {
                ok = a.size() > 2 && b.size() > 2;
                Area area = new Area(polygon(a));
                if (sid.equals("4003")) {
                    area.intersect(new Area(polygon(b)));
                } else {
                    area.add(new Area(polygon(b)));
                }
                JsonArray coors = new JsonArray();
                for (List<double[]> ring : rings(area)) {
                    coors.add(text(ring));
                }
                results.add("coors", coors);
                break;
            }
            case "4005": {
                List<double[]> c = points(val(p, "coors"));
                ok = !c.isEmpty();
                results.addProperty("coor", ok ? text(Arrays.asList(centroid(c))) : "");
                break;
            }
            case "4006": {
                List<double[]> c = points(val(p, "coor"));
                ok = !c.isEmpty();
                results.addProperty("coor", text(hull(c)));
                break;
            }
            default:
                ok = false;
        }
        JsonObject out = new JsonObject();
        out.addProperty("sid", sid);
        out.addProperty("status", ok ? "1" : "0");
        out.add("results", results);
        return out;
    }

    private static double[] centroid(List<double[]> c) {
        double a = 0, x = 0, y = 0;
        for (int i = 0; i < c.size(); i++) {
            double[] p = c.get(i), q = c.get((i + 1) % c.size());
            double cross = p[0] * q[1] - q[0] * p[1];
            a += cross;
            x += (p[0] + q[0]) * cross;
            y += (p[1] + q[1]) * cross;
        }
        if (Math.abs(a) < 1e-12) {
            x = 0;
            y = 0;
            for (double[] p : c) {
                x += p[0] / c.size();
                y += p[1] / c.size();
            }
            return new double[] {x, y};
        }
        return new double[] {x / (3 * a), y / (3 * a)};
    }

    /** Convex hull, counter-clockwise (Andrew's monotone chain). */
    private static List<double[]> hull(List<double[]> in) {
        List<double[]> pts = new ArrayList<double[]>(in);
        pts.sort((u, v) -> u[0] != v[0] ? Double.compare(u[0], v[0]) : Double.compare(u[1], v[1]));
        int n = pts.size();
        if (n < 3) {
            return pts;
        }
        double[][] h = new double[2 * n][];
        int k = 0;
        for (int i = 0; i < n; i++) {
            while (k >= 2 && cross(h[k - 2], h[k - 1], pts.get(i)) <= 0) {
                k--;
            }
            h[k++] = pts.get(i);
        }
        for (int i = n - 2, lower = k + 1; i >= 0; i--) {
            while (k >= lower && cross(h[k - 2], h[k - 1], pts.get(i)) <= 0) {
                k--;
            }
            h[k++] = pts.get(i);
        }
        return new ArrayList<double[]>(Arrays.asList(h).subList(0, k - 1));
    }

    private static double cross(double[] o, double[] a, double[] b) {
        return (a[0] - o[0]) * (b[1] - o[1]) - (a[1] - o[1]) * (b[0] - o[0]);
    }

    // ---- road buffer (sid 1017) ----

    private static JsonObject buffer(Map<String, String> p) {
        double metres = num(p.get("buffers"), 0);
        List<List<double[]>> lines = new ArrayList<List<double[]>>();
        for (String line : val(p, "xys").split(";")) {
            String[] v = line.split(",");
            List<double[]> pts = new ArrayList<double[]>();
            for (int i = 0; i + 1 < v.length; i += 2) {
                pts.add(new double[] {Double.parseDouble(v[i].trim()), Double.parseDouble(v[i + 1].trim())});
            }
            if (!pts.isEmpty()) {
                lines.add(pts);
            }
        }
        if (lines.isEmpty() || metres < 1) {
            return error("xys and a buffer of at least 1 m are required");
        }
        JsonArray geos = new JsonArray();
        for (List<double[]> line : lines) {
            JsonObject geo = new JsonObject();
            geo.addProperty("coor", text(bufferOutline(line, metres)));
            geos.add(geo);
        }
        JsonObject out = new JsonObject();
        out.addProperty("status", "E0");
        out.addProperty("count", String.valueOf(geos.size()));
        if (geos.size() == 1) {
            JsonObject one = new JsonObject();
            one.add("spatial_geo", geos.get(0));
            out.add("spatial_geos", one);
        } else {
            out.add("spatial_geos", geos);
        }
        return out;
    }

    /** The outline of the area within {@code metres} of the polyline, worked out in local metres. */
    private static List<double[]> bufferOutline(List<double[]> line, double metres) {
        double lon0 = line.get(0)[0], lat0 = line.get(0)[1];
        double mx = 111320 * Math.cos(Math.toRadians(lat0)), my = 110540;
        Area area = new Area();
        for (int i = 0; i < line.size(); i++) {
            double x = (line.get(i)[0] - lon0) * mx, y = (line.get(i)[1] - lat0) * my;
            Path2D disc = new Path2D.Double();
            for (int k = 0; k < 16; k++) {
                double t = 2 * Math.PI * k / 16;
                double dx = x + metres * Math.cos(t), dy = y + metres * Math.sin(t);
                if (k == 0) {
                    disc.moveTo(dx, dy);
                } else {
                    disc.lineTo(dx, dy);
                }
            }
            disc.closePath();
            area.add(new Area(disc));
            if (i > 0) {
                double px = (line.get(i - 1)[0] - lon0) * mx, py = (line.get(i - 1)[1] - lat0) * my;
                double len = Math.hypot(x - px, y - py);
                if (len > 0) {
                    double nx = -(y - py) / len * metres, ny = (x - px) / len * metres;
                    Path2D band = new Path2D.Double();
                    band.moveTo(px + nx, py + ny);
                    band.lineTo(x + nx, y + ny);
                    band.lineTo(x - nx, y - ny);
                    band.lineTo(px - nx, py - ny);
                    band.closePath();
                    area.add(new Area(band));
                }
            }
        }
        area.transform(new AffineTransform(1 / mx, 0, 0, 1 / my, lon0, lat0));
        List<double[]> best = new ArrayList<double[]>();
        double bestSize = -1;
        for (List<double[]> ring : rings(area)) {
            double size = Math.abs(centroidArea(ring));
            if (size > bestSize) {
                bestSize = size;
                best = ring;
            }
        }
        return best;
    }

    private static double centroidArea(List<double[]> ring) {
        double a = 0;
        for (int i = 0; i < ring.size(); i++) {
            double[] p = ring.get(i), q = ring.get((i + 1) % ring.size());
            a += p[0] * q[1] - q[0] * p[1];
        }
        return a / 2;
    }

    // ---- VPS (sid 15005) ----

    private static JsonObject vps(Map<String, String> p) {
        List<double[]> region = points(val(p, "region"));
        String[] dirs = val(p, "direction").split(",");
        String[] speeds = val(p, "speed").split(",");
        if (region.isEmpty() || dirs.length != region.size() || speeds.length != region.size()) {
            return error("region, direction and speed must name the same number of positions");
        }
        boolean coords = "1".equals(val(p, "coorretrn"));
        JsonArray list = new JsonArray();
        for (int i = 0; i < region.size(); i++) {
            double lon = region.get(i)[0], lat = region.get(i)[1];
            double dir = ((num(dirs[i], 0) % 360) + 360) % 360;
            int axis = (int) Math.round(dir / 90) % 4; // 0 north, 1 east, 2 south, 3 west
            JsonObject r = new JsonObject();
            if (Math.abs(dir - Math.round(dir / 90) * 90) > 30) {
                r.addProperty("fail", "no road along heading " + fmt(dir));
                list.add(r);
                continue;
            }
            boolean eastWest = axis % 2 == 1;
            int sign = axis == 0 || axis == 1 ? 1 : -1;
            double along = eastWest ? lon : lat;
            double across = Math.round((eastWest ? lat : lon) / GRID) * GRID;
            double begin = (sign > 0 ? Math.floor(along / GRID) : Math.ceil(along / GRID)) * GRID;
            double next = begin + sign * GRID;
            double[] cross = eastWest ? new double[] {lon, across} : new double[] {across, lat};
            double[] start = eastWest ? new double[] {begin, across} : new double[] {across, begin};
            double[] end = eastWest ? new double[] {next, across} : new double[] {across, next};
            String road = (eastWest ? "E-W Road " : "N-S Road ") + Math.round(across / GRID);
            String crossRoad = (eastWest ? "N-S Road " : "E-W Road ") + Math.round(next / GRID);
            r.addProperty("BeginPoint", text(Arrays.asList(start)));
            r.addProperty("CrossPoint", text(Arrays.asList(cross)));
            if (coords) {
                r.addProperty("PointCount", "3");
                r.addProperty("CoorPonints", text(Arrays.asList(start, cross, end)));
            }
            r.addProperty("RoadLevel", Math.round(across / GRID) % 10 == 0 ? "1" : "4");
            r.addProperty("RoadName", road);
            r.addProperty("MaxSpeed", Math.round(across / GRID) % 10 == 0 ? "80" : "60");
            r.addProperty("IntersectionName", road + " / " + crossRoad);
            r.addProperty("pointToIntersection", String.valueOf(Math.round(metres(cross, end))));
            list.add(r);
        }
        JsonObject out = new JsonObject();
        out.addProperty("status", "E0");
        out.add("list", list);
        return out;
    }

    // ---- helpers ----

    /** "lon,lat;lon,lat..." */
    private static List<double[]> points(String text) {
        List<double[]> pts = new ArrayList<double[]>();
        for (String s : text.split(";")) {
            String[] v = s.split(",");
            if (v.length >= 2 && !v[0].trim().isEmpty()) {
                pts.add(new double[] {Double.parseDouble(v[0].trim()), Double.parseDouble(v[1].trim())});
            }
        }
        return pts;
    }

    private static Path2D polygon(List<double[]> pts) {
        Path2D path = new Path2D.Double();
        for (int i = 0; i < pts.size(); i++) {
            if (i == 0) {
                path.moveTo(pts.get(i)[0], pts.get(i)[1]);
            } else {
                path.lineTo(pts.get(i)[0], pts.get(i)[1]);
            }
        }
        path.closePath();
        return path;
    }

    /** The closed outlines of an area made of straight edges. */
    private static List<List<double[]>> rings(Area area) {
        List<List<double[]>> rings = new ArrayList<List<double[]>>();
        List<double[]> ring = null;
        double[] c = new double[6];
        for (PathIterator it = area.getPathIterator(null); !it.isDone(); it.next()) {
            int seg = it.currentSegment(c);
            if (seg == PathIterator.SEG_MOVETO) {
                ring = new ArrayList<double[]>();
                rings.add(ring);
            }
            if (seg == PathIterator.SEG_MOVETO || seg == PathIterator.SEG_LINETO) {
                ring.add(new double[] {c[0], c[1]});
            }
        }
        return rings;
    }

    private static String text(List<double[]> pts) {
        StringBuilder sb = new StringBuilder();
        for (double[] pt : pts) {
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(fmt(pt[0])).append(',').append(fmt(pt[1]));
        }
        return sb.toString();
    }

    private static double metres(double[] a, double[] b) {
        double dLat = Math.toRadians(b[1] - a[1]), dLon = Math.toRadians(b[0] - a[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[1])) * Math.cos(Math.toRadians(b[1])) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static String fmt(double v) {
        String s = String.format(Locale.ROOT, "%.6f", v).replaceFirst("0+$", "");
        return s.endsWith(".") ? s.substring(0, s.length() - 1) : s;
    }

    private static String val(Map<String, String> p, String key) {
        return p.get(key) == null ? "" : p.get(key);
    }

    private static double num(String s, double otherwise) {
        try {
            return s == null || s.trim().isEmpty() ? otherwise : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
