// Stand-in for the app's servers (ServerUrls): the book, section and word lists, the word audio and
// cover files, the update XML and its APK, and the usage and count reports. Answers from the data
// in stubs/server/data (on the test classpath under stubdata/). Runs on 127.0.0.1; the tests' host
// sends the app's HTTP connections here (http.proxyHost/Port), so it routes on the request path and
// ignores the host.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    /** Where each file path prefix is served from (data subfolder). */
    private static final Map<String, String> FILE_FOLDERS = Map.of(
            "/voice/", "voice/", "/cover/", "cover/", "/appstore/update/apks/", "apk/");
    private static final Map<String, String> CONTENT_TYPES = Map.of(
            "wav", "audio/wav", "png", "image/png", "apk", "application/vnd.android.package-archive");

    private final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());
    private List<String[]> books;
    private List<String[]> sections;
    private List<String[]> words;
    private volatile String updateXml;
    private HttpServer server;

    /** Starts on 127.0.0.1, on an ephemeral port. */
    public void start() throws IOException {
        books = rows("books.txt");
        sections = rows("sections.txt");
        words = rows("words.txt");
        updateXml = text("update.xml");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The usage and count reports received so far, oldest first: each one's form parameters. */
    public List<Map<String, String>> getReports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    /** Serves this text as the update XML from now on; null goes back to data/update.xml. */
    public void setUpdateXml(String xml) throws IOException {
        updateXml = xml != null ? xml : text("update.xml");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = params(ex);
            switch (path) {
                case "/word/list_listen_book":
                    sendXml(ex, bookList(params, baseUrl(ex)));
                    break;
                case "/word/list_section":
                    sendXml(ex, sectionList(params));
                    break;
                case "/word/list_listen_word":
                    sendXml(ex, wordList(params, baseUrl(ex)));
                    break;
                case "/appstore/update/xmls/wordapp_reportlistener.xml":
                    sendXml(ex, updateXml);
                    break;
                case "/stat_report": // usage report
                case "/stat.htm": // count report
                    reports.add(params);
                    send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
                    break;
                default:
                    sendFile(ex, path);
            }
        } finally {
            ex.close();
        }
    }

    /** Books filed under Category, or else under worktype and grade; page (from 1) of pageSize. */
    private String bookList(Map<String, String> p, String baseUrl) {
        String category = p.get("Category");
        List<String[]> found = new ArrayList<>();
        for (String[] b : books) { // bookId|worktype|grade|Category|bookName|publisher|starRate
            boolean match = category != null ? b[3].equals(category)
                    : b[1].equals(p.get("worktype")) && b[2].equals(p.get("grade"));
            if (match) {
                found.add(b);
            }
        }
        int page = Math.max(1, number(p.get("page"), 1));
        int pageSize = Math.max(1, number(p.get("pageSize"), 10));
        StringBuilder xml = new StringBuilder("<bookList>\n");
        for (int i = (page - 1) * pageSize; i < Math.min(found.size(), page * pageSize); i++) {
            String[] b = found.get(i);
            xml.append("<bookInfo>").append(element("bookId", b[0])).append(element("bookName", b[4]))
                    .append(element("coverUrl", baseUrl + "/cover/" + b[0] + ".png"))
                    .append(element("resourceUrl", b[5])).append(element("starRate", b[6]))
                    .append("</bookInfo>\n");
        }
        return xml.append("</bookList>\n").toString();
    }

    /** The sections of the book bookId, when the book is of subject workType. */
    private String sectionList(Map<String, String> p) {
        StringBuilder xml = new StringBuilder("<sectionList>\n");
        String[] book = find(books, 0, p.get("bookId"));
        if (book != null && book[1].equals(p.get("workType"))) {
            for (String[] s : sections) { // bookId|sectionId|parentId|orderNum|sectionType|status|isFree|name
                if (s[0].equals(book[0])) {
                    xml.append("<section>").append(element("sectionId", s[1])).append(element("sectionName", s[7]))
                            .append(element("sectionType", s[4])).append(element("parentId", s[2]))
                            .append(element("orderNum", s[3])).append(element("status", s[5]))
                            .append(element("isFree", s[6])).append("</section>\n");
                }
            }
        }
        return xml.append("</sectionList>\n").toString();
    }

    /** The words of section sectionId of book bookId, when the book is of subject worktype. */
    private String wordList(Map<String, String> p, String baseUrl) {
        StringBuilder xml = new StringBuilder("<wordList>\n");
        String[] book = find(books, 0, p.get("bookId"));
        String[] section = find(sections, 1, p.get("sectionId"));
        if (book != null && section != null && section[0].equals(book[0]) && book[1].equals(p.get("worktype"))) {
            for (String[] w : words) { // sectionId|wordId|word|soundMark|remark
                if (w[0].equals(section[1])) {
                    xml.append("<word>").append(element("wordId", w[1])).append(element("resourceName", w[2]))
                            .append(element("voiceUrl", baseUrl + "/voice/" + w[1] + ".wav"))
                            .append(element("soundMark", w[3])).append(element("reamrk", w[4]))
                            .append("</word>\n");
                }
            }
        }
        return xml.append("</wordList>\n").toString();
    }

    /** A data file under the path's folder, whole (200) or from a Range "bytes=N-" (206, 416). */
    private void sendFile(HttpExchange ex, String path) throws IOException {
        byte[] data = null;
        String name = path.substring(path.lastIndexOf('/') + 1);
        String folder = FILE_FOLDERS.get(path.substring(0, path.lastIndexOf('/') + 1));
        if (folder != null && name.matches("[A-Za-z0-9_-][A-Za-z0-9._-]*")) {
            data = bytes(folder + name);
        }
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = CONTENT_TYPES.getOrDefault(name.substring(name.lastIndexOf('.') + 1), "application/octet-stream");
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range == null || !range.startsWith("bytes=")) {
            send(ex, 200, type, data);
            return;
        }
        int length = data.length;
        // Only the start of a Range is read, so "bytes=N-M" still gets everything from N to the
        // end, whereas HTTP would stop at M.
        int start = number(range.substring("bytes=".length(), range.indexOf('-')), 0);
        int end = length - 1;
        if (start >= length) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + length);
            ex.sendResponseHeaders(416, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
        send(ex, 206, type, Arrays.copyOfRange(data, start, end + 1));
    }

    private static void sendXml(HttpExchange ex, String xml) throws IOException {
        byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xml.replaceFirst("^<\\?xml[^>]*>\\s*", ""))
                .getBytes(StandardCharsets.UTF_8);
        send(ex, 200, "text/xml; charset=UTF-8", body);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The query's and the form body's parameters, decoded as UTF-8. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        addForm(params, ex.getRequestURI().getRawQuery());
        try (InputStream in = ex.getRequestBody()) {
            addForm(params, new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
        }
        return params;
    }

    private static void addForm(Map<String, String> params, String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] nv = pair.split("=", 2);
            if (!nv[0].isEmpty()) {
                params.put(URLDecoder.decode(nv[0], StandardCharsets.UTF_8),
                        nv.length > 1 ? URLDecoder.decode(nv[1], StandardCharsets.UTF_8) : "");
            }
        }
    }

    /** "http://" and the host the request was for, as the links in the replies start. */
    private static String baseUrl(HttpExchange ex) {
        URI uri = ex.getRequestURI();
        String authority = uri.getRawAuthority() != null ? uri.getRawAuthority()
                : ex.getRequestHeaders().getFirst("Host");
        return "http://" + authority;
    }

    private static String[] find(List<String[]> rows, int column, String value) {
        for (String[] row : rows) {
            if (row[column].equals(value)) {
                return row;
            }
        }
        return null;
    }

    private static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** An element with the text escaped and no whitespace around it (the parsers read numbers raw). */
    private static String element(String name, String text) {
        String escaped = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<" + name + ">" + escaped + "</" + name + ">";
    }

    /** A catalogue's rows ('|'-separated), skipping blank and '#' lines. */
    private List<String[]> rows(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : text(name).split("\n")) {
            if (!line.isBlank() && !line.startsWith("#")) {
                rows.add(line.strip().split("\\|", -1));
            }
        }
        return rows;
    }

    private String text(String name) throws IOException {
        byte[] data = bytes(name);
        if (data == null) {
            throw new IOException("stub data missing: " + name);
        }
        return new String(data, StandardCharsets.UTF_8);
    }

    /** A data file's bytes, or null when there is none. */
    private byte[] bytes(String name) {
        try (InputStream in = StubServer.class.getClassLoader().getResourceAsStream("stubdata/" + name)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }
}
