/*
 * Listens to the light sensor only between start and stop, and only when the front light mode
 * reads AUTO. Each reading becomes a torch switch on the camera manager handed to start. Readings
 * between the two thresholds leave the torch as it is, so it does not flicker around a single
 * light level.
 */
package com.zennolix.photoprivacy.transfer.scan.zxing;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.zennolix.photoprivacy.transfer.scan.zxing.camera.CameraManager;
import com.zennolix.photoprivacy.transfer.scan.zxing.camera.FrontLightMode;

/**
 * Switches the torch by the light sensor while the older camera scans, when the front light mode
 * is AUTO: on in the dark (below 45 lux), off again in bright light (from 450 lux).
 */
public final class AmbientLightManager implements SensorEventListener {
    /**
     * The gap between the thresholds is a hysteresis band. At 100 lux, for example, neither branch
     * in onSensorChanged runs, so the torch keeps its last state.
     */
    private static final float TOO_DARK_LUX = 45.0f;
    private static final float BRIGHT_ENOUGH_LUX = 450.0f;

    private final Context context;
    private CameraManager cameraManager;
    private Sensor lightSensor;

    public AmbientLightManager(Context context) {
        this.context = context;
    }

    public void start(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        if (FrontLightMode.readPref(null) == FrontLightMode.AUTO) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            // A phone without a light sensor or sensor service leaves lightSensor null. Then no
            // listener is registered, and stop has nothing to unregister.
            lightSensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            if (lightSensor != null) {
                sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    public void stop() {
        if (lightSensor != null) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            sensorManager.unregisterListener(this);
            lightSensor = null;
        }
        // Once this is cleared, a sensor event still delivered after stop passes the null check in
        // onSensorChanged and switches nothing.
        cameraManager = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float lux = event.values[0];
        if (cameraManager != null) {
            if (lux <= TOO_DARK_LUX) {
                cameraManager.setTorch(true);
            } else if (lux >= BRIGHT_ENOUGH_LUX) {
                cameraManager.setTorch(false);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
