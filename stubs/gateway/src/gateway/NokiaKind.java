/*
 * Imitates the gateway's HTTP and websocket interface on an OkHttp MockWebServer, keeping admin
 * login, sessions, Wi-Fi networks, devices, parental profiles, schedules, PIN and onboarding flag
 * in memory, guarded by this object's monitor, which dispatch, the test accessors and the socket
 * callbacks all take. A successful login sets a sid cookie; apart from login, time and forms whose
 * act is reset or validate, a request without a known sid gets 401, and a reboot or endSessions
 * clears every sid. Form posts are parsed into key/value maps and applied by act or configWlan,
 * and reply shapes the result per endpoint. A websocket first sends base64 user:password and gets
 * 200 OK or 401 UNAUTHORIZED. Only after a Session_START post do authenticated sockets receive
 * device, mesh and client events, and later device additions and renames are pushed to them.
 */
package gateway;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The NOKIA kind of the gateway stand-in, written from the app's own Nokia client (NokiaApi,
 * NokiaGatewayClient, the app.network tasks, NokiaNetworkManager, NokiaWebsocketService and the
 * model.nokia classes): answers the *.cgi endpoints and the device websocket from the state the app
 * changes (admin password and session, Wi-Fi networks, devices, parental profiles and schedules,
 * PIN, onboarding flag, reboots). Test code only.
 */
public final class NokiaKind extends Dispatcher {
    private static final String COOKIE = "sid";
    private static final String GATEWAY_MAC = "02:00:00:00:00:01";
    private static final String FIRMWARE = "1.00.00-standin";

    /** The admin password printed on the gateway's label. */
    private static final String LABEL_PASSWORD = "stand-in-admin";

    private final String adminUser = "admin";
    private String adminPassword = LABEL_PASSWORD;
    private final Set<String> sessions = new HashSet<>();
    private int sessionCount;
    private int onboardFlag;
    private int rebootCount;
    private String pin = "100000";
    private int pinResets;
    private final Map<Integer, Wlan> wlans = new TreeMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final List<Profile> profiles = new ArrayList<>();
    private int nextOid = 1;
    private final List<Socket> sockets = new ArrayList<>();

    /** Oids 1-4 are the 2.4 GHz networks, 5-8 the 5 GHz ones; 1 and 5 carry the home network. */
    public NokiaKind() {
        for (int oid = 1; oid <= 8; oid++) {
            wlans.put(oid, new Wlan(oid, oid == 1 || oid == 5, oid == 1 || oid == 5 ? "HomeNet-5A1C" : ""));
        }
        profiles.add(new Profile(nextOid++, "Home", 0, true));
        addDevice("02:00:00:00:10:01", "Laptop", "192.168.12.101", true);
        addDevice("02:00:00:00:10:02", "Console", "192.168.12.102", false);
    }

    // ---- what a test reads or adds ----

    public synchronized String adminUser() { return adminUser; }
    public synchronized String adminPassword() { return adminPassword; }
    public synchronized String ssid(int oid) { return wlans.get(oid).ssid; }
    public synchronized String wifiPassword(int oid) { return wlans.get(oid).psk; }
    public synchronized boolean wifiEnabled(int oid) { return wlans.get(oid).enabled; }
    public synchronized String deviceName(String mac) { Device d = devices.get(mac.toLowerCase(Locale.US)); return d == null ? null : d.name; }
    public synchronized int rebootCount() { return rebootCount; }
    public synchronized int onboardFlag() { return onboardFlag; }
    public synchronized String pin() { return pin; }

    /** Name of the parental profile holding the device, or null. */
    public synchronized String profileOf(String mac) { Profile p = profileHolding(mac.toLowerCase(Locale.US)); return p == null ? null : p.name; }
    /** Whether the device's profile has its internet blocked (internetCtrl=0: internet access off). */
    public synchronized boolean blocked(String mac) { Profile p = profileHolding(mac.toLowerCase(Locale.US)); return p != null && p.blocked == 1; }
    public synchronized int scheduleCount(String mac) { Profile p = profileHolding(mac.toLowerCase(Locale.US)); return p == null ? 0 : p.schedules.size(); }
    /** The device's schedule rules as "days start-end", e.g. "1 6:30-8:00", in the order added. */
    public synchronized List<String> schedules(String mac) {
        List<String> rules = new ArrayList<>();
        Profile p = profileHolding(mac.toLowerCase(Locale.US));
        if (p != null) for (Schedule s : p.schedules) rules.add(s.days + " " + s.start + "-" + s.end);
        return rules;
    }

