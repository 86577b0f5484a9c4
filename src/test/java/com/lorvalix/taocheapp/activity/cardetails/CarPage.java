/*
 * Helpers shared by the car-page tests. emptyStore clears the stored cars. detail fetches a car
 * through the API client and saves it the way the car page does. layout measures and lays out the
 * window's decor view at a fixed 480 px width. next and start pass an intent from one screen to a
 * built, laid-out next screen. Tests call emptyStore before detail or start, so the car table and
 * favourites begin empty.
 */
package com.lorvalix.taocheapp.activity.cardetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorvalix.taocheapp.StandIn;
import com.lorvalix.taocheapp.db.KssProvider;
import com.lorvalix.taocheapp.db.article.CarListManager;
import com.lorvalix.taocheapp.db.helper.DBHelper;
import com.lorvalix.taocheapp.util.CarModelConverter;

import com.ralvadex.commonlib.net.VolleyReqTask;
import com.ralvadex.netlib.CarApiClient;
import com.ralvadex.netlib.model.CarDetailInfoModel;
import com.ralvadex.netlib.netModel.GetCarDetailInfoModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * What the screens the car page opens are given in the tests: the car of the stand-in server as
 * the page holds it, and the screens started.
 */
public final class CarPage {

    /**
     * Only static helpers; nothing creates an instance.
     */
    private CarPage() {
    }

    /** The provider the app registers, with no car stored. */
    public static void emptyStore() {
        // The provider is initialised before the delete, which goes through DBHelper, so every
        // test starts with no rows in db_ucar_car_item.
        KssProvider.init(RuntimeEnvironment.getApplication(), KssProvider.class);
        DBHelper.getInstance().delete("db_ucar_car_item", null);
    }

    /** The car as the page loads it from the server and stores it. */
    public static CarDetailInfoModel detail(int ucarId) throws Exception {
        // The callback sets the answer here, and the wait below reads it until it is non-null.
        // Both detail's result and the stored row come from this one answer.
        final AtomicReference<GetCarDetailInfoModel> answer = new AtomicReference<>();
        CarApiClient.getInstance().getCarDetailsByUcarId(ucarId, new VolleyReqTask.ReqCallBack<GetCarDetailInfoModel>() {
            @Override
            public void onSuccess(GetCarDetailInfoModel model) {
                answer.set(model);
            }

            @Override
            public void onFailure(GetCarDetailInfoModel model) {
                // A failed answer raises an AssertionError that carries the answer's message.
                throw new AssertionError(model.getMsg());
            }
        });
        StandIn.waitFor(() -> answer.get() != null);
        // The answer's data is converted to the list model and saved, so the store holds the car
        // as the car page would leave it before the next screen opens.
        CarListManager.getInstance().saveCarIfAbsent(CarModelConverter.toCarListModel(answer.get().getData()));
        return answer.get().getData();
    }

    /** Lays the screen out at a phone's size, so lists make their rows. */
    public static void layout(Activity activity) {
        layout(activity, 800);
    }

    /** Lays the screen out at a phone's width and this height. */
    public static void layout(Activity activity, int height) {
        View decor = activity.getWindow().getDecorView();
        // EXACTLY specs force the decor to 480 by height pixels, whatever its content asks.
        // Measure must come first, then layout places the view at the origin with that same size.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, height);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The next screen the activity started, which must be of this class. */
    public static Intent next(Activity activity, Class<?> screen) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call sees the
        // next one. It is null when nothing was started, which the assert catches.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Builds the screen of the intent (created, started, resumed and shown). */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start, resume and visible. The layout after it
        // gives list views a size so their adapters make rows.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        layout(activity);
        return activity;
    }
}
