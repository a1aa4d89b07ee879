package backend;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the dash-cam (Wi-Fi camera) device: every request under BASE + "/camera" comes here
 * (the setting ddhapp.camera, by default BASE + "/camera", points the app at it). It holds a few
 * files made in code (two small JPEG photos, two small .MOV byte blobs, one of them an "SOS" crash
 * recording). Every command answers text/plain: "0\nOK" (then data lines) when done, "709\n?" when
 * not (the failure answer the app's ImageActivity checks).
 * <ul>
 * <li>GET /camera/files: one line per file, "path;sizeBytes;yyyy-MM-dd HH:mm:ss".</li>
 * <li>GET /camera/delete?file=PATH: deletes one file.</li>
 * <li>GET /camera/settime?time=yyyy-MM-dd HH:mm:ss: sets the camera's clock.</li>
 * <li>GET /camera/format: deletes every file.</li>
 * <li>GET /camera/PATH: the file's bytes (anything else: 404).</li>
 * </ul>
 */
public final class CameraHandler {

    private static final String OK = "0\nOK";
    private static final String FAIL = "709\n?";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static final Map<String, byte[]> FILES = new LinkedHashMap<String, byte[]>();
    private static final Map<String, String> TIMES = new LinkedHashMap<String, String>();
    private static String clock;
    private static boolean reachable;

    static {
        reset();
    }

    private CameraHandler() {
    }

    /** Puts the camera's files and clock back as they were, and the camera in reach. */
    public static synchronized void reset() {
        FILES.clear();
        TIMES.clear();
        put("/DCIM/PHOTO/IMG_0001.JPG", jpeg(new Color(0x3070c0)), "2015-06-01 10:00:00");
        put("/DCIM/PHOTO/IMG_0002.JPG", jpeg(new Color(0xc07030)), "2015-06-01 10:05:00");
        put("/DCIM/MOVIE/MOV_0001.MOV", blob(6000), "2015-06-01 09:00:00");
        put("/DCIM/MOVIE/SOS_0001.MOV", blob(4000), "2015-06-01 09:30:00");
        clock = "2015-06-01 10:10:00";
        reachable = true;
    }

    /** false: the camera is out of reach (switched off, or the phone is on another Wi-Fi); every request gets 503. */
    public static synchronized void setReachable(boolean on) {
        reachable = on;
    }

    /** The camera's clock as last set. */
    public static synchronized String clock() {
        return clock;
    }

    public static synchronized void handle(HttpExchange ex) throws IOException {
        if (!reachable) {
            Backend.send(ex, 503, "text/plain", new byte[0]);
            return;
        }
        String path = ex.getRequestURI().getPath().substring("/camera".length());
        Map<String, String> params = Backend.params(ex);
        String reply;
        if (path.equals("/files")) {
            StringBuilder list = new StringBuilder(OK).append('\n');
            for (Map.Entry<String, byte[]> file : FILES.entrySet()) {
                list.append(file.getKey()).append(';').append(file.getValue().length).append(';')
                        .append(TIMES.get(file.getKey())).append('\n');
            }
            reply = list.toString();
        } else if (path.equals("/delete")) {
            reply = FILES.remove(String.valueOf(params.get("file"))) != null ? OK : FAIL;
        } else if (path.equals("/settime")) {
            try {
                clock = LocalDateTime.parse(String.valueOf(params.get("time")), TIME).format(TIME);
                reply = OK;
            } catch (RuntimeException e) {
                reply = FAIL;
            }
        } else if (path.equals("/format")) {
            FILES.clear();
            reply = OK;
        } else if (FILES.containsKey(path)) {
            Backend.send(ex, 200, path.endsWith(".JPG") ? "image/jpeg" : "video/quicktime", FILES.get(path));
            return;
        } else {
            Backend.send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Backend.send(ex, 200, "text/plain", reply.getBytes(StandardCharsets.UTF_8));
    }

    private static void put(String path, byte[] bytes, String time) {
        FILES.put(path, bytes);
        TIMES.put(path, time);
    }

    /** A 160x90 photo of one colour. */
    private static byte[] jpeg(Color color) {
        BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 90; y++) {
            for (int x = 0; x < 160; x++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** Bytes standing for a recording: a QuickTime "ftyp" box head, then filler. */
    private static byte[] blob(int size) {
        byte[] bytes = new byte[size];
        byte[] head = {0, 0, 0, 20, 'f', 't', 'y', 'p', 'q', 't', ' ', ' '};
        System.arraycopy(head, 0, bytes, 0, head.length);
        return bytes;
    }
}
