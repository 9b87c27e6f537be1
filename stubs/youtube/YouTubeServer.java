// Replacement for the two YouTube Data API lists that the app calls, videos and channels (part=snippet):
// an HTTP server on loopback that answers from videos.tsv beside it and serves channel.png as the
// channels' image. An unknown id gets no items, as on YouTube.
package youtube;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

public class YouTubeServer {
    private static final Path DIR = Paths.get("stubs", "youtube");
    private final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);

    public YouTubeServer() throws IOException {
        List<String> rows = Files.readAllLines(DIR.resolve("videos.tsv"));
        server.createContext("/youtube/v3/", exchange -> {
            boolean videos = exchange.getRequestURI().getPath().endsWith("/videos");
            // Only id is read, so part and key are ignored and a missing key still gets items,
            // where YouTube would refuse the request.
            String id = exchange.getRequestURI().getQuery().replaceAll("(^|.*&)id=([^&]*).*", "$2");
            String item = "";
            for (String line : rows) {
                String[] row = line.split("\t");
                // An id list such as a,b matches nothing here, while YouTube returns one item per
                // id.
                if (!line.startsWith("#") && row[videos ? 0 : 1].equals(id)) {
                    item = videos ? String.format("{\"id\":\"%s\",\"snippet\":{\"channelId\":\"%s\",\"channelTitle\":\"%s\"}}", id, row[1], row[2])
                            : String.format("{\"id\":\"%s\",\"snippet\":{\"title\":\"%s\",\"thumbnails\":{\"default\":{\"url\":\"%s%s\"}}}}",
                            id, row[2], getUrl(), row[3]);
                }
            }
            send(exchange, ("{\"items\":[" + item + "]}").getBytes("UTF-8"));
        });
        server.createContext("/channel.png", exchange -> send(exchange, Files.readAllBytes(DIR.resolve("channel.png"))));
        server.start();
    }

    private String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The base address of the API, for the setting youtube.api.url. */
    public String getApiUrl() {
        return getUrl() + "/youtube/v3";
    }

    public void stop() {
        server.stop(0);
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
