/*
 * Robolectric tests that drive selling a car from start to finish against the StandIn server.
 * SellCarMainActivity's photo, info and intro steps publish a car, ReleaseCarListActivity lists
 * it, and CarDetailActivity's buttons change it. Every test goes through dao() to the app's own
 * database, which outlives each test, so a car row left in some open status carries over into
 * later tests. Tests that queue a car therefore wait until no rows remain in -10 or -11 before
 * they end. The helpers build activities, read text from views or detached adapter rows, answer
 * the app's custom dialogs and write real JPEG files for the photo fields.
 */
package com.lorvalix.taocheapp.sell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvalix.taocheapp.R;
import com.lorvalix.taocheapp.StandIn;
import com.lorvalix.taocheapp.activity.home.HomeActivity;
import com.lorvalix.taocheapp.activity.sell.ReleaseCarListActivity;
import com.lorvalix.taocheapp.common.ui.BrandSelectedActivity;
import com.lorvalix.taocheapp.common.ui.CarDetailActivity;
import com.lorvalix.taocheapp.common.ui.CitySelectedActvity;
import com.lorvalix.taocheapp.gallery.GalleryActivity;
import com.lorvalix.taocheapp.sell.data.SellCarDao;
import com.lorvalix.taocheapp.sell.ui.SellCarMainActivity;
import com.ralvadex.netlib.model.BrandSelectedModel;
import com.ralvadex.netlib.model.CitySelectedModel;
import com.ralvadex.netlib.model.SellCarModel;
import com.ralvadex.netlib.model.SellMyCarItemModel;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** Selling a car against the stand-in server: the steps, my listed cars, the car page's actions. */
@RunWith(RobolectricTestRunner.class)
public class SellCarTest {

    /**
     * The server is started once before any test and stopped after the last one, so the requests
     * of every activity in the class find it running.
     */
    @BeforeClass
    public static void startServer() {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    @Before
    public void onWifi() {
        // Each test starts on Wi-Fi. offWifiTheWarningDecides switches to mobile, and this reset
        // keeps that switch from leaking into the next test.
        network(ConnectivityManager.TYPE_WIFI);
        // Storage is reported mounted before every test, so each test starts from the same storage
        // state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Replaces the active network with a connected one of the given type. The type name is set by
     * reflection as well, "WIFI" for TYPE_WIFI and "MOBILE" for any other type, so getType() and
     * getTypeName() agree.
     */
    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    private static SellCarDao dao() {
        return SellCarDao.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Counts the stored cars in one open status and closes the cursor. For example, rows(-10) == 0
     * is how tests wait for the cars they queued to leave that status.
     */
    private static int rows(int openStatus) {
        Cursor c = dao().queryByOpenStatus(openStatus);
        int n = c.getCount();
        c.close();
        return n;
    }

    /**
     * Accepts either an activity or a detached row view, because rows built by row() belong to no
     * activity's view tree. The view behind the id must be a TextView, or the cast throws.
     */
    private static String text(Object root, int id) {
        View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** Clicks a button of the latest CustomDialog and returns its message. */
    private static String answerDialog(int button) {
        // The message is read before the click, because the button's handler may dismiss the
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.custom_dialog_message)).getText().toString();
        dialog.findViewById(button).performClick();
        return message;
    }

    /**
     * Builds a complete car with ucarid -7 in the given open status and one real photo, so a
     * stored copy can pass every sell step without input. Tests store it with replaceCar under
     * that same ucarid.
     */
    private static SellCarModel car(int status, String phone) {
        SellCarModel car = new SellCarModel();
        car.setUcarid(-7);
        car.setOpenStatus(status);
        car.setCar_id(40201);
        car.setCar_name("宝马X1 2016款 sDrive20Li 时尚型");
        car.setCity_id(402);
        car.setCar_reg_address("苏州");
        car.setCar_reg("2016-05");
        car.setCar_mileage("35000");
        car.setCar_price("20.5");
        car.setCar_user_phone(phone);
        car.setPicture_count(1);
        car.setCar_photo_01(photo("b.jpg"));
        return car;
    }

    private static String photo(String name) {
        // Writes a 40x30 JPEG at quality 90 into the cache directory and returns its path. A real
        // image file is needed because the app reads it as a photo. Calling this again with the
        // same name overwrites the file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            // Any write failure becomes an AssertionError, so the test fails with the cause
            // attached.
            throw new AssertionError(e);
        }
        return file.getPath();
    }

    private static ReleaseCarListActivity myCars() throws Exception {
        // setup() runs create, start and resume. The wait ends once the loading layout is hidden,
        // so callers can read rows right away.
        final ReleaseCarListActivity list = Robolectric.buildActivity(ReleaseCarListActivity.class).setup().get();
        StandIn.waitFor(() -> list.findViewById(R.id.base_loading_layout).getVisibility() != View.VISIBLE);
        return list;
    }

    private static View row(ReleaseCarListActivity list, int position) {
        ListView listView = (ListView) list.findViewById(R.id.release_car_list);
        // Builds the row for a position straight from the adapter, with no view to reuse. The text
        // is then current even if the ListView has not laid out its children again.
        return listView.getAdapter().getView(position, null, listView);
    }

    /** Opens the first car's page from the list, presses the button and confirms; the list reloads. */
    private static void act(final ReleaseCarListActivity list, int button, final String status) throws Exception {
        ListView listView = (ListView) list.findViewById(R.id.release_car_list);
        // The click only records the started intent. The detail page is built from that intent
        // below.
        shadowOf(listView).performItemClick(0);
        Intent open = shadowOf(list).getNextStartedActivity();
        final CarDetailActivity page = Robolectric.buildActivity(CarDetailActivity.class, open).setup().get();
        // Waits until the loading view is gone, meaning the car's details have arrived. The intro
        // check then shows that the page holds the car published in the test.
        StandIn.waitFor(() -> page.findViewById(R.id.sell_detail_loading).getVisibility() == View.GONE);
        assertEquals("一手车，按时保养", text(page, R.id.sell_detail_intro));
        page.findViewById(button).performClick();
        answerDialog(R.id.custom_dialog_positive);
        // The page finishes itself after the confirmed action, and only then is its result code
        // checked to be RESULT_OK.
        StandIn.waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The page was built on its own, so nothing links its result to the list; it is handed
        // over here. The list reloads on this result, and the wait ends when row 0 shows the
        // expected status, for example 已下架 after the first sell press.
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, null);
        StandIn.waitFor(() -> status.equals(text(row(list, 0), R.id.pbar_txt)));
    }

