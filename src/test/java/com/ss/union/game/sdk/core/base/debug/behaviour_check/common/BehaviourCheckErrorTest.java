/*
 * Checks BehaviourCheckError.find, which looks up an error by check type, module and code. Listed
 * codes take detail, solution and blocking from a table and are cached; unknown codes fall back to
 * the module default with the caller's detail; a missing type, module or default gives null. Also
 * covers a caller-given solution and the red-highlighted call path built only for ad behaviour
 * errors.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.ss.union.game.sdk.core.Sdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BehaviourCheckErrorTest {

    @Before
    public void setUp() {
        Sdk.start();
    }

    @Test
    public void listedCodeUsesTheTable() {
        BehaviourCheckError error = BehaviourCheckError.find("static", "深度转化", "2", "ignored");
        assertEquals("AppLog scheme与appid不匹配，深度转化数据无法回传。", error.detail);
        assertEquals("在lg_config.json中把app_log_schema改为“applog”加appid。", error.solution);
        assertTrue(error.blocking);
        // usingDefault false marks a table hit rather than the module fallback.
        assertFalse(error.usingDefault);
        assertEquals("静态检测", error.getTypeLabel());
        // Cached by type, module and code: later details are ignored.
        assertSame(error, BehaviourCheckError.find("static", "深度转化", "2", "other"));
    }

    @Test
    public void blockZeroAndTheModuleDefaultDoc() {
        BehaviourCheckError error = BehaviourCheckError.find("behavior", "广告", "1", "");
        assertFalse(error.blocking);
        // Without its own doc link, the entry takes the module's default doc.
        assertEquals("https://docs.sdk-backend.example/ad", error.doc);
        assertEquals("行为检测", error.getTypeLabel());
    }

    @Test
    public void unknownCodeFallsBackToTheModuleDefault() {
        BehaviourCheckError error = BehaviourCheckError.find("api", "支付", "-9", "余额不足");
        // The unknown pay code keeps the caller's detail but takes the module's default solution.
        assertEquals("余额不足", error.detail);
        assertEquals("查看支付错误码说明。", error.solution);
        assertFalse(error.blocking);
        assertTrue(error.usingDefault);
        assertEquals("接口检测", error.getTypeLabel());
    }

    @Test
    public void missingTypeModuleOrDefaultGivesNull() {
        assertNull(BehaviourCheckError.find("param", "广告", "1", ""));
        assertNull(BehaviourCheckError.find("api", "分享", "1", ""));
        // An unknown code in a module that has no default yields null, unlike the pay case above.
        assertNull(BehaviourCheckError.find("static", "深度转化", "9", ""));
    }

    @Test
    public void callersSolutionOverridesTheGuide() {
        // A sixth argument replaces the table's solution.
        assertEquals("按此处理", BehaviourCheckError.find("static", "初始化", "7", "初始化失败", "按此处理").solution);
    }

    @Test
    public void highlightedDetailOnlyForAdBehaviour() {
        SpannableStringBuilder path = BehaviourCheckError.find("behavior", "广告", "2", "").buildHighlightedDetail();
        assertEquals("函数调用路径：创建->加载->加载完成->展示->展示", path.toString());
        ForegroundColorSpan[] spans = path.getSpans(0, path.length(), ForegroundColorSpan.class);
        assertEquals(Color.RED, spans[0].getForegroundColor());
        // One red span starting two characters from the end covers only the last step.
        assertEquals(path.length() - 2, path.getSpanStart(spans[0]));

        // A non-ad error builds no highlighted detail.
        assertNull(BehaviourCheckError.find("api", "登录", "-2", "").buildHighlightedDetail());
    }
}
