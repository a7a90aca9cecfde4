/*
 * Exercises the behaviour-check tool after a full SDK start: the float attached to each activity,
 * the manager's records and listeners, the reporter's error handling and the events it logs, and
 * the static config check. Events are read back from log lines tagged PageStater. setUp resets the
 * shared manager so each test begins with only the guide record that reset leaves.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.Sdk;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckReporter;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.CheckCategory;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.CheckRecord;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.detection.DetectionEvents;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.static_check.StaticCheck;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BehaviourCheckTest {
    private Activity activity;
    /**
     * A singleton shared across tests, which is why setUp resets it.
     */
    private final BehaviourCheckManager manager = BehaviourCheckManager.getInstance();

    @Before
    public void setUp() {
        activity = Sdk.start();
        manager.reset();
    }

    /**
     * Joins every PageStater log message with newlines so a contains check can match a key in any
     * event logged so far.
     */
    private static String events() {
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PageStater")) {
            all.append(item.msg).append('\n');
        }
        return all.toString();
    }

    /**
     * Reads the message text of the float belonging to the given activity.
     */
    private static String floatText(Activity activity) {
        return ((TextView) activity.findViewById(ResourceUtils.getIdByName("lg_bc_float_message"))).getText().toString();
    }

    @Test
    public void initShowsTheFloatOnEveryActivity() {
        // Right after start the float shows the welcome guide and a window-show event carries the
        // app package.
        assertEquals("欢迎使用检测工具，点击【打开详情】发现更多功能。", floatText(activity));
        assertNotNull(activity.findViewById(ResourceUtils.getIdByName("lg_bc_float_open")));
        assertTrue(events().contains("detection_window_show=com.fngame.wpbdd.ohayoo"));

        // A later activity gets its own float, and ActivityHelper logs it coming to the front.
        Activity later = Robolectric.buildActivity(Activity.class).setup().get();
        // The later activity coming to the front changes the message on both floats, not only its
        // own.
        assertEquals("页面显示：android.app.Activity", floatText(later));
        assertEquals("页面显示：android.app.Activity", floatText(activity));

        // ReportUploader hands error records on.
        BehaviourCheckReporter.handlePayApiError(-7, "支付失败");
        // A pay API error is expected to be logged as a behaviour-check event.
        assertTrue(events().contains("ohayoo_sdk_behaviour_check {"));
    }

    @Test
    public void managerDropsRecordsWhileDisabledAndTellsListeners() throws Exception {
        // Kept in call order so the final assertion checks the order of callbacks as well as their
        // content.
        final List<String> heard = new ArrayList<>();
        BehaviourCheckManager.Listener listener = new BehaviourCheckManager.Listener() {
            @Override
            public void onReset() {
                heard.add("reset");
            }

            @Override
            public void onRecord(CheckRecord record) {
                heard.add(record.message);
            }
        };
        manager.addListener(listener);
        // The private static enabled flag gates recording: while false, logNormal adds nothing and
        // no listener hears it.
        Sdk.set(BehaviourCheck.class, "enabled", false);
        manager.logNormal(CheckCategory.INIT, "dropped");
        Sdk.set(BehaviourCheck.class, "enabled", true);
        manager.logNormal(CheckCategory.INIT, "kept");
        BehaviourCheckReporter.handleAdApiError(CheckCategory.AD, 20001, "无广告");
        // Three records are the guide from setUp's reset, "kept" and the ad error; only the last
        // is an error.
        assertEquals(3, manager.getRecords().size());
        assertEquals(1, manager.getErrorRecords().size());

        // reset tells listeners onReset and then adds the guide record, which they also hear;
        // removing the listener afterwards keeps it out of later tests.
        manager.reset();
        manager.removeListener(listener);
        assertEquals("[kept, 无广告, reset, 欢迎使用检测工具，点击【打开详情】发现更多功能。]", heard.toString());
        // After reset the single remaining record is the guide.
        assertEquals(CheckRecord.RecordKind.GUIDE, manager.getRecords().get(0).kind);
        assertEquals(1, manager.getRecords().size());
    }

    @Test
    public void reporterLogsErrorsAndMissingEntries() {
        BehaviourCheckReporter.handleAdApiError(CheckCategory.AD, 40001, "no fill");
        BehaviourCheckReporter.handlePayApiError(-3, "pay failed");
        // Account code -1004 is expected to be dropped, so four calls give three errors.
        BehaviourCheckReporter.handleAccountApiError(-1004, "ignored");
        BehaviourCheckReporter.handleAccountApiError(-5, "login failed");

        List<CheckRecord> errors = manager.getErrorRecords();
        // Error records follow call order: ad, pay, account.
        assertEquals(3, errors.size());
        assertEquals("广告", errors.get(0).error.module);
        assertEquals(CheckCategory.PAY, errors.get(1).category);
        assertEquals("login failed", errors.get(2).error.detail);
        String events = events();
        // Each error's code and message appear as event keys, and an error-not-found event
        // carrying the package is also expected.
        assertTrue(events.contains("detection_err_code=40001"));
        assertTrue(events.contains("detection_err_msg=pay failed"));
        assertTrue(events.contains("detection_err_not_found=com.fngame.wpbdd.ohayoo"));
    }

    @Test
    public void detectionEventsCarryThePackageAndKeys() {
        // DetectionEvents log under the detection-tool event name with the package plus their own
        // keys.
        DetectionEvents.reportErrDetailShow("广告", "2");
        DetectionEvents.reportParamCopy("AppID");
        String events = events();
        assertTrue(events.contains("ohayoo_sdk_detectiontool {"));
        assertTrue(events.contains("detection_err_detail_show=com.fngame.wpbdd.ohayoo"));
        assertTrue(events.contains("detection_err_business=广告"));
        assertTrue(events.contains("detection_param_title=AppID"));
    }

    /**
     * Installs a config with the given scheme, package name and channel, runs the static check,
     * and restores a null config even if the check throws.
     */
    private static void checkWith(String scheme, String packageName, String channel) throws Exception {
        Sdk.set(ConfigManager.AppConfig.class, "config", new JSONObject().put("app_id", "1").put("app_log_schema", scheme)
                .put("package_name", packageName).put("channel", channel));
        try {
            StaticCheck.check();
        } finally {
            Sdk.set(ConfigManager.AppConfig.class, "config", null);
        }
    }

    @Test
    public void staticCheckLogsSchemeAndInitMismatches() throws Exception {
        // With the default config the static check finds nothing.
        StaticCheck.check();
        assertTrue(manager.getErrorRecords().isEmpty());

        // A wrong scheme and a foreign package each give one error: first the AppLog scheme error
        // with code 2, then the init package mismatch.
        checkWith("applog2", "com.other", "test");
        List<CheckRecord> errors = manager.getErrorRecords();
        assertEquals(2, errors.size());
        assertEquals(CheckCategory.APPLOG, errors.get(0).category);
        assertEquals("深度转化", errors.get(0).error.module);
        assertEquals("2", errors.get(0).error.code);
        assertEquals(CheckCategory.INIT, errors.get(1).category);
        assertEquals("包名与appid不匹配，请联系运营同学确认后台配置。", errors.get(1).error.detail);
        assertEquals("当前APP包名与appid不匹配，请联系运营同学给确认后台参数配置情况。", errors.get(1).error.solution);
    }

    @Test
    public void staticCheckNamesAChannelMismatch() throws Exception {
        // The matching package with an empty channel gives only the channel mismatch.
        checkWith("applog1", "com.fngame.wpbdd.ohayoo", "");
        List<CheckRecord> errors = manager.getErrorRecords();
        assertEquals(1, errors.size());
        assertEquals("渠道channel参数不匹配，可能导致归因数据不准确！", errors.get(0).error.detail);
    }
}
