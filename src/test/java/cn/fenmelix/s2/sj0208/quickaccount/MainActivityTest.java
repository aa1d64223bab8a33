/*
 * Drives MainActivity through Robolectric by clicking views by id, then checks both the screen and
 * what AmcTools stored under "sign" for tags and "data" for records. Each record is kept as one
 * string of tag, money, content and time joined by '/'. The helpers chain: addRecord goes to the
 * setting tab, adds a tag, returns to the record tab, opens the dialog from the fab, fills it,
 * taps the newest tag and submits. click and tapTag run the main looper after each action, so work
 * the activity posts has finished before the asserts read the screen or storage.
 */
package cn.fenmelix.s2.sj0208.quickaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cn.fenmelix.s2.sj0208.quickaccount.Common.AmcTools;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new instance for each test method, so every test starts with a freshly set-up
     * activity.
     */
    private ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private MainActivity activity = controller.get();

    @Test
    public void startShowsRecordScreenAndTabs() {
        assertEquals("RECORD", text(activity.findViewById(R.id.tv_title)));
        assertEquals("Clear", text(activity.findViewById(R.id.tv_clear)));
        assertTrue(activity.findViewById(R.id.tv_clear).isShown());
        assertTrue(activity.findViewById(R.id.lv_record).isShown());
        assertTrue(activity.findViewById(R.id.fab).isShown());
        assertTrue(activity.findViewById(R.id.tv_left).isShown());
        assertTrue(activity.findViewById(R.id.tv_right).isShown());
    }

    @Test
    public void tabsSwitchScreensKeepTheirStateAndMarkTheTappedLabel() {
        TextView left = activity.findViewById(R.id.tv_left);
        TextView right = activity.findViewById(R.id.tv_right);
        click(right);
        assertEquals("SETTING", text(activity.findViewById(R.id.tv_title)));
        assertTrue(right.isSelected());
        assertNotEquals(left.getCurrentTextColor(), right.getCurrentTextColor());
        ((EditText) activity.findViewById(R.id.edittext)).setText("Fo");
        click(left);
        assertEquals("RECORD", text(activity.findViewById(R.id.tv_title)));
        assertTrue(left.isSelected());
        assertFalse(right.isSelected());
        click(right);
        // The text typed before leaving the tab is still there, so the setting screen is not
        // rebuilt empty when it is shown again.
        assertEquals("Fo", text(activity.findViewById(R.id.edittext)));
    }

    @Test
    public void addTagSavesShowsAndEmptiesTheFieldButNotWhenEmpty() {
        click(activity.findViewById(R.id.tv_right));
        // An empty field is refused with a toast and nothing is written, so getArray still returns
        // null rather than an empty list.
        click(activity.findViewById(R.id.btn_add));
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        assertNull(AmcTools.getArray(activity, "sign"));
        addTag("Food");
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("Food"), AmcTools.getArray(activity, "sign"));
        assertEquals("", text(activity.findViewById(R.id.edittext)));
        assertEquals("Food", text(((AdapterView<?>) activity.findViewById(R.id.gv_record)).getChildAt(0)));
    }

    @Test
    public void deleteEmptiesAllTags() {
        click(activity.findViewById(R.id.tv_right));
        addTag("Food");
        addTag("Fare");
        // Delete writes an empty list rather than removing the key, so getArray returns [] and not
        // null.
        click(activity.findViewById(R.id.btn_delete));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), AmcTools.getArray(activity, "sign"));
        assertEquals(0, ((AdapterView<?>) activity.findViewById(R.id.gv_record)).getCount());
    }

    @Test
    public void addRecordSavesTheLastTappedTagAndListsTheRow() {
        Dialog dialog = openDialogWithTags("Food", "Fare");
        AdapterView<?> grid = dialog.findViewById(R.id.gv_record);
        fill(dialog, "12.5", "Lunch");
        // Tapping position 0 and then position 1 shows that only the last tapped tag stays
        // activated and that the chosen tag gets its own text colour.
        tapTag(grid, 0);
        tapTag(grid, 1);
        assertTrue(grid.getChildAt(1).isActivated());
        assertFalse(grid.getChildAt(0).isActivated());
        assertNotEquals(((TextView) grid.getChildAt(0)).getCurrentTextColor(),
                ((TextView) grid.getChildAt(1)).getCurrentTextColor());
        click(dialog.findViewById(R.id.btn_dialog_confirm_submit));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        List<String> data = AmcTools.getArray(activity, "data");
        assertEquals(1, data.size());
        // The time is matched by pattern only, since it comes from the clock; the row check then
        // reuses the stored time.
        assertTrue(data.get(0).matches("Fare/12\\.5/Lunch/\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertRow(0, "Fare", "12.5", "Lunch", data.get(0).split("/")[3]);
        addRecord("Food", "3", "Tea/Cake");
        String record = AmcTools.getArray(activity, "data").get(1);
        // Here the content holds a slash: for "Food/3/Tea/Cake/<time>", split('/')[3] gives
        // "Cake", so the time is taken after the last slash.
        assertRow(1, "Food", "3", "Tea/Cake", record.substring(record.lastIndexOf('/') + 1));
    }

    @Test
    public void addDialogRefusesMissingInputOrTagAndSavesNothing() {
        // With no tags stored, opening the dialog gives a toast and hides the grid, and submitting
        // without a chosen tag is refused with another toast.
        Dialog dialog = openDialog();
        assertEquals("请先设置标签,否则不能提交", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, dialog.findViewById(R.id.gv_record).getVisibility());
        fill(dialog, "3", "Tea");
        click(dialog.findViewById(R.id.btn_dialog_confirm_submit));
        assertEquals("请选择标签类型", ShadowToast.getTextOfLatestToast());
        dialog.dismiss();

        dialog = openDialogWithTags("Food");
        tapTag(dialog.findViewById(R.id.gv_record), 0);
        // An empty money field and an empty content field are each refused with the same toast;
        // the dialog stays open and "data" is never written.
        for (String[] input : new String[][] {{"", "Tea"}, {"3", ""}}) {
            fill(dialog, input[0], input[1]);
            click(dialog.findViewById(R.id.btn_dialog_confirm_submit));
            assertEquals("输入的标题或内容不能为空", ShadowToast.getTextOfLatestToast());
        }
        assertTrue(dialog.isShowing());
        assertNull(AmcTools.getArray(activity, "data"));
    }

    @Test
    public void cancelBackAndTouchOutsideCloseTheDialogWithoutSaving() {
        Dialog dialog = openDialogWithTags("Food");
        click(dialog.findViewById(R.id.btn_dialog_confirm_cancel));
        assertFalse(dialog.isShowing());
        dialog = openDialog();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        dialog = openDialog();
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state;
        // ACTION_OUTSIDE stands for a touch outside the dialog window.
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertFalse(dialog.isShowing());
        assertNull(AmcTools.getArray(activity, "data"));
    }

    @Test
    public void clearEmptiesRecordsAlsoWhenNothingWasSaved() {
        // Clear on an empty app still writes an empty list, so getArray returns [] instead of
        // null.
        click(activity.findViewById(R.id.tv_clear));
        assertEquals(Collections.emptyList(), AmcTools.getArray(activity, "data"));
        addRecord("Food", "3", "Tea");
        assertEquals(1, ((AdapterView<?>) activity.findViewById(R.id.lv_record)).getCount());
        click(activity.findViewById(R.id.tv_clear));
        assertEquals(Collections.emptyList(), AmcTools.getArray(activity, "data"));
        assertEquals(0, ((AdapterView<?>) activity.findViewById(R.id.lv_record)).getCount());
    }

    @Test
    public void recordsAndTagsStayAfterARestart() {
        addRecord("Food", "3", "Tea");
        addRecord("Fare", "2", "Bus");
        // The first activity is fully torn down before a new one is built, so every row and tag
        // seen after this is loaded from storage.
        controller.pause().stop().destroy();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        List<String> data = AmcTools.getArray(activity, "data");
        assertRow(0, "Food", "3", "Tea", data.get(0).split("/")[3]);
        assertRow(1, "Fare", "2", "Bus", data.get(1).split("/")[3]);
        click(activity.findViewById(R.id.tv_right));
        // Each addRecord added its own tag, so two tags are stored: Food and Fare.
        assertEquals(2, ((AdapterView<?>) activity.findViewById(R.id.gv_record)).getCount());
    }

    /**
     * Uses the setting screen's field by id, so the setting tab must already be showing, as
     * openDialogWithTags and the callers ensure.
     */
    private void addTag(String tag) {
        ((EditText) activity.findViewById(R.id.edittext)).setText(tag);
        click(activity.findViewById(R.id.btn_add));
    }

    private Dialog openDialog() {
        click(activity.findViewById(R.id.fab));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Adds the tags after any already stored, then returns to the record tab before pressing the
     * fab.
     */
    private Dialog openDialogWithTags(String... tags) {
        click(activity.findViewById(R.id.tv_right));
        for (String tag : tags) {
            addTag(tag);
        }
        click(activity.findViewById(R.id.tv_left));
        return openDialog();
    }

    private void addRecord(String tag, String money, String content) {
        Dialog dialog = openDialogWithTags(tag);
        fill(dialog, money, content);
        AdapterView<?> grid = dialog.findViewById(R.id.gv_record);
        // Tags pile up across calls, so the one just added is the last in the grid; in the restart
        // test the second call taps Fare, not Food.
        tapTag(grid, grid.getCount() - 1);
        click(dialog.findViewById(R.id.btn_dialog_confirm_submit));
    }

    private static void fill(Dialog dialog, String money, String content) {
        ((EditText) dialog.findViewById(R.id.et_money)).setText(money);
        ((EditText) dialog.findViewById(R.id.et_content)).setText(content);
    }

    private static void tapTag(AdapterView<?> grid, int position) {
        // The id passed is the position, the same value SigeAdapter.getItemId returns.
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle();
    }

    private void assertRow(int position, String... fields) {
        View row = ((AdapterView<?>) activity.findViewById(R.id.lv_record)).getChildAt(position);
        // Kept in the same order as the fields passed in: tag, money, content, time.
        int[] ids = {R.id.tv_type, R.id.tv_money, R.id.tv_content, R.id.tv_time};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(fields[i], text(row.findViewById(ids[i])));
        }
    }

    private static void click(View view) {
        // performClick returns true only when a click listener ran, so this also fails when a view
        // has no handler.
        assertTrue(view.performClick());
        idle();
    }

    private static void idle() {
        // Runs the tasks queued on the main thread, so the UI reflects the last action before the
        // test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view) {
        // Works only on TextView and its subclasses such as EditText; any other view fails the
        // cast.
        return ((TextView) view).getText().toString();
    }
}
