package stubs.kodi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for Kodi, the media center (a host program) that the app remote-controls. A small
 * Kodi JSON-RPC server for tests and the start example, on a loopback address of its own
 * (127.x.y.z, so that several can run side by side):
 * - JSON-RPC 2.0 over HTTP at /jsonrpc, single and batch requests, answered by computing from the
 *   library data file it loads (library.json beside this file): filters, sort and paging through
 *   "limits"; player, playlist, volume and library state that the commands change;
 * - every request recorded ({@link #calls(String)}, {@link #waitForCall(String)});
 * - notifications pushed as concatenated JSON objects to the clients of its TCP port;
 * - /vfs/ and /image/ served from files under a folder ({@link #fileRoot});
 * - optional Basic auth: 401 with WWW-Authenticate until the right credentials come;
 * - a UDP listener on the EventServer port 9777 that records each packet as text
 *   ("HELO name", "BUTTON map name", "RELEASE", "ACTION text", "BYE", "PING").
 */
public class KodiStandIn {
    public static final int EVENT_SERVER_PORT = 9777;
    private static final String[] PLAYER_TYPES = {"audio", "video", "picture"};
    /** method = table, id field, result key (a key ending in "details" answers one record). */
    private static final String[] QUERIES = {
            "AudioLibrary.GetArtists=artists,artistid,artists", "AudioLibrary.GetArtistDetails=artists,artistid,artistdetails",
            "AudioLibrary.GetAlbums=albums,albumid,albums", "AudioLibrary.GetAlbumDetails=albums,albumid,albumdetails",
            "AudioLibrary.GetSongs=songs,songid,songs", "AudioLibrary.GetSongDetails=songs,songid,songdetails",
            "AudioLibrary.GetRecentlyAddedSongs=songs,songid,songs", "AudioLibrary.GetRecentlyAddedAlbums=albums,albumid,albums",
            "AudioLibrary.GetGenres=genres,genreid,genres",
            "VideoLibrary.GetMovies=movies,movieid,movies", "VideoLibrary.GetMovieDetails=movies,movieid,moviedetails",
            "VideoLibrary.GetRecentlyAddedMovies=movies,movieid,movies",
            "VideoLibrary.GetMovieSets=moviesets,setid,sets", "VideoLibrary.GetMovieSetDetails=moviesets,setid,setdetails",
            "VideoLibrary.GetTVShows=tvshows,tvshowid,tvshows", "VideoLibrary.GetTVShowDetails=tvshows,tvshowid,tvshowdetails",
            "VideoLibrary.GetSeasons=seasons,seasonid,seasons", "VideoLibrary.GetSeasonDetails=seasons,seasonid,seasondetails",
            "VideoLibrary.GetEpisodes=episodes,episodeid,episodes", "VideoLibrary.GetEpisodeDetails=episodes,episodeid,episodedetails",
            "VideoLibrary.GetRecentlyAddedEpisodes=episodes,episodeid,episodes", "VideoLibrary.GetGenres=videogenres,genreid,genres",
            "VideoLibrary.GetMusicVideos=musicvideos,musicvideoid,musicvideos",
            "PVR.GetChannelGroups=channelgroups,channelgroupid,channelgroups", "PVR.GetChannels=channels,channelid,channels",
            "PVR.GetChannelDetails=channels,channelid,channeldetails", "PVR.GetBroadcasts=broadcasts,broadcastid,broadcasts",
            "PVR.GetRecordings=recordings,recordingid,recordings", "PVR.GetRecordingDetails=recordings,recordingid,recordingdetails",
            "Addons.GetAddons=addons,addonid,addons"};
    private static final String[] ITEM_TABLES = {"songs,songid,song", "movies,movieid,movie", "episodes,episodeid,episode",
            "musicvideos,musicvideoid,musicvideo", "channels,channelid,channel", "recordings,recordingid,recording"};

    public final String host;
    public final JsonObject library;
    public File fileRoot;
    public int httpPort;
    public int tcpPort;
    public final List<JsonObject> calls = new CopyOnWriteArrayList<>();
    public final List<String> eventPackets = new CopyOnWriteArrayList<>();
    private final HttpServer http;
    private final ServerSocket tcp;
    private final DatagramSocket udp;
    private final List<Socket> listeners = new CopyOnWriteArrayList<>();
    private String authorization;
    // player and playlist state
    private final List<List<JsonObject>> playlists = new ArrayList<>();
    private JsonObject playing;
    private int activePlayer = -1;
    private int position = -1;
    private int speed;
    private long timeMs;
    private long since;
    private String repeat = "off";
    private boolean shuffled;
    private int audioStream;
    private int subtitle = -1;
    private int volume = 80;
    private boolean muted;

    public KodiStandIn(File libraryFile, File fileRoot) throws IOException {
        library = JsonParser.parseString(new String(Files.readAllBytes(libraryFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        this.fileRoot = fileRoot;
        for (int i = 0; i < 3; i++) {
            playlists.add(new ArrayList<>());
        }
        Random random = new Random();
        String address = null;
        HttpServer server = null;
        DatagramSocket datagrams = null;
        for (int attempt = 0; server == null; attempt++) {
            address = "127." + (1 + random.nextInt(250)) + "." + random.nextInt(250) + "." + (1 + random.nextInt(250));
            try {
                datagrams = new DatagramSocket(new InetSocketAddress(address, EVENT_SERVER_PORT));
                server = HttpServer.create(new InetSocketAddress(address, 0), 0);
            } catch (IOException e) {
                if (datagrams != null) {
                    datagrams.close();
                }
                if (attempt > 20) {
                    throw e;
                }
            }
        }
        host = address;
        http = server;
        udp = datagrams;
        http.createContext("/", this::handle);
        tcp = new ServerSocket(0, 10, InetAddress.getByName(host));
        httpPort = http.getAddress().getPort();
        tcpPort = tcp.getLocalPort();
    }

    /** The library file beside this class, files served from stubs/kodi/files. */
    public static KodiStandIn start() throws IOException {
        KodiStandIn kodi = new KodiStandIn(new File("stubs/kodi/library.json"), new File("stubs/kodi/files"));
        kodi.run();
        return kodi;
    }

    public void run() {
        http.start();
        daemon(() -> {
            while (!tcp.isClosed()) {
                try {
                    listeners.add(tcp.accept());
                } catch (IOException e) {
                    return;
                }
            }
        });
        daemon(() -> {
            byte[] buffer = new byte[1024];
            while (!udp.isClosed()) {
                try {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    udp.receive(packet);
                    eventPackets.add(decodeEventPacket(packet.getData(), packet.getLength()));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    public void stop() {
        http.stop(0);
        udp.close();
        try {
            tcp.close();
            for (Socket socket : listeners) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
    }

    /** Asks Basic auth with these credentials on every request from now on. */
    public void setCredentials(String username, String password) {
        authorization = "Basic " + Base64.getEncoder().encodeToString((username + ":" + password).getBytes(StandardCharsets.UTF_8));
    }

    public List<JsonObject> calls(String method) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject call : calls) {
            if (call.get("method").getAsString().equals(method)) {
                result.add(call);
            }
        }
        return result;
    }

    /** The params of the first request of this method, waiting up to 5 s for it; null if none came. */
    public JsonObject waitForCall(String method) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            List<JsonObject> found = calls(method);
            if (!found.isEmpty()) {
                return found.get(0).getAsJsonObject("params");
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** The first recorded EventServer packet starting with this text, waiting up to 5 s. */
    public String waitForPacket(String prefix) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (String packet : eventPackets) {
                if (packet.startsWith(prefix)) {
                    return packet;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Waits up to 5 s for a client on the notification port. */
    public boolean waitForListener() throws InterruptedException {
        for (int i = 0; i < 100 && listeners.isEmpty(); i++) {
            Thread.sleep(50);
        }
        return !listeners.isEmpty();
    }

    /** Pushes {"jsonrpc":"2.0","method":..,"params":{"data":..,"sender":"xbmc"}} to every listener. */
    public void notify(String method, JsonObject data) {
        JsonObject params = new JsonObject();
        params.add("data", data == null ? JsonNull.INSTANCE : data);
        params.addProperty("sender", "xbmc");
        JsonObject message = new JsonObject();
        message.addProperty("jsonrpc", "2.0");
        message.addProperty("method", method);
        message.add("params", params);
        byte[] bytes = message.toString().getBytes(StandardCharsets.UTF_8);
        for (Socket socket : listeners) {
            try {
                socket.getOutputStream().write(bytes);
                socket.getOutputStream().flush();
            } catch (IOException e) {
                listeners.remove(socket);
            }
        }
    }

    // HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (authorization != null && !authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"Kodi\"");
                send(exchange, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String path = exchange.getRequestURI().getRawPath();
            if (path.equals("/jsonrpc")) {
                JsonElement request = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                JsonElement response;
                if (request.isJsonArray()) {
                    JsonArray responses = new JsonArray();
                    for (JsonElement single : request.getAsJsonArray()) {
                        responses.add(answer(single.getAsJsonObject()));
                    }
                    response = responses;
                } else {
                    response = answer(request.getAsJsonObject());
                }
                send(exchange, 200, "application/json", response.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/vfs/") || path.startsWith("/image/")) {
                String name = URLDecoder.decode(path.substring(path.indexOf('/', 1) + 1), "UTF-8");
                if (name.startsWith("image://")) {
                    name = URLDecoder.decode(name.substring(8, name.endsWith("/") ? name.length() - 1 : name.length()), "UTF-8");
                }
                File file = new File(fileRoot, name.replaceFirst("^[a-z]+://", ""));
                if (file.isFile() && file.getCanonicalPath().startsWith(fileRoot.getCanonicalPath())) {
                    send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, "text/plain", new byte[0]);
                }
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(JsonObject request) {
        calls.add(request);
        JsonObject response = new JsonObject();
        response.add("id", request.has("id") ? request.get("id") : JsonNull.INSTANCE);
        response.addProperty("jsonrpc", "2.0");
        JsonObject params = request.has("params") && request.get("params").isJsonObject() ? request.getAsJsonObject("params") : new JsonObject();
        try {
            synchronized (this) {
                response.add("result", call(request.get("method").getAsString(), params));
            }
        } catch (RpcError e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", e.code);
            error.addProperty("message", e.getMessage());
            response.add("error", error);
        }
        return response;
    }

    private static class RpcError extends RuntimeException {
        final int code;

        RpcError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    // JSON-RPC methods

    private JsonElement call(String method, JsonObject p) {
        for (String query : QUERIES) {
            if (query.startsWith(method + "=")) {
                String[] q = query.substring(method.length() + 1).split(",");
                return query(method, q[0], q[1], q[2], p);
            }
        }
        switch (method) {
            case "JSONRPC.Version":
                return object("version", library.get("version"));
            case "JSONRPC.Ping":
                return new JsonPrimitive("pong");
            case "Player.GetActivePlayers": {
                JsonArray players = new JsonArray();
                if (playing != null) {
                    JsonObject player = object("playerid", new JsonPrimitive(activePlayer));
                    player.addProperty("type", PLAYER_TYPES[activePlayer]);
                    players.add(player);
                }
                return players;
            }
            case "Player.GetProperties":
                return playerProperties(player(p), properties(p));
            case "Player.GetItem": {
                JsonObject item = new JsonObject();
                if (playing != null && intOf(p, "playerid", -1) == activePlayer) {
                    item = select(playing, properties(p), null);
                    item.add("id", playing.get("id"));
                } else {
                    item.addProperty("label", "");
                }
                item.addProperty("type", playing == null ? "unknown" : playing.get("type").getAsString());
                return object("item", item);
            }
            case "Player.Open":
                open(p.getAsJsonObject("item"));
                return ok();
            case "Player.PlayPause": {
                player(p);
                JsonElement play = p.get("play");
                boolean run = play == null || !play.getAsJsonPrimitive().isBoolean() ? speed == 0 : play.getAsBoolean();
                timeMs = time();
                since = java.lang.System.currentTimeMillis();
                speed = run ? 1 : 0;
                notify(run ? "Player.OnPlay" : "Player.OnPause", playerData());
                return object("speed", new JsonPrimitive(speed));
            }
            case "Player.Stop":
                player(p);
                stopPlayer(false);
                return ok();
            case "Player.Seek":
                return seek(player(p), p.get("value"));
            case "Player.SetRepeat":
            case "Player.Repeat": {
                player(p);
                String value = (p.has("repeat") ? p.get("repeat") : p.get("state")).getAsString();
                repeat = value.equals("cycle") ? (repeat.equals("off") ? "all" : repeat.equals("all") ? "one" : "off") : value;
                propertyChanged("repeat", new JsonPrimitive(repeat));
                return ok();
            }
            case "Player.SetShuffle": {
                player(p);
                JsonPrimitive value = p.getAsJsonPrimitive("shuffle");
                shuffled = value.isBoolean() ? value.getAsBoolean() : !shuffled;
                propertyChanged("shuffled", new JsonPrimitive(shuffled));
                return ok();
            }
            case "Player.SetAudioStream":
                player(p);
                audioStream = step(p.getAsJsonPrimitive("stream"), audioStream, streams("audiostreams").size());
                return ok();
            case "Player.SetSubtitle": {
                player(p);
                JsonPrimitive value = p.getAsJsonPrimitive("subtitle");
                if (value.isString() && (value.getAsString().equals("on") || value.getAsString().equals("off"))) {
                    subtitle = value.getAsString().equals("on") ? Math.max(subtitle, 0) : -1;
                } else {
                    subtitle = step(value, subtitle, streams("subtitles").size());
                }
                return ok();
            }
            case "Player.GoTo": {
                player(p);
                JsonPrimitive to = p.getAsJsonPrimitive("to");
                int target = to.isNumber() ? to.getAsInt() : position + (to.getAsString().equals("next") ? 1 : -1);
                List<JsonObject> list = playlists.get(activePlayer);
                if (target < 0 || target >= list.size()) {
                    throw new RpcError(-32602, "Invalid params.");
                }
                play(activePlayer, target, list.get(target));
                return ok();
            }
            case "Playlist.GetPlaylists": {
                JsonArray result = new JsonArray();
                for (int i = 0; i < 3; i++) {
                    JsonObject playlist = object("playlistid", new JsonPrimitive(i));
                    playlist.addProperty("type", PLAYER_TYPES[i]);
                    result.add(playlist);
                }
                return result;
            }
            case "Playlist.GetItems": {
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject item : playlist(p)) {
                    JsonObject selected = select(item, properties(p), null);
                    selected.add("id", item.get("id"));
                    selected.add("type", item.get("type"));
                    items.add(selected);
                }
                return page("items", items, p);
            }
            case "Playlist.Add":
            case "Playlist.Insert": {
                List<JsonObject> list = playlist(p);
                int at = method.equals("Playlist.Add") ? list.size() : intOf(p, "position", 0);
                if (at > list.size()) {
                    throw new RpcError(-32602, "Invalid params.");
                }
                for (JsonObject item : resolve(p.get("item"))) {
                    list.add(at, item);
                    JsonObject data = object("item", itemRef(item));
                    data.add("playlistid", p.get("playlistid"));
                    data.addProperty("position", at++);
                    notify("Playlist.OnAdd", data);
                }
                return ok();
            }
            case "Playlist.Remove": {
                List<JsonObject> list = playlist(p);
                int at = intOf(p, "position", -1);
                if (at < 0 || at >= list.size() || (playing != null && activePlayer == intOf(p, "playlistid", -1) && at == position)) {
                    throw new RpcError(-32602, "Invalid params.");
                }
                list.remove(at);
                JsonObject data = object("playlistid", p.get("playlistid"));
                data.addProperty("position", at);
                notify("Playlist.OnRemove", data);
                return ok();
            }
            case "Playlist.Swap": {
                List<JsonObject> list = playlist(p);
                int one = intOf(p, "position1", -1), two = intOf(p, "position2", -1);
                if (one < 0 || two < 0 || one >= list.size() || two >= list.size()) {
                    throw new RpcError(-32602, "Invalid params.");
                }
                Collections.swap(list, one, two);
                return ok();
            }
            case "Playlist.Clear":
                playlist(p).clear();
                notify("Playlist.OnClear", object("playlistid", p.get("playlistid")));
                return ok();
            case "Application.GetProperties": {
                JsonObject all = object("volume", new JsonPrimitive(volume));
                all.addProperty("muted", muted);
                all.add("name", library.getAsJsonObject("application").get("name"));
                all.add("version", library.getAsJsonObject("application").get("version"));
                return select(all, properties(p), null);
            }
            case "Application.SetVolume": {
                JsonPrimitive value = p.getAsJsonPrimitive("volume");
                volume = value.isNumber() ? value.getAsInt() : volume + (value.getAsString().equals("increment") ? 1 : -1);
                volume = Math.max(0, Math.min(100, volume));
                volumeChanged();
                return new JsonPrimitive(volume);
            }
            case "Application.SetMute": {
                JsonPrimitive value = p.getAsJsonPrimitive("mute");
                muted = value.isBoolean() ? value.getAsBoolean() : !muted;
                volumeChanged();
                return new JsonPrimitive(muted);
            }
            case "Application.Quit":
                notify("System.OnQuit", object("exitcode", new JsonPrimitive(0)));
                return ok();
            case "GUI.GetProperties": {
                JsonObject window = object("id", new JsonPrimitive(10000));
                window.addProperty("label", "Home");
                return select(object("currentwindow", window), properties(p), null);
            }
            case "XBMC.GetInfoLabels": {
                JsonObject labels = new JsonObject();
                for (JsonElement label : p.getAsJsonArray("labels")) {
                    JsonElement value = library.getAsJsonObject("infolabels").get(label.getAsString());
                    labels.add(label.getAsString(), value == null ? new JsonPrimitive("") : value);
                }
                return labels;
            }
            case "Settings.GetSettingValue":
                return object("value", library.getAsJsonObject("settings").get(p.get("setting").getAsString()));
            case "Settings.SetSettingValue":
                library.getAsJsonObject("settings").add(p.get("setting").getAsString(), p.get("value"));
                return new JsonPrimitive(true);
            case "AudioLibrary.GetProperties": {
                JsonObject all = library.getAsJsonObject("audiolibrary").deepCopy();
                for (String table : new String[]{"artists", "albums", "songs"}) {
                    all.addProperty(table, library.getAsJsonArray(table).size());
                }
                return select(all, properties(p), null);
            }
            case "AudioLibrary.Scan":
            case "AudioLibrary.Clean":
            case "VideoLibrary.Scan":
            case "VideoLibrary.Clean": {
                String name = method.substring(0, method.indexOf('.'));
                String what = method.endsWith("Scan") ? "Scan" : "Clean";
                notify(name + ".On" + what + "Started", null);
                notify(name + ".On" + what + "Finished", null);
                return ok();
            }
            case "AudioLibrary.SetSongDetails":
                return setDetails("songs", "songid", "song", p);
            case "VideoLibrary.SetMovieDetails":
                return setDetails("movies", "movieid", "movie", p);
            case "VideoLibrary.SetEpisodeDetails":
                return setDetails("episodes", "episodeid", "episode", p);
            case "VideoLibrary.SetTVShowDetails":
                return setDetails("tvshows", "tvshowid", "tvshow", p);
            case "PVR.Record": {
                JsonElement channel = p.get("channel");
                JsonObject record = channel == null || !channel.getAsJsonPrimitive().isNumber() ? playing : find("channels", "channelid", channel);
                if (record == null || !record.has("isrecording")) {
                    throw new RpcError(-32100, "Failed to execute method.");
                }
                JsonPrimitive value = p.has("record") ? p.getAsJsonPrimitive("record") : new JsonPrimitive("toggle");
                record.addProperty("isrecording", value.isBoolean() ? value.getAsBoolean() : !record.get("isrecording").getAsBoolean());
                return ok();
            }
            case "PVR.GetChannelGroupDetails": {
                JsonObject group = find("channelgroups", "channelgroupid", p.get("channelgroupid"));
                if (group == null) {
                    throw new RpcError(-32602, "Invalid params.");
                }
                JsonObject details = group.deepCopy();
                JsonObject channels = p.has("channels") ? p.getAsJsonObject("channels") : new JsonObject();
                channels.add("channelgroupid", group.get("channelgroupid"));
                details.add("channels", query("", "channels", "channelid", "channels", channels).getAsJsonObject().get("channels"));
                return object("channelgroupdetails", details);
            }
            case "Files.GetSources": {
                List<JsonObject> sources = new ArrayList<>();
                for (JsonElement source : library.getAsJsonArray("sources")) {
                    JsonObject record = source.getAsJsonObject();
                    if (!p.has("media") || p.get("media").getAsString().equals(record.get("media").getAsString())) {
                        sources.add(select(record, null, new String[]{"file", "label"}));
                    }
                }
                return page("sources", sort(sources, p), p);
            }
            case "Files.GetDirectory":
                return directory(p);
            default:
                if (method.startsWith("Input.") || method.startsWith("System.") || method.startsWith("GUI.")
                        || method.equals("Addons.ExecuteAddon")) {
                    if (method.equals("Input.SendText") && (!p.has("done") || p.get("done").getAsBoolean())) {
                        notify("Input.OnInputFinished", null);
                    }
                    return ok();
                }
                throw new RpcError(-32601, "Method not found.");
        }
    }

    private static JsonPrimitive ok() {
        return new JsonPrimitive("OK");
    }

    private static JsonObject object(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    private static int intOf(JsonObject p, String key, int otherwise) {
        JsonElement value = p.get(key);
        return value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber() ? value.getAsInt() : otherwise;
    }

    private static String[] properties(JsonObject p) {
        if (!p.has("properties")) {
            return new String[0];
        }
        JsonArray array = p.getAsJsonArray("properties");
        String[] result = new String[array.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = array.get(i).getAsString();
        }
        return result;
    }

    /** The record's id field and label plus the asked properties that it has. */
    private static JsonObject select(JsonObject record, String[] properties, String[] always) {
        JsonObject result = new JsonObject();
        for (String key : always == null ? new String[]{"label"} : always) {
            if (record.has(key)) {
                result.add(key, record.get(key));
            }
        }
        for (String property : properties == null ? new String[0] : properties) {
            if (record.has(property)) {
                result.add(property, record.get(property));
            }
        }
        return result;
    }

    private JsonObject find(String table, String idField, JsonElement id) {
        for (JsonElement element : library.getAsJsonArray(table)) {
            if (element.getAsJsonObject().get(idField).equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonElement query(String method, String table, String idField, String key, JsonObject p) {
        // Kodi always gives an artist's name ("artist") with its id, as it does the label,
        // and a channel group's type.
        String[] always = table.equals("artists") ? new String[]{idField, "label", "artist"}
                : table.equals("channelgroups") ? new String[]{idField, "label", "channeltype"} : new String[]{idField, "label"};
        if (key.endsWith("details")) {
            JsonObject record = find(table, idField, p.get(idField));
            if (record == null) {
                throw new RpcError(-32602, "Invalid params.");
            }
            return object(key, select(record, properties(p), always));
        }
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement element : library.getAsJsonArray(table)) {
            JsonObject record = element.getAsJsonObject();
            if (matchesParams(record, p) && (!p.has("filter") || matches(record, p.getAsJsonObject("filter")))
                    && (!table.equals("artists") || artistOf(record, p.get("filter")))) {
                records.add(record);
            }
        }
        if (method.contains("RecentlyAdded")) {
            records.sort(Comparator.comparing((JsonObject r) -> r.get("dateadded").getAsString()).reversed());
        }
        List<JsonObject> selected = new ArrayList<>();
        for (JsonObject record : sort(records, p)) {
            selected.add(select(record, properties(p), always));
        }
        return page(key, selected, p);
    }

    /** An artist list filtered by a song or an album ({songid} / {albumid}) holds the artists that one names. */
    private boolean artistOf(JsonObject artist, JsonElement filter) {
        for (String link : new String[]{"songs,songid", "albums,albumid"}) {
            String[] l = link.split(",");
            if (filter != null && filter.isJsonObject() && filter.getAsJsonObject().has(l[1])) {
                JsonObject linked = find(l[0], l[1], filter.getAsJsonObject().get(l[1]));
                return linked != null && fieldHas(linked.get("artistid"), artist.get("artistid"));
            }
        }
        return true;
    }

    /** Plain params such as albumid, tvshowid, season, channeltype, type filter the records that have that field. */
    private static boolean matchesParams(JsonObject record, JsonObject p) {
        for (Map.Entry<String, JsonElement> entry : p.entrySet()) {
            String key = entry.getKey();
            JsonElement value = entry.getValue();
            if (key.equals("channelgroupid") && value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
                if (!record.get("channeltype").getAsString().equals(value.getAsString().equals("allradio") ? "radio" : "tv")) {
                    return false;
                }
            } else if (record.has(key) && value.isJsonPrimitive() && !(key.equals("type") && value.getAsString().equals("unknown"))
                    && !fieldHas(record.get(key), value)) {
                return false;
            }
        }
        return true;
    }

    private static boolean fieldHas(JsonElement field, JsonElement value) {
        if (field.isJsonArray()) {
            for (JsonElement element : field.getAsJsonArray()) {
                if (same(element, value)) {
                    return true;
                }
            }
            return false;
        }
        return same(field, value);
    }

    private static boolean same(JsonElement a, JsonElement b) {
        return a.isJsonPrimitive() && b.isJsonPrimitive() && a.getAsString().equalsIgnoreCase(b.getAsString());
    }

    /** Kodi's list filters: {and|or:[..]}, {field, operator, value} rules and {albumid|artistid|genreid|..: value}. */
    private static boolean matches(JsonObject record, JsonObject filter) {
        if (filter.has("and") || filter.has("or")) {
            boolean and = filter.has("and");
            for (JsonElement rule : filter.getAsJsonArray(and ? "and" : "or")) {
                if (matches(record, rule.getAsJsonObject()) != and) {
                    return !and;
                }
            }
            return and;
        }
        if (!filter.has("field")) {
            return matchesParams(record, filter);
        }
        String field = filter.get("field").getAsString();
        field = field.equals("datenew") || field.equals("dateadded") ? "dateadded" : field.equals("rating") && record.has("userrating") ? "userrating" : field;
        JsonElement recorded = record.get(field);
        String text = recorded == null ? "" : recorded.isJsonArray() ? recorded.getAsJsonArray().toString() : recorded.getAsString();
        String value = filter.get("value").isJsonArray() ? filter.getAsJsonArray("value").get(0).getAsString() : filter.get("value").getAsString();
        int order = compare(text, value);
        switch (filter.get("operator").getAsString()) {
            case "is": return order == 0;
            case "isnot": return order != 0;
            case "contains": return text.toLowerCase().contains(value.toLowerCase());
            case "doesnotcontain": return !text.toLowerCase().contains(value.toLowerCase());
            case "startswith": return text.toLowerCase().startsWith(value.toLowerCase());
            case "endswith": return text.toLowerCase().endsWith(value.toLowerCase());
            case "greaterthan": case "after": return order > 0;
            case "lessthan": case "before": return order < 0;
            case "true": return text.equals("true");
            case "false": return !text.equals("true");
            default: throw new RpcError(-32602, "Invalid params.");
        }
    }

    private static int compare(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareToIgnoreCase(b);
        }
    }

    private static List<JsonObject> sort(List<JsonObject> records, JsonObject p) {
        if (!p.has("sort") || !p.getAsJsonObject("sort").has("method")) {
            return records;
        }
        JsonObject sort = p.getAsJsonObject("sort");
        String method = sort.get("method").getAsString();
        if (method.equals("none") || method.equals("random")) {
            return records;
        }
        String field = method.equals("title") || method.equals("sorttitle") ? "label" : method;
        List<JsonObject> sorted = new ArrayList<>(records);
        Comparator<JsonObject> comparator = Comparator.comparing((JsonObject r) -> r.has(field) ? r.get(field).toString().replace("\"", "") : "",
                KodiStandIn::compare);
        sorted.sort(sort.has("order") && sort.get("order").getAsString().equals("descending") ? comparator.reversed() : comparator);
        return sorted;
    }

    /** Cuts the list to limits {start, end} and adds limits {start, end, total}. */
    private static JsonObject page(String key, List<JsonObject> records, JsonObject p) {
        JsonObject limits = p.has("limits") ? p.getAsJsonObject("limits") : new JsonObject();
        int total = records.size();
        int start = Math.min(intOf(limits, "start", 0), total);
        int end = intOf(limits, "end", -1);
        end = end < 0 ? total : Math.max(start, Math.min(end, total));
        JsonArray page = new JsonArray();
        for (JsonObject record : records.subList(start, end)) {
            page.add(record);
        }
        JsonObject result = object(key, page);
        JsonObject answered = object("start", new JsonPrimitive(start));
        answered.addProperty("end", end);
        answered.addProperty("total", total);
        result.add("limits", answered);
        return result;
    }

    private JsonElement setDetails(String table, String idField, String type, JsonObject p) {
        JsonObject record = find(table, idField, p.get(idField));
        if (record == null) {
            throw new RpcError(-32602, "Invalid params.");
        }
        for (Map.Entry<String, JsonElement> entry : p.entrySet()) {
            record.add(entry.getKey(), entry.getValue());
        }
        JsonObject item = object("id", record.get(idField));
        item.addProperty("type", type);
        JsonObject data = object("item", item);
        if (record.has("playcount")) {
            data.add("playcount", record.get("playcount"));
        }
        notify(table.equals("songs") ? "AudioLibrary.OnUpdate" : "VideoLibrary.OnUpdate", data);
        return ok();
    }

    // files

    private static String parent(String file) {
        String trimmed = file.endsWith("/") ? file.substring(0, file.length() - 1) : file;
        return trimmed.substring(0, trimmed.lastIndexOf('/') + 1);
    }

    private JsonElement directory(JsonObject p) {
        String directory = p.get("directory").getAsString();
        directory = directory.endsWith("/") ? directory : directory + "/";
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject entry : entries(directory)) {
            JsonObject selected = select(entry, properties(p), new String[]{"file", "label", "filetype", "type", "id"});
            entries.add(selected);
        }
        if (entries.isEmpty() && !parent(directory).isEmpty() && entries(parent(directory)).isEmpty()
                && !directory.startsWith("plugin://")) {
            throw new RpcError(-32602, "Invalid params.");
        }
        return page("files", sort(entries, p), p);
    }

    /**
     * The folder's entries from the files table, and the library items whose file lies in it; a
     * library node ("nodes": path = table) lists that table's items.
     */
    private List<JsonObject> entries(String directory) {
        List<JsonObject> result = new ArrayList<>();
        JsonElement node = library.has("nodes") ? library.getAsJsonObject("nodes").get(directory) : null;
        for (JsonElement element : library.getAsJsonArray("files")) {
            if (parent(element.getAsJsonObject().get("file").getAsString()).equals(directory)) {
                result.add(element.getAsJsonObject());
            }
        }
        for (String itemTable : ITEM_TABLES) {
            String[] t = itemTable.split(",");
            for (JsonElement element : library.getAsJsonArray(t[0])) {
                JsonObject record = element.getAsJsonObject();
                if (parent(record.get("file").getAsString()).equals(directory)
                        || (node != null && node.getAsString().equals(t[0]))) {
                    JsonObject entry = item(record, t[1], t[2]);
                    entry.addProperty("filetype", "file");
                    result.add(entry);
                }
            }
        }
        return result;
    }

    // player and playlists

    private static JsonObject item(JsonObject record, String idField, String type) {
        JsonObject item = record.deepCopy();
        item.add("id", record.get(idField));
        item.addProperty("type", type);
        return item;
    }

    /** Playlist and player items for {songid|albumid|artistid|genreid|movieid|episodeid|file|directory}, or an array of them. */
    private List<JsonObject> resolve(JsonElement element) {
        List<JsonObject> items = new ArrayList<>();
        if (element.isJsonArray()) {
            for (JsonElement single : element.getAsJsonArray()) {
                items.addAll(resolve(single));
            }
            return items;
        }
        JsonObject spec = element.getAsJsonObject();
        for (String selector : new String[]{"albumid", "artistid", "genreid"}) {
            if (spec.has(selector)) {
                for (JsonElement song : library.getAsJsonArray("songs")) {
                    if (fieldHas(song.getAsJsonObject().get(selector), spec.get(selector))) {
                        items.add(item(song.getAsJsonObject(), "songid", "song"));
                    }
                }
                return items;
            }
        }
        for (String itemTable : ITEM_TABLES) {
            String[] t = itemTable.split(",");
            if (spec.has(t[1])) {
                JsonObject record = find(t[0], t[1], spec.get(t[1]));
                if (record == null) {
                    throw new RpcError(-32602, "Invalid params.");
                }
                items.add(item(record, t[1], t[2]));
                return items;
            }
        }
        if (spec.has("directory") || spec.has("path")) {
            String directory = (spec.has("directory") ? spec.get("directory") : spec.get("path")).getAsString();
            for (JsonObject entry : entries(directory.endsWith("/") ? directory : directory + "/")) {
                if (!entry.get("filetype").getAsString().equals("directory")) {
                    items.add(resolve(object("file", entry.get("file"))).get(0));
                }
            }
            return items;
        }
        if (spec.has("file")) {
            String file = spec.get("file").getAsString();
            for (String itemTable : ITEM_TABLES) {
                String[] t = itemTable.split(",");
                for (JsonElement record : library.getAsJsonArray(t[0])) {
                    if (record.getAsJsonObject().get("file").getAsString().equals(file)) {
                        items.add(item(record.getAsJsonObject(), t[1], t[2]));
                        return items;
                    }
                }
            }
            JsonObject item = object("file", new JsonPrimitive(file));
            item.addProperty("label", file.substring(file.lastIndexOf('/') + 1));
            item.addProperty("type", file.matches("(?i).*\\.(jpg|jpeg|png)$") ? "picture" : "unknown");
            items.add(item);
            return items;
        }
        throw new RpcError(-32602, "Invalid params.");
    }

    private List<JsonObject> playlist(JsonObject p) {
        int id = intOf(p, "playlistid", -1);
        if (id < 0 || id > 2) {
            throw new RpcError(-32602, "Invalid params.");
        }
        return playlists.get(id);
    }

    private static int playerFor(JsonObject item) {
        String type = item.get("type").getAsString();
        String file = item.has("file") ? item.get("file").getAsString() : "";
        return type.equals("picture") ? 2 : type.equals("song") || file.matches("(?i).*\\.(mp3|flac|ogg|m4a|wav)$") ? 0 : 1;
    }

    private void open(JsonObject spec) {
        if (spec.has("playlistid")) {
            List<JsonObject> list = playlists.get(spec.get("playlistid").getAsInt());
            int at = intOf(spec, "position", 0);
            if (at >= list.size()) {
                throw new RpcError(-32602, "Invalid params.");
            }
            play(spec.get("playlistid").getAsInt(), at, list.get(at));
            return;
        }
        List<JsonObject> items = resolve(spec);
        if (items.isEmpty()) {
            throw new RpcError(-32602, "Invalid params.");
        }
        int player = spec.has("path") ? 2 : playerFor(items.get(0));
        if (spec.has("path") || items.size() > 1) {
            playlists.get(player).clear();
            playlists.get(player).addAll(items);
            play(player, 0, items.get(0));
        } else {
            play(player, -1, items.get(0));
        }
    }

    private void play(int player, int at, JsonObject item) {
        if (playing != null && activePlayer != player) {
            stopPlayer(false);
        }
        playing = item;
        activePlayer = player;
        position = at;
        speed = 1;
        timeMs = 0;
        since = java.lang.System.currentTimeMillis();
        audioStream = 0;
        subtitle = -1;
        notify("Player.OnPlay", playerData());
    }

    private void stopPlayer(boolean end) {
        JsonObject data = object("item", itemRef(playing));
        data.addProperty("end", end);
        playing = null;
        activePlayer = -1;
        position = -1;
        speed = 0;
        notify("Player.OnStop", data);
    }

    private static JsonObject itemRef(JsonObject item) {
        JsonObject ref = new JsonObject();
        if (item.has("id")) {
            ref.add("id", item.get("id"));
        } else {
            ref.add("title", item.get("label"));
        }
        ref.add("type", item.get("type"));
        return ref;
    }

    private JsonObject playerData() {
        JsonObject player = object("playerid", new JsonPrimitive(activePlayer));
        player.addProperty("speed", speed);
        JsonObject data = object("item", itemRef(playing));
        data.add("player", player);
        return data;
    }

    private void propertyChanged(String property, JsonElement value) {
        JsonObject data = object("player", object("playerid", new JsonPrimitive(activePlayer)));
        data.add("property", object(property, value));
        notify("Player.OnPropertyChanged", data);
    }

    private void volumeChanged() {
        JsonObject data = object("volume", new JsonPrimitive(volume));
        data.addProperty("muted", muted);
        notify("Application.OnVolumeChanged", data);
    }

    /** The player the params name; Kodi answers an error for a player that is not active. */
    private int player(JsonObject p) {
        int player = intOf(p, "playerid", -1);
        if (playing == null || player != activePlayer) {
            throw new RpcError(-32100, "Failed to execute method.");
        }
        return player;
    }

    private long totalMs() {
        JsonElement seconds = playing.has("duration") ? playing.get("duration") : playing.get("runtime");
        return seconds == null ? 0 : seconds.getAsLong() * 1000;
    }

    private long time() {
        long now = timeMs + (speed > 0 ? java.lang.System.currentTimeMillis() - since : 0);
        return totalMs() > 0 ? Math.min(now, totalMs()) : now;
    }

    private static JsonObject clock(long ms) {
        JsonObject time = object("hours", new JsonPrimitive(ms / 3600000));
        time.addProperty("minutes", ms / 60000 % 60);
        time.addProperty("seconds", ms / 1000 % 60);
        time.addProperty("milliseconds", ms % 1000);
        return time;
    }

    private JsonArray streams(String key) {
        return playing != null && playing.has(key) ? playing.getAsJsonArray(key) : new JsonArray();
    }

    private static int step(JsonPrimitive value, int current, int count) {
        int next = value.isNumber() ? value.getAsInt() : current + (value.getAsString().equals("next") ? 1 : -1);
        if (next < 0 || next >= count) {
            throw new RpcError(-32602, "Invalid params.");
        }
        return next;
    }

    private JsonObject playerProperties(int player, String[] properties) {
        long total = totalMs();
        JsonObject all = object("time", clock(time()));
        all.add("totaltime", clock(total));
        all.addProperty("percentage", total > 0 ? time() * 100.0 / total : 0);
        all.addProperty("speed", speed);
        all.addProperty("partymode", false);
        all.addProperty("repeat", repeat);
        all.addProperty("shuffled", shuffled);
        all.addProperty("position", position);
        all.addProperty("playlistid", player);
        all.addProperty("type", PLAYER_TYPES[player]);
        all.addProperty("canseek", true);
        all.add("audiostreams", streams("audiostreams"));
        all.add("currentaudiostream", streams("audiostreams").size() > audioStream ? streams("audiostreams").get(audioStream) : new JsonObject());
        all.add("subtitles", streams("subtitles"));
        all.addProperty("subtitleenabled", subtitle >= 0);
        all.add("currentsubtitle", subtitle >= 0 && streams("subtitles").size() > subtitle ? streams("subtitles").get(subtitle) : new JsonObject());
        return select(all, properties, new String[0]);
    }

    /** Accepts {percentage}, a bare percentage, {hours, minutes, seconds[, milliseconds]}, {time: {..}} and {seconds} (a step). */
    private JsonElement seek(int player, JsonElement value) {
        long total = totalMs();
        long target;
        if (value.isJsonPrimitive()) {
            target = (long) (value.getAsDouble() * total / 100);
        } else {
            JsonObject v = value.getAsJsonObject();
            if (v.has("percentage")) {
                target = (long) (v.get("percentage").getAsDouble() * total / 100);
            } else if (v.has("time") || v.has("hours") || v.has("minutes")) {
                JsonObject t = v.has("time") ? v.getAsJsonObject("time") : v;
                target = intOf(t, "hours", 0) * 3600000L + intOf(t, "minutes", 0) * 60000L + intOf(t, "seconds", 0) * 1000L
                        + intOf(t, "milliseconds", 0);
            } else if (v.has("seconds")) {
                target = time() + v.get("seconds").getAsLong() * 1000;
            } else {
                throw new RpcError(-32602, "Invalid params.");
            }
        }
        timeMs = Math.max(0, total > 0 ? Math.min(target, total) : target);
        since = java.lang.System.currentTimeMillis();
        JsonObject data = playerData();
        data.getAsJsonObject("player").add("time", clock(timeMs));
        notify("Player.OnSeek", data);
        return playerProperties(player, new String[]{"percentage", "time", "totaltime"});
    }

    // EventServer

    private static String decodeEventPacket(byte[] data, int length) {
        if (length < 32 || data[0] != 'X' || data[1] != 'B' || data[2] != 'M' || data[3] != 'C') {
            return "INVALID";
        }
        int type = (data[6] & 0xff) << 8 | (data[7] & 0xff);
        List<String> strings = new ArrayList<>();
        int start = type == 0x03 ? 38 : type == 0x0A ? 33 : 32;
        for (int i = start; i < length; i++) {
            if (data[i] == 0) {
                strings.add(new String(data, start, i - start, StandardCharsets.UTF_8));
                start = i + 1;
            }
        }
        switch (type) {
            case 0x01: return "HELO " + (strings.isEmpty() ? "" : strings.get(0));
            case 0x02: return "BYE";
            case 0x03: {
                int flags = (data[34] & 0xff) << 8 | (data[35] & 0xff);
                return (flags & 0x04) != 0 ? "RELEASE" : "BUTTON " + String.join(" ", strings);
            }
            case 0x05: return "PING";
            case 0x0A: return "ACTION " + (strings.isEmpty() ? "" : strings.get(0));
            default: return "PACKET " + type;
        }
    }

    private static void daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "kodi-stand-in");
        thread.setDaemon(true);
        thread.start();
    }
}
