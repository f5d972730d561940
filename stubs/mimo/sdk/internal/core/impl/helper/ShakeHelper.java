// Stand-in for the Mimo ad SDK's internals (not served): tells its listener when the phone is shaken
// (the accelerometer reads above twice gravity) while started.
package mimo.sdk.internal.core.impl.helper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import mimo.internal.sdk.core.impl.utils.AppContext;

public class ShakeHelper implements SensorEventListener {
    private ShakeListener listener;
    private SensorManager sensorManager;

    public interface ShakeListener {
        void onShakeDetected();
    }

    public void setListener(ShakeListener listener) {
        this.listener = listener;
    }

    public void start() {
        sensorManager = (SensorManager) AppContext.getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        double g = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
        if (g > 2 && listener != null) {
            listener.onShakeDetected();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
