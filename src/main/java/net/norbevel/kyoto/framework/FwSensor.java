/*
 * Turns accelerometer and magnetic-field readings into raw acceleration plus a device orientation
 * in degrees, which the getters read back. The constructor picks the first sensor of each type.
 * onResume and onPause must be called from the owning activity's lifecycle to start and stop
 * delivery. Each event refreshes the shared values array: acceleration is copied straight into
 * slots 0 to 2, and slots 3 to 5 are recomputed from the latest stored readings of both sensors.
 */
package net.norbevel.kyoto.framework;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;

public class FwSensor implements SensorEventListener {

    private SensorManager sensorManager;
    private Sensor accelerometer;
    /**
     * Either sensor field stays null when the device reports no sensor of that type, and onResume
     * then skips registering it.
     */
    private Sensor magnetic_field;

    private static final int MATRIX_SIZE = 16;

    /**
     * Slots 0 to 2 hold acceleration on X, Y and Z; slots 3 to 5 hold azimuth, pitch and roll in
     * degrees, all zero until the first event.
     */
    private float[] values = new float[6];
    private float[] inR = new float[MATRIX_SIZE];
    private float[] outR = new float[MATRIX_SIZE];
    private float[] I = new float[MATRIX_SIZE];
    private float[] orientationValues = new float[3];
    private float[] magneticValues = new float[3];
    private float[] accelerometerValues = new float[3];

    public FwSensor(Activity activity) {
        sensorManager = (SensorManager)activity.getSystemService(Context.SENSOR_SERVICE);

        List<Sensor> list;
        list = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
        if (list.size() > 0) {
            accelerometer = list.get(0);
        }

        list = sensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD);
        if (list.size() > 0) {
            magnetic_field = list.get(0);
        }
    }
    
    public float getAccelerometerX() { return values[0]; }

    public float getAccelerometerY() { return values[1]; }

    public float getAccelerometerZ() { return values[2]; }

    public float getDirection() { return values[3]; }

    public float getPitch() { return values[4]; }

    public float getRoll() { return values[5]; }

    public void onResume() {
        if(accelerometer != null) {
            sensorManager.registerListener(this,
                    accelerometer,
                    SensorManager.SENSOR_DELAY_GAME);
        }
        if (magnetic_field != null) {
            sensorManager.registerListener(this,
                    magnetic_field,
                    SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void onPause() {
        sensorManager.unregisterListener(this);
    }
    
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Compares the sensor object itself, so only the sensor chosen in the constructor feeds
        // the acceleration getters.
        if(event.sensor == accelerometer) {
            values[0] = event.values[0];
            values[1] = event.values[1];
            values[2] = event.values[2];
        }
        
        switch (event.sensor.getType()) {
        case Sensor.TYPE_ACCELEROMETER:
            // Cloned because the framework may reuse the event's array for later events.
            accelerometerValues = event.values.clone();
            break;
        case Sensor.TYPE_MAGNETIC_FIELD:
            magneticValues = event.values.clone();
            break;
        default:
            break;
        }

        if (magneticValues != null && accelerometerValues != null) {
            SensorManager.getRotationMatrix(inR,
                    I,
                    accelerometerValues,
                    magneticValues);

            // Keeps X and uses the device's Z axis as the world Y axis, the usual mapping for a
            // device held upright rather than lying flat.
            SensorManager.remapCoordinateSystem(inR,
                    SensorManager.AXIS_X,
                    SensorManager.AXIS_Z,
                    outR);

            SensorManager.getOrientation(outR, orientationValues);

            // getOrientation yields radians; for example an azimuth of 1.5708 becomes 90 degrees.
            values[3] = (float) Math.toDegrees(orientationValues[0]);
            values[4] = (float) Math.toDegrees(orientationValues[1]);
            values[5] = (float) Math.toDegrees(orientationValues[2]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