    /** Photos from the album, the car's data through the pickers and fields, an intro: published, listed, and each action changes it. */
    @Test
    public void publishedCarIsListedAndEachActionChangesIt() throws Exception {
        SellCarMainActivity sell = Robolectric.buildActivity(SellCarMainActivity.class).setup().get();
        // Tapping the first photo slot opens a chooser. Item 1 is the album, which starts
        // GalleryActivity with pictureIndex 20 for this slot.
        sell.findViewById(R.id.photo1).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent album = shadowOf(sell).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(20, album.getIntExtra("pictureIndex", 0));
        // The gallery answers with the slot number as its result code, here 20, and the chosen
        // paths under "data". Both files become the car's photos, which is why the listed car
        // later has picture_count 2.
        shadowOf(sell).receiveResult(album, 20, new Intent().putStringArrayListExtra("data",
                new ArrayList<>(Arrays.asList(photo("a.jpg"), photo("b.jpg")))));
        sell.findViewById(R.id.photo_next).performClick();

        // The type field starts a picker activity. Its answer is fed back with receiveResult under
        // the extra name the activity reads, "brand_selected_model".
        sell.findViewById(R.id.info_car_type).performClick();
        Intent picker = shadowOf(sell).getNextStartedActivity();
        assertEquals(BrandSelectedActivity.class.getName(), picker.getComponent().getClassName());
        BrandSelectedModel type = new BrandSelectedModel();
        type.setCarTypeId(10301);
        type.setSerialsId(103);
        type.setSerialsNmae("迈腾");
        type.setCarTypeName("2017款 330TSI DSG豪华型");
        shadowOf(sell).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("brand_selected_model", type));
        // The city picker works the same way, with its model under "CitySelectedModel".
        sell.findViewById(R.id.info_car_city).performClick();
        Intent cityPicker = shadowOf(sell).getNextStartedActivity();
        assertEquals(CitySelectedActvity.class.getName(), cityPicker.getComponent().getClassName());
        CitySelectedModel city = new CitySelectedModel();
        city.setCityId(402);
        city.setCityName("苏州");
        shadowOf(sell).receiveResult(cityPicker, Activity.RESULT_OK, new Intent().putExtra("CitySelectedModel", city));
        sell.findViewById(R.id.info_car_reg).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 4 is May and the field shows 2016-05, as
        // checked after the info step.
        date.updateDate(2016, 4, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the posted date callback before the next field is touched.
        shadowOf(Looper.getMainLooper()).idle();
        sell.findViewById(R.id.info_car_color).performClick();
        // Picks the first entry of the colour chooser.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ((EditText) sell.findViewById(R.id.info_car_mileage)).setText("3.5");
        ((EditText) sell.findViewById(R.id.info_car_price)).setText("16.8");
        ((EditText) sell.findViewById(R.id.info_car_phone)).setText("18612341234");
        // Leaving the info step. The type text joins the serial name and the type name with a
        // space: 迈腾 + 2017款 330TSI DSG豪华型.
        sell.findViewById(R.id.info_next).performClick();
        assertEquals("迈腾 2017款 330TSI DSG豪华型", text(sell, R.id.info_car_type));
        assertEquals("2016-05", text(sell, R.id.info_car_reg));

        ((EditText) sell.findViewById(R.id.car_intro_et)).setText("一手车，按时保养");
        // On Wi-Fi no network warning comes first. The dialog says the car is queued, and the
        // activity finishes at once. The waits then check that the car leaves -10 and does not
        // land in -11.
        sell.findViewById(R.id.car_comming_soon).performClick();
        assertEquals("已加入发布队列", answerDialog(R.id.custom_dialog_positive));
        assertTrue(sell.isFinishing());
        StandIn.waitFor(() -> rows(-10) == 0);
        assertEquals(0, rows(-11));

        // The list is opened only after the queue has emptied, so row 0 is the car just published.
        ReleaseCarListActivity list = myCars();
        View first = row(list, 0);
        assertEquals("迈腾 2017款 330TSI DSG豪华型", text(first, R.id.car_name));
        // The entered price 16.8 is shown with two decimals as 16.80万. The phone 18612341234 is
        // shown with its middle four digits masked.
        assertEquals("16.80万", text(first, R.id.car_price));
        assertEquals("186****1234", text(first, R.id.phone_number));
        assertEquals("在售", text(first, R.id.pbar_txt));
        SellCarModel listed = (SellCarModel) ((ListView) list.findViewById(R.id.release_car_list)).getAdapter().getItem(0);
        assertEquals(2, listed.getPicture_count());
        // The listed car's photo path contains /upload/ rather than the local cache file path, so
        // the photos went through the server.
        assertTrue(listed.getCar_photo_01().contains("/upload/"));

        // Each act starts again from the list and expects the status the previous one left. The
        // first sell press takes the car off sale, the second puts it back on sale, and delete
        // marks it deleted.
        act(list, R.id.sell_detail_sell, "已下架");
        act(list, R.id.sell_detail_sell, "在售");
        act(list, R.id.sell_detail_delete, "已删除");
    }

