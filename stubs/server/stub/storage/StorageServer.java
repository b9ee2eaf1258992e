// Stand-in for the storage server: the REST API of StorageRestService plus the upload URL of UploadJob and the download URL of DownloadJob, on 127.0.0.1 (a free port), keeping real files and folders in a temporary folder.
package stub.storage;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Usage: {@code new StorageServer(token)}, {@code start()}, {@code url()} (the app's base URL),
 * {@code root()} (seed or inspect files there), {@code clear()}. Every call but a public link needs
 * the Authorization header to equal the token; errors are HTTP 4xx/5xx with {"code":N,"message":...}.
 */
public class StorageServer {

    /** Accounts a folder can be shared with; any other user gets code 115. */
    public static final List<String> ACCOUNTS =
            Arrays.asList("alice@example.com", "bob@example.com", "carol@example.com");

    /** Size of the container reported by storage/v1/space. */
    public static final long CONTAINER_SIZE = 5L * 1024 * 1024 * 1024;

    private static final Map<String, String> MIME = new HashMap<>();

    static {
        String[] pairs = ("txt=text/plain html=text/html csv=text/csv rtf=application/rtf pdf=application/pdf "
                + "jpg=image/jpeg jpeg=image/jpeg png=image/png gif=image/gif bmp=image/bmp webp=image/webp "
                + "mp4=video/mp4 3gp=video/3gpp mkv=video/x-matroska avi=video/x-msvideo mov=video/quicktime "
                + "webm=video/webm mp3=audio/mpeg wav=audio/x-wav ogg=audio/ogg m4a=audio/mp4 amr=audio/amr "
                + "aac=audio/aac doc=application/msword xls=application/vnd.ms-excel "
                + "ppt=application/vnd.ms-powerpoint "
                + "docx=application/vnd.openxmlformats-officedocument.wordprocessingml.document "
                + "xlsx=application/vnd.openxmlformats-officedocument.spreadsheetml.sheet "
                + "pptx=application/vnd.openxmlformats-officedocument.presentationml.presentation "
                + "odt=application/vnd.oasis.opendocument.text "
                + "ods=application/vnd.oasis.opendocument.spreadsheet "
                + "odp=application/vnd.oasis.opendocument.presentation zip=application/zip").split(" ");
        for (String pair : pairs) {
            MIME.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
    }

    private final String token;
    private final File root;
    private final Gson gson = new Gson();
    /** Shared folder path -> user -> permission ("r" or "rw"). */
    private final Map<String, Map<String, String>> shares = new ConcurrentHashMap<>();
    /** Link id -> file path. */
    private final Map<String, String> links = new ConcurrentHashMap<>();
    private HttpServer server;

    /** An error answered as {"code":code,"message":message}. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public StorageServer(String token) {
        this.token = token;
        try {
            this.root = Files.createTempDirectory("storage-stub").toFile().getAbsoluteFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void start() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "storage-stub");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Base URL for App.baseUrl; the calls' relative URLs ("storage/v1/...") go after it. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The folder that holds the storage's "/". */
    public File root() {
        return root;
    }

    /** Empties the drive and forgets its shares and links. */
    public void clear() {
        for (File child : root.listFiles()) deleteTree(child);
        shares.clear();
        links.clear();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String route = ex.getRequestMethod() + " " + ex.getRequestURI().getPath().substring(1);
            if (route.startsWith("GET link/")) {
                String path = links.get(route.substring("GET link/".length()));
                if (path == null) throw new Fail(100, "Path does not exist");
                sendFile(ex, file(path));
                return;
            }
            if (!token.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
                throw new Fail(10, "Unauthorized access");
            }
            Object result;
            synchronized (this) {
                result = dispatch(ex, route, body);
            }
            if (result != null) send(ex, 200, "application/json; charset=utf-8", gson.toJson(result).getBytes(StandardCharsets.UTF_8));
        } catch (Fail f) {
            sendError(ex, f.code, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            sendError(ex, 255, "Unknown server error: " + e);
        } finally {
            ex.close();
        }
    }

    /** Runs one call; returns the object to answer as JSON, or null when the answer is sent. */
    private Object dispatch(HttpExchange ex, String route, byte[] body) throws IOException {
        switch (route) {
            case "POST storage/v1/folders/contentOrdered": return content(json(body));
            case "GET storage/v1/space": return map("space", sizeOf(root), "containerSize", CONTAINER_SIZE);
            case "POST storage/v1/folders": return createFolder(json(body));
            case "DELETE storage/v1/folders": return deleteFolder(json(body));
            case "PUT storage/v1/folders": return rename(json(body), true);
            case "POST storage/v1/folders/copy": return copyOrMoveFolder(json(body), false);
            case "POST storage/v1/folders/move": return copyOrMoveFolder(json(body), true);
            case "POST storage/v3/folders/detail": return folderDetail(json(body));
            case "POST storage/v1/sharing/file_members": return members(json(body));
            case "POST storage/v1/sharing/link": return link(json(body));
            case "POST storage/v1/sharing/share_folder": return share(json(body));
            case "POST storage/v1/sharing/unshare_folder": return unshare(json(body));
            case "POST storage/v1/files/move": return copyOrMoveFiles(jsonArray(body), true);
            case "POST storage/v1/files/copy": return copyOrMoveFiles(jsonArray(body), false);
            case "POST storage/v3/files/detail": return fileDetail(json(body));
            case "POST storage/v2/files/thumbnail": thumbnail(ex, json(body)); return null;
            case "DELETE storage/v1/files": return deleteFile(json(body));
            case "PUT storage/v1/files/change_name": return rename(json(body), false);
            case "POST storage/v1/files/find": return search(json(body));
            case "POST storage/v1/recent": return recents(json(body));
            case "POST storage/v3/files": return upload(ex, body);
            case "GET storage/v3/files/multi": download(ex); return null;
            default: throw new Fail(255, "Unknown call " + route);
        }
    }

    private static int status(int code) {
        switch (code) {
            case 10: return 401;
            case 20: return 403;
            case 100: case 115: return 404;
            case 101: case 102: return 409;
            case 105: return 400;
            default: return 500;
        }
    }

    private void sendError(HttpExchange ex, int code, String message) throws IOException {
        send(ex, status(code), "application/json; charset=utf-8",
                gson.toJson(map("code", code, "message", message)).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) ex.getResponseBody().write(data);
    }

    private static void sendFile(HttpExchange ex, File f) throws IOException {
        ex.getResponseHeaders().set("Content-Disposition", "attachment; filename*=UTF-8''"
                + URLEncoder.encode(f.getName(), "UTF-8").replace("+", "%20"));
        send(ex, 200, mime(f), Files.readAllBytes(f.toPath()));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static JsonElement parse(byte[] body) {
        return new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
    }

    private static JsonObject json(byte[] body) {
        JsonElement element = parse(body);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    private static JsonArray jsonArray(byte[] body) {
        JsonElement element = parse(body);
        return element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private static Map<String, Object> ok() {
        return map("code", 0, "message", "OK");
    }

    // ---------------------------------------------------------------- paths

    /** Storage path ("/a/b/" or "/a/b.txt") -> file under root, existing or not. */
    private File resolve(String path) {
        if (path == null || path.isEmpty()) throw new Fail(105, "Path has zero length");
        Path resolved = root.toPath().resolve(path.replaceFirst("^/+", "")).normalize();
        if (!resolved.startsWith(root.toPath())) throw new Fail(20, "Access denied");
        return resolved.toFile();
    }

    private File existing(String path) {
        File f = resolve(path);
        if (!f.exists()) throw new Fail(100, "Path does not exist: " + path);
        return f;
    }

    private File folder(String path) {
        File f = existing(path);
        if (!f.isDirectory()) throw new Fail(100, "Folder does not exist: " + path);
        return f;
    }

    private File file(String path) {
        File f = existing(path);
        if (!f.isFile()) throw new Fail(100, "File does not exist: " + path);
        return f;
    }

    /** A name inside folder {@code from}, or a whole path when it starts with "/". */
    private File item(String from, String nameOrPath) {
        if (nameOrPath == null || nameOrPath.isEmpty()) throw new Fail(105, "Path has zero length");
        return nameOrPath.startsWith("/") ? existing(nameOrPath) : existing(pathOf(folder(from)) + nameOrPath);
    }

    /** File under root -> storage path; folders end in "/", the root is "/". */
    private String pathOf(File f) {
        String path = "/" + root.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/');
        return f.isDirectory() && !path.endsWith("/") ? path + "/" : path;
    }

    private static boolean isUnder(File inner, File outer) {
        return !inner.equals(outer) && inner.toPath().startsWith(outer.toPath());
    }

    /** Every file and folder below {@code folder}. */
    private static List<File> walk(File folder, List<File> out) {
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                out.add(child);
                if (child.isDirectory()) walk(child, out);
            }
        }
        return out;
    }

    private static long sizeOf(File f) {
        long size = f.isFile() ? f.length() : 0;
        if (f.isDirectory()) for (File child : walk(f, new ArrayList<File>())) if (child.isFile()) size += child.length();
        return size;
    }

    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File child : children) deleteTree(child);
        f.delete();
    }

    private static void copyTree(File from, File to) throws IOException {
        if (from.isDirectory()) {
            if (!to.mkdirs()) throw new IOException("Cannot create " + to);
            File[] children = from.listFiles();
            if (children != null) for (File child : children) copyTree(child, new File(to, child.getName()));
        } else {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Shares of folders at or below {@code from} follow them to {@code to}, or go when to is null. */
    private void moveShares(String from, String to) {
        for (String key : new ArrayList<>(shares.keySet())) {
            if (key.startsWith(from)) {
                Map<String, String> users = shares.remove(key);
                if (to != null) shares.put(to + key.substring(from.length()), users);
            }
        }
    }

    // ---------------------------------------------------------------- types

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    private static String mime(File f) {
        if (f.isDirectory()) return "application/directory";
        String mime = MIME.get(extension(f.getName()));
        if (mime == null) mime = URLConnection.guessContentTypeFromName(f.getName());
        return mime == null ? "application/octet-stream" : mime;
    }

    /** The FileFilters name of a file's type. */
    private static String type(File f) {
        if (f.isDirectory()) return "Folder";
        String mime = mime(f);
        String ext = extension(f.getName());
        if (mime.equals("application/pdf")) return "PDF";
        if (mime.startsWith("image/")) return "Image";
        if (mime.startsWith("video/")) return "Video";
        if (mime.startsWith("audio/")) return "Audio";
        if (Arrays.asList("ppt", "pptx", "odp").contains(ext)) return "Presentation";
        if (Arrays.asList("xls", "xlsx", "ods", "csv").contains(ext)) return "Table";
        if (mime.startsWith("text/") || Arrays.asList("doc", "docx", "odt", "rtf").contains(ext)) return "Text";
        return "Unknown";
    }

    /** Sorts by orderBy (Name, DateModified, Type) and orderMethod (Ascending, Descending). */
    private static List<File> sort(List<File> files, String orderBy, String orderMethod) {
        Comparator<File> byName = Comparator.comparing(File::getName, String.CASE_INSENSITIVE_ORDER);
        Comparator<File> order = byName;
        if ("DateModified".equals(orderBy)) order = Comparator.comparingLong(File::lastModified).thenComparing(byName);
        if ("Type".equals(orderBy)) order = Comparator.comparing(StorageServer::mime).thenComparing(byName);
        Collections.sort(files, "Descending".equals(orderMethod) ? order.reversed() : order);
        return files;
    }

    // ---------------------------------------------------------------- JSON of the models

    /** File model: path, name, lastModified, mimeType, size, videoStates. */
    private Map<String, Object> fileJson(File f) {
        Map<String, Object> json = map("path", pathOf(f), "name", f.getName(), "lastModified", f.lastModified(),
                "mimeType", mime(f), "size", sizeOf(f));
        // Videos convert in four qualities, low first, each in the ten seconds after the one before.
        if (mime(f).startsWith("video/")) {
            float[] states = new float[4];
            long age = System.currentTimeMillis() - f.lastModified();
            for (int i = 0; i < states.length; i++) states[i] = Math.max(0, Math.min(100, (age - i * 10000L) / 100f));
            json.put("videoStates", states);
        }
        return json;
    }

    /** Folder model: path, name, sharingInfo {permissions} when shared. */
    private Map<String, Object> folderJson(File f) {
        Map<String, Object> json = map("path", pathOf(f), "name", f.getName());
        Map<String, String> users = shares.get(pathOf(f));
        if (users != null && !users.isEmpty()) json.put("sharingInfo", map("permissions", "owner"));
        return json;
    }

    private List<Object> filesJson(List<File> files) {
        List<Object> list = new ArrayList<>();
        for (File f : files) list.add(fileJson(f));
        return list;
    }

    // ---------------------------------------------------------------- calls

    private Object content(JsonObject b) {
        File[] children = folder(str(b, "path")).listFiles();
        List<File> folders = new ArrayList<>();
        List<File> files = new ArrayList<>();
        for (File child : children == null ? new File[0] : children) (child.isDirectory() ? folders : files).add(child);
        List<Object> foldersJson = new ArrayList<>();
        for (File f : sort(folders, str(b, "orderBy"), str(b, "orderMethod"))) foldersJson.add(folderJson(f));
        return map("folders", foldersJson, "files", filesJson(sort(files, str(b, "orderBy"), str(b, "orderMethod"))));
    }

    private Object createFolder(JsonObject b) {
        File f = resolve(str(b, "path"));
        if (f.exists()) throw f.isDirectory() ? new Fail(101, "Folder already exists") : new Fail(102, "File already exists");
        if (!f.getParentFile().isDirectory()) throw new Fail(100, "Path does not exist");
        if (!f.mkdir()) throw new Fail(255, "Cannot create folder");
        return map("path", pathOf(f));
    }

    private Object deleteFolder(JsonObject b) {
        File f = folder(str(b, "path"));
        if (f.equals(root)) throw new Fail(20, "Access denied");
        moveShares(pathOf(f), null);
        deleteTree(f);
        return ok();
    }

    private Object deleteFile(JsonObject b) {
        File f = file(str(b, "path"));
        if (!f.delete()) throw new Fail(255, "Cannot delete file");
        return ok();
    }

    /** path is the folder holding oldName, or the item itself; the item gets newName in its folder. */
    private Object rename(JsonObject b, boolean isFolder) {
        File f = existing(str(b, "path"));
        String oldName = str(b, "oldName");
        String newName = str(b, "newName");
        if (oldName != null && f.isDirectory() && new File(f, oldName).exists()) f = new File(f, oldName);
        if (f.isDirectory() != isFolder) throw new Fail(100, "Path does not exist");
        if (f.equals(root)) throw new Fail(20, "Access denied");
        if (newName == null || newName.isEmpty()) throw new Fail(105, "Path has zero length");
        File to = resolve(pathOf(f.getParentFile()) + newName);
        if (!to.getParentFile().equals(f.getParentFile())) throw new Fail(20, "Access denied");
        if (to.exists() && !to.equals(f)) throw to.isDirectory() ? new Fail(101, "Folder already exists") : new Fail(102, "File already exists");
        String oldPath = pathOf(f);
        if (!f.renameTo(to)) throw new Fail(255, "Cannot rename");
        if (isFolder) moveShares(oldPath, pathOf(to));
        return map("path", pathOf(to));
    }

    /** Copies or moves {@code from} into folder {@code to}, replacing an item of the same name. */
    private void transfer(File from, File toFolder, boolean move) throws IOException {
        File to = new File(toFolder, from.getName());
        if (to.equals(from)) return;
        if (from.equals(root) || isUnder(to, from) || isUnder(from, to)) throw new Fail(20, "Access denied");
        if (to.exists()) {
            moveShares(pathOf(to), null);
            deleteTree(to);
        }
        if (move) {
            String oldPath = pathOf(from);
            Files.move(from.toPath(), to.toPath());
            if (to.isDirectory()) moveShares(oldPath, pathOf(to));
        } else {
            copyTree(from, to);
        }
    }

    private Object copyOrMoveFolder(JsonObject b, boolean move) throws IOException {
        File from = item(str(b, "from"), str(b, "folder"));
        if (!from.isDirectory()) throw new Fail(100, "Folder does not exist");
        transfer(from, folder(str(b, "to")), move);
        return ok();
    }

    private Object copyOrMoveFiles(JsonArray list, boolean move) throws IOException {
        for (JsonElement element : list) {
            JsonObject b = element.getAsJsonObject();
            File from = item(str(b, "from"), str(b, "file"));
            if (!from.isFile()) throw new Fail(100, "File does not exist");
            transfer(from, folder(str(b, "to")), move);
        }
        return ok();
    }

    private Object folderDetail(JsonObject b) throws IOException {
        File f = folder(str(b, "path"));
        long files = 0;
        long folders = 0;
        for (File child : walk(f, new ArrayList<File>())) {
            if (child.isDirectory()) folders++; else files++;
        }
        return map("path", pathOf(f), "name", f.equals(root) ? "/" : f.getName(), "size", sizeOf(f),
                "numberOfFiles", files, "numberOfFolders", folders, "timeCreated", created(f));
    }

    private Object fileDetail(JsonObject b) throws IOException {
        File f = file(str(b, "path"));
        Map<String, Object> json = map("name", f.getName(), "size", f.length(), "contentType", mime(f),
                "timeCreated", String.valueOf(created(f)), "timeEdited", String.valueOf(f.lastModified()));
        if (mime(f).startsWith("image/")) {
            BufferedImage image = ImageIO.read(f);
            if (image != null) json.put("resolution", image.getWidth() + "x" + image.getHeight());
        }
        return json;
    }

    private static long created(File f) throws IOException {
        return Files.readAttributes(f.toPath(), BasicFileAttributes.class).creationTime().toMillis();
    }

    private Object members(JsonObject b) {
        File f = existing(str(b, "path"));
        List<Object> users = new ArrayList<>();
        Map<String, String> shared = shares.get(pathOf(f));
        if (shared != null) for (Map.Entry<String, String> e : shared.entrySet()) users.add(map("name", e.getKey(), "permission", e.getValue()));
        return users;
    }

    private Object share(JsonObject b) {
        File f = folder(str(b, "path"));
        String user = str(b, "user");
        if (!ACCOUNTS.contains(user)) throw new Fail(115, "User does not have an account");
        String permissions = str(b, "permissions");
        Map<String, String> users = shares.get(pathOf(f));
        if (users == null) shares.put(pathOf(f), users = new LinkedHashMap<>());
        users.put(user, permissions == null ? "r" : permissions);
        return ok();
    }

    private Object unshare(JsonObject b) {
        File f = folder(str(b, "path"));
        String user = str(b, "user");
        if (!ACCOUNTS.contains(user)) throw new Fail(115, "User does not have an account");
        Map<String, String> users = shares.get(pathOf(f));
        if (users != null) users.remove(user);
        return ok();
    }

    /** A link anyone can download the file from, without the Authorization header. */
    private Object link(JsonObject b) {
        File f = file(str(b, "path"));
        String id = UUID.randomUUID().toString();
        links.put(id, pathOf(f));
        return map("href", url() + "link/" + id);
    }

    /** Files (and folders, as "application/directory") below path whose name contains the text. */
    private Object search(JsonObject b) {
        File folder = folder(str(b, "path"));
        String contains = str(b, "contains") == null ? "" : str(b, "contains").toLowerCase();
        Set<String> filters = new HashSet<>();
        if (b.get("filters") != null && b.get("filters").isJsonArray()) {
            for (JsonElement filter : b.getAsJsonArray("filters")) filters.add(filter.getAsString());
        }
        List<File> found = new ArrayList<>();
        for (File f : walk(folder, new ArrayList<File>())) {
            boolean typeMatches = filters.isEmpty() || filters.contains("All") || filters.contains(type(f));
            if (typeMatches && f.getName().toLowerCase().contains(contains)) found.add(f);
        }
        return map("files", filesJson(sort(found, str(b, "orderBy"), str(b, "orderMethod"))));
    }

    /** Newest files first, at most count, modified at or after dateSince (seconds) when given. */
    private Object recents(JsonObject b) {
        List<File> files = new ArrayList<>();
        for (File f : walk(root, new ArrayList<File>())) {
            if (f.isFile() && (b.get("dateSince") == null || b.get("dateSince").isJsonNull()
                    || f.lastModified() >= b.get("dateSince").getAsLong() * 1000)) files.add(f);
        }
        files.sort(Comparator.comparingLong(File::lastModified).reversed());
        if (b.get("count") != null && !b.get("count").isJsonNull() && files.size() > b.get("count").getAsInt()) {
            files = files.subList(0, b.get("count").getAsInt());
        }
        return map("files", filesJson(files));
    }

    /** The image scaled to fit size x size (PNG), or the file's bytes as they are. */
    private void thumbnail(HttpExchange ex, JsonObject b) throws IOException {
        File f = file(str(b, "path"));
        int size = b.get("size") == null || b.get("size").isJsonNull() ? 0 : b.get("size").getAsInt();
        BufferedImage image = ImageIO.read(f);
        if (image == null || size <= 0 || Math.max(image.getWidth(), image.getHeight()) <= size) {
            send(ex, 200, mime(f), Files.readAllBytes(f.toPath()));
            return;
        }
        double scale = (double) size / Math.max(image.getWidth(), image.getHeight());
        int width = Math.max(1, (int) Math.round(image.getWidth() * scale));
        int height = Math.max(1, (int) Math.round(image.getHeight() * scale));
        BufferedImage thumbnail = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = thumbnail.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(thumbnail, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }

    /** POST storage/v3/files?path=<folder>/ with multipart parts "file"; a file of the same name is replaced. */
    private Object upload(HttpExchange ex, byte[] body) throws IOException {
        String path = null;
        for (String pair : String.valueOf(ex.getRequestURI().getRawQuery()).split("&")) {
            if (pair.startsWith("path=")) path = URLDecoder.decode(pair.substring("path=".length()), "UTF-8");
        }
        File folder = folder(path);
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
        if (!boundary.find()) throw new Fail(255, "Not a multipart request");
        byte[] data = concat("\r\n".getBytes(StandardCharsets.ISO_8859_1), body);
        byte[] delimiter = ("\r\n--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
        Pattern fileName = Pattern.compile("filename=\"([^\"]*)\"");
        int uploaded = 0;
        int at = indexOf(data, delimiter, 0);
        while (at >= 0 && at + delimiter.length + 2 <= data.length && data[at + delimiter.length] != '-') {
            int start = at + delimiter.length + 2;
            int next = indexOf(data, delimiter, start);
            int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) break;
            String headers = new String(data, start, headersEnd - start, StandardCharsets.UTF_8);
            Matcher n = name.matcher(headers);
            Matcher fn = fileName.matcher(headers);
            if (n.find() && n.group(1).equals("file") && fn.find()) {
                String base = fn.group(1).substring(Math.max(fn.group(1).lastIndexOf('/'), fn.group(1).lastIndexOf('\\')) + 1);
                File target = resolve(pathOf(folder) + base);
                if (!target.getParentFile().equals(folder)) throw new Fail(20, "Access denied");
                if (target.isDirectory()) throw new Fail(101, "Folder already exists");
                Files.write(target.toPath(), Arrays.copyOfRange(data, headersEnd + 4, next));
                uploaded++;
            }
            at = next;
        }
        if (uploaded == 0) throw new Fail(105, "No file part");
        return ok();
    }

    /** GET storage/v3/files/multi?path=[...] (JSON list of URL-encoded paths): one file as is, else a zip. */
    private void download(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        if (query == null || !query.startsWith("path=")) throw new Fail(105, "Path has zero length");
        String value = query.substring("path=".length());
        if (!value.startsWith("[")) value = URLDecoder.decode(value, "UTF-8");
        if (value.indexOf('"') < 0) value = value.replace("%22", "\"");
        List<File> items = new ArrayList<>();
        for (JsonElement path : parse(value.getBytes(StandardCharsets.UTF_8)).getAsJsonArray()) {
            items.add(existing(URLDecoder.decode(path.getAsString(), "UTF-8")));
        }
        if (items.isEmpty()) throw new Fail(105, "Path has zero length");
        if (items.size() == 1 && items.get(0).isFile()) {
            sendFile(ex, items.get(0));
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (File item : items) zip(zip, item, item.getName());
        }
        String name = items.size() == 1 ? items.get(0).getName() + ".zip" : "download.zip";
        ex.getResponseHeaders().set("Content-Disposition", "attachment; filename*=UTF-8''"
                + URLEncoder.encode(name, "UTF-8").replace("+", "%20"));
        send(ex, 200, "application/zip", out.toByteArray());
    }

    private static void zip(ZipOutputStream zip, File f, String name) throws IOException {
        if (f.isDirectory()) {
            zip.putNextEntry(new ZipEntry(name + "/"));
            zip.closeEntry();
            File[] children = f.listFiles();
            if (children != null) for (File child : children) zip(zip, child, name + "/" + child.getName());
        } else {
            zip.putNextEntry(new ZipEntry(name));
            Files.copy(f.toPath(), zip);
            zip.closeEntry();
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] both = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, both, a.length, b.length);
        return both;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
