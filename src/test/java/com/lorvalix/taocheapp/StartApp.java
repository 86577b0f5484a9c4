/*
 * Drives the app through its launch flow in one Robolectric test and records every screen it
 * reaches. run() resolves the launcher activity, clears earlier pictures, warms up, then calls
 * follow() for two starts. follow() builds each activity and lets settle() run the looper until
 * that screen starts another. It then prints and draws the screen with show(), and taps "not now"
 * or the splash view when the screen stops by itself. The field shot numbers the pictures across
 * both starts, so the files sort in the order the screens were shown.
 */
package com.lorvalix.taocheapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): runs the app against the stand-in server, from the manifest's
 * launcher activity on, following each screen the app starts. Each shown screen is printed with
 * its visible texts and drawn to target/screens/. The splash shows the boot ad that an earlier
 * start stored; the first start skips it and goes through the welcome wizard, where it taps "not
 * now"; the second start taps the ad, which opens its page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * Counts drawn screens over the whole test; show() pre-increments it, so the first picture is
     * numbered 01.
     */
    private int shot;

    @BeforeClass
    public static void startServer() {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    @Test
    public void run() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The package manager answers which activity handles MAIN/LAUNCHER; the first match is
        // used.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        // Setting the class name gives the intent a component, whose class name follow() and
        // warmUp() load by reflection.
        launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        File[] old = new File("target/screens").listFiles();
        // listFiles() is null while the folder does not exist yet; the loop then does nothing.
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        // The warm-up has to come before both starts, so they run on a JVM fast enough for the
        // splash's timer.
        warmUp(launcher);
        System.out.println("#### first start");
        // First start: the splash's skip view is tapped; second start: the ad image that the first
        // start stored.
        follow(launcher, R.id.tv_appstart_skip);
        System.out.println("#### second start");
        follow(launcher, R.id.ad_image);
    }

    /**
     * A cold JVM takes seconds over a first screen, longer than the splash's 0.8 s timer, which
     * would then route before the splash has read its settings. So the launcher is shown once and
     * closed at once (its timer then routes nowhere), as if a user had left it, and anything it
     * started is dropped.
     */
    private void warmUp(Intent launcher) throws Exception {
        Class<? extends Activity> screen = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();
        // Finishing first means the splash's timer, when it fires, finds a finishing activity.
        activity.finish();
        // The 1.5 s real sleep outlasts the 0.8 s timer; idle() then runs whatever is due on the
        // main looper.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        // Each getNextStartedActivity() call removes one started intent, so the empty loop drains
        // them all until it returns null.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** Shows the screen of the intent, then each screen it starts, until one starts none; on the splash's ad it taps splashTap. */
    private void follow(Intent intent, int splashTap) throws Exception {
        // The loop ends with the first screen that started nothing, neither by itself nor after a
        // tap.
        while (intent != null) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // settle() runs before show(), so the picture and texts include what the server's
            // answers filled in.
            Intent next = settle(activity);
            show(activity);
            View notNow = activity.findViewById(R.id.txt_user_welcome_not_buy_car);
            // "Not now" on the welcome wizard is tapped only when the screen started nothing by
            // itself during settle().
            if (next == null && notNow != null) {
                System.out.println("   tap: " + ((TextView) notNow).getText());
                notNow.performClick();
                next = shadowOf(activity).getNextStartedActivity();
            }
            View skip = activity.findViewById(R.id.tv_appstart_skip);
            // The skip view must be shown, not just present in the layout, before the splash is
            // tapped.
            if (next == null && skip != null && skip.isShown()) {
                // For the ad a fixed label is printed; otherwise the skip view's own text.
                System.out.println("   tap: " + (splashTap == R.id.ad_image ? "the boot ad" : ((TextView) skip).getText()));
                // The skip view only tells that the splash is up; splashTap decides which view
                // gets the click, skip on the first start and the ad on the second.
                activity.findViewById(splashTap).performClick();
                next = shadowOf(activity).getNextStartedActivity();
            }
            intent = next;
        }
    }

    /** Runs the app (main looper and clock) for up to 3 s, or until the screen starts another. */
    private Intent settle(Activity activity) throws Exception {
        // Up to 3 s of wall time in 20 ms looper steps, with real 20 ms sleeps between them, as in
        // StandIn.waitFor.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // peek leaves the intent queued; get then takes it out, so the caller gets it and it
            // isn't found again later.
            if (shadowOf(activity).peekNextStartedActivity() != null) {
                return shadowOf(activity).getNextStartedActivity();
            }
            Thread.sleep(20);
        }
        // Null tells follow() that the screen stayed where it was.
        return null;
    }

    private void show(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + texts);

        // With the class's qualifiers, 360 by 640 dp at xhdpi (2 px per dp), this gives 720 by
        // 1280 px.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // Measuring and laying out the decor view at exactly the display's size before drawing
        // gives every view real bounds in the bitmap.
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // %02d keeps the names sorting in shown order up to 99 screens, e.g. the third screen
        // becomes 03-HomeActivity.png.
        File file = new File("target/screens", String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        // Creates target/screens on the first picture; run() only cleared it.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   " + file);
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view returns with its whole subtree, so the printed list holds only what is
        // visible on screen.
        if (!view.isShown()) {
            return;
        }
        // Text views with empty text are left out of the list.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
