package app.hsi;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.valsaro.homeisq.model.nokia.DeviceEventMessage;
import com.valsaro.homeisq.model.nokia.MeshEventDeserializer;
import com.valsaro.homeisq.model.nokia.NetworkDevice;
import com.valsaro.homeisq.model.nokia.WifiClient;

import hsi.adapter.NokiaEventHandler;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import java.io.EOFException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class NokiaWebsocketService extends WebSocketListener implements WebsocketController {
    private AdminSessionApi settings;
    private NokiaEventHandler presenter;
    private OkHttpClient httpClient;
    private WebSocket socket;
    private Gson gson;
    private Context context;
    private final int maxRetries = 5;
    /**
     * Consecutive EOF reconnects so far; onFailure allows two before reporting an error, and a
     * parsed message resets it to 0.
     */
    private int retryCount;
    private NamedItem routerInfo;
    private final String baseUrlFormat = "ws://%s:%s";
    private final String port = "8099";
    private final String authFormat = "%s:%s";

    public NokiaWebsocketService(AdminSessionApi settings, NamedItem routerInfo, Context context) {
        this.settings = settings;
        this.routerInfo = routerInfo;
        this.context = context;
        this.gson = new GsonBuilder().registerTypeAdapter(DeviceEventMessage.class, new MeshEventDeserializer()).create();
    }

    /**
     * Parses one text frame. Only when a handler is set does it pass the raw text to
     * onWebSocketStatus and then dispatch the parsed message; with no handler the frame is parsed
     * and dropped.
     */
    private void handleMessage(String text) {
        DeviceEventMessage deviceEventMessage = this.gson.fromJson(text, DeviceEventMessage.class);
        if (this.presenter != null) {
            this.presenter.onWebSocketStatus(text);
            // Gson returns null for empty input, so such frames reach only onWebSocketStatus and
            // leave retryCount unchanged.
            if (deviceEventMessage != null) {
                String event = deviceEventMessage.getEvent();
                // The event name must be non-null, since a string switch on null throws
                // NullPointerException. Each payload is cast to the array type its event implies
                // (NetworkDevice[] for the device events, WifiClient[] for the associated-devices
                // update), so a mismatched payload throws ClassCastException; MeshNetwork reads
                // getAccessPoints instead.
                switch (event) {
                    case "NewDeviceAdded":
                        this.presenter.addDevices((NetworkDevice[]) deviceEventMessage.getPayload());
                        break;
                    case "MeshNetwork":
                        this.presenter.onFirmwareInfo(deviceEventMessage.getAccessPoints());
                        break;
                    case "DeviceStatusUpdate":
                        this.presenter.updateDevices((NetworkDevice[]) deviceEventMessage.getPayload());
                        break;
                    case "AllDeviceInfo":
                        this.presenter.setDevices((NetworkDevice[]) deviceEventMessage.getPayload());
                        break;
                    case "Wifi_Associated_Devices_Update":
                        this.presenter.onSignalSamples((WifiClient[]) deviceEventMessage.getPayload());
                        break;
                    // Unknown event names are ignored but still reset the retry count below.
                    default:
                        break;
                }
                // Any parsed message, known event or not, shows the socket works, so the EOF retry
                // budget starts over.
                this.retryCount = 0;
            }
        }
    }

    /**
     * Does nothing, not even a callback, unless the settings return a non-null username and admin
     * user. Otherwise it stores the handler first, since every listener callback reports to it,
     * builds a fresh client with a 5 second connect timeout, and starts the connection
     * asynchronously; the outcome arrives through onOpen or onFailure.
     */
    @Override
    public void connect(NokiaEventHandler eventHandler) {
        Log.d("NokiaWebsocketService", "trying to open websocket");
        if (this.settings.getUsername() != null && this.settings.getAdminUser() != null) {
            this.presenter = eventHandler;
            Log.d("NokiaWebsocketService", "opening websocket");
            this.httpClient = new OkHttpClient.Builder().connectTimeout(5L, TimeUnit.SECONDS).build();
            Request request = new Request.Builder().url(String.format("ws://%s", GatewayAddress.get(this.routerInfo.getName() + ":8099"))).build();
            // Close a socket left over from an earlier connection attempt
            if (this.socket != null) {
                // 1000 is the websocket normal-closure status code; no reason text is sent.
                this.socket.close(1000, null);
            }
            this.socket = this.httpClient.newWebSocket(request, this);
            this.httpClient.dispatcher().executorService().shutdown();
        }
    }

    /**
     * Sends "username:adminUser" as one Base64 text frame; flag 2 is Base64.NO_WRAP, so no line
     * breaks are inserted. The socket must already exist from connect. getBytes uses the platform
     * default charset.
     */
    @Override
    public void sendCredentials() {
        String credentials = String.format("%s:%s", new Object[]{this.settings.getUsername(), this.settings.getAdminUser()});
        this.socket.send(Base64.encodeToString(credentials.getBytes(), 2));
    }

    /**
     * Can run before connect, since each step checks its field for null; the fields keep their
     * references afterwards.
     */
    @Override
    public void disconnect() {
        if (this.socket != null) {
            this.socket.close(1000, null);
        }
        if (this.httpClient != null) {
            this.httpClient.dispatcher().executorService().shutdown();
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        // presenter is set here because connect assigns it before creating the socket.
        this.presenter.onConnectionChanged(Boolean.valueOf(true));
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        handleMessage(text);
    }

    /**
     * Answers the peer's close with a normal close to finish the closing handshake, then reports
     * the disconnected state.
     */
    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        Log.d("NokiaWebsocketService", "Websocket closed");
        webSocket.close(1000, null);
        this.presenter.onConnectionChanged(Boolean.valueOf(false));
    }

    /**
     * Only an EOFException is retried, and only while retryCount is below 2: counts 0 and 1 each
     * schedule a reconnect, and a third EOF in a row resets the count to 0 and reports the error.
     * Any other failure is reported at once; with no handler set, failures are only logged.
     */
    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        Log.d("NokiaWebsocketService", "Websocket failed" + t);
        if (this.presenter != null) {
            if (!(t instanceof EOFException) || this.retryCount >= 2) {
                Log.d("NokiaWebsocketService", "Websocket failed no retry " + t);
                this.retryCount = 0;
                this.presenter.onWebSocketError(new Exception(t));
                return;
            }
            this.retryCount++;
            disconnect();
            Log.d("NokiaWebsocketService", "Websocket failed retry initiated");
            // Fires once after 5000 ms; cancelling inside run ends the timer's thread after this
            // single task. The reconnect reuses the stored handler, and connect checks the
            // credentials again.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    NokiaWebsocketService.this.connect(NokiaWebsocketService.this.presenter);
                }
            }, 5000);
        }
    }
}
