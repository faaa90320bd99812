/*
 * Stand-in for the app's HTTP server (account, backups, firmware), which cannot be had here.
 * Plain JDK (com.sun.net.httpserver), loopback only. It serves the paths the app calls of
 * com.dradafen.radar.iot.http.RetrofitServiceSY and the firmware file path of
 * HttpManagerSY.getOTAUrl, and answers in the shape RequestCallback reads:
 * {"header":{...},"payload":{"errorCode":"1"|code,"msg":...,...data}} with HTTP 200 (errors are
 * told by errorCode/msg in the payload); file downloads answer the bytes or 404.
 *
 * Data folder: users.json (accounts, MD5 of the password as the app sends it), tokens.json
 * (token -> uid), gateways.json (reset gateway records), backups/ (uploaded backups, named
 * backup_<uid>_<time>.txt), firmware/ (firmware files: firmware/<name> for the app's own
 * firmware, firmware/<pid>/<name> for a product; the newest version name is offered).
 *
 * Start: java -cp target/classes standin.server.StandinServer <port> <dataFolder> [firmwareFolder]
 * (port 0 picks a free port). In a test: int port = StandinServer.start(dataDir); ... stop().
 * The app is pointed at it by its server setting: SPUtil.putSetting("DATA_HTTP_URL",
 * "http://127.0.0.1:<port>/").
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each request goes through handle, which reads the whole body and serves the two download
 * prefixes as raw files. Any other request is handed to a handler chosen by its exact raw path. An
 * exception while parsing or handling is answered with a 500 carrying the exception text, and the
 * exchange is closed in every case. The account, backup and version handlers are synchronized on
 * the instance and keep their state only in JSON files: each call reads the whole file through
 * load and Json.parse and writes it back whole through store and Json.write, so a file edited by
 * hand between requests is seen at once. Tokens are checked by uidOf against tokens.json, and only
 * logout removes one. The static start and stop keep at most one server in running, and each start
 * stops the earlier one before binding.
 */
public class StandinServer {

    static final String PREFIX = "/garageLight/";

    static final String CODE_OK = "1";
    static final String CODE_MISSING_PARAMETER = "101";
    static final String CODE_EXISTS = "118";
    static final String CODE_NOT_FOUND = "119";
    static final String CODE_WRONG_PASSWORD = "10112";
    static final String CODE_TOKEN_INVALID = "10113";

    private static StandinServer running;

    private final File dataDir;
    private final File firmwareDir;
    private final File backupDir;
    private HttpServer server;
    private ExecutorService executor;

    /**
     * Starts a server on a free loopback port with firmware in dataDir/firmware; returns the port.
     */
    public static synchronized int start(File dataDir) throws IOException {
        return start(0, dataDir, null);
    }