    /** Ends every session, as the gateway does when they time out: the next request without a new login gets 401. */
    public synchronized void endSessions() { sessions.clear(); }

    /** Connects a device (to the home profile) and pushes it to the app's open websocket. */
    public synchronized void addDevice(String mac, String name, String ip, boolean wifi) {
        Device d = new Device(nextOid++, mac.toLowerCase(Locale.US), name, ip, wifi);
        devices.put(d.mac, d);
        profiles.get(0).macs.add(d.mac);
        push("NewDeviceAdded", d);
    }

    // ---- HTTP ----

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
            return new MockResponse().withWebSocketUpgrade(new Socket());
        }
        HttpUrl url = request.getRequestUrl();
        String path = url == null ? "" : url.encodedPath();
        String query = url == null ? null : url.encodedQuery();
        String body = request.getBody().readUtf8();
        Map<String, String> form = body.trim().startsWith("{") ? new HashMap<String, String>() : parseForm(body);
        boolean session = sessions.contains(cookie(request.getHeader("Cookie")));

        if (path.equals("/login_app.cgi")) {
            if ("chk".equals(query)) return json(info(session ? 0 : 1));
            if ("out".equals(query)) {
                sessions.remove(cookie(request.getHeader("Cookie")));
                return json(info(0));
            }
            return login(form);
        }
        if (path.equals("/sntp_status_app.cgi")) return json(time());
        // The PIN requests go out without a session.
        String act = form.get("act");
        if (!"reset".equals(act) && !"validate".equals(act) && !session) {
            return new MockResponse().setResponseCode(401);
        }
        switch (path) {
            case "/login_password_reset_app.cgi":
            case "/whw_onboarding_app.cgi":
            case "/parental_ctrl_nok_app.cgi":
                return json(reply(path, act(form)));
            case "/websoc_session_app.cgi":
                if (String.valueOf(form.get("command")).startsWith("Session_START")) startEvents();
                return json(reply(path, new int[] {0, 0, 0}));
            case "/service_function_app.cgi":
                return json(serviceFunction(body, form));
            case "/wlan_list_app.cgi": return json(wlanList());
            case "/parental_ctrl_nok_status_app.cgi": return json(parental());
            case "/cell_status_app.cgi": return json(cell());
            case "/sim_status_app.cgi": return json(sim());
            default: return new MockResponse().setResponseCode(404);
        }
    }

    private MockResponse login(Map<String, String> form) {
        JsonObject o = new JsonObject();
        boolean ok = adminUser.equals(form.get("name")) && adminPassword.equals(form.get("pswd"));
        o.addProperty("result", ok ? 0 : 1);
        o.addProperty("reason", ok ? 0 : 1);
        o.addProperty("gwtime", time().get("CurrentLocalTime").getAsString());
        o.addProperty("onboard", onboardFlag);
        MockResponse response = json(o);
        if (ok) {
            String sid = "s" + (++sessionCount) + "x" + Long.toHexString(System.nanoTime());
            sessions.add(sid);
            response.addHeader("Set-Cookie", COOKIE + "=" + sid + "; Path=/");
        }
        return response;
    }

    /** The act=... forms; returns {result, reason, new index}. */
    private int[] act(Map<String, String> f) {
        String act = String.valueOf(f.get("act"));
        switch (act) {
            case "reset":
                pin = String.valueOf(100000 + (++pinResets * 7919) % 900000);
                return new int[] {0, 0, 0};
            case "validate":
                // A good PIN puts the admin password back to the label's.
                if (!pin.equals(f.get("key"))) return new int[] {1, 1, 0};
                adminPassword = LABEL_PASSWORD;
                return new int[] {0, 0, 0};
            case "ConfigOnBoardFlg":
                onboardFlag = number(f.get("onboardNew"), onboardFlag);
                return new int[] {0, 0, 0};
            case "ConfigWhwPswd": {
                String ssid = f.get("wl_ssid"), key = f.get("wpaKey"), admin = f.get("pswdNew");
                if (!empty(ssid) && ssid.length() > 32) return new int[] {1, 5, 0};
                if (!empty(key) && (key.length() < 8 || key.length() > 63)) return new int[] {1, 6, 0};
                for (int oid : new int[] {1, 5}) {
                    if (!empty(ssid)) wlans.get(oid).ssid = ssid;
                    if (!empty(key)) wlans.get(oid).psk = key;
                }
                if (!empty(admin)) adminPassword = admin;
                return new int[] {0, 0, 0};
            }
            case "SetLanDeviceName": {
                Device d = devices.get(String.valueOf(f.get("macAddr")).toLowerCase(Locale.US));
                if (d == null) return new int[] {1, 1, 0};
                d.name = f.get("name");
                push("DeviceStatusUpdate", d);
                return new int[] {0, 0, 0};
            }
            case "NPCSetProfile": {
                int pid = number(f.get("pid"), 0);
                Profile p = pid == 0 ? null : profile(pid);
                if (pid == 0) profiles.add(p = new Profile(nextOid++, f.get("profileName"), 0, false));
                if (p == null) return new int[] {1, 2, 0};
                if (pid != 0 && !empty(f.get("profileName"))) p.name = f.get("profileName");
                p.blocked = number(f.get("internetCtrl"), 1 - p.blocked) == 0 ? 1 : 0;
                return new int[] {0, 0, p.oid};
            }
            case "NPCDeleteProfile": {
                Profile p = profile(number(f.get("pid"), -1));
                if (p == null || p.home) return new int[] {1, 2, 0};
                profiles.remove(p);
                profiles.get(0).macs.addAll(p.macs);
                return new int[] {0, 0, 0};
            }
            case "NPCMoveDevice": {
                Profile from = profile(number(f.get("srcPid"), -1)), to = profile(number(f.get("destPid"), -1));
                int devIdx = number(f.get("devIdx"), -1);
                String mac = null;
                if (from != null) for (String m : from.macs) if (devices.get(m).oid == devIdx) mac = m;
                if (to == null || mac == null) return new int[] {1, 3, 0};
                from.macs.remove(mac);
                to.macs.add(mac);
                return new int[] {0, 0, 0};
            }
            case "NPCSetSchedule": {
                Profile p = profile(number(f.get("parentid"), -1));
                if (p == null) return new int[] {1, 2, 0};
                int schid = number(f.get("schid"), 0);
                Schedule s = schid == 0 ? new Schedule(nextOid++) : p.schedule(schid);
                if (s == null) return new int[] {1, 4, 0};
                if (schid == 0) p.schedules.add(s);
                s.enable = number(f.get("schEnable"), s.enable);
                s.bedtime = number(f.get("schBedtime"), s.bedtime);
                if (!empty(f.get("schName"))) s.name = f.get("schName");
                if (!empty(f.get("startTime"))) s.start = f.get("startTime");
                if (!empty(f.get("endTime"))) s.end = f.get("endTime");
                if (!empty(f.get("dayOfWeek"))) s.days = f.get("dayOfWeek");
                return new int[] {0, 0, s.oid};
            }
            case "NPCDeleteSchedule": {
                Profile p = profile(number(f.get("parentid"), -1));
                Schedule s = p == null ? null : p.schedule(number(f.get("schid"), -1));
                if (s == null) return new int[] {1, 4, 0};
                p.schedules.remove(s);
                return new int[] {0, 0, 0};
            }
            default:
                return new int[] {1, 1, 0};
        }
    }

    /** Result shape of each form endpoint: OnboardingResponse, GroupScheduleResponse, ResultResponse. */
    private JsonObject reply(String path, int[] r) {
        JsonObject o = new JsonObject();
        o.addProperty("result", r[0]);
        o.addProperty("reason", r[1]);
        if (path.equals("/whw_onboarding_app.cgi")) {
            o.addProperty("errstr", r[0] == 0 ? "" : "error " + r[1]);
            o.addProperty("onboardsts", String.valueOf(onboardFlag));
        } else if (path.equals("/parental_ctrl_nok_app.cgi")) {
            o.addProperty("newgrpschidx", r[2]);
        }
        return o;
    }

    /** JSON {"action":"WLANConfig","paralist":[...]} or the reboot ({"action":"Reboot"}, sent form-typed). */
    private JsonObject serviceFunction(String body, Map<String, String> form) {
        JsonObject o = new JsonObject();
        int[] r = {0, 0};
        try {
            JsonObject req = body.trim().startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
            String action = req.has("action") ? req.get("action").getAsString() : String.valueOf(form.get("action"));
            if (action.equals("Reboot")) {
                rebootCount++;
                sessions.clear();
            } else if (action.equals("WLANConfig") && req.has("paralist")) {
                r = configWlan(req.getAsJsonArray("paralist"));
            } else {
                r = new int[] {1, 1};
            }
        } catch (RuntimeException e) {
            r = new int[] {1, 1};
        }
        o.addProperty("result", r[0]);
        o.addProperty("reason", r[1]);
        o.addProperty("errstr", r[0] == 0 ? "" : "error " + r[1]);
        return o;
    }

    /** Checks every entry first (4 duplicate SSID, 5 bad SSID, 6 bad key), then applies them all. */
    private int[] configWlan(JsonArray list) {
        Set<Integer> touched = new HashSet<>();
        for (JsonElement e : list) for (JsonElement id : e.getAsJsonObject().getAsJsonArray("id")) touched.add(id.getAsInt());
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject();
            if (!flag(c, "Enable")) continue;
            String ssid = text(c, "SSID"), psk = text(c, "PreSharedKey");
            if (ssid.isEmpty() || ssid.length() > 32) return new int[] {1, 5};
            if (psk.length() < 8 || psk.length() > 63) return new int[] {1, 6};
            for (Wlan w : wlans.values()) if (w.enabled && !touched.contains(w.oid) && w.ssid.equals(ssid)) return new int[] {1, 4};
        }
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject();
            for (JsonElement id : c.getAsJsonArray("id")) {
                Wlan w = wlans.get(id.getAsInt());
                if (w == null) return new int[] {1, 1};
                w.enabled = flag(c, "Enable");
                w.ssid = text(c, "SSID");
                w.psk = text(c, "PreSharedKey");
                if (c.has("BeaconType")) w.beacon = text(c, "BeaconType");
                if (c.has("WPAEncryptionModes")) w.encryption = text(c, "WPAEncryptionModes");
                if (c.has("SSIDAdvertisementEnabled")) w.advertised = flag(c, "SSIDAdvertisementEnabled");
            }
        }
        return new int[] {0, 0};
    }

    // ---- replies read from the state ----

    private JsonObject info(int result) {
        JsonObject o = new JsonObject();
        o.addProperty("result", String.valueOf(result));
        o.addProperty("reason", String.valueOf(result));
        o.addProperty("onboard", onboardFlag);
        o.addProperty("emailid", "");
        o.addProperty("gwsnum", "SN-STANDIN-0001");
        o.addProperty("gwmodel", "stand-in");
        o.addProperty("gwready", 1);
        o.addProperty("gwifver", "5.3");
        o.addProperty("gwuniqopid", "stand-in");
        o.addProperty("supurl", "https://www.example.com/support");
        return o;
    }

    private JsonObject time() {
        SimpleDateFormat format = new SimpleDateFormat("EEE MMM d HH:mm:ss yyyy", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject o = new JsonObject();
        o.addProperty("CurrentLocalTime", format.format(new Date()));
        o.addProperty("LocalTimeZone", "+0000");
        o.addProperty("CellularDaylightSavingAdjustment", 0);
        return o;
    }

    private JsonObject wlanList() {
        JsonArray list = new JsonArray();
        for (Wlan w : wlans.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("oid", w.oid);
            o.addProperty("SSID", w.ssid);
            o.addProperty("Type", w.oid <= 4 ? "2.4G" : "5G");
            o.addProperty("Enable", w.enabled ? 1 : 0);
            o.addProperty("IsGuestSSID", 0);
            o.addProperty("SSIDAdvertisementEnabled", w.advertised ? 1 : 0);
            o.addProperty("BeaconType", w.beacon);
            o.addProperty("WPAEncryptionModes", w.encryption);
            o.addProperty("WPAAuthenticationMode", "PSKAuthentication");
            o.addProperty("PreSharedKey", w.psk);
            o.addProperty("PossibleChannels", w.oid <= 4 ? "1-11" : "36-165");
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("wlan_list", list);
        o.add("guest_list", new JsonArray());
        return o;
    }

    private JsonObject parental() {
        JsonArray list = new JsonArray();
        for (Profile p : profiles) {
            JsonObject o = new JsonObject();
            o.addProperty("_oid", p.oid);
            o.addProperty("Name", p.name);
            o.addProperty("AccessInternet", p.blocked == 1 ? 0 : 1);
            o.addProperty("HomeGroup", p.home ? 1 : 0);
            JsonArray devs = new JsonArray();
            for (String mac : p.macs) {
                Device d = devices.get(mac);
                JsonObject j = new JsonObject();
                j.addProperty("_oid", d.oid);
                j.addProperty("MACAddress", d.mac);
                j.addProperty("X_ASB_COM_IPAddress", d.ip);
                j.addProperty("X_ASB_COM_Status", 1);
                devs.add(j);
            }
            JsonArray schedules = new JsonArray();
            for (Schedule s : p.schedules) {
                JsonObject j = new JsonObject();
                j.addProperty("_oid", s.oid);
                j.addProperty("Name", s.name);
                j.addProperty("Enable", s.enable);
                j.addProperty("DayOfWeek", s.days);
                j.addProperty("StartTime", s.start);
                j.addProperty("EndTime", s.end);
                j.addProperty("isBedtime", s.bedtime);
                schedules.add(j);
            }
            o.addProperty("DeviceNumberOfEntries", devs.size());
            o.add("Device", devs);
            o.addProperty("ScheduleTimeNumberOfEntries", schedules.size());
            o.add("Schedule", schedules);
            o.add("UrlFilter", new JsonArray());
            list.add(o);
        }
        JsonObject container = new JsonObject();
        container.addProperty("ProfileNumberOfEntries", String.valueOf(profiles.size()));
        container.add("NPCProfileList", list);
        JsonArray outer = new JsonArray();
        outer.add(container);
        JsonObject o = new JsonObject();
        o.add("NokiaParentalControlList", outer);
        return o;
    }

    /** Radio readings: the app never changes them, so they are fixed test-network values. */
    private JsonObject cell() {
        JsonObject o = new JsonObject();
        o.add("cell_stat_lte", array(radio("B66", "001", -90, -10, -60, 15)));
        o.add("cell_stat_5G", array(radio("n41", "", -95, -11, 0, 12)));
        JsonObject generic = new JsonObject();
        generic.addProperty("CurrentAccessTechnology", "NR5GNSA");
        generic.addProperty("BytesReceived", 0);
        generic.addProperty("BytesSent", 0);
        generic.addProperty("X_ALU_COM_TAC", "1");
        generic.addProperty("RoamingStatus", "Home");
        generic.addProperty("Status", "Ready");
        o.add("cell_stat_generic", array(generic));
        return o;
    }

    private JsonObject radio(String band, String cellId, int rsrp, int rsrq, int rssi, int snr) {
        JsonObject o = new JsonObject();
        o.addProperty("Band", band);
        o.addProperty("Bandwidth", "20MHz");
        o.addProperty("Cellid", cellId);
        o.addProperty("CQI", "12");
        o.addProperty("ECGI", "00101" + cellId);
        o.addProperty("eNBID", "1");
        o.addProperty("MCC", "001");
        o.addProperty("MNC", "01");
        o.addProperty("PLMNName", "Test Network");
        o.addProperty("RSRPCurrent", rsrp);
        o.addProperty("RSRPStrengthIndexCurrent", 4);
        o.addProperty("RSRQCurrent", rsrq);
        o.addProperty("RSSICurrent", rssi);
        o.addProperty("SNRCurrent", snr);
        return o;
    }

    private JsonObject sim() {
        JsonObject s = new JsonObject();
        s.addProperty("ICCID", "8900100000000000001");
        s.addProperty("IMEI", "000000000000001");
        s.addProperty("IMSI", "001010000000001");
        s.addProperty("MSISDN", "5555550100");
        JsonObject o = new JsonObject();
        o.add("sim_stat", array(s));
        return o;
    }

    // ---- websocket: the app sends base64 "user:password", gets "200 OK", then Session_START over HTTP ----

    private void startEvents() {
        JsonArray all = new JsonArray(), clients = new JsonArray();
        for (Device d : devices.values()) {
            all.add(d.json());
            if (d.wifi) {
                JsonObject c = new JsonObject();
                c.addProperty("mac", d.mac);
                c.addProperty("ssidindex", "5");
                c.addProperty("rssi", "-50");
                clients.add(c);
            }
        }
        JsonObject root = new JsonObject();
        root.addProperty("role", "root");
        root.addProperty("imageVersion", FIRMWARE);
        root.addProperty("name", "Gateway");
        root.addProperty("macaddress", GATEWAY_MAC);
        root.addProperty("ipaddress", "192.168.12.1");
        root.addProperty("modelName", "stand-in");
        root.addProperty("status", "online");
        JsonObject mesh = event("MeshNetwork", new JsonArray());
        mesh.add("aps", array(root));
        for (Socket s : sockets) {
            if (!s.authenticated) continue;
            s.started = true;
            s.ws.send(event("AllDeviceInfo", all).toString());
            s.ws.send(mesh.toString());
            s.ws.send(event("Wifi_Associated_Devices_Update", clients).toString());
        }
    }

    private void push(String name, Device d) {
        for (Socket s : sockets) if (s.started) s.ws.send(event(name, array(d.json())).toString());
    }

    private JsonObject event(String name, JsonArray payload) {
        JsonObject o = new JsonObject();
        o.addProperty("event", name);
        o.addProperty("version", "1");
        o.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        o.addProperty("gw", GATEWAY_MAC);
        o.add("payload", payload);
        return o;
    }

    private final class Socket extends WebSocketListener {
        WebSocket ws;
        boolean authenticated;
        boolean started;

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            synchronized (NokiaKind.this) {
                ws = webSocket;
                sockets.add(this);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            synchronized (NokiaKind.this) {
                String credentials;
                try {
                    credentials = new String(Base64.getDecoder().decode(text.trim()), StandardCharsets.UTF_8);
                } catch (IllegalArgumentException e) {
                    credentials = "";
                }
                authenticated = credentials.equals(adminUser + ":" + adminPassword);
                webSocket.send(authenticated ? "200 OK" : "401 UNAUTHORIZED");
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
            onFailure(webSocket, null, null);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            synchronized (NokiaKind.this) {
                sockets.remove(this);
            }
        }
    }

    // ---- state records and small helpers ----

    private static final class Wlan {
        final int oid;
        boolean enabled;
        String ssid;
        String psk = "stand-in-wifi";
        String beacon = "11i";
        String encryption = "AESEncryption";
        boolean advertised = true;

        Wlan(int oid, boolean enabled, String ssid) {
            this.oid = oid;
            this.enabled = enabled;
            this.ssid = ssid;
        }
    }

    private final class Device {
        final int oid;
        final String mac, host, ip;
        final boolean wifi;
        String name;

        Device(int oid, String mac, String name, String ip, boolean wifi) {
            this.oid = oid;
            this.mac = mac;
            this.host = name;
            this.name = name;
            this.ip = ip;
            this.wifi = wifi;
        }

        JsonObject json() {
            JsonObject o = new JsonObject();
            o.addProperty("mac", mac);
            o.addProperty("ip", ip);
            o.addProperty("host", host);
            o.addProperty("name", name);
            o.addProperty("friendlyname", name);
            o.addProperty("active", "1");
            o.addProperty("isBeacon", false);
            o.addProperty("interface", wifi ? "802.11ac" : "Ethernet");
            o.addProperty("band", wifi ? "5G" : "");
            o.addProperty("rssi", wifi ? "-50" : "");
            o.addProperty("ssid", wifi ? wlans.get(5).ssid : "");
            o.addProperty("gw", GATEWAY_MAC);
            return o;
        }
    }

    private static final class Profile {
        final int oid;
        final boolean home;
        String name;
        int blocked;
        final List<String> macs = new ArrayList<>();
        final List<Schedule> schedules = new ArrayList<>();

        Profile(int oid, String name, int blocked, boolean home) {
            this.oid = oid;
            this.name = name;
            this.blocked = blocked;
            this.home = home;
        }

        Schedule schedule(int oid) {
            for (Schedule s : schedules) if (s.oid == oid) return s;
            return null;
        }
    }

    private static final class Schedule {
        final int oid;
        String name = "", days = "", start = "", end = "";
        int enable = 1, bedtime;

        Schedule(int oid) {
            this.oid = oid;
        }
    }

    private Profile profile(int oid) {
        for (Profile p : profiles) if (p.oid == oid) return p;
        return null;
    }

    private Profile profileHolding(String mac) {
        for (Profile p : profiles) if (p.macs.contains(mac)) return p;
        return null;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            try {
                form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                form.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
            }
        }
        return form;
    }

    private static String cookie(String header) {
        if (header != null) {
            for (String part : header.split(";")) {
                if (part.trim().startsWith(COOKIE + "=")) return part.trim().substring(COOKIE.length() + 1);
            }
        }
        return null;
    }

    private static int number(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static boolean flag(JsonObject o, String key) {
        String value = text(o, key);
        return value.equalsIgnoreCase("true") || value.equals("1");
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonArray array(JsonObject element) {
        JsonArray a = new JsonArray();
        a.add(element);
        return a;
    }

    private static MockResponse json(JsonObject body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString());
    }
}
