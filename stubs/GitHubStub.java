/*
 * Stand-in for GitHub's p5.js releases, for machines that can't reach GitHub.
 * Not part of the generator: it answers only the two requests Generators.P5 makes.
 * Start: java stubs/GitHubStub.java PORT FOLDER  (FOLDER holds one folder a release, named by its tag)
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;

public class GitHubStub {
    private static final String LATEST = "/repos/processing/p5.js/releases/latest";
    private static final String DOWNLOAD = "/processing/p5.js/releases/download/";

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Serving " + args[1] + " on http://127.0.0.1:" + server.getAddress().getPort());
    }

    public static HttpServer start(int port, File releases) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(LATEST, exchange -> {
            File[] tags = releases.listFiles(File::isDirectory);
            // Picks the release folder with the newest modification time, unlike GitHub, which
            // chooses by release date and skips drafts and prereleases.
            File newest = tags == null ? null : Arrays.stream(tags).max(Comparator.comparingLong(File::lastModified)).orElse(null);
            if (newest == null) {
                send(exchange, 404, new byte[0]);
            } else {
                // Replies with only tag_name, whereas GitHub's response carries many more fields.
                send(exchange, 200, ("{\"tag_name\":\"" + newest.getName() + "\"}").getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext(DOWNLOAD, exchange -> {
            File file = new File(releases, exchange.getRequestURI().getPath().substring(DOWNLOAD.length()));
            if (file.isFile()) {
                send(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, new byte[0]);
            }
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
