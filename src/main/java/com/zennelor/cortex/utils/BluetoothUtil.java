/*
 * Lists the Bluetooth devices connected under the GATT profile by reaching the Bluetooth system
 * service and its getConnectedDevices method through reflection, and returns an empty array
 * whenever any step throws.
 */
package com.zennelor.cortex.utils;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class BluetoothUtil {

    public static BluetoothDevice[] getConnectedDevices(Context context) {
        try {
            Field field = Context.class.getField("BLUETOOTH_SERVICE");
            // BLUETOOTH_SERVICE is a static field, so the context passed to get is ignored and
            // only the service name string is read.
            String service = (String)field.get(context);

            field =  Class.forName("android.bluetooth.BluetoothProfile").getField("GATT");
            // The null receiver works only because GATT is static.
            int gatt = field.getInt(null);

            Object manager = context.getSystemService(service);
            // The method is looked up on the manager's runtime class; a null manager throws here
            // and ends in the empty result.
            Method method = manager.getClass().getMethod("getConnectedDevices", int.class);
            List<BluetoothDevice> btDevices = (List<BluetoothDevice>)method.invoke(manager,gatt);
            List<BluetoothDevice> arrDevices = new ArrayList<BluetoothDevice>();
            for (BluetoothDevice device : btDevices) {
                arrDevices.add(device);
            }
            return arrDevices.toArray(new BluetoothDevice[arrDevices.size()]);
        }catch (Exception e){
            Log.i("BluetoothUtil", e.toString());
        }
        // Reached only after an exception has been logged.
        return new BluetoothDevice[0];
    }
}
