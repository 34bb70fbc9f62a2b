/*
 * Stand-in for the app's config server, which can't be reached from here. Run as
 * `java stubs/ConfigServer.java PORT FILE`: it answers GET /getAppConfig.php?appid=ID with the JSON
 * that FILE (a properties file of ID=JSON lines) holds for ID, and {"success":"false"} for an ID it lacks.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class ConfigServer {

    public static void main(String[] args) throws Exception {
        Properties configs = new Properties();
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(args[1]), StandardCharsets.UTF_8)) {
            configs.load(reader);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/getAppConfig.php", exchange -> {
            String query = "&" + exchange.getRequestURI().getRawQuery() + "&";
            int at = query.indexOf("&appid=");
            String json = at < 0 ? null
                    : configs.getProperty(URLDecoder.decode(query.substring(at + 7, query.indexOf('&', at + 1)), StandardCharsets.UTF_8));
            byte[] body = (json == null ? "{\"success\":\"false\"}" : json).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("config server on http://127.0.0.1:" + args[0] + "/getAppConfig.php");
    }
}
