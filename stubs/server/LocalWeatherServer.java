// Stand-in for the two outside servers the app asks: the weather service (/data/2.5/weather and
// /data/2.5/forecast), its icons (/img/w/<code>.png) and the reverse geocoder
// (/maps/api/geocode/json?latlng=lat,lon). Every answer is computed from a data file of places (see
// places.csv) and the request; each icon is a placeholder circle drawn here, coloured by its group.
// Start: java stubs/server/LocalWeatherServer.java stubs/server/places.csv 8089
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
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
        server.createContext("/img/w/", LocalWeatherServer::icon);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = new LocalWeatherServer(args[0]).start(args.length > 1 ? Integer.parseInt(args[1]) : 8089);
        int port = server.getAddress().getPort();
        System.out.println("weather: http://127.0.0.1:" + port + "/data/2.5/  icons: http://127.0.0.1:" + port + "/img/w/  geocoder: http://127.0.0.1:" + port + "/maps/api/geocode/");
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
        send(exchange, (Integer) result[0], "application/json; charset=utf-8", ((String) result[1]).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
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
        // Only the presence of appid is checked, so any key value passes, whereas the real service
        // answers 401 with this message for a key it does not recognise.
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
        // Like the real service, each item ends on a 3-hour mark of UTC, the first one after now.
        long firstMark = (Instant.now().getEpochSecond() / (3 * 3600L) + 1) * 3 * 3600L;
        StringBuilder list = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            long dt = firstMark + (i - 1) * 3 * 3600L;
            if (i > 1) list.append(',');
            list.append(String.format(Locale.US, "{\"dt\":%d,\"main\":%s,\"weather\":[{\"icon\":\"%s\"}],\"rain\":{\"3h\":%s}}",
                    dt, main(p, q), p.icon, rainAt(p, dt)));
        }
        String json = String.format(Locale.US,
                "{\"city\":{\"name\":%s,\"coord\":{\"lat\":%s,\"lon\":%s}},\"list\":[%s]}",
                quote(p.name), p.lat, p.lon, list);
        return new Object[] {200, json};
    }

    /**
     * GET /img/w/<code>.png: a filled circle, its colour telling the group of the code apart (clear,
     * clouds, rain, thunder, snow, mist; anything else magenta), darker for night codes ("..n").
     */
    private static void icon(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/img/w/".length());
        String group = name.length() >= 2 ? name.substring(0, 2) : "";
        Color color;
        switch (group) {
            case "01": color = new Color(0xFFB300); break;
            case "02": case "03": case "04": color = new Color(0x90A4AE); break;
            case "09": case "10": color = new Color(0x1E88E5); break;
            case "11": color = new Color(0x8E24AA); break;
            case "13": color = new Color(0x4DD0E1); break;
            case "50": color = new Color(0x8D6E63); break;
            default: color = Color.MAGENTA;
        }
        if (name.startsWith(group + "n")) color = color.darker();
        BufferedImage image = new BufferedImage(50, 50, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(color);
        graphics.fillOval(5, 5, 40, 40);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private Object[] geocode(Map<String, String> q) {
        // Unlike Google's geocoder, this stub reads and checks no key parameter, and a match
        // yields only one locality component, with no formatted address or geometry.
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
        // The real service returns Fahrenheit for units=imperial; in this stub every value other
        // than metric, imperial included, gives Kelvin.
        double temp = "metric".equals(q.get("units")) ? p.tempC : p.tempC + 273.15;
        // The real service can report temp_min and temp_max apart from temp; this stub always
        // gives all three the same number.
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
