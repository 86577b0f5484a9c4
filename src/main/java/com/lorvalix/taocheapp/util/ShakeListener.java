/*
 * Opens the trigger screen when any accelerometer axis exceeds 17 in magnitude. The owning
 * activity has to register this listener with a sensor manager, and the listener uses that
 * activity for the transition and the launch.
 */
package com.lorvalix.taocheapp.util;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.activity.home.TriggerActivity;

public class ShakeListener implements SensorEventListener {

	private Activity activity;

	public ShakeListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		int sensorType = event.sensor.getType();
		// values[0]:X轴，values[1]：Y轴，values[2]：Z轴
		float[] values = event.values;
		// 摇一摇操作
		if (sensorType == Sensor.TYPE_ACCELEROMETER) {
			// One axis over 17 in either direction is enough, e.g. values (3, -18, 9) trigger;
			// every such event calls startActivity, and other sensor types are ignored.
			if ((Math.abs(values[0]) > 17 || Math.abs(values[1]) > 17 || Math
					.abs(values[2]) > 17)) {
				activity.overridePendingTransition(R.anim.flow_down_in,
						R.anim.flow_down_out);
				Intent intent = new Intent(activity, TriggerActivity.class);
				activity.startActivity(intent);
			}
		}
	}

}
