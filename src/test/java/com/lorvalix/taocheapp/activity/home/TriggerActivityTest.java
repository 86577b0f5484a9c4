/*
 * Robolectric tests check the developer environment switch and the shake gesture that opens it.
 * Before each test the host system property is pointed at a local address, and after each test it
 * is restored or cleared. The environment test checks that a switch stores its environment name in
 * UserConfigPrefs while NetConstant keeps reporting the host from the property. The shake test
 * feeds accelerometer events straight into ShakeListener and checks whether TriggerActivity was
 * started.
 */
package com.lorvalix.taocheapp.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Sensor;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.util.ShakeListener;
import com.lorvalix.taocheapp.util.UserConfigPrefs;
import com.ralvadex.commonlib.NetConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class TriggerActivityTest {

    /**
     * Holds the host property as it was before the test, null if it was unset, so the after-step
     * can put it back exactly.
     */
    private String previousHost;

    @Before
    public void setHost() {
        previousHost = System.getProperty(NetConstant.HOST_PROPERTY);
        System.setProperty(NetConstant.HOST_PROPERTY, "127.0.0.1:8123");
    }

    @After
    public void restoreHost() {
        // An unset property is cleared rather than set to null, so later tests see the same state
        // they would have seen without this class.
        if (previousHost == null) {
            System.clearProperty(NetConstant.HOST_PROPERTY);
        } else {
            System.setProperty(NetConstant.HOST_PROPERTY, previousHost);
        }
    }

    /** Each environment is saved and shown; its host stays this machine's setting. */
    @Test
    public void switchingEnvironmentKeepsThisMachinesHost() {
        TriggerActivity trigger = Robolectric.buildActivity(TriggerActivity.class).setup().get();
        // Choosing the test environment finishes the switch right away.
        trigger.findViewById(R.id.btn_test_click).performClick();
        assertTrue(trigger.isFinishing());
        // The host still matches the property set in setHost, so switching changes only the
        // environment name.
        assertEquals("127.0.0.1:8123", NetConstant.getHost());
        assertEquals("test_environment", UserConfigPrefs.getString("current_environment", ""));

        // A new instance reads the saved environment, which is why its label now shows the test
        // environment.
        trigger = Robolectric.buildActivity(TriggerActivity.class).setup().get();
        assertEquals("当前开发环境:测试环境", ((TextView) trigger.findViewById(R.id.tv_current_environment)).getText().toString());
        trigger.findViewById(R.id.btn_simulate_click).performClick();
        // The simulate environment also keeps the machine's host.
        assertEquals("127.0.0.1:8123", NetConstant.getHost());
    }

    /** A shake past 17 m/s² on an axis opens the switch; a device at rest does not. */
    @Test
    public void shakeOpensTheSwitch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShakeListener listener = new ShakeListener(activity);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // 9.8 on the z axis is a device at rest, below the 17 m/s² threshold on every axis, so
        // nothing starts.
        listener.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{0f, 0f, 9.8f}).build());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // 18 on the x axis is above 17, so this single event is enough to start TriggerActivity.
        listener.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{18f, 0f, 9.8f}).build());
        assertEquals(TriggerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
