// Stand-in for the two outside servers the app asks: the weather service (/data/2.5/weather and
// /data/2.5/forecast) and the reverse geocoder (/maps/api/geocode/json?latlng=lat,lon). Every answer
// is computed from a data file of places (see places.csv) and the request.
// Start: java stubs/server/LocalWeatherServer.java stubs/server/places.csv 8089
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class LocalWeatherServer {
    static final double GEOCODER_RADIUS_KM = 50;

    static final class Place {
        String name, locality, icon;
        double lat, lon, tempC;
        double[] rain = new double[4]; // night, morning, noon, evening
    }

    private final List<Place> places = new ArrayList<>();

    public LocalWeatherServer(String dataFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] c = line.split(",", -1);
            Place p = new Place();
            p.name = c[0];
            p.locality = c[1];
            p.lat = Double.parseDouble(c[2]);
            p.lon = Double.parseDouble(c[3]);
            p.tempC = Double.parseDouble(c[4]);
            p.icon = c[5];
            for (int i = 0; i < 4; i++) p.rain[i] = Double.parseDouble(c[6 + i]);
            places.add(p);
        }
    }

    /** Serves on 127.0.0.1 at the port (0: any free one) and returns the server. */
    public HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/data/2.5/weather", exchange -> answer(exchange, this::weather));
        server.createContext("/data/2.5/forecast", exchange -> answer(exchange, this::forecast));
        server.createContext("/maps/api/geocode/json", exchange -> answer(exchange, this::geocode));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = new LocalWeatherServer(args[0]).start(args.length > 1 ? Integer.parseInt(args[1]) : 8089);
        int port = server.getAddress().getPort();
        System.out.println("weather: http://127.0.0.1:" + port + "/data/2.5/  geocoder: http://127.0.0.1:" + port + "/maps/api/geocode/");
    }

    interface Handler {
        /** Returns the status and the JSON body. */
        Object[] handle(Map<String, String> query);
    }

    private static void answer(HttpExchange exchange, Handler handler) throws IOException {
        Object[] result;
        try {
            result = handler.handle(query(exchange.getRequestURI().getRawQuery()));
        } catch (RuntimeException e) {
            result = new Object[] {400, "{\"cod\":400,\"message\":\"bad request\"}"};
        }
        byte[] body = ((String) result[1]).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders((Integer) result[0], body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private Object[] weather(Map<String, String> q) {
        if (!q.containsKey("appid")) return unauthorized();
        Place p = nearest(Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lon")));
        long now = Instant.now().getEpochSecond();
        String json = String.format(Locale.US,
                "{\"name\":%s,\"coord\":{\"lat\":%s,\"lon\":%s},\"main\":%s,\"weather\":[{\"icon\":\"%s\"}],\"rain\":{\"3h\":%s},\"dt\":%d}",
                quote(p.name), p.lat, p.lon, main(p, q), p.icon, rainAt(p, now), now);
        return new Object[] {200, json};
    }

    private Object[] forecast(Map<String, String> q) {
        if (!q.containsKey("appid")) return unauthorized();
        Place p = nearest(Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lon")));
        int count = Integer.parseInt(q.get("cnt"));
        long now = Instant.now().getEpochSecond();
        StringBuilder list = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            long dt = now + i * 3 * 3600L;
            if (i > 1) list.append(',');
            list.append(String.format(Locale.US, "{\"dt\":%d,\"main\":%s,\"weather\":[{\"icon\":\"%s\"}],\"rain\":{\"3h\":%s}}",
                    dt, main(p, q), p.icon, rainAt(p, dt)));
        }
        String json = String.format(Locale.US,
                "{\"city\":{\"name\":%s,\"coord\":{\"lat\":%s,\"lon\":%s}},\"list\":[%s]}",
                quote(p.name), p.lat, p.lon, list);
        return new Object[] {200, json};
    }

    private Object[] geocode(Map<String, String> q) {
        String[] latLng = q.get("latlng").split(",");
        double lat = Double.parseDouble(latLng[0]), lon = Double.parseDouble(latLng[1]);
        Place p = nearest(lat, lon);
        if (p.locality.isEmpty() || distanceKm(lat, lon, p.lat, p.lon) > GEOCODER_RADIUS_KM) {
            return new Object[] {200, "{\"results\":[],\"status\":\"ZERO_RESULTS\"}"};
        }
        String json = String.format("{\"results\":[{\"address_components\":[{\"long_name\":%s,\"short_name\":%s,\"types\":[\"locality\",\"political\"]}]}],\"status\":\"OK\"}",
                quote(p.locality), quote(p.locality));
        return new Object[] {200, json};
    }

    private static Object[] unauthorized() {
        return new Object[] {401, "{\"cod\":401,\"message\":\"Invalid API key\"}"};
    }

    /** Celsius with units=metric, else Kelvin. */
    private static String main(Place p, Map<String, String> q) {
        double temp = "metric".equals(q.get("units")) ? p.tempC : p.tempC + 273.15;
        return String.format(Locale.US, "{\"temp\":%.2f,\"temp_min\":%.2f,\"temp_max\":%.2f}", temp, temp, temp);
    }

    /** The rain the file gives for the time of day of the instant, in this machine's zone. */
    private static double rainAt(Place p, long epochSecond) {
        int hour = Instant.ofEpochSecond(epochSecond).atZone(ZoneId.systemDefault()).getHour();
        if (hour >= 23 || hour <= 4) return p.rain[0];
        if (hour <= 10) return p.rain[1];
        if (hour <= 15) return p.rain[2];
        return p.rain[3];
    }

    private Place nearest(double lat, double lon) {
        Place best = null;
        for (Place p : places) {
            if (best == null || distanceKm(lat, lon, p.lat, p.lon) < distanceKm(lat, lon, best.lat, best.lon)) best = p;
        }
        return best;
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
