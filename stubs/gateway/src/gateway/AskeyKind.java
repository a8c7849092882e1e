/*
 * Keeps Wi-Fi, admin password, client, schedule and access-list state and answers a JSON login and
 * XML module commands from it. dispatch checks method, path and session, parses the first command
 * element, and for the three slow command names answers wait while the same body repeats until
 * saveWaits runs out; then command changes state or fills item maps that reply renders as XML.
 * Login adds a session only when the password equals the hex HmacSHA512 of the current admin
 * password, and a successful reboot clears all sessions. Schedules and access-list entries share
 * one idx counter; MACs are lower-cased on write and matched case-insensitively.
 */
package gateway;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The ASKEY kind of the gateway stand-in (a stand-in for a device that can't run here), written
 * from the app's own Askey client (AuthApi, ContextSession, ConfigFetchTask, ModuleResultTask,
 * AskeyGateway, the parentalcontrol classes and the model.askey classes). POST /auth.fcgi takes the
 * JSON login and answers {"Status","Result":[{"Login": AuthID, "IfChanged"}]}; POST /wrcp.fcgi takes
 * one {@code <request><command name action><param>a;b;</param></command></request>} with a live
 * AuthID header (else 401) and answers {@code <response><command name><module_result>ok</module_result>
 * <item>...</item></command></response>} from the state the app changes. Saves and the reboot answer
 * {@code <module_result>wait</module_result>} first, once or as often as set, to the same command
 * sent again. Test code only.
 */
public final class AskeyKind extends Dispatcher {
    private static final String USER = "admin";
    private static final String FACTORY_PASSWORD = "admin";
    /** The app's login hash: hex HmacSHA512 of the password under its (placeholder) key. */
    private static final String HASH_KEY = "HMAC_KEY_PLACEHOLDER";
    private static final Set<String> SLOW = new HashSet<>(Arrays.asList("wifi_save", "setup_save", "reboot"));

    private String adminPassword = FACTORY_PASSWORD;
    private boolean passwordChanged;
    private final Set<String> sessions = new HashSet<>();
    private int sessionCount;
    private int rebootCount;
    private int waitsAnswered;
    /** Times each save and the reboot answer wait before they are carried out. */
    private int saveWaits = 1;
    /** Body of the slow command last answered with wait, and the waits it still gets. */
    private String waiting;
    private int waitsLeft;
    private final Map<String, Wifi> wifis = new TreeMap<>();
    private final Map<String, Host> hosts = new LinkedHashMap<>();
    private String scheduleEnable = "0";
    private final List<Schedule> schedules = new ArrayList<>();
    private String aclEnable = "0";
    private String aclListMod = "0";
    private final List<AclEntry> acl = new ArrayList<>();
    private int nextIdx = 1;

    /** wlan0 is the 5 GHz radio, wlan1 the 2.4 GHz one, both on the factory names. */
    public AskeyKind() {
        wifis.put("wlan0", new Wifi("wlan0", "ExampleWiFi-5GHz", "36", "11ac", "80"));
        wifis.put("wlan1", new Wifi("wlan1", "ExampleWiFi-2.4GHz", "6", "11ng", "20"));
        addHost("02:00:00:00:20:01", "Laptop", "192.168.1.101", true);
        addHost("02:00:00:00:20:02", "Console", "192.168.1.102", false);
    }

    // ---- what a test reads or adds ----

    public synchronized String ssid(String ifname) { return wifis.get(ifname).ssid; }
    public synchronized String wifiPassword(String ifname) { return wifis.get(ifname).psk; }
    public synchronized String adminPassword() { return adminPassword; }
    public synchronized int rebootCount() { return rebootCount; }
    public synchronized int waitsAnswered() { return waitsAnswered; }

    /** Renames a network, as the gateway's own web page would. */
    public synchronized void rename(String ifname, String ssid) { wifis.get(ifname).ssid = ssid; }

    /** How many times each save and the reboot answer wait before they are carried out (1 unless set). */
    public synchronized void setSaveWaits(int waits) { saveWaits = waits; }

    /** Schedule value (336 slots) of the device's schedule, or null. */
    public synchronized String scheduleOf(String mac) { Schedule s = scheduleByMac(mac); return s == null ? null : s.value; }

    /** Whether the block list is on, in block mode, and holds the device enabled. */
    public synchronized boolean blocked(String mac) {
        AclEntry a = aclByMac(mac);
        return "1".equals(aclEnable) && "1".equals(aclListMod) && a != null && "1".equals(a.enable);
    }

