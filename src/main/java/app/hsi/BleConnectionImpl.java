/*
 * Talks to a gateway over Bluetooth LE GATT. connect derives the device address from the MAC
 * address and serial number. The callback chain then runs the connection, a 512-byte MTU request,
 * service discovery, the choice of a notify and a write characteristic, and the notification
 * descriptor write, whose success is reported as connected. requestNetworkList and sendWifiConfig
 * encrypt JSON requests with AES/CFB and write them; notifications are decrypted and passed to
 * BleCallback.onResponse. The encryption key, MAC address and serial number must be set before
 * connect and before any send.
 */
package app.hsi;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BleConnectionImpl implements BleConnection {

  private Context context;

  private BluetoothAdapter bluetoothAdapter;

  private BluetoothDevice device;

  private BluetoothGatt gatt;

  private BleCallback callback;

  private BluetoothGattCallback gattCallback;

  /**
   * Set during service discovery and not cleared by closeConnection; sends also require gatt to be
   * non-null.
   */
  BluetoothGattCharacteristic writeCharacteristic;

  BluetoothGattCharacteristic notifyCharacteristic;

  private String encryptionKey;

  private String macAddress;

  private String deviceId;

  private final String statusRequestJson = "{\"id\":\"1\",\"version\":1.1,\"method\":\"GET\",\"resource\":\"wlan_namelist_status_app.cgi?oid=1\"}";

  /**
   * String.format fills the two %s with the URL-encoded network name and key; pswdNew stays empty.
   */
  private final String configRequestTemplate = "{\"id\":\"1\",\"version\":1.1,\"method\":\"POST\",\"resource\":\"whw_onboarding_app.cgi\",\"data\":\"act=ConfigWhwPswd&pswdNew=&wl_ssid=%s&wpaKey=%s\"}";

  private final String serviceUuid = "30839AC4-7D7E-415C-9A42-167340CF233C";

  /**
   * Descriptor on the notify characteristic that is written with ENABLE_NOTIFICATION_VALUE.
   */
  private final String descriptorUuid = "00002902-0000-1000-8000-00805f9b34fb";

  public BleConnectionImpl(Context context) {
    this.gattCallback = new BluetoothGattCallback() {
      // Filled in onServicesDiscovered; onCharacteristicRead walks it with readIndex.
      List<BluetoothGattCharacteristic> characteristics = new ArrayList<>();
      int readIndex = 0;
      @Override
      public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
        // This is the only place connected is reported: both characteristics must be known and the
        // descriptor write must have succeeded.
        if (callback != null) {
          if (writeCharacteristic != null && notifyCharacteristic != null) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
              callback.onConnectionChanged(true);
            }
          }
        }
      }

      @Override
      public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
      }

      @Override
      public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        // crypt returns null when no key is set or the cipher fails; such a notification is
        // dropped without a callback.
        byte[] output = crypt(CipherMode.DECRYPT, characteristic.getValue());
        if (output == null) {
          return;
        }
        String response = new String(output, StandardCharsets.UTF_8);
        if (callback != null) {
          callback.onResponse(response);
        }
      }

      @Override
      public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothGatt.STATE_CONNECTED) {
          // First step of the chain: the MTU result starts service discovery in onMtuChanged.
          gatt.requestMtu(512);
        } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
          if (callback != null) {
            callback.onConnectionChanged(false);
          }
        }

        super.onConnectionStateChange(gatt, status, newState);
      }

      @Override
      public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        if (status == gatt.GATT_SUCCESS) {
          BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
          characteristics = service.getCharacteristics();
          for(BluetoothGattCharacteristic c : characteristics) {
            // Properties are compared with ==, so only a characteristic whose flags are exactly
            // NOTIFY, or exactly WRITE_NO_RESPONSE, is picked; one with NOTIFY plus READ matches
            // neither. When several match, the last one wins.
            if (c.getProperties() == BluetoothGattCharacteristic.PROPERTY_NOTIFY) {
              notifyCharacteristic = c;
              // Notifications need both the local setCharacteristicNotification call and the
              // descriptor write to the device.
              BleConnectionImpl.this.gatt.setCharacteristicNotification(notifyCharacteristic, true);
              BluetoothGattDescriptor descriptor = notifyCharacteristic.getDescriptor(UUID.fromString(descriptorUuid));
              descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
              BleConnectionImpl.this.gatt.writeDescriptor(descriptor);
            }
            if (c.getProperties() == BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) {
              writeCharacteristic = c;
              writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            }
          }
        } else {
          // A failed discovery is reported as disconnected.
          callback.onConnectionChanged(false);
        }
      }

      @Override
      public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicRead(gatt, characteristic, status);
        if (status == BluetoothGatt.GATT_SUCCESS) {
          // Each successful read moves on to the next discovered characteristic and stops after
          // the last one; a failed read ends the walk.
          readIndex++;
          if (characteristics.size() > readIndex) {
            gatt.readCharacteristic(characteristics.get(readIndex));
          }
        }
      }

      @Override
      public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        super.onMtuChanged(gatt, mtu, status);
        // Discovery starts only after the MTU exchange completes, whatever its status.
        gatt.discoverServices();
      }
    };

    this.context = context;
    // Without a BluetoothManager the adapter stays null, which makes isBluetoothSupported false
    // and makes connect report failure.
    BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    if (bluetoothManager != null) {
      bluetoothAdapter = bluetoothManager.getAdapter();
    }
  }

  @Override
  public Boolean isBluetoothEnabled() {
    return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
  }

  @Override
  public Boolean isBluetoothSupported() {
    return bluetoothAdapter != null;
  }

  @Override
  public void connect(BleCallback callback) {
    // The callback is stored before anything else, so a failed address below still reaches it.
    this.callback = callback;
    // Tears down any earlier connection and clears device, so a null address cannot reuse the old
    // device.
    closeConnection();
    String macAddress = buildDeviceAddress();

    if (bluetoothAdapter != null && macAddress != null) {
      this.device = bluetoothAdapter.getRemoteDevice(macAddress);
    }

    if (device != null) {
      // autoConnect is false and the transport is LE; gatt is set at once, so isConnected is true
      // from here, before the link is up.
      gatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
    } else {
      if (callback != null) {
        callback.onConnectionChanged(false);
      }
    }
  }

  @Override
  public void closeConnection() {
    if (gatt != null) {
      gatt.disconnect();
      gatt.close();
    }
    device = null;
    gatt = null;
  }

  @Override
  public Boolean isConnected() {
    return gatt != null;
  }

  @Override
  public void sendWifiConfig(String ssid, String wpaKey) throws UnsupportedEncodingException {
    // Nothing is sent and no error is raised when the link is not ready or encryption returns
    // null.
    if (writeCharacteristic != null && gatt != null) {
      // Both values are URL-encoded as UTF-8 (a name "My Net" becomes "My+Net"), so & and = inside
      // them cannot split the form data.
      String config = String.format(configRequestTemplate, URLEncoder.encode(ssid, "UTF-8"), URLEncoder.encode(wpaKey, "UTF-8"));
      byte[] output = crypt(CipherMode.ENCRYPT, config.getBytes());
      if (output == null) {
        return;
      }
      writeCharacteristic.setValue(output);
      gatt.writeCharacteristic(writeCharacteristic);
    }
  }

  @Override
  public void setEncryptionKey(String encryptionKey) {
    this.encryptionKey = encryptionKey;
  }

  @Override
  public void setMacAddress(String macAddress) {
    this.macAddress = macAddress;
  }

  @Override
  public void setSerialNumber(String serialNumber) {
    this.deviceId = serialNumber;
  }

  @Override
  public boolean requestNetworkList() {
    if (writeCharacteristic != null && gatt != null) {
      byte[] output = crypt(CipherMode.ENCRYPT, statusRequestJson.getBytes());
      if (output == null) {
        return false;
      }
      writeCharacteristic.setValue(output);
      // Returns what writeCharacteristic reports; the result is also false when the link is not
      // ready or encryption gives null.
      return gatt.writeCharacteristic(writeCharacteristic);
    }
    return false;
  }

  protected byte[] crypt(CipherMode mode, byte[] content) {
    byte[] output = null;

    Integer m = mode == CipherMode.ENCRYPT ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
    String key = deriveKey();
    // With no encryption key, output stays null.
    if (key != null) {
      try {
        // The same fixed 16-byte IV is used for every message, in both directions.
        IvParameterSpec iv = new IvParameterSpec(new byte[] {0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0,0x0});
        // The 32-character key gives a 32-byte AES key only when every character is ASCII;
        // multi-byte characters give another length, init throws, and null is returned.
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
        // CFB with no padding keeps the output length equal to the input length.
        Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
        cipher.init(m, keySpec, iv);
        output = cipher.doFinal(content);
      } catch (Exception e) {
        return null;
      }
    }
    return output;
  }

  // Repeats the encryption key until it is 32 characters long.
  protected String deriveKey() {
    // Example: the key "abc" gives ten full repeats plus "ab" (32 characters); a key longer than
    // 32 is cut to its first 32, and a null key returns null.
    String key = null;
    if (encryptionKey != null) {
      key = "";
      for (int i = 0; i < 32; i++) {
        if (i < encryptionKey.length()) {
          key += encryptionKey.charAt(i);
        } else {
          key += encryptionKey.charAt(i % encryptionKey.length());
        }
      }
    }
    return key;
  }

  // Builds the device address from the first eight MAC digits and the serial number's suffix.
  protected String buildDeviceAddress() {
    // Rejects the input unless the MAC address has 12 characters once colons are removed and the
    // serial number's first "-" sits exactly six characters from its end.
    if (deviceId == null || macAddress == null || macAddress.replace(":", "").length() != 12 || deviceId.indexOf("-") != deviceId.length() - 6) {
      return null;
    }

    // Example: the MAC address "aa:bb:cc:dd:ee:ff" and serial number "SN-12-34" give "aabbccdd"
    // plus "1234", which is upper-cased to "AABBCCDD1234" and formatted as "AA:BB:CC:DD:12:34".
    // Only the first 12 characters are formatted.
    String defaultAddress = macAddress.replace(":", "").substring(0, 8) + deviceId.substring(deviceId.indexOf("-") + 1).replace("-", "");
    defaultAddress = defaultAddress.toUpperCase();

    defaultAddress = String.format("%s:%s:%s:%s:%s:%s",
            defaultAddress.substring(0, 2), defaultAddress.substring(2, 4), defaultAddress.substring(4, 6),
            defaultAddress.substring(6, 8), defaultAddress.substring(8, 10), defaultAddress.substring(10, 12));
    return defaultAddress;
  }

  /**
   * Selects the Cipher direction in crypt.
   */
  protected enum CipherMode {
    ENCRYPT,
    DECRYPT
  }
}
