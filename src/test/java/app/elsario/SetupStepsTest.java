package app.elsario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.provider.FirebaseInitProvider;
import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.ElsaRioNokiaActivity;
import com.valsaro.homeisq.activity.FinishedSetupActivity;
import com.valsaro.homeisq.activity.GatewayScreens;
import com.valsaro.homeisq.activity.HomeActivity;
import com.valsaro.homeisq.activity.ReturningUserActivity;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import app.gateway.ResultCallback;
import gateway.GatewayStandIn;
import gateway.HsiKind;
import gateway.NokiaKind;

/**
 * The setup steps that read the gateway's QR code or take its label password by hand, reach the
 * gateway over Bluetooth, set the Wi-Fi name and password and the admin password, in the setup
 * activity with the helpers that AppComponent injects into its screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SetupStepsTest {

    /** A gateway's QR code: its label details (Wi-Fi name and key, admin user and password, BLE name, base MAC). */
    private static final String GATEWAY_CODE = "{\"ID\":\"TMOBILE-1A2B\",\"KY\":\"wifi-key-1\",\"U\":\"admin\",\"P\":\"%s\","
            + "\"BT\":\"NOKIA-3C4D5\",\"23S\":\"AA:BB:CC:DD:EE:FF\"}";
    /** The gateway's BLE address: the base MAC's first four bytes, then the BLE name's suffix. */
    private static final String GATEWAY_BLE_ADDRESS = "AA:BB:CC:DD:3C:4D";

    private GatewayStandIn standIn;
    private ElsaRioNokiaActivity activity;

    @Before
    public void start() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
    }

    @After
    public void stop() throws Exception {
        if (standIn != null) {
            standIn.close();
        }
    }

    @Test
    public void aGatewayCodeLeadsToTheChangeNetworkStepWhoseNewNameReachesTheGateway() throws Exception {
        for (GatewayStandIn.Kind kind : new GatewayStandIn.Kind[] {GatewayStandIn.Kind.NOKIA, GatewayStandIn.Kind.HSI}) {
            standIn = GatewayStandIn.start(kind);
            open();
            if (kind == GatewayStandIn.Kind.NOKIA) {
                scan("https://www.example.com/");
                idle(1);
                TextView failure = activity.findViewById(R.id.elsaRio_failure_infoText);
                assertEquals(ScanQRFailureFragment.class, current().getClass());
                assertEquals(activity.getString(R.string.elsaRio_scanQRCodeFailure_wrongQR), failure.getText().toString());
            }

            // The code on the gateway's label, and the gateway is reachable: the change-network
            // step follows, which signs in with the label's admin password.
            CountDownLatch changeNetwork = shown(ChangeNetworkFragment.class);
            scan(String.format(GATEWAY_CODE, kind == GatewayStandIn.Kind.NOKIA
                    ? standIn.<NokiaKind>state().adminPassword() : standIn.<HsiKind>state().adminPassword()));
            GatewayScreens.await(changeNetwork, () -> idle(1));
            assertTrue(activity.isConnectedToDefaultWifi());
            EditText name = activity.findViewById(R.id.flow_dualInputs_firstEntry);
            GatewayScreens.waitFor(() -> name.getText().length() > 0);
            assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("IncorrectPassword"));

            // A name with a trailing space is refused with its message.
            enter(name, "Garden ");
            TextInputLayout nameLayout = activity.findViewById(R.id.flow_dualInputs_firstEntryLayout);
            assertEquals(activity.getString(R.string.validation_leadingTrailingSpaces), String.valueOf(nameLayout.getError()));
            enter(name, "Garden");
            enter(activity.findViewById(R.id.flow_dualInputs_secondEntry), "garden-wifi-1");
            activity.findViewById(R.id.flow_dualInputs_primaryBtn).performClick();
            GatewayScreens.waitFor(() -> "Garden".equals(kind == GatewayStandIn.Kind.NOKIA
                    ? standIn.<NokiaKind>state().ssid(1) : standIn.<HsiKind>state().ssid(0)));
            standIn.close();
        }
    }

    @Test
    public void manualEntryOfAWrongLabelPasswordShowsTheMessageWithoutTheLoader() throws Exception {
        standIn = GatewayStandIn.start(GatewayStandIn.Kind.NOKIA);
        open();
        openManualEntry();
        enter(activity.findViewById(R.id.flow_singleInput_editText), "not-the-password");
        activity.findViewById(R.id.flow_singleInput_primaryButton).performClick();
        GatewayScreens.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("IncorrectPassword") != null);
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("ProgressBarDialog"));
    }

    @Test
    public void aNewAdminPasswordFinishesSetupSoTheNextStartOpensHome() throws Exception {
        standIn = GatewayStandIn.start(GatewayStandIn.Kind.NOKIA);
        NokiaKind gateway = standIn.state();
        open();
        openManualEntry();
        CountDownLatch changeNetwork = shown(ChangeNetworkFragment.class);
        enter(activity.findViewById(R.id.flow_singleInput_editText), gateway.adminPassword());
        activity.findViewById(R.id.flow_singleInput_primaryButton).performClick();
        GatewayScreens.await(changeNetwork);

        // The admin password step, as the change-network step leads to it.
        show(new ChangeAdminPasswordFragment());
        enter(activity.findViewById(R.id.flow_singleInput_editText), "N3w-admin-pw!");
        activity.findViewById(R.id.flow_singleInput_primaryButton).performClick();
        GatewayScreens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(FinishedSetupActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("N3w-admin-pw!", gateway.adminPassword());

        // The next start, for a user who signed in before: the returning-user checks open Home.
        Activity returning = Robolectric.buildActivity(ReturningUserActivity.class).setup().get();
        GatewayScreens.waitFor(() -> shadowOf(returning).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(returning).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bluetoothPathAsksToEnableBluetoothAndConnectsOnlyToAScannedGateway() throws Exception {
        // The scan finds the gateway before it keeps the label's details.
        standIn = GatewayStandIn.start(GatewayStandIn.Kind.NOKIA);
        open();
        BluetoothAdapter adapter = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter();

        shadowOf(adapter).setEnabled(false);
        answerNoOnCheckStatus();
        assertEquals(BluetoothPermissionFragment.class, current().getClass());

        // Without a scanned code there is no gateway address: connecting fails at once.
        shadowOf(adapter).setEnabled(true);
        answerNoOnCheckStatus();
        assertEquals(BluetoothFailedFragment.class, current().getClass());

        // With the gateway's code, the link goes to the gateway's BLE address.
        CountDownLatch scanned = new CountDownLatch(1);
        show(new QrScannerFragment());
        ((QrScannerFragment) current()).scanController.executeRequest(String.format(GATEWAY_CODE, "label-pass"),
                new ResultCallback() {
                    @Override
                    public void run() {
                        assertTrue(success);
                        scanned.countDown();
                    }
                });
        GatewayScreens.await(scanned);
        answerNoOnCheckStatus();
        assertEquals(ConnectingToGatewayFragment.class, current().getClass());
        assertEquals(1, shadowOf(adapter.getRemoteDevice(GATEWAY_BLE_ADDRESS)).getBluetoothGatts().size());
    }

    @Test
    public void bluetoothPathSendsTheNewWifiNameAndPasswordOverTheLink() throws Exception {
        // The gateway can't be reached over Wi-Fi: nothing listens where the setting points.
        standIn = GatewayStandIn.start(GatewayStandIn.Kind.NOKIA);
        String closedPort = standIn.address();
        standIn.close();
        System.setProperty("homeisq.gateway", closedPort);
        open();
        CountDownLatch plugIn = shown(ElsaRioConnectToPowerFragment.class);
        scan(String.format(GATEWAY_CODE, "label-pass"));
        GatewayScreens.await(plugIn, () -> idle(1));
        BluetoothAdapter adapter = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        answerNoOnCheckStatus();

        // The gateway's BLE service: a writable and a notifying characteristic.
        BluetoothGatt gatt = shadowOf(adapter.getRemoteDevice(GATEWAY_BLE_ADDRESS)).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("30839AC4-7D7E-415C-9A42-167340CF233C"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 0));
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        // (The writable one first: Robolectric answers the descriptor write within the service discovery.)
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothGatt.STATE_CONNECTED);

        // The gateway answers the list request with its Wi-Fi networks.
        assertTrue(new String(crypt(Cipher.DECRYPT_MODE, write.getValue()), StandardCharsets.UTF_8).contains("wlan_namelist_status_app.cgi"));
        notify.setValue(crypt(Cipher.ENCRYPT_MODE, ("{\"wlan_list\":[{\"SSID\":\"TMOBILE-1A2B\",\"oid\":1,"
                + "\"PreSharedKey\":\"label-wifi-key\",\"Type\":\"2.4G\",\"Enable\":1}]}").getBytes(StandardCharsets.UTF_8)));
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
        idle(0);
        assertEquals(ChangeNetworkFragment.class, current().getClass());

        enter(activity.findViewById(R.id.flow_dualInputs_firstEntry), "Casa-Azul");
        enter(activity.findViewById(R.id.flow_dualInputs_secondEntry), "azul-wifi-13579");
        activity.findViewById(R.id.flow_dualInputs_primaryBtn).performClick();
        idle(1);
        assertTrue(new String(crypt(Cipher.DECRYPT_MODE, write.getValue()), StandardCharsets.UTF_8)
                .contains("act=ConfigWhwPswd&pswdNew=&wl_ssid=Casa-Azul&wpaKey=azul-wifi-13579"));
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("InitialConfigurationFailed"));
    }

    /** The link's encryption: AES/CFB with the admin password, repeated to 32 characters, as key. */
    private static byte[] crypt(int mode, byte[] content) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
        cipher.init(mode, new SecretKeySpec("label-passlabel-passlabel-passla".getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(new byte[16]));
        return cipher.doFinal(content);
    }

    @Test
    public void withoutBluetoothSetupGoesOnOverWifi() {
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        open();
        answerNoOnCheckStatus();
        // The Wi-Fi path: ConnectingWifiFragment, which with Wi-Fi on passes on to its next step.
        assertEquals(WifiConnectedStep.class, current().getClass());
    }

    /** "Enter manually" on the QR step: the gateway is looked for, then the label password is asked. */
    private void openManualEntry() throws InterruptedException {
        show(new ElsaRioQrScanFragment());
        current().getView().findViewById(R.id.secondaryBtn).performClick();
        GatewayScreens.waitFor(() -> current() instanceof AdminPasswordFragment);
    }

    private static void enter(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
        idle(1);
    }

    private void open() {
        activity = Robolectric.buildActivity(ElsaRioNokiaActivity.class).setup().get();
    }

    /** "No" on the gateway status check, as the flow reaches it after the power steps. */
    private void answerNoOnCheckStatus() {
        show(ElsaRioCheckStatusFragment.newInstance(false));
        current().getView().findViewById(R.id.elsaRio_checkStatus_no).performClick();
        idle(0);
    }

    private void scan(String text) {
        show(new QrScannerFragment());
        Barcode barcode = new Barcode();
        barcode.rawValue = text;
        ((QrScannerFragment) current()).onBarcodeDetected(barcode);
    }

    /** A latch counted down once a screen of the given class has its view. */
    private CountDownLatch shown(Class<? extends Fragment> step) {
        CountDownLatch shown = new CountDownLatch(1);
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                        if (step.isInstance(f)) {
                            shown.countDown();
                        }
                    }
                }, false);
        return shown;
    }

    private void show(Fragment fragment) {
        activity.showFragment(fragment);
        idle(0);
    }

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.flow_activity_fragmentHolder);
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