    /** Connects a device to the gateway (client_list). */
    public synchronized void addHost(String mac, String name, String ip, boolean wifi) {
        hosts.put(mac.toLowerCase(Locale.US), new Host(mac.toLowerCase(Locale.US), name, ip, wifi));
    }

    // ---- HTTP ----

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath() == null ? "" : request.getPath();
        String body = request.getBody().readUtf8();
        if (!"POST".equals(request.getMethod())) return new MockResponse().setResponseCode(405);
        if (path.equals("/auth.fcgi")) return login(body);
        if (!path.equals("/wrcp.fcgi")) return new MockResponse().setResponseCode(404);
        if (!sessions.contains(request.getHeader("AuthID"))) return new MockResponse().setResponseCode(401);

        String name, action, param;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            NodeList commands = factory.newDocumentBuilder()
                    .parse(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)))
                    .getElementsByTagName("command");
            Element command = (Element) commands.item(0);
            NodeList params = command.getElementsByTagName("param");
            name = command.getAttribute("name");
            action = command.getAttribute("action");
            param = params.getLength() == 0 ? null : params.item(0).getTextContent();
        } catch (Exception e) {
            return new MockResponse().setResponseCode(400);
        }

        if (SLOW.contains(name)) {
            if (!body.equals(waiting)) {
                waiting = body;
                waitsLeft = saveWaits;
            }
            if (waitsLeft > 0) {
                waitsLeft--;
                waitsAnswered++;
                return xml(reply(name, "wait", new ArrayList<Map<String, String>>()));
            }
        }
        waiting = null;
        List<Map<String, String>> items = new ArrayList<>();
        String result = command(name, action, fields(param), items);
        if (name.equals("reboot") && result.equals("ok")) {
            rebootCount++;
            sessions.clear();
        }
        return xml(reply(name, result, items));
    }

    private MockResponse login(String body) {
        String cmd, user, password;
        try {
            JsonObject o = JsonParser.parseString(body).getAsJsonObject();
            cmd = text(o, "AuthCmd");
            user = text(o, "UserName");
            password = text(o, "UserPW");
        } catch (RuntimeException e) {
            return new MockResponse().setResponseCode(400);
        }
        if (!cmd.equals("Login")) return new MockResponse().setResponseCode(400);
        boolean ok = USER.equals(user)
                && password.equals(hash(adminPassword));
        JsonObject result = new JsonObject();
        String id = "";
        if (ok) {
            id = "a" + (++sessionCount) + "x" + Long.toHexString(System.nanoTime());
            sessions.add(id);
        }
        result.addProperty("Login", id);
        result.addProperty("IfChanged", passwordChanged ? "1" : "0");
        JsonArray results = new JsonArray();
        results.add(result);
        JsonObject o = new JsonObject();
        o.addProperty("Status", ok ? "ok" : "fail");
        o.add("Result", results);
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(o.toString());
    }

    /** Carries out one module command; returns its module_result and fills items for a read. */
    private String command(String name, String action, String[] f, List<Map<String, String>> items) {
        switch (name + ":" + action) {
            case "sw_version:get":
                items.add(item("apps", "1.00.00-standin", "modem", "M1.00.00-standin"));
                return "ok";
            case "system_time:get":
                items.add(item("time", new SimpleDateFormat("yyyy MMM dd HH:mm", Locale.ENGLISH).format(new Date())));
                return "ok";
            case "wifi_basic:get":
                for (Wifi w : wifis.values()) {
                    items.add(item("ifname", w.ifname, "enable", w.enable, "ssid", w.ssid, "channel", w.channel,
                            "ch_mode", w.chMode, "ch_width", w.chWidth, "ssid_hidden", w.ssidHidden, "country_code", w.countryCode));
                }
                return "ok";
            case "wifi_security:get":
                for (Wifi w : wifis.values()) {
                    items.add(item("ifname", w.ifname, "secu_mode", w.secuMode, "wpa_PSK", w.psk, "wpa_cipher", w.cipher,
                            "wpa_key_interval", w.keyInterval, "wap_auth_tmout", w.authTimeout, "eap_mac_auth", "0",
                            "eap_radius_ip", "", "eap_radius_port", "", "eap_radius_secret", ""));
                }
                return "ok";
            case "wifi_basic:set": {
                // ifname;enable;ssid;channel;ch_mode;ch_width;ssid_hidden;country_code;
                Wifi w = f.length == 8 ? wifis.get(f[0]) : null;
                String ssid = w == null ? "" : f[2].trim();
                if (w == null || ssid.isEmpty() || ssid.length() > 32 || !flag(f[1])) return "fail";
                w.enable = f[1];
                w.ssid = ssid;
                w.channel = f[3];
                w.chMode = f[4];
                w.chWidth = f[5];
                w.ssidHidden = f[6];
                w.countryCode = f[7];
                return "ok";
            }
            case "wifi_security:set": {
                // ifname;wpa_PSK;wpa_cipher;wpa_key_interval;
                Wifi w = f.length == 4 ? wifis.get(f[0]) : null;
                if (w == null || f[1].length() < 8 || f[1].length() > 63) return "fail";
                w.psk = f[1];
                w.cipher = f[2];
                w.keyInterval = f[3];
                return "ok";
            }
            case "wifi_save:set":
            case "setup_save:set":
                return "ok";
            case "admin_password:set":
                // old;new;
                if (f.length != 2 || !f[0].equals(adminPassword) || f[1].isEmpty()) return "fail";
                adminPassword = f[1];
                passwordChanged = true;
                return "ok";
            case "reboot:set":
                return f.length == 1 && f[0].equals("reset") ? "ok" : "fail";
            case "wan_status:get":
                // No wired uplink: the gateway is on the cellular network.
                items.add(item("connect_status", "0", "connectivity_type", "ethernet", "protocol", "ipv4", "ip", "",
                        "plen", "", "gateway", "", "primary_dns", "", "secondary_dns", "", "pd_addr", "", "pd_len", ""));
                return "ok";
            case "lte_status:get":
                items.add(item("sim_status", "ready", "signal_level", "4", "tech_status", "LTE",
                        "plmn_name", "Test Network", "roam_status", "0"));
                return "ok";
            case "sim_info:get":
                items.add(item("iccid", "8900100000000000002", "imei", "000000000000002",
                        "imsi", "001010000000002", "msisdn", "5555550101"));
                return "ok";
            case "serving_cell:get":
                items.add(item("cgi", "001-01-0000101", "serv_idx", "1"));
                return "ok";
            case "cell_list:get":
                items.add(item("cid", "101", "tac", "1", "band", "66", "bandw", "20", "rsrp", "-90", "rsrq", "-10",
                        "rssi", "-60", "sinr", "15", "cqi", "12"));
                items.add(item("cid", "102", "tac", "1", "band", "2", "bandw", "10", "rsrp", "-105", "rsrq", "-14",
                        "rssi", "-75", "sinr", "3", "cqi", "6"));
                return "ok";
            case "client_list:get": {
                int idx = 1;
                for (Host h : hosts.values()) {
                    items.add(item("total", String.valueOf(hosts.size()), "idx", String.valueOf(idx++), "type", h.wifi ? "0" : "1",
                            "name", h.name, "mac", h.mac, "ip", h.ip));
                }
                return "ok";
            }
            case "schedule_enable:get":
                items.add(item("enable", scheduleEnable));
                return "ok";
            case "schedule_enable:set":
                if (f.length != 1 || !flag(f[0])) return "fail";
                scheduleEnable = f[0];
                return "ok";
            case "schedule_list:get":
                for (Schedule s : schedules) {
                    items.add(item("total", String.valueOf(schedules.size()), "idx", s.idx, "enable", s.enable, "name", s.name,
                            "mac", s.mac, "description", s.description, "schedule_type", s.type, "schedule_value", s.value));
                }
                return "ok";
            case "schedule_list:set": {
                // [idx;]enable;name;mac;description;schedule_type;schedule_value;
                if (f.length != 6 && f.length != 7) return "fail";
                String idx = f.length == 7 ? f[0] : "";
                String[] e = f.length == 7 ? Arrays.copyOfRange(f, 1, 7) : f;
                if (!flag(e[0]) || e[2].isEmpty() || !e[5].matches("[01]{336}")) return "fail";
                Schedule s = idx.isEmpty() ? scheduleByMac(e[2]) : scheduleByIdx(idx);
                if (s == null) {
                    s = new Schedule(String.valueOf(nextIdx++));
                    schedules.add(s);
                }
                s.enable = e[0];
                s.name = e[1];
                s.mac = e[2].toLowerCase(Locale.US);
                s.description = e[3];
                s.type = e[4];
                s.value = e[5];
                return "ok";
            }
            case "schedule_list:delete": {
                // idx; or the whole entry, with or without idx
                Schedule s;
                if (f.length == 1 || (f.length == 7 && !f[0].isEmpty())) s = scheduleByIdx(f[0]);
                else if (f.length == 6 || f.length == 7) s = scheduleByMac(f[f.length - 4]);
                else return "fail";
                schedules.remove(s);
                return "ok";
            }
            case "acl_setting:get":
                items.add(item("enable", aclEnable, "list_mod", aclListMod));
                return "ok";
            case "acl_setting:set":
                // enable;list_mod;
                if (f.length != 2 || !flag(f[0]) || !flag(f[1])) return "fail";
                aclEnable = f[0];
                aclListMod = f[1];
                return "ok";
            case "acl_list:get":
                for (AclEntry a : acl) {
                    items.add(item("total", String.valueOf(acl.size()), "idx", a.idx, "enable", a.enable, "name", a.name, "mac", a.mac));
                }
                return "ok";
            case "acl_list:add": {
                // enable;name;mac;
                if (f.length != 3 || !flag(f[0]) || f[2].isEmpty()) return "fail";
                AclEntry a = aclByMac(f[2]);
                if (a == null) {
                    a = new AclEntry(String.valueOf(nextIdx++), f[2].toLowerCase(Locale.US));
                    acl.add(a);
                }
                a.enable = f[0];
                a.name = f[1];
                return "ok";
            }
            case "acl_list:delete": {
                // idx; or enable;name;mac;
                if (f.length == 1) acl.remove(aclByIdx(f[0]));
                else if (f.length == 3) acl.remove(aclByMac(f[2]));
                else return "fail";
                return "ok";
            }
            default:
                return "fail";
        }
    }

    // ---- state records and small helpers ----

    private static final class Wifi {
        final String ifname;
        String enable = "1", ssid, channel, chMode, chWidth, ssidHidden = "0", countryCode = "US";
        String secuMode = "wpa2-psk", psk = "stand-in-wifi", cipher = "aes", keyInterval = "3600", authTimeout = "3600";

        Wifi(String ifname, String ssid, String channel, String chMode, String chWidth) {
            this.ifname = ifname;
            this.ssid = ssid;
            this.channel = channel;
            this.chMode = chMode;
            this.chWidth = chWidth;
        }
    }

    private static final class Host {
        final String mac, name, ip;
        final boolean wifi;

        Host(String mac, String name, String ip, boolean wifi) {
            this.mac = mac;
            this.name = name;
            this.ip = ip;
            this.wifi = wifi;
        }
    }

    private static final class Schedule {
        final String idx;
        String enable, name, mac, description, type, value;

        Schedule(String idx) {
            this.idx = idx;
        }
    }

    private static final class AclEntry {
        final String idx, mac;
        String enable, name;

        AclEntry(String idx, String mac) {
            this.idx = idx;
            this.mac = mac;
        }
    }

    private Schedule scheduleByIdx(String idx) {
        for (Schedule s : schedules) if (s.idx.equals(idx)) return s;
        return null;
    }

    private Schedule scheduleByMac(String mac) {
        for (Schedule s : schedules) if (s.mac.equalsIgnoreCase(mac)) return s;
        return null;
    }

    private AclEntry aclByIdx(String idx) {
        for (AclEntry a : acl) if (a.idx.equals(idx)) return a;
        return null;
    }

    private AclEntry aclByMac(String mac) {
        for (AclEntry a : acl) if (a.mac.equalsIgnoreCase(mac)) return a;
        return null;
    }

    /** The ";"-ended fields of a param: "a;;b;" gives a, "", b. */
    private static String[] fields(String param) {
        if (param == null || param.isEmpty()) return new String[0];
        String p = param.endsWith(";") ? param.substring(0, param.length() - 1) : param;
        return p.split(";", -1);
    }

    private static boolean flag(String value) {
        return "0".equals(value) || "1".equals(value);
    }

    private static String hash(String password) {
        try {
            Mac mac = Mac.getInstance("HmacSHA512");
            mac.init(new SecretKeySpec(HASH_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA512"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(password.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> item(String... pairs) {
        Map<String, String> item = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) item.put(pairs[i], pairs[i + 1]);
        return item;
    }

    private static String reply(String name, String result, List<Map<String, String>> items) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><command name=\"")
                .append(escape(name)).append("\"><module_result>").append(result).append("</module_result>");
        for (Map<String, String> item : items) {
            xml.append("<item>");
            for (Map.Entry<String, String> e : item.entrySet()) {
                xml.append('<').append(e.getKey()).append('>').append(escape(e.getValue())).append("</").append(e.getKey()).append('>');
            }
            xml.append("</item>");
        }
        return xml.append("</command></response>").toString();
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static MockResponse xml(String body) {
        return new MockResponse().setHeader("Content-Type", "text/xml").setBody(body);
    }
}
