/*
 * Drives TuyaActivity under Robolectric with native graphics so that strokes really paint pixels,
 * and checks the doodle pad by what ends up in the picture. Each test sets the activity up, then
 * waits in pad() until the loaded draws have added the PaintView and it has a width. touch() then
 * feeds the pad synthetic gestures, and pixel() samples the activity's snapshot at one point.
 * Buttons and dialogs are driven by clicks, and ShadowDialog returns the dialog that the last
 * click opened. The first test passes its saved PNG and its kept strokes on to a second activity,
 * so its steps must run in the written order.
 */
package com.miroren.lottery.tugui.tuya;

import static com.miroren.zhushou.ui.FromStart.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.miroren.lottery.common.constant.CommonConstant;
import com.miroren.lottery.database.LotteryNumbersDbOperater;
import com.miroren.zhushou.ui.R;
import com.privanix.paintpad.view.PaintView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

/**
 * The doodle pad over the draw table (qxc draws from the replacement server): a pen stroke, undo and redo, the
 * picture saved and loaded again, the strokes kept for the next visit, the text and number dialogs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TuyaActivityTest {

    @BeforeClass
    public static void startServer() {
        stubserver.StubServer.start();
    }

    /** The pad's view once the draws are loaded (on a thread of the screen) and it is laid out. */
    private static PaintView pad(TuyaActivity tuya) throws InterruptedException {
        LinearLayout layout = tuya.findViewById(R.id.paintViewLayout);
        // The child appears only after the draws load off the main thread, and a width of 0 means
        // it is not laid out yet. waitFor idles the main looper and sleeps 20 ms, up to 500 times,
        // then fails the test if either condition is still false.
        waitFor(() -> layout.getChildCount() > 0 && layout.getChildAt(0).getWidth() > 0);
        return (PaintView) layout.getChildAt(0);
    }

    private static void touch(View view, float[]... points) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            // The first point is pressed, the last is lifted and any points between are moves.
            // Three points give DOWN, MOVE, UP; two equal points give a tap; a single point only
            // presses.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i, action, points[i][0], points[i][1], 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        // Idling runs whatever the touches posted to the main looper before the caller reads a
        // pixel.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static int pixel(TuyaActivity tuya, int x, int y) {
        Bitmap snapshot = tuya.getSnapShot();
        return snapshot.getPixel(x, y);
    }

    @Test
    public void penStrokeUndoRedoAndTheStrokesKeptForTheNextVisit() throws Exception {
        ActivityController<TuyaActivity> controller = Robolectric.buildActivity(TuyaActivity.class).setup();
        TuyaActivity tuya = controller.get();
        PaintView pad = pad(tuya);
        assertEquals(12, pad.getList().size());
        // The point (150, 100) lies midway along the stroke drawn below, from x 50 to 250 at y
        // 100, so its colour before drawing is the baseline for undo.
        int before = pixel(tuya, 150, 100);

        tuya.findViewById(R.id.imageButtonPen).performClick();
        touch(pad, new float[]{50, 100}, new float[]{150, 100}, new float[]{250, 100});
        int drawn = pixel(tuya, 150, 100);
        assertNotEquals(before, drawn);
        assertTrue(pad.canUndo());

        tuya.findViewById(R.id.imageButtonUndo).performClick();
        // Undo must bring back the exact earlier colour, not just some other colour, so the stroke
        // leaves no trace.
        assertEquals(before, pixel(tuya, 150, 100));
        assertTrue(pad.canRedo());
        tuya.findViewById(R.id.imageButtonRedo).performClick();
        assertEquals(drawn, pixel(tuya, 150, 100));

        // the picture is saved under the name typed, with a card in and writing allowed
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Shadows.shadowOf(tuya.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tuya.findViewById(R.id.imageButtonSave).performClick();
        Dialog save = ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.editTextSaveImageName)).setText("stroke");
        save.findViewById(R.id.imageButtonSaveDialogOk).performClick();
        // The expected file is the public pictures folder, then CommonConstant.SAVE_DIR, then the
        // typed name with .png appended.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), CommonConstant.SAVE_DIR + "/stroke.png");
        byte[] png = Files.readAllBytes(saved.toPath());
        // Decoding the file and sampling the same point checks that the saved picture holds the
        // stroke, not merely that a file exists.
        assertEquals(drawn, BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(150, 100));

        // leaving writes the strokes of this lottery; the next visit to the same draws has them back
        controller.pause().stop().destroy();
        // A second activity built after the first is destroyed is the next visit; it only sees the
        // strokes if the first one's teardown wrote them.
        TuyaActivity again = Robolectric.buildActivity(TuyaActivity.class).setup().get();
        PaintView padAgain = pad(again);
        assertTrue(padAgain.canUndo());
        assertEquals(drawn, pixel(again, 150, 100));

        // a picture loaded from the gallery becomes the pad's ground, with nothing to undo
        padAgain.clearAll();
        Shadows.shadowOf(again.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        again.findViewById(R.id.imageButtonLoadPicture).performClick();
        Intent pick = Shadows.shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The pick result carries the PNG saved above. Although the pad was cleared, the ground
        // should therefore show the stroke's colour at (150, 100).
        Shadows.shadowOf(again).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(saved)));
        assertFalse(padAgain.canUndo());
        assertEquals(drawn, pixel(again, 150, 100));
    }

    @Test
    public void textAndNumberDialogsWriteOnThePad() throws Exception {
        TuyaActivity tuya = Robolectric.buildActivity(TuyaActivity.class).setup().get();
        PaintView pad = pad(tuya);
        pad.clearAll();
        Bitmap before = tuya.getSnapShot();

        // text: a tap below where it goes, then the dialog; an empty text leaves nothing to undo
        tuya.findViewById(R.id.characterbutton).performClick();
        // Two equal points give a press and a lift at the same spot, a tap that opens the text
        // dialog.
        touch(pad, new float[]{160, 200}, new float[]{160, 200});
        Dialog text = ShadowDialog.getLatestDialog();
        text.findViewById(R.id.ok_bt).performClick();
        assertFalse(pad.canUndo());

        touch(pad, new float[]{160, 200}, new float[]{160, 200});
        text = ShadowDialog.getLatestDialog();
        ((EditText) text.findViewById(R.id.tuya_text_content_edittext)).setText("88");
        text.findViewById(R.id.ok_bt).performClick();
        assertTrue(pad.canUndo());
        assertFalse(before.sameAs(tuya.getSnapShot()));

        // number: the intelligence pen on the blank rows below the draws asks for a number
        pad.clearAll();
        tuya.findViewById(R.id.intelligencepenbutton).performClick();
        // This is twenty pixels above the bottom edge: with a pad 800 high the tap lands at y 780,
        // among the blank rows.
        int below = pad.getHeight() - 20;
        touch(pad, new float[]{160, below}, new float[]{160, below});
        Dialog number = ShadowDialog.getLatestDialog();
        assertTrue(number instanceof TuyaNumDialog);
        number.findViewById(R.id.tuya_num_dialog_number_7).performClick();
        number.findViewById(R.id.ok_bt).performClick();
        assertTrue(pad.canUndo());
    }

    @Test
    public void doubleModeChosenBeforeTheDrawsAreInHoldsForThem() throws Exception {
        TuyaActivity tuya;
        // the draws are still to be read while the store is busy
        synchronized (LotteryNumbersDbOperater.instance(RuntimeEnvironment.getApplication())) {
            tuya = Robolectric.buildActivity(TuyaActivity.class).setup().get();
            tuya.findViewById(R.id.radioDouble).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.imageButtonOkCancleDialogOk).performClick();
        }
        // The pad's private flag is read by reflection; false means the double mode was carried
        // over to the pad built after the load.
        assertFalse(ReflectionHelpers.<Boolean>getField(pad(tuya), "mShowSingleMode"));
    }

    @Test
    public void restoredDefaultsLeaveTheSpinnersTheirChoices() throws Exception {
        TuyaActivity tuya = Robolectric.buildActivity(TuyaActivity.class).setup().get();
        pad(tuya);
        tuya.findViewById(R.id.actionbar_save_bt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.imageButtonOkCancleDialogOk).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("30期", ((Spinner) tuya.findViewById(R.id.spinner_showcount)).getSelectedItem());
    }
}
