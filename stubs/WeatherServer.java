// Stand-in for the forecast service, which can't be reached here: answers
// GET /data/2.5/forecast?q=CITY with FOLDER/<city in lower case>.json, or 404 when there is none.
// Run: java stubs/WeatherServer.java PORT FOLDER
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

public class WeatherServer {

    public static void main(String[] args) throws Exception {
        Path folder = Path.of(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/data/2.5/forecast", exchange -> {
            String query = String.valueOf(exchange.getRequestURI().getRawQuery());
            // Only q is read; units, language or key parameters have no effect here, while the
            // public forecast service applies them.
            String city = URLDecoder.decode(query.replaceFirst("^(.*&)?q=([^&]*).*$", "$2"), StandardCharsets.UTF_8);
            Path file = folder.resolve(city.toLowerCase(Locale.ROOT) + ".json");
            boolean known = Files.isRegularFile(file);
            byte[] body = known ? Files.readAllBytes(file)
                    : "{\"cod\":\"404\",\"message\":\"city not found\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(known ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("Serving " + folder + " on port " + args[0]);
    }
}