    /** The album picker returns the chosen path for the slot in the result code, 1009 for none. */
    @Test
    public void galleryReturnsTheChosenPhotoForTheSlot() {
        // A provider registered under the "media" authority answers every query with the same two
        // image paths. The gallery therefore has exactly two items.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor photos = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                photos.addRow(new Object[]{"/sdcard/DCIM/1.jpg"});
                photos.addRow(new Object[]{"/sdcard/DCIM/2.jpg"});
                return photos;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, new Intent().putExtra("pictureIndex", 22)).setup().get();
        // The gallery sets 1009 as its result right after creation, so leaving without choosing
        // reports no photo.
        assertEquals(1009, shadowOf(gallery).getResultCode());
        android.widget.GridView gridView = (android.widget.GridView) gallery.findViewById(R.id.gallery_grid);
        // populateItems fills the grid's item views from its adapter before the clicks.
        shadowOf(gridView).populateItems();
        // Clicking position 0 and then 1 leaves only the second path chosen, as the result
        // asserts, so this slot keeps a single photo.
        gridView.performItemClick(null, 0, 0);
        gridView.performItemClick(null, 1, 1);
        gallery.findViewById(R.id.title_right_txt).performClick();
        // After the confirm button, the result code is the pictureIndex it was opened with, 22,
        // instead of 1009.
        assertEquals(22, shadowOf(gallery).getResultCode());
        assertEquals(Arrays.asList("/sdcard/DCIM/2.jpg"), shadowOf(gallery).getResultIntent().getStringArrayListExtra("data"));
    }

    /** Home's sell tab shows the photo step first, then by tapping the car info and the intro, which publishes the draft. */
    @Test
    public void homeSellTabShowsTheStepsInTurn() throws Exception {
        // A complete draft in open status -9 is stored first, so each step's next button finds
        // data and the intro step can publish without input.
        SellCarModel draft = car(-9, "13912345678");
        dao().replaceCar(draft, draft.getUcarid());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rlSellCar).performClick();
        View photos = home.findViewById(R.id.photo_next);
        View info = home.findViewById(R.id.info_next);
        View intro = home.findViewById(R.id.car_comming_soon);
        // Only one step is shown at a time: photo first, then info, then intro.
        assertTrue(photos.isShown() && !info.isShown() && !intro.isShown());
        photos.performClick();
        assertTrue(!photos.isShown() && info.isShown() && !intro.isShown());
        info.performClick();
        assertTrue(!photos.isShown() && !info.isShown() && intro.isShown());
        intro.performClick();
        assertEquals("已加入发布队列", answerDialog(R.id.custom_dialog_positive));
        // Waits until the draft has been uploaded with no failed row. After that the tab is back
        // on the photo step.
        StandIn.waitFor(() -> rows(-10) == 0 && rows(-11) == 0);
        assertTrue(photos.isShown());
    }

    /** A failed car republished from its page reaches the server; an edit of a listed car changes it there. */
    @Test
    public void failedCarRepublishesAndAnEditChangesTheListedCar() throws Exception {
        // A car stored in -11 is listed as 发布失败.
        SellCarModel failed = car(-11, "13912345678");
        dao().replaceCar(failed, failed.getUcarid());
        ReleaseCarListActivity list = myCars();
        assertEquals("发布失败", text(row(list, 0), R.id.pbar_txt));
        assertEquals("宝马X1 2016款 sDrive20Li 时尚型", text(row(list, 0), R.id.car_name));
        ListView listView = (ListView) list.findViewById(R.id.release_car_list);
        shadowOf(listView).performItemClick(0);
        CarDetailActivity page = Robolectric.buildActivity(CarDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // This is checked right after setup with no wait, and the stored price 20.5 shows as
        // 20.5万.
        assertEquals("20.5万", text(page, R.id.sell_detail_price));
        // Pressing sell on a failed car republishes it. The wait ends when the car is in neither
        // -10 nor -11.
        page.findViewById(R.id.sell_detail_sell).performClick();
        answerDialog(R.id.custom_dialog_positive);
        StandIn.waitFor(() -> rows(-10) == 0 && rows(-11) == 0);

        final ReleaseCarListActivity again = myCars();
        assertEquals("在售", text(row(again, 0), R.id.pbar_txt));
        // The row count is kept to show later that the edit replaced the listed car instead of
        // adding one.
        int count = ((ListView) again.findViewById(R.id.release_car_list)).getAdapter().getCount();
        shadowOf((ListView) again.findViewById(R.id.release_car_list)).performItemClick(0);
        final CarDetailActivity listed = Robolectric.buildActivity(CarDetailActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        StandIn.waitFor(() -> listed.findViewById(R.id.sell_detail_loading).getVisibility() == View.GONE);
        listed.findViewById(R.id.sell_detail_edit).performClick();
        Intent edit = shadowOf(listed).getNextStartedActivity();
        // The edit button starts SellCarMainActivity with type 1, and the activity is built from
        // that intent.
        assertEquals(1, edit.getIntExtra("type", 0));
        SellCarMainActivity sell = Robolectric.buildActivity(SellCarMainActivity.class, edit).setup().get();
        ((EditText) sell.findViewById(R.id.info_car_price)).setText("19.9");
        // The steps go in order (photo, info, intro) to publish the changed price; 19.9 is later
        // listed as 19.90万.
        sell.findViewById(R.id.photo_next).performClick();
        sell.findViewById(R.id.info_next).performClick();
        sell.findViewById(R.id.car_comming_soon).performClick();
        answerDialog(R.id.custom_dialog_positive);
        StandIn.waitFor(() -> rows(-10) == 0);
        ReleaseCarListActivity edited = myCars();
        assertEquals(count, ((ListView) edited.findViewById(R.id.release_car_list)).getAdapter().getCount());
        assertEquals("19.90万", text(row(edited, 0), R.id.car_price));
    }

    /** Publishing is refused while a car is queued. */
    @Test
    public void publishIsRefusedWhileACarIsQueued() {
        // A stored car in -10, the status this test calls queued, makes the publish button refuse
        // with sell_open_error, and the row count stays at 1.
        SellCarModel queued = car(-10, "13912345678");
        dao().replaceCar(queued, queued.getUcarid());
        SellCarMainActivity sell = Robolectric.buildActivity(SellCarMainActivity.class).setup().get();
        sell.findViewById(R.id.car_comming_soon).performClick();
        assertEquals(sell.getString(R.string.sell_open_error), answerDialog(R.id.custom_dialog_positive));
        assertEquals(1, rows(-10));
        // the app's database outlives the test: the queued car would block the next publish
        dao().deleteByUcarId(queued.getUcarid());
    }

    /** A listed car whose answer carries no sex and loan is still listed, with both 0. */
    @Test
    public void myCarWithoutSexAndLoanIsListed() {
        // The answer carries UcarID as a string and has no sex or loan fields at all.
        SellMyCarItemModel answer = new Gson().fromJson("{\"data\":{\"mycarlist\":[{\"mobile\":\"13912345678\","
                + "\"carlist\":[{\"UcarID\":\"7\",\"CarName\":\"宝马X1 2016款\"}]}]}}", SellMyCarItemModel.class);
        // The list is read only after initSellCarlistData has run on the parsed data.
        answer.getData().initSellCarlistData();
        assertEquals(1, answer.getData().getList().size());
        assertEquals(0, answer.getData().getList().get(0).getCar_user_sex());
        assertEquals(0, answer.getData().getList().get(0).getLoanApplyStatus());
    }

    /** Off Wi-Fi the warning comes first: later keeps the draft, continue queues it. */
    @Test
    public void offWifiTheWarningDecides() throws Exception {
        // On a mobile network, publishing first shows the Wi-Fi warning.
        network(ConnectivityManager.TYPE_MOBILE);
        SellCarModel draft = car(-9, "13912345678");
        dao().replaceCar(draft, draft.getUcarid());
        SellCarMainActivity sell = Robolectric.buildActivity(SellCarMainActivity.class).setup().get();
        sell.findViewById(R.id.car_comming_soon).performClick();
        // The negative button keeps the draft in -9 and queues nothing.
        assertEquals("检测到您未在wifi环境下，您可以", answerDialog(R.id.custom_dialog_negative));
        assertEquals(1, rows(-9));
        // A fresh activity picks up the kept draft. This time the positive button moves it to -10
        // at once.
        sell = Robolectric.buildActivity(SellCarMainActivity.class).setup().get();
        sell.findViewById(R.id.car_comming_soon).performClick();
        answerDialog(R.id.custom_dialog_positive);
        assertEquals(1, rows(-10));
        // Waits for the upload to finish, so no queued row blocks a later test.
        StandIn.waitFor(() -> rows(-10) == 0 && rows(-11) == 0);
    }

    /** A resumed draft shows its intro as written; an edited car is kept over the draft on resume. */
    @Test
    public void resumeShowsTheDraftIntroAndKeepsTheEditedCar() {
        SellCarModel draft = car(-9, "13912345678");
        // The intro is stored Base64-encoded, and the field shows the decoded text.
        draft.setCar_intro(Base64.encodeToString("车况很好".getBytes(), Base64.DEFAULT));
        dao().replaceCar(draft, draft.getUcarid());
        SellCarMainActivity sell = Robolectric.buildActivity(SellCarMainActivity.class).setup().get();
        assertEquals("车况很好", text(sell, R.id.car_intro_et));

        SellCarModel edited = car(1, "13700001111");
        edited.setUcarid(5001);
        edited.setCar_name("迈腾 2017款 330TSI DSG豪华型");
        // Type 1 with a car under "data" opens the activity in edit mode on that car.
        ActivityController<SellCarMainActivity> controller = Robolectric.buildActivity(SellCarMainActivity.class,
                new Intent().putExtra("type", 1).putExtra("data", edited)).setup();
        // After pause and resume, the fields still show the edited car's type and phone rather
        // than the stored draft.
        controller.pause().resume();
        assertEquals("迈腾 2017款 330TSI DSG豪华型", text(controller.get(), R.id.info_car_type));
        assertEquals("13700001111", text(controller.get(), R.id.info_car_phone));
    }
}
