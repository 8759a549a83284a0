package com.zennelor.cortex.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.ContextWrapper;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothManager;

@RunWith(RobolectricTestRunner.class)
public class BluetoothUtilTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void returnsTheDevicesConnectedOverGatt() {
        BluetoothManager manager = app.getSystemService(BluetoothManager.class);
        BluetoothAdapter adapter = manager.getAdapter();
        BluetoothDevice first = adapter.getRemoteDevice("00:11:22:33:44:01");
        BluetoothDevice second = adapter.getRemoteDevice("00:11:22:33:44:02");
        ShadowBluetoothManager shadow = shadowOf(manager);
        shadow.addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, first);
        shadow.addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, second);
        shadow.addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_DISCONNECTED,
                adapter.getRemoteDevice("00:11:22:33:44:03"));

        BluetoothDevice[] devices = BluetoothUtil.getConnectedDevices(app);

        assertEquals(new HashSet<>(Arrays.asList(first, second)),
                new HashSet<>(Arrays.asList(devices)));
        assertEquals(2, devices.length);
    }

    @Test
    public void noBluetoothServiceGivesAnEmptyArray() {
        ContextWrapper noBluetooth = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return null;
            }
        };

        assertArrayEquals(new BluetoothDevice[0], BluetoothUtil.getConnectedDevices(noBluetooth));
    }
}
