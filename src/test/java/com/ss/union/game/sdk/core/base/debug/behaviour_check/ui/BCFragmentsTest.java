/*
 * Drives the behaviour-check pages through their views: the log list opened from the float, its
 * log and params tabs, group expand and collapse, delete and close, the open debounce, and the
 * detail page reached from the list or with its own close. Pages are found by tag in the
 * activity's fragment manager, views by resource name, events in the PageStater log. setUp resets
 * the manager and clears the list's last open time so the first open in each test is not
 * debounced.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.Sdk;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckError;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckReporter;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.CheckCategory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BCFragmentsTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Sdk.start();
        BehaviourCheckManager.getInstance().reset();
        // lastOpenTime is static; zero puts the previous open far in the past.
        Sdk.set(BCListFragment.class, "lastOpenTime", 0L);
    }

    private DialogFragment page(String tag) {
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    private static View view(DialogFragment page, String id) {
        return page.getView().findViewById(ResourceUtils.getIdByName(id));
    }

    /**
     * Opens the list as a user does, tapping the float's open control, then drains the looper so
     * the fragment transaction commits.
     */
    private DialogFragment openList() {
        activity.findViewById(ResourceUtils.getIdByName("lg_bc_float_open")).performClick();
        Sdk.idle();
        return page("BCListFragment");
    }

    /**
     * The log items' list text, which is enough for contains checks.
     */
    private static String events() {
        return ShadowLog.getLogsForTag("PageStater").toString();
    }

    @Test
    public void listShowsLogAndParams() {
        DialogFragment list = openList();
        ExpandableListView listView = (ExpandableListView) view(list, "lg_bc_log_list_view");
        // Only the guide record exists after reset, and the page is expected to show its empty
        // state with the log tab selected.
        assertEquals(View.VISIBLE, view(list, "lg_bc_content_empty_layout").getVisibility());
        assertEquals(View.GONE, listView.getVisibility());
        assertTrue(view(list, "lg_bc_tab_log").isSelected());
        assertTrue(events().contains("detection_err_list_show"));

        // A new error record shows in the open list.
        BehaviourCheckReporter.handleAdApiError(CheckCategory.AD, 40001, "no fill");
        // The open list is expected to update for the new record without being reopened.
        assertEquals(View.VISIBLE, listView.getVisibility());
        assertEquals(View.GONE, view(list, "lg_bc_content_empty_layout").getVisibility());

        // Params tab: tapping one copies it.
        view(list, "lg_bc_tab_params").performClick();
        Sdk.idle();
        assertTrue(view(list, "lg_bc_tab_params").isSelected());
        // Delete is hidden on the params tab; INVISIBLE keeps its space in the header.
        assertEquals(View.INVISIBLE, view(list, "lg_bc_log_list_fragment_delete").getVisibility());
        // Five parameter groups; tapping the first copies its value to the clipboard and logs the
        // param title.
        assertEquals(5, listView.getExpandableListAdapter().getGroupCount());
        listView.getChildAt(0).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("236501", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(events().contains("detection_param_title=AppID"));

        // Back on the log tab the groups are expanded; a tap collapses one and turns its arrow.
        view(list, "lg_bc_tab_log").performClick();
        Sdk.idle();
        // Log groups are shown expanded, and performItemClick on a group header toggles it.
        assertTrue(listView.isGroupExpanded(0));
        View group = listView.getChildAt(0);
        listView.performItemClick(group, 0, 0);
        assertFalse(listView.isGroupExpanded(0));
        // A collapsed group's arrow sits at 0 degrees and an expanded one at 180.
        assertEquals(0f, group.findViewById(ResourceUtils.getIdByName("lg_bc_load_more_iv")).getRotation(), 0f);
        Sdk.idle();
        group = listView.getChildAt(0);
        listView.performItemClick(group, 0, 0);
        assertTrue(listView.isGroupExpanded(0));
        assertEquals(180f, group.findViewById(ResourceUtils.getIdByName("lg_bc_load_more_iv")).getRotation(), 0f);

        // Delete resets the log.
        view(list, "lg_bc_log_list_fragment_delete").performClick();
        assertEquals(View.VISIBLE, view(list, "lg_bc_content_empty_layout").getVisibility());
        // Delete resets the manager, which leaves one guide record, so the empty state returns.
        assertEquals(1, BehaviourCheckManager.getInstance().getRecords().size());

        view(list, "lg_bc_fragment_close").performClick();
        Sdk.idle();
        assertFalse(list.isAdded());
    }

    @Test
    public void secondOpenWithinHalfASecondIsIgnored() throws Exception {
        // The first open sets lastOpenTime; reopening right away, within 500 ms, is expected to
        // show nothing.
        DialogFragment first = openList();
        first.dismiss();
        Sdk.idle();
        BCListFragment.showListFragment();
        Sdk.idle();
        assertNull(page("BCListFragment"));

        // 501 ms ago is just past the window, so this open goes through.
        Sdk.set(BCListFragment.class, "lastOpenTime", System.currentTimeMillis() - 501);
        BCListFragment.showListFragment();
        Sdk.idle();
        assertTrue(page("BCListFragment").isAdded());
    }

    @Test
    public void detailFromTheLogGoesBack() {
        // The record is added before opening so the list already holds it when it is built.
        BehaviourCheckReporter.handleAdApiError(CheckCategory.AD, 40002, "load failed");
        DialogFragment list = openList();
        ExpandableListView listView = (ExpandableListView) view(list, "lg_bc_log_list_view");
        // Tapping the second visible row opens this record's detail.
        listView.getChildAt(1).performClick();
        Sdk.idle();

        DialogFragment detail = page("BCLogDetailFragment");
        ImageView close = (ImageView) view(detail, "lg_bc_fragment_close");
        // Opened from the list, the detail's close shows a back arrow, and closing it leaves the
        // list open.
        assertEquals(ResourceUtils.getDrawableIdByName("lg_bc_back"), shadowOf(close.getDrawable()).getCreatedFromResId());
        // The detail text is the message passed to the reporter.
        assertEquals("load failed", ((TextView) view(detail, "lg_bc_err_detail")).getText().toString());
        assertEquals("查看广告错误码说明。", ((TextView) view(detail, "lg_bc_err_solution")).getText().toString());
        assertTrue(events().contains("detection_err_detail_show"));

        view(detail, "lg_bc_doc").performClick();
        // The doc control starts a VIEW intent for the doc link and logs a guide click.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://docs.sdk-backend.example/ad-errors", browser.getDataString());
        assertTrue(events().contains("detection_guide_url_click"));

        close.performClick();
        Sdk.idle();
        assertFalse(detail.isAdded());
        assertTrue(list.isAdded());
    }

    @Test
    public void detailWithCloseClosesEveryPage() {
        BehaviourCheckReporter.handleAccountApiError(-8, "登录失败");
        DialogFragment list = openList();
        // showDetail with true gives a close icon and hides the doc row, and closing the detail
        // also closes the list.
        BCLogDetailFragment.showDetail(true, BehaviourCheckError.find("api", "登录", "-8", ""));
        Sdk.idle();

        DialogFragment detail = page("BCLogDetailFragment");
        ImageView close = (ImageView) view(detail, "lg_bc_fragment_close");
        assertEquals(ResourceUtils.getDrawableIdByName("lg_close_gray_32_32"), shadowOf(close.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, view(detail, "lg_bc_doc_title").getVisibility());
        assertEquals(View.GONE, view(detail, "lg_bc_doc").getVisibility());

        close.performClick();
        Sdk.idle();
        assertFalse(detail.isAdded());
        assertFalse(list.isAdded());
    }

    @Test
    public void backKeyClosesOnlyTheDetailButTheListClosesAll() {
        BehaviourCheckReporter.handleAccountApiError(-9, "登录超时");
        DialogFragment list = openList();
        BCLogDetailFragment.showDetail(true, BehaviourCheckError.find("api", "登录", "-9", ""));
        Sdk.idle();
        DialogFragment detail = page("BCLogDetailFragment");

        // Back sent to the detail's own dialog closes only the detail.
        detail.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Sdk.idle();
        assertFalse(detail.isAdded());
        assertTrue(list.isAdded());

        // The list handles the key itself and closes every page.
        BCLogDetailFragment.showDetail(true, BehaviourCheckError.find("api", "登录", "-9", ""));
        Sdk.idle();
        detail = page("BCLogDetailFragment");
        // Back sent to the list's dialog closes both pages.
        list.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Sdk.idle();
        assertFalse(list.isAdded());
        assertFalse(detail.isAdded());
    }
}
