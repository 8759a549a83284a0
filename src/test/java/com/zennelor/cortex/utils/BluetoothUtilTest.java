/*
 * Checks, under Robolectric, that BluetoothUtil.getConnectedDevices reports only the devices the
 * Bluetooth manager lists as connected over GATT. It also checks that a context with no Bluetooth
 * service, or with a service whose call throws, yields an empty array. The failure test then reads
 * the captured log and requires one non-null message per failure under the utility's tag.
 */
package com.zennelor.cortex.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.ContextWrapper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothManager;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BluetoothUtilTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void returnsTheDevicesConnectedOverGatt() {
        BluetoothManager manager = app.getSystemService(BluetoothManager.class);
        BluetoothAdapter adapter = manager.getAdapter();
        // BluetoothDevice equality follows the address, so these objects can be compared with
        // whatever instances the utility returns.
        BluetoothDevice first = adapter.getRemoteDevice("00:11:22:33:44:01");
        BluetoothDevice second = adapter.getRemoteDevice("00:11:22:33:44:02");
        ShadowBluetoothManager shadow = shadowOf(manager);
        shadow.addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, first);
        shadow.addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, second);
        // A third device registered as disconnected under the same profile must be left out, which
        // is why the expected count is 2, not 3.
        shadow.addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_DISCONNECTED,
                adapter.getRemoteDevice("00:11:22:33:44:03"));

        BluetoothDevice[] devices = BluetoothUtil.getConnectedDevices(app);

        // Comparing as sets ignores the order in which the utility returns the devices.
        assertEquals(new HashSet<>(Arrays.asList(first, second)),
                new HashSet<>(Arrays.asList(devices)));
        // The set check alone would pass with a duplicate entry, so the length pins the result to
        // exactly the two connected devices.
        assertEquals(2, devices.length);
    }

    /** A Bluetooth service whose call fails, as it does without the BLUETOOTH_CONNECT permission. */
    public static class RefusingService {
        /**
         * Same signature as BluetoothManager.getConnectedDevices(int), but it throws on every
         * call.
         */
        public List<BluetoothDevice> getConnectedDevices(int profile) {
            throw new SecurityException("Need android.permission.BLUETOOTH_CONNECT permission");
        }
    }

    @Test
    public void failuresGiveAnEmptyArrayAndLogAMessage() {
        // Returns null for every service name, modelling a device with no Bluetooth service at
        // all.
        ContextWrapper noBluetooth = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return null;
            }
        };
        // Hands back a RefusingService for every name, so whatever service the utility asks for is
        // this object, not a BluetoothManager.
        ContextWrapper refused = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return new RefusingService();
            }
        };

        assertArrayEquals(new BluetoothDevice[0], BluetoothUtil.getConnectedDevices(noBluetooth));
        assertArrayEquals(new BluetoothDevice[0], BluetoothUtil.getConnectedDevices(refused));
        // The device's Log throws on a null message, so each failure must log a real one.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("BluetoothUtil");
        // One entry per failing call: the null-service case and the refused case each add exactly
        // one.
        assertEquals(2, logs.size());
        for (ShadowLog.LogItem item : logs) {
            assertNotNull(item.msg);
        }
    }
}
