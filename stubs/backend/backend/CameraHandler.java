package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Hook for the dash-cam (Wi-Fi camera) stand-in: every request under BASE + "/camera" comes here
 * (the camera address setting points the app at it). Not written yet: it answers 404, so the app's
 * camera commands fail the way they do with no camera in reach. Fill {@link #handle} with the
 * camera's HTTP commands (see shared/gaps/carintel.md, CameraCommand).
 */
public final class CameraHandler {

    private CameraHandler() {
    }

    public static void handle(HttpExchange ex) throws IOException {
        Backend.send(ex, 404, "text/plain", ("no camera: " + ex.getRequestURI()).getBytes(StandardCharsets.UTF_8));
    }
}
