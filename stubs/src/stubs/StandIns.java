// Stand-ins for the servers the app calls, for the tests and the example: the skin server
// (https://skins.example, port 443) and the weather feeds of weather.msn.com and www.google.com
// (http, port 80). stubs/hosts points those names at 127.0.0.1.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Runs two loopback servers between start and stop, answering with fixed local data rather than
 * any live service. The plain HTTP one builds weather XML from the rows of stubs/places.txt, which
 * it rereads on every request. It converts stored Fahrenheit values to rounded Celsius only when
 * Celsius is asked for. The TLS one lists and serves whatever files skinFolder holds. Any other
 * path, or a request missing its key query parameter, gets a bodiless 404. The /ig/api reply
 * carries only current conditions, and its forecast condition simply repeats the current one.
 */
public class StandIns {
    /** The skins the skin server offers: every file in this folder. */
    public static File skinFolder = new File("stubs/skins");
    private static HttpServer http;
    private static HttpsServer https;

    public static void start() throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", StandIns::weather);
        http.start();
        char[] password = "stubpass".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("stubs/skins.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(managers.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", StandIns::skins);
        https.start();
    }

    public static void stop() {
        http.stop(0);
        https.stop(0);
    }

    /** /clock-skins/down.conf lists the skin folder, a name a line; /clock-skins/large/NAME serves one. */
    private static void skins(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        if (path.equals("/clock-skins/down.conf")) {
            String[] names = skinFolder.list();
            Arrays.sort(names);
            body = String.join("\n", names).getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/clock-skins/large/")) {
            File skin = new File(skinFolder, path.substring("/clock-skins/large/".length()));
            if (skin.isFile())
                body = Files.readAllBytes(skin.toPath());
        }
        send(exchange, body);
    }

    private static void weather(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/data.aspx") && query.containsKey("wealocations")) {
            String code = query.get("wealocations").replaceFirst("^wc:", "");
            boolean celsius = "C".equalsIgnoreCase(query.get("weadegreetype"));
            xml.append("<weatherdata>");
            for (String[] p : places()) {
                if (!p[0].equals(code))
                    continue;
                xml.append(tag("weather", "weatherlocationname", p[1], "lat", p[2], "long", p[3], "timezone", p[4]))
                   .append(tag("current", "temperature", degrees(p[5], celsius), "skycode", p[6], "skytext", p[7],
                           "humidity", p[8], "winddisplay", p[9], "feelslike", degrees(p[10], celsius)) + "</current>");
                for (String day : p[11].split(";")) {
                    String[] f = day.split(",");
                    xml.append(tag("forecast", "low", degrees(f[0], celsius), "high", degrees(f[1], celsius),
                            "skycodeday", f[2], "skytextday", f[3], "date", f[4], "day", f[5], "shortday", f[6],
                            "precip", f[7]) + "</forecast>");
                }
                xml.append("</weather>");
            }
            xml.append("</weatherdata>");
        } else if (path.equals("/find.aspx") && query.containsKey("weasearchstr")) {
            xml.append("<weatherdata>");
            for (String[] p : places())
                if (p[1].toLowerCase().contains(query.get("weasearchstr").toLowerCase()))
                    xml.append(tag("weather", "weatherlocationcode", p[0], "weatherlocationname", p[1]) + "</weather>");
            xml.append("</weatherdata>");
        } else if (path.equals("/ig/api") && query.containsKey("weather")) {
            String[] google = null;
            for (String[] p : places()) {
                String[] g = p.length > 12 ? p[12].split(",") : null;
                if (g != null && query.get("weather").equals(p[1].split(",")[0] + "," + g[0]))
                    google = g;
            }
            if (google == null) {
                send(exchange, null);
                return;
            }
            xml.append("<xml_api_reply><weather><current_conditions>")
               .append(tag("condition", "data", google[1]) + "</condition>")
               .append(tag("temp_f", "data", google[2]) + "</temp_f>")
               .append(tag("temp_c", "data", degrees(google[2], true)) + "</temp_c>")
               .append(tag("icon", "data", "/ig/images/weather/" + google[3] + ".gif") + "</icon>")
               .append("</current_conditions><forecast_conditions>")
               .append(tag("condition", "data", google[1]) + "</condition>")
               .append("</forecast_conditions></weather></xml_api_reply>");
        } else {
            send(exchange, null);
            return;
        }
        send(exchange, xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String[][] places() throws IOException {
        return Files.readAllLines(new File("stubs/places.txt").toPath()).stream()
                .filter(line -> !line.startsWith("#")).map(line -> line.split("\\|")).toArray(String[][]::new);
    }

    private static String degrees(String fahrenheit, boolean celsius) {
        return celsius ? Long.toString(Math.round((Double.parseDouble(fahrenheit) - 32) * 5 / 9)) : fahrenheit;
    }

    /** An opening tag with the given attribute names and values. */
    private static String tag(String name, String... attributes) {
        StringBuilder tag = new StringBuilder("<" + name);
        for (int i = 0; i < attributes.length; i += 2)
            tag.append(' ').append(attributes[i]).append("=\"").append(attributes[i + 1]).append('"');
        return tag.append('>').toString();
    }

    /** Sends body with 200, or 404 when it is null. */
    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
