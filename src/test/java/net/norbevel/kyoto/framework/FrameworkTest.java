/*
 * Robolectric tests with native graphics for FwSensor and FwTriggerLogoView. The sensor test
 * registers fake accelerometer and magnetic sensors and pushes readings through the shadow sensor
 * manager. It then checks the cached raw values and the direction, pitch and roll derived from
 * them, and that a reading sent after onPause leaves the cache alone. The logo test lays the view
 * out at two sizes, draws it into bitmaps and probes pixels inside and around the logo.
 */
package net.norbevel.kyoto.framework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** J7 FwSensor, and the logo view's fit rule of J1. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameworkTest {
	@Test
	public void sensorCachesReadingsAndAnglesWhileResumed() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ShadowSensorManager manager = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
		// Both sensors are added to the shadow manager before FwSensor is built and resumed, so
		// that the events sent later reach it.
		manager.addSensor(accelerometer);
		manager.addSensor(magnetic);
		FwSensor sensor = new FwSensor(activity);
		sensor.onResume();

		// Held upright, screen to the user, who faces east: gravity along +y, north to the left.
		manager.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { 0f, 9.81f, 0f }).build());
		manager.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetic).setValues(new float[] { -20f, -30f, 0f }).build());
		assertEquals(9.81f, sensor.getAccelerometerY(), 1e-4);
		assertEquals(0f, sensor.getAccelerometerX(), 1e-4);
		// With gravity along +y and the field pointing to -x, the expected direction is 90
		// degrees, within 1 degree, with a level pitch and roll.
		assertEquals(90f, sensor.getDirection(), 1f);
		assertEquals(0f, sensor.getPitch(), 1f);
		assertEquals(0f, sensor.getRoll(), 1f);

		sensor.onPause();
		// After onPause, a reading with y = 2 must not replace the cached 9.81.
		manager.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { 1f, 2f, 3f }).build());
		assertEquals(9.81f, sensor.getAccelerometerY(), 1e-4);
	}

	@Test
	public void logoIsCentredAndShrunkOnlyToFit() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FwTriggerLogoView view = new FwTriggerLogoView(activity);
		// This is the pixel colour expected inside the logo.
		int logo = 0xFFC62828;

		// 200x100 logo in a larger view: drawn as it is, centred.
		Bitmap big = draw(view, 400, 400);
		// A 200x100 logo centred in 400x400 spans x 100 to 300 and y 150 to 250. So (110, 160)
		// lies inside it, and (95, 200) lies just left of its edge, on the white background.
		assertEquals(logo, big.getPixel(110, 160));
		assertEquals(Color.WHITE, big.getPixel(95, 200));

		// In a 100x200 view it shrinks to 100x50, centred at y 75 to 125.
		Bitmap small = draw(view, 100, 200);
		// Scaled by one half, the logo is 100 px wide and spans y 75 to 125. So y 100 is inside,
		// while y 70 and y 130 are outside.
		assertEquals(logo, small.getPixel(50, 100));
		assertEquals(Color.WHITE, small.getPixel(50, 70));
		assertEquals(Color.WHITE, small.getPixel(50, 130));
	}

	private static Bitmap draw(FwTriggerLogoView view, int w, int h) {
		// Calling layout directly sets the view's size to exactly w x h without a measure pass, so
		// the drawing matches the bitmap.
		view.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
