/*
 * Turns accelerometer readings into shake events. start registers this listener for the
 * accelerometer at game rate, and stop unregisters it; readings arrive only between the two.
 * onSensorChanged scales each axis to multiples of g and fires onShake when the overall magnitude
 * passes the threshold and at least SHAKE_INTERVAL has passed since the last shake. The listener
 * may be set or replaced at any time.
 */
package com.miroren.zhushou.ui.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * 摇一摇监听：加速度超过阈值即算一次摇动，两次摇动之间至少相隔 SHAKE_INTERVAL 毫秒。
 */
public class ShakeListener implements SensorEventListener {

	// 合加速度超过重力加速度的倍数
	private static final float SHAKE_THRESHOLD = 1.6f;

	/**
	 * Milliseconds of SystemClock uptime.
	 */
	private static final long SHAKE_INTERVAL = 500;

	private final SensorManager mSensorManager;

	private OnShakeListener mOnShakeListener;

	/**
	 * Uptime of the last shake that passed both checks; it is updated even when no listener is
	 * set.
	 */
	private long mLastShakeTime;

	public ShakeListener(Context context) {
		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void start() {
		// Without a sensor service or an accelerometer, start does nothing and no shake is ever
		// reported.
		Sensor sensor = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void stop() {
		if (mSensorManager != null) {
			mSensorManager.unregisterListener(this);
		}
	}

	public void setOnShakeListener(OnShakeListener listener) {
		mOnShakeListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Gravity is included, so a device at rest reads a magnitude of about 1 and stays below
		// 1.6; a reading of 9.81 on each axis gives sqrt(3), about 1.73, which counts as a shake.
		float x = event.values[0] / SensorManager.GRAVITY_EARTH;
		float y = event.values[1] / SensorManager.GRAVITY_EARTH;
		float z = event.values[2] / SensorManager.GRAVITY_EARTH;
		long now = SystemClock.uptimeMillis();
		// Uptime does not jump with wall-clock changes, so the interval check stays consistent;
		// for example, readings 300 ms apart give only one shake.
		if (Math.sqrt(x * x + y * y + z * z) > SHAKE_THRESHOLD && now - mLastShakeTime >= SHAKE_INTERVAL) {
			mLastShakeTime = now;
			if (mOnShakeListener != null) {
				mOnShakeListener.onShake();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public interface OnShakeListener {
		void onShake();
	}
}
