// Stand-in for the update server: not part of the program. It answers
// GET /<service>/GetUpdate?model=..&version=.. with "0" when the version asked about is the latest
// it knows (or newer), otherwise with the download address as the whole body.
// Command line: java stubs.UpdateServer <port> <latest version> <download address>
// The program asks for host updates.example; stubs/hosts points that name at this machine.
package stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class UpdateServer implements HttpHandler {

    private final String latest;
    private final String url;
    private HttpServer server;

    public UpdateServer(String latest, String url) {
        this.latest = latest;
        this.url = url;
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String version = param(ex.getRequestURI().getRawQuery(), "version");
        int status = 200;
        String body;
        if (!"GET".equals(ex.getRequestMethod()) || !path.endsWith("/GetUpdate")) {
            status = 404;
            body = "-1";
        } else if (version == null) {
            body = "-1";
        } else {
            body = compare(version, latest) >= 0 ? "0" : url;
        }
        System.out.println("update check " + ex.getRequestURI() + " -> " + body);
        byte[] b = body.getBytes("UTF-8");
        ex.sendResponseHeaders(status, b.length);
        OutputStream out = ex.getResponseBody();
        out.write(b);
        out.close();
    }

    private static String param(String query, String name) {
        if (query == null) {
            return null;
        }
        String[] pairs = query.split("&");
        for (int i = 0; i < pairs.length; i++) {
            if (pairs[i].startsWith(name + "=")) {
                return pairs[i].substring(name.length() + 1);
            }
        }
        return null;
    }

    /** Compares dotted versions part by part as numbers ("1.0.10" is after "1.0.9"). */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = part(x, i) - part(y, i);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int part(String[] p, int i) {
        try {
            return i < p.length ? Integer.parseInt(p[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 3) {
            System.err.println("usage: UpdateServer <port> <latest version> <download address>");
            System.exit(2);
        }
        new UpdateServer(args[1], args[2]).start(Integer.parseInt(args[0]));
        System.out.println("update server on port " + args[0] + ", latest " + args[1] + " at " + args[2]);
    }
}
