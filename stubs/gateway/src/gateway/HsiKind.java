/*
 * Answers a REST API from in-memory state: version, login, PIN and refresh need no token, and any
 * other call with an unknown or expired bearer token gets 401. A password or one-use PIN login
 * issues a token with three refreshes; each refresh swaps it for one with one fewer. Networks are
 * one list of Ssid records flagged per band and guest: v1 reads and writes each band's first main
 * and guest network, splitting and merging shared ones through place and merge, while v2 replaces
 * the whole list once every entry is valid.
 */
package gateway;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The HSI kind of the gateway stand-in (a device that can't run here), written from the app's own
 * HSI client (HsiApi, HsiApiService, AuthInterceptor, HSIAdapter and its tasks, the app.gateway2
 * models): answers the REST API under /TMI/v1/ from the state the app changes (admin credentials,
 * bearer tokens, PIN, access points and SSIDs, onboarding, schedules, reboots). Test code only.
 */
public final class HsiKind extends Dispatcher {
    private static final String BASE = "/TMI/v1/";
    private static final String BAND_24 = "2.4ghz";
    private static final String BAND_5 = "5.0ghz";
    private static final int REFRESH_COUNT_MAX = 3;
    private static final String FIRMWARE = "1.00.00-standin";

    private static final String LABEL_USER = "admin";
    private static final String LABEL_PASSWORD = "stand-in-admin";

    private String apiVersion = "1.6";
    private String adminUser = LABEL_USER;
    private String adminPassword = LABEL_PASSWORD;
    /** The PIN the device shows after auth/pin, good for one login; null when none is pending. */
    private Integer pin;
    private int pinCount;
    private final Map<String, Token> tokens = new HashMap<>();
    private int tokensIssued;
    private boolean onboarded;
    private int rebootCount;
    private long startedAt = System.currentTimeMillis();
    private final List<Ssid> ssids = new ArrayList<>();
    private final Map<String, JsonObject> radios = new LinkedHashMap<>();
    private JsonObject bandSteering = new JsonObject();
    private final List<Client> clients = new ArrayList<>();
    /** Posted schedules by upper-case MAC, kept as the app sent them. */
    private final Map<String, JsonObject> schedules = new LinkedHashMap<>();

    public HsiKind() {
        Ssid home = new Ssid();
        home.name = "HomeNet-5A1C";
        home.key = "stand-in-wifi";
        home.on24 = true;
        home.on5 = true;
        ssids.add(home);
        radios.put(BAND_24, radio("auto", "20MHz"));
        radios.put(BAND_5, radio("auto", "80MHz"));
        bandSteering.addProperty("isEnabled", true);
        addClient("02:00:00:00:10:01", "Laptop", "192.168.12.101", "5");
        addClient("02:00:00:00:10:02", "Phone", "192.168.12.102", "2.4");
        addClient("02:00:00:00:10:03", "Console", "192.168.12.103", "ethernet");
    }

    // ---- what a test reads or sets ----

    public synchronized String adminUser() { return adminUser; }
    public synchronized String adminPassword() { return adminPassword; }
    /** The PIN shown on the device's screen after the app asked for one, or null. */
    public synchronized Integer pin() { return pin; }
    public synchronized int ssidCount() { return ssids.size(); }
    public synchronized String ssid(int index) { return ssids.get(index).name; }
    public synchronized String wifiPassword(int index) { return ssids.get(index).key; }
    public synchronized boolean onboarded() { return onboarded; }
    public synchronized int rebootCount() { return rebootCount; }
    public synchronized int tokensIssued() { return tokensIssued; }

    /** Schedules by upper-case MAC, as the app last posted them (copies). */
    public synchronized Map<String, JsonObject> schedules() {
        Map<String, JsonObject> copy = new LinkedHashMap<>();
        for (Map.Entry<String, JsonObject> e : schedules.entrySet()) copy.put(e.getKey(), e.getValue().deepCopy());
        return Collections.unmodifiableMap(copy);
    }

    /** Expires every token handed out: the next call gets 401, a refresh of it still works. */
    public synchronized void expireTokens() {
        for (Token t : tokens.values()) t.expired = true;
    }

    /** The version the API reports ("1.6" reads as 160 in the app, the first with the v2 configuration). */
    public synchronized void apiVersion(String version) { apiVersion = version; }

    /** Connects a device; band is "2.4", "5" or "ethernet". */
    public synchronized void addClient(String mac, String name, String ipv4, String band) {
        clients.add(new Client(mac.toUpperCase(Locale.US), name, ipv4, band));
    }

    // ---- HTTP ----

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url == null ? "" : url.encodedPath();
        if (!path.startsWith(BASE)) return status(404);
        String call = request.getMethod() + " " + path.substring(BASE.length());
        JsonObject body = parse(request.getBody().readUtf8());
        String bearer = bearer(request.getHeader("Authorization"));

        // Asked before any login: the version, the login itself, the PIN and the refresh.
        switch (call) {
            case "GET version": {
                JsonObject o = new JsonObject();
                o.addProperty("version", apiVersion);
                return json(o);
            }
            case "POST auth/login": return login(body);
            case "POST auth/pin":
                pin = 100000 + (++pinCount * 7919) % 900000;
                return status(200);
            case "POST auth/refresh": {
                Token old = tokens.get(bearer);
                if (old == null || old.refreshLeft <= 0) return status(401);
                tokens.remove(bearer);
                return json(issue(old.refreshLeft - 1));
            }
            default:
                break;
        }
        Token token = tokens.get(bearer);
        if (token == null || token.expired) return status(401);
        String get = url.queryParameter("get"), set = url.queryParameter("set");
        switch (call) {
            case "POST auth/logout":
                tokens.remove(bearer);
                return status(200);
            case "POST auth/admin/reset": return resetAdmin(body);
            case "GET network/configuration": return "ap".equals(get) ? json(apConfig()) : status(400);
            case "POST network/configuration": return "ap".equals(set) && body != null ? setApConfig(body) : status(400);
            case "GET network/configuration/v2": return "ap".equals(get) ? json(apConfigV2()) : status(400);
            case "POST network/configuration/v2": return "ap".equals(set) && body != null ? setApConfigV2(body) : status(400);
            case "GET network/telemetry": return json(telemetry(get));
            case "GET setup/onboard": return json(onboard());
            case "POST setup/onboard": {
                JsonObject flag = body == null ? null : object(body, "onboard");
                if (flag == null || !flag.has("state")) return status(400);
                onboarded = flag.get("state").getAsBoolean();
                return status(200);
            }
            case "GET gateway": return json(gateway(url.queryParameterValues("get")));
            case "POST gateway/reset":
                if (!"reboot".equals(set)) return status(400);
                rebootCount++;
                startedAt = System.currentTimeMillis();
                return status(200);
            case "GET profile/schedules": {
                JsonArray list = new JsonArray();
                for (JsonObject s : schedules.values()) list.add(s.deepCopy());
                JsonObject o = new JsonObject();
                o.add("schedules", list);
                return json(o);
            }
            case "POST profile/schedules":
                if (body == null || text(body, "mac") == null) return status(400);
                schedules.put(text(body, "mac").toUpperCase(Locale.US), body);
                return status(200);
            case "DELETE profile/schedules": {
                String mac = url.queryParameter("delete");
                if (mac == null) return status(400);
                schedules.remove(mac.toUpperCase(Locale.US));
                return status(200);
            }
            default:
                return status(404);
        }
    }

    /** Username and password, or a pending PIN (one use); refused with 401 otherwise. */
    private MockResponse login(JsonObject body) {
        if (body == null) return status(400);
        boolean ok;
        if (body.has("pin") && !body.get("pin").isJsonNull()) {
            ok = pin != null && pin == body.get("pin").getAsInt();
            if (ok) pin = null;
        } else {
            ok = adminUser.equals(text(body, "username")) && adminPassword.equals(text(body, "password"));
        }
        return ok ? json(issue(REFRESH_COUNT_MAX)) : status(401);
    }

    /**
     * New credentials from auth/admin/reset; a value left out stays as it was, and a reset with
     * neither (the app's after a PIN sign-in) restores the ones printed on the label.
     */
    private MockResponse resetAdmin(JsonObject body) {
        if (body == null) return status(400);
        String user = text(body, "usernameNew"), password = text(body, "passwordNew");
        if (user == null && password == null) {
            user = LABEL_USER;
            password = LABEL_PASSWORD;
        }
        if ((user != null && user.isEmpty()) || (password != null && password.isEmpty())) return status(400);
        if (user != null) adminUser = user;
        if (password != null) adminPassword = password;
        return status(200);
    }

    private JsonObject issue(int refreshLeft) {
        String value = "t" + (++tokensIssued) + "x" + Long.toHexString(System.nanoTime());
        tokens.put(value, new Token(refreshLeft));
        JsonObject auth = new JsonObject();
        auth.addProperty("token", value);
        auth.addProperty("expiration", (int) (System.currentTimeMillis() / 1000) + 3600);
        auth.addProperty("refreshCountMax", REFRESH_COUNT_MAX);
        auth.addProperty("refreshCountLeft", refreshLeft);
        JsonObject o = new JsonObject();
        o.add("auth", auth);
        return o;
    }

    // ---- access points: v1 shows one network (and one guest) per band, v2 the whole list ----

    private JsonObject apConfig() {
        JsonObject o = new JsonObject();
        for (String band : new String[] {BAND_24, BAND_5}) {
            Ssid main = first(band, false), guest = first(band, true);
            if (main == null) continue;
            JsonObject c = new JsonObject();
            c.addProperty("isRadioEnabled", radios.get(band).get("isRadioEnabled").getAsBoolean());
            c.add("ssid", main.v1());
            if (guest != null) c.add("ssidGuest", guest.v1());
            o.add(band, c);
        }
        return o;
    }

    private MockResponse setApConfig(JsonObject body) {
        for (String band : new String[] {BAND_24, BAND_5}) {
            JsonObject c = object(body, band);
            if (c == null) continue;
            for (String key : new String[] {"ssid", "ssidGuest"}) {
                if (object(c, key) != null && !valid(object(c, key))) return status(400);
            }
        }
        for (String band : new String[] {BAND_24, BAND_5}) {
            JsonObject c = object(body, band);
            if (c == null) continue;
            if (c.has("isRadioEnabled")) radios.get(band).addProperty("isRadioEnabled", c.get("isRadioEnabled").getAsBoolean());
            for (boolean guest : new boolean[] {false, true}) {
                JsonObject s = object(c, guest ? "ssidGuest" : "ssid");
                if (s == null) continue;
                JsonObject otherBand = object(body, band.equals(BAND_24) ? BAND_5 : BAND_24);
                JsonObject other = otherBand == null ? null : object(otherBand, guest ? "ssidGuest" : "ssid");
                place(band, s, guest, other == null ? null : text(other, "ssidName"));
            }
        }
        merge();
        return status(200);
    }

    /** Sets the band's network; one shared with the other band is split off unless both get the same name. */
    private void place(String band, JsonObject json, boolean guest, String otherName) {
        Ssid s = first(band, guest);
        if (s == null) {
            s = new Ssid();
            s.guest = guest;
            ssids.add(s);
        } else if ((band.equals(BAND_24) ? s.on5 : s.on24) && !text(json, "ssidName").equals(otherName)) {
            s.setBand(band, false);
            Ssid split = new Ssid();
            split.guest = guest;
            ssids.add(ssids.indexOf(s) + 1, split);
            s = split;
        }
        s.setBand(band, true);
        s.name = text(json, "ssidName");
        s.key = text(json, "wpaKey");
        if (text(json, "isBroadcastEnabled") != null) s.broadcast = json.get("isBroadcastEnabled").getAsBoolean();
        if (text(json, "encryptionVersion") != null) s.version = text(json, "encryptionVersion");
        if (text(json, "encryptionMode") != null) s.mode = text(json, "encryptionMode");
    }

    /** Joins two single-band networks that became the same network on both bands. */
    private void merge() {
        for (int i = 0; i < ssids.size(); i++) {
            for (int j = ssids.size() - 1; j > i; j--) {
                Ssid a = ssids.get(i), b = ssids.get(j);
                if (a.guest == b.guest && !(a.on24 && b.on24) && !(a.on5 && b.on5) && a.v1().equals(b.v1())) {
                    a.on24 |= b.on24;
                    a.on5 |= b.on5;
                    ssids.remove(j);
                }
            }
        }
    }

    private JsonObject apConfigV2() {
        JsonObject o = new JsonObject();
        o.add(BAND_24, radios.get(BAND_24).deepCopy());
        o.add(BAND_5, radios.get(BAND_5).deepCopy());
        o.add("bandSteering", bandSteering.deepCopy());
        JsonArray list = new JsonArray();
        for (Ssid s : ssids) list.add(s.v2());
        o.add("ssids", list);
        return o;
    }

    /** The app writes back the whole configuration it read, with a network added, changed or removed. */
    private MockResponse setApConfigV2(JsonObject body) {
        JsonElement list = body.get("ssids");
        if (list == null || !list.isJsonArray()) return status(400);
        List<Ssid> next = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            if (!e.isJsonObject() || !valid(e.getAsJsonObject())) return status(400);
            JsonObject j = e.getAsJsonObject();
            Ssid s = new Ssid();
            s.name = text(j, "ssidName");
            s.key = text(j, "wpaKey");
            s.guest = "true".equals(text(j, "guest"));
            s.broadcast = !"false".equals(text(j, "isBroadcastEnabled"));
            s.version = text(j, "encryptionVersion");
            s.mode = text(j, "encryptionMode");
            s.on24 = "true".equals(text(j, "2.4ghzSsid"));
            s.on5 = "true".equals(text(j, "5.0ghzSsid"));
            next.add(s);
        }
        for (String band : new String[] {BAND_24, BAND_5}) {
            JsonObject radio = object(body, band);
            if (radio != null && radio.has("isRadioEnabled")) radios.put(band, radio);
        }
        if (object(body, "bandSteering") != null) bandSteering = object(body, "bandSteering");
        ssids.clear();
        ssids.addAll(next);
        return status(200);
    }

    private Ssid first(String band, boolean guest) {
        for (Ssid s : ssids) if (s.guest == guest && (band.equals(BAND_24) ? s.on24 : s.on5)) return s;
        return null;
    }

    /** A name of 1 to 32 characters and a WPA key of 8 to 63. */
    private static boolean valid(JsonObject ssid) {
        String name = text(ssid, "ssidName"), key = text(ssid, "wpaKey");
        return name != null && !name.isEmpty() && name.length() <= 32 && key != null && key.length() >= 8 && key.length() <= 63;
    }

    private static JsonObject radio(String channel, String bandwidth) {
        JsonObject o = new JsonObject();
        o.addProperty("isRadioEnabled", true);
        o.addProperty("mode", "auto");
        o.addProperty("channelBandwidth", bandwidth);
        o.addProperty("channel", channel);
        o.addProperty("transmissionPower", "100%");
        return o;
    }

    // ---- readings ----

    private JsonObject onboard() {
        JsonObject flag = new JsonObject();
        flag.addProperty("state", onboarded);
        JsonObject o = new JsonObject();
        o.add("onboard", flag);
        return o;
    }

    /** ?get=cell, clients, sim, neighbors or acs gives that section; anything else all of them. */
    private JsonObject telemetry(String get) {
        JsonObject all = new JsonObject();
        all.add("cell", cell());
        all.add("neighbors", new JsonArray());
        all.add("sim", sim());
        all.add("clients", clientList());
        JsonObject acs = new JsonObject();
        acs.addProperty("checkin", 0);
        all.add("acs", acs);
        if (get == null || !all.has(get)) return all;
        JsonObject o = new JsonObject();
        o.add(get, all.get(get));
        return o;
    }

    /** Radio readings: the app never changes them, so they are fixed test-network values. */
    private JsonObject cell() {
        JsonObject o = new JsonObject();
        o.add("5g", cellOf(sector(true), "202", "520110", "n41", "n71"));
        o.add("4g", cellOf(sector(false), "101", "66786", "b66", "b2"));
        o.add("generic", generic());
        return o;
    }

    private static JsonObject cellOf(JsonObject sector, String pci, String earfcn, String band, String otherBand) {
        JsonObject o = new JsonObject();
        o.addProperty("pci", pci);
        o.addProperty("ecgi", "00101000" + pci);
        o.addProperty("tac", "1");
        o.addProperty("mcc", "001");
        o.addProperty("mnc", "01");
        o.addProperty("plmn", "00101");
        o.addProperty("earfcn", earfcn);
        o.addProperty("bandwidth", "20MHz");
        o.addProperty("cqi", 12);
        o.addProperty("status", true);
        o.add("supportedBands", strings(band, otherBand));
        o.add("preferredRadioBands", strings(band));
        o.add("sector", sector);
        return o;
    }

    private static JsonObject sector(boolean fiveG) {
        JsonObject o = new JsonObject();
        o.addProperty(fiveG ? "gNBID" : "eNBID", fiveG ? 2 : 1);
        o.addProperty("cid", fiveG ? 202 : 101);
        o.addProperty("sinr", fiveG ? 12 : 15);
        o.addProperty("rsrp", fiveG ? -95 : -90);
        o.addProperty("rsrq", fiveG ? -11 : -10);
        o.addProperty("rssi", fiveG ? -70 : -60);
        o.add("bands", strings(fiveG ? "n41" : "b66"));
        o.addProperty("bars", fiveG ? 3 : 4);
        return o;
    }

    private static JsonObject generic() {
        JsonObject o = new JsonObject();
        o.addProperty("apn", "internet.example");
        o.addProperty("roaming", false);
        o.addProperty("registration", "REGISTERED");
        o.addProperty("hasIPv6", true);
        return o;
    }

    private static JsonObject sim() {
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.addProperty("imei", "000000000000001");
        o.addProperty("imsi", "001010000000001");
        o.addProperty("iccId", "8900100000000000001");
        o.addProperty("msisdn", "5555550100");
        return o;
    }

    private JsonObject clientList() {
        JsonObject o = new JsonObject();
        o.add(BAND_24, new JsonArray());
        o.add(BAND_5, new JsonArray());
        o.add("ethernet", new JsonArray());
        for (Client c : clients) {
            JsonObject j = new JsonObject();
            j.addProperty("ipv4", c.ipv4);
            j.add("ipv6", new JsonArray());
            j.addProperty("mac", c.mac);
            j.addProperty("connected", true);
            j.addProperty("name", c.name);
            if (!c.band.equals("ethernet")) j.addProperty("signal", c.band.equals("5") ? -50 : -65);
            o.getAsJsonArray(c.band.equals("5") ? BAND_5 : c.band.equals("2.4") ? BAND_24 : "ethernet").add(j);
        }
        return o;
    }

    /** ?get=device, time or signal (repeatable); "all" or none gives all three. */
    private JsonObject gateway(List<String> get) {
        boolean all = get.isEmpty() || get.contains("all");
        JsonObject o = new JsonObject();
        if (all || get.contains("device")) {
            JsonObject d = new JsonObject();
            d.addProperty("type", "HSID");
            d.addProperty("manufacturer", "Stand-in");
            d.addProperty("manufacturerOUI", "020000");
            d.addProperty("name", "Gateway");
            d.addProperty("friendlyName", "Gateway");
            d.addProperty("isEnabled", true);
            d.addProperty("index", 0);
            d.addProperty("hardwareVersion", "1.0");
            d.addProperty("softwareVersion", FIRMWARE);
            d.addProperty("model", "stand-in");
            d.addProperty("serial", "SN-STANDIN-0001");
            d.addProperty("macId", "02:00:00:00:00:01");
            d.addProperty("updateState", "LATEST");
            d.addProperty("role", "GATEWAY");
            o.add("device", d);
        }
        if (all || get.contains("time")) {
            long now = System.currentTimeMillis();
            JsonObject t = new JsonObject();
            t.addProperty("upTime", (int) ((now - startedAt) / 1000));
            t.addProperty("localTime", (int) (now / 1000));
            t.addProperty("localTimeZone", "UTC");
            JsonObject dst = new JsonObject();
            dst.addProperty("isUsed", false);
            t.add("daylightSavings", dst);
            o.add("time", t);
        }
        if (all || get.contains("signal")) {
            JsonObject s = new JsonObject();
            s.add("5g", sector(true));
            s.add("4g", sector(false));
            s.add("generic", generic());
            o.add("signal", s);
        }
        return o;
    }

    // ---- state records and small helpers ----

    private static final class Token {
        final int refreshLeft;
        boolean expired;

        Token(int refreshLeft) {
            this.refreshLeft = refreshLeft;
        }
    }

    /** One network; version and mode stay null when the v2 configuration left them out. */
    private static final class Ssid {
        String name, key, version = "WPA2/WPA3", mode = "AES";
        boolean guest, broadcast = true, on24, on5;

        void setBand(String band, boolean on) {
            if (band.equals(BAND_24)) on24 = on; else on5 = on;
        }

        JsonObject v1() {
            JsonObject o = new JsonObject();
            o.addProperty("ssidName", name);
            o.addProperty("wpaKey", key);
            o.addProperty("steered", on24 && on5);
            o.addProperty("isBroadcastEnabled", broadcast);
            o.addProperty("encryptionVersion", version == null ? "WPA2/WPA3" : version);
            o.addProperty("encryptionMode", mode == null ? "AES" : mode);
            return o;
        }

        JsonObject v2() {
            JsonObject o = new JsonObject();
            o.addProperty("ssidName", name);
            o.addProperty("wpaKey", key);
            o.addProperty("guest", guest);
            o.addProperty("isBroadcastEnabled", broadcast);
            if (version != null) o.addProperty("encryptionVersion", version);
            if (mode != null) o.addProperty("encryptionMode", mode);
            o.addProperty("2.4ghzSsid", on24);
            o.addProperty("5.0ghzSsid", on5);
            return o;
        }
    }

    private static final class Client {
        final String mac, name, ipv4, band;

        Client(String mac, String name, String ipv4, String band) {
            this.mac = mac;
            this.name = name;
            this.ipv4 = ipv4;
            this.band = band;
        }
    }

    private static JsonObject parse(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String bearer(String header) {
        return header != null && header.startsWith("Bearer ") ? header.substring(7).trim() : null;
    }

    private static JsonObject object(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    private static JsonArray strings(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }

    private static MockResponse status(int code) {
        return new MockResponse().setResponseCode(code);
    }

    private static MockResponse json(JsonObject body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString());
    }
}