    /**
     * Starts a server on the given loopback port (0 = a free one); firmwareDir null means
     * dataDir/firmware. Returns the port. A server already started this way is stopped first.
     */
    public static synchronized int start(int port, File dataDir, File firmwareDir) throws IOException {
        stop();
        StandinServer standin = new StandinServer(dataDir, firmwareDir);
        int bound = standin.open(port);
        running = standin;
        return bound;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.close();
            running = null;
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: StandinServer <port> <dataFolder> [firmwareFolder]");
            System.exit(2);
        }
        int port = start(Integer.parseInt(args[0]), new File(args[1]), args.length > 2 ? new File(args[2]) : null);
        System.out.println("StandinServer listening on http://127.0.0.1:" + port + "/ data " + new File(args[1]).getAbsolutePath());
    }

    StandinServer(File dataDir, File firmwareDir) {
        this.dataDir = dataDir;
        this.firmwareDir = firmwareDir != null ? firmwareDir : new File(dataDir, "firmware");
        this.backupDir = new File(dataDir, "backups");
        dataDir.mkdirs();
        this.firmwareDir.mkdirs();
        backupDir.mkdirs();
    }

    int open(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return server.getAddress().getPort();
    }

    void close() {
        if (server != null) {
            server.stop(0);
        }
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            byte[] body = readAll(exchange.getRequestBody());
            if (path.startsWith(PREFIX + "version/getVersionFile/")) {
                sendFile(exchange, findFirmware(decode(path.substring((PREFIX + "version/getVersionFile/").length()))));
                return;
            }
            if (path.startsWith(PREFIX + "backup/download/")) {
                sendFile(exchange, backupFile(decode(path.substring((PREFIX + "backup/download/").length()))));
                return;
            }
            Map<String, Object> answer;
            switch (path) {
                case PREFIX + "user/register":
                    answer = register(Request.json(body));
                    break;
                case PREFIX + "user/login":
                    answer = login(Request.json(body));
                    break;
                case PREFIX + "user/logout":
                    answer = logout(Request.json(body));
                    break;
                case PREFIX + "device/resetGateway":
                    answer = resetGateway(Request.json(body));
                    break;
                case PREFIX + "backup/upload":
                    answer = uploadBackup(Request.multipart(exchange.getRequestHeaders().getFirst("Content-Type"), body));
                    break;
                case PREFIX + "backup/getName":
                    answer = backupName(Request.json(body));
                    break;
                case PREFIX + "version/getVersion":
                    answer = version(Request.json(body));
                    break;
                default:
                    send(exchange, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
                    return;
            }
            sendJson(exchange, answer);
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    // ---------------------------------------------------------------- account

    private synchronized Map<String, Object> register(Request request) throws IOException {
        String account = request.payloadString("userPhone");
        String password = request.payloadString("password");
        if (isEmpty(account) || isEmpty(password)) {
            return error(CODE_MISSING_PARAMETER, "Account and password are required");
        }
        Map<String, Object> users = load("users.json");
        if (users.containsKey(account)) {
            return error(CODE_EXISTS, "This account is already registered");
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uid", nextUid(users));
        user.put("password", password.toLowerCase());
        user.put("createTime", System.currentTimeMillis());
        users.put(account, user);
        store("users.json", users);
        return ok();
    }

    private synchronized Map<String, Object> login(Request request) throws IOException {
        String account = request.payloadString("username");
        String password = request.payloadString("password");
        if (isEmpty(account) || isEmpty(password)) {
            return error(CODE_MISSING_PARAMETER, "Account and password are required");
        }
        Map<String, Object> users = load("users.json");
        Object user = users.get(account);
        if (!(user instanceof Map)) {
            return error(CODE_NOT_FOUND, "This account is not registered");
        }
        Map<?, ?> userMap = (Map<?, ?>) user;
        if (!password.equalsIgnoreCase(String.valueOf(userMap.get("password")))) {
            return error(CODE_WRONG_PASSWORD, "Wrong password");
        }
        int uid = ((Number) userMap.get("uid")).intValue();
        String token = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> tokens = load("tokens.json");
        tokens.put(token, uid);
        store("tokens.json", tokens);
        Map<String, Object> answer = ok();
        answer.put("uid", uid);
        answer.put("username", account);
        answer.put("token", token);
        return answer;
    }

    private synchronized Map<String, Object> logout(Request request) throws IOException {
        Integer uid = uidOf(request.token);
        if (uid == null) {
            return tokenInvalid();
        }
        Map<String, Object> tokens = load("tokens.json");
        tokens.remove(request.token);
        store("tokens.json", tokens);
        return ok();
    }

    private synchronized Map<String, Object> resetGateway(Request request) throws IOException {
        Object deviceId = request.payload.get("deviceId");
        if (deviceId == null) {
            return error(CODE_MISSING_PARAMETER, "deviceId is required");
        }
        String key = deviceId instanceof Number ? String.valueOf(((Number) deviceId).longValue()) : String.valueOf(deviceId);
        Map<String, Object> gateways = load("gateways.json");
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("deviceId", key);
        record.put("status", "reset");
        record.put("resetTime", System.currentTimeMillis());
        gateways.put(key, record);
        store("gateways.json", gateways);
        return ok();
    }

    // ---------------------------------------------------------------- backups

    private synchronized Map<String, Object> uploadBackup(Map<String, Part> parts) throws IOException {
        Part requestPart = parts.get("request");
        Part filePart = parts.get("backUpFile");
        Request request = Request.json(requestPart == null ? new byte[0] : requestPart.data);
        Integer uid = uidOf(request.token);
        if (uid == null) {
            return tokenInvalid();
        }
        if (filePart == null) {
            return error(CODE_MISSING_PARAMETER, "backUpFile is required");
        }
        String name = "backup_" + uid + "_" + System.currentTimeMillis() + ".txt";
        Files.write(new File(backupDir, name).toPath(), filePart.data);
        Map<String, Object> answer = ok();
        answer.put("filename", name);
        return answer;
    }

    private synchronized Map<String, Object> backupName(Request request) throws IOException {
        Integer uid = uidOf(request.token);
        if (uid == null) {
            return tokenInvalid();
        }
        String latest = null;
        String prefix = "backup_" + uid + "_";
        String[] names = backupDir.list();
        if (names != null) {
            for (String name : names) {
                if (name.startsWith(prefix) && (latest == null || name.compareTo(latest) > 0)) {
                    latest = name;
                }
            }
        }
        if (latest == null) {
            return error(CODE_NOT_FOUND, "No backup found");
        }
        Map<String, Object> answer = ok();
        answer.put("filename", latest);
        return answer;
    }

    private File backupFile(String name) {
        if (name.contains("/") || name.contains("\\") || name.startsWith(".")) {
            return null;
        }
        return new File(backupDir, name);
    }

    // ---------------------------------------------------------------- firmware

    private synchronized Map<String, Object> version(Request request) throws IOException {
        if (uidOf(request.token) == null) {
            return tokenInvalid();
        }
        String pid = request.payloadString("pid");
        File dir = isEmpty(pid) ? firmwareDir : new File(firmwareDir, pid);
        String latest = null;
        File[] files = dir.listFiles();
        if (files != null && (isEmpty(pid) || !pid.contains("/") && !pid.startsWith("."))) {
            for (File file : files) {
                if (file.isFile() && !file.getName().startsWith(".")
                        && (latest == null || compareVersions(file.getName(), latest) > 0)) {
                    latest = file.getName();
                }
            }
        }
        if (latest == null) {
            return error(CODE_NOT_FOUND, "No firmware version found");
        }
        Map<String, Object> version = new LinkedHashMap<>();
        version.put("pid", isEmpty(pid) ? "" : pid);
        version.put("versionName", latest);
        Map<String, Object> answer = ok();
        answer.put("version", version);
        return answer;
    }

    /**
     * A firmware file by name: first in the firmware folder, then in a product folder.
     */
    private File findFirmware(String name) {
        if (name.contains("/") || name.contains("\\") || name.startsWith(".")) {
            return null;
        }
        File file = new File(firmwareDir, name);
        if (file.isFile()) {
            return file;
        }
        File[] dirs = firmwareDir.listFiles(File::isDirectory);
        if (dirs != null) {
            for (File dir : dirs) {
                File inDir = new File(dir, name);
                if (inDir.isFile()) {
                    return inDir;
                }
            }
        }
        return null;
    }

    /**
     * Compares version names by their numeric parts ("1.10.bin" after "1.9.bin"), then as text.
     */
    static int compareVersions(String a, String b) {
        String[] pa = a.split("\\D+");
        String[] pb = b.split("\\D+");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long na = i < pa.length && !pa[i].isEmpty() ? Long.parseLong(pa[i]) : 0;
            long nb = i < pb.length && !pb[i].isEmpty() ? Long.parseLong(pb[i]) : 0;
            if (na != nb) {
                return Long.compare(na, nb);
            }
        }
        return a.compareTo(b);
    }

    // ---------------------------------------------------------------- helpers

    private Integer uidOf(String token) throws IOException {
        if (isEmpty(token)) {
            return null;
        }
        Object uid = load("tokens.json").get(token);
        return uid instanceof Number ? ((Number) uid).intValue() : null;
    }

    private static int nextUid(Map<String, Object> users) {
        int max = 10000;
        for (Object user : users.values()) {
            if (user instanceof Map && ((Map<?, ?>) user).get("uid") instanceof Number) {
                max = Math.max(max, ((Number) ((Map<?, ?>) user).get("uid")).intValue());
            }
        }
        return max + 1;
    }

    private static Map<String, Object> ok() {
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("errorCode", CODE_OK);
        payload.put("msg", "success");
        return payload;
    }

    private static Map<String, Object> error(String code, String msg) {
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("errorCode", code);
        payload.put("msg", msg);
        return payload;
    }

    private static Map<String, Object> tokenInvalid() {
        return error(CODE_TOKEN_INVALID, "Not logged in or the login has expired");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> load(String name) throws IOException {
        File file = new File(dataDir, name);
        if (!file.isFile()) {
            return new LinkedHashMap<>();
        }
        Object value = Json.parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<>();
    }

    private void store(String name, Map<String, Object> value) throws IOException {
        Files.write(new File(dataDir, name).toPath(), Json.write(value).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendJson(HttpExchange exchange, Map<String, Object> payload) throws IOException {
        Map<String, Object> header = new LinkedHashMap<>();
        header.put("timeStamp", System.currentTimeMillis());
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("header", header);
        answer.put("payload", payload);
        send(exchange, 200, "application/json;charset=UTF-8", Json.write(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendFile(HttpExchange exchange, File file) throws IOException {
        if (file == null || !file.isFile()) {
            send(exchange, 404, "text/plain", "file not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    // ---------------------------------------------------------------- request parsing

    /**
     * A JSON request {header:{timeStamp, nonce, token}, payload:{...}}.
     */
    static class Request {
        String token;
        Map<String, Object> payload = new LinkedHashMap<>();

        @SuppressWarnings("unchecked")
        static Request json(byte[] body) {
            Request request = new Request();
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) {
                return request;
            }
            Object value = Json.parse(text);
            if (value instanceof Map) {
                Map<String, Object> map = (Map<String, Object>) value;
                if (map.get("header") instanceof Map) {
                    Object token = ((Map<String, Object>) map.get("header")).get("token");
                    request.token = token == null ? null : String.valueOf(token);
                }
                if (map.get("payload") instanceof Map) {
                    request.payload = (Map<String, Object>) map.get("payload");
                }
            }
            return request;
        }

        static Map<String, Part> multipart(String contentType, byte[] body) {
            Map<String, Part> parts = new LinkedHashMap<>();
            if (contentType == null || !contentType.contains("boundary=")) {
                return parts;
            }
            String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).trim();
            if (boundary.startsWith("\"") && boundary.endsWith("\"")) {
                boundary = boundary.substring(1, boundary.length() - 1);
            }
            // ISO-8859-1 maps each byte to one char, so the part bytes come back unchanged.
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String delimiter = "--" + boundary;
            int pos = text.indexOf(delimiter);
            while (pos >= 0) {
                int start = pos + delimiter.length();
                if (text.startsWith("--", start)) {
                    break;
                }
                int next = text.indexOf("\r\n" + delimiter, start);
                if (next < 0) {
                    break;
                }
                String part = text.substring(start, next);
                if (part.startsWith("\r\n")) {
                    part = part.substring(2);
                }
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd >= 0) {
                    String headers = part.substring(0, headerEnd);
                    Part p = new Part();
                    p.data = part.substring(headerEnd + 4).getBytes(StandardCharsets.ISO_8859_1);
                    for (String line : headers.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-disposition:")) {
                            p.name = attribute(line, "name");
                        }
                    }
                    if (p.name != null) {
                        parts.put(p.name, p);
                    }
                }
                pos = next + 2;
            }
            return parts;
        }

        private static String attribute(String line, String key) {
            for (String item : line.split(";")) {
                item = item.trim();
                if (item.startsWith(key + "=")) {
                    String value = item.substring(key.length() + 1);
                    if (value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2) {
                        value = value.substring(1, value.length() - 1);
                    }
                    return value;
                }
            }
            return null;
        }

        String payloadString(String key) {
            Object value = payload.get(key);
            return value == null ? null : String.valueOf(value);
        }
    }

    static class Part {
        String name;
        byte[] data;
    }

    // ---------------------------------------------------------------- JSON (objects, arrays, strings, numbers, booleans, null)

    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json json = new Json(text);
            json.skip();
            Object value = json.value();
            json.skip();
            if (json.i != json.s.length()) {
                throw new IllegalArgumentException("trailing characters at " + json.i);
            }
            return value;
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private Object value() {
            if (i >= s.length()) {
                throw new IllegalArgumentException("unexpected end");
            }
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                i++;
                skip();
                if (s.charAt(i) == '}') {
                    i++;
                    return map;
                }
                while (true) {
                    skip();
                    String key = string();
                    skip();
                    expect(':');
                    skip();
                    map.put(key, value());
                    skip();
                    if (s.charAt(i) == ',') {
                        i++;
                    } else {
                        expect('}');
                        return map;
                    }
                }
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                i++;
                skip();
                if (s.charAt(i) == ']') {
                    i++;
                    return list;
                }
                while (true) {
                    skip();
                    list.add(value());
                    skip();
                    if (s.charAt(i) == ',') {
                        i++;
                    } else {
                        expect(']');
                        return list;
                    }
                }
            }
            if (c == '"') {
                return string();
            }
            if (s.startsWith("true", i)) {
                i += 4;
                return Boolean.TRUE;
            }
            if (s.startsWith("false", i)) {
                i += 5;
                return Boolean.FALSE;
            }
            if (s.startsWith("null", i)) {
                i += 4;
                return null;
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            String number = s.substring(start, i);
            if (number.isEmpty()) {
                throw new IllegalArgumentException("unexpected '" + c + "' at " + start);
            }
            if (number.contains(".") || number.contains("e") || number.contains("E")) {
                return Double.parseDouble(number);
            }
            return Long.parseLong(number);
        }

        private void expect(char c) {
            if (i >= s.length() || s.charAt(i) != c) {
                throw new IllegalArgumentException("expected '" + c + "' at " + i);
            }
            i++;
        }

        private String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            while (true) {
                char c = s.charAt(i++);
                if (c == '"') {
                    return sb.toString();
                }
                if (c == '\\') {
                    char e = s.charAt(i++);
                    switch (e) {
                        case 'n': sb.append('\n'); break;
                        case 'r': sb.append('\r'); break;
                        case 't': sb.append('\t'); break;
                        case 'b': sb.append('\b'); break;
                        case 'f': sb.append('\f'); break;
                        case 'u':
                            sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                            i += 4;
                            break;
                        default: sb.append(e);
                    }
                } else {
                    sb.append(c);
                }
            }
        }

        static String write(Object value) {
            StringBuilder sb = new StringBuilder();
            write(sb, value);
            return sb.toString();
        }

        private static void write(StringBuilder sb, Object value) {
            if (value == null) {
                sb.append("null");
            } else if (value instanceof Map) {
                sb.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    if (!first) {
                        sb.append(',');
                    }
                    first = false;
                    writeString(sb, String.valueOf(entry.getKey()));
                    sb.append(':');
                    write(sb, entry.getValue());
                }
                sb.append('}');
            } else if (value instanceof List) {
                sb.append('[');
                boolean first = true;
                for (Object item : (List<?>) value) {
                    if (!first) {
                        sb.append(',');
                    }
                    first = false;
                    write(sb, item);
                }
                sb.append(']');
            } else if (value instanceof Number || value instanceof Boolean) {
                sb.append(value);
            } else {
                writeString(sb, String.valueOf(value));
            }
        }

        private static void writeString(StringBuilder sb, String s) {
            sb.append('"');
            for (char c : s.toCharArray()) {
                switch (c) {
                    case '"': sb.append("\\\""); break;
                    case '\\': sb.append("\\\\"); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '\t': sb.append("\\t"); break;
                    default:
                        if (c < 0x20) {
                            sb.append(String.format("\\u%04x", (int) c));
                        } else {
                            sb.append(c);
                        }
                }
            }
            sb.append('"');
        }
    }
}
