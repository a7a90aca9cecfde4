/*
 * Resolves a check type, module and code to a describable error, using a JSON config read from the
 * app's assets. loadConfig has to succeed first; until it does, find returns null. find walks
 * config[type][module][code] and falls back to the module's default entry when the code has no
 * entry of its own. Each built error is cached by type, module and code, and the resulting objects
 * are immutable and can format themselves for the check UI.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.common;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.ss.union.game.sdk.common.util.AssetsUtils;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BehaviourCheckError implements BehaviourCheckConstants {
    /**
     * Keyed by type, module and code concatenated. Only successful lookups are stored, so a miss
     * is checked against the config again on every call.
     */
    private static Map<String, BehaviourCheckError> errorCache = new HashMap<>();
    private static JSONObject errorConfig;

    public final String code;
    public final String module;
    public final String type;
    public final String detail;
    public final String solution;
    /**
     * True for a matched entry unless its block field is "0"; always false for a default fallback.
     */
    public final boolean blocking;
    public final String doc;
    /**
     * True when the code had no entry and the module's default entry was used instead; the
     * reporters treat this as an unknown code.
     */
    public final boolean usingDefault;

    /**
     * On any failure, such as a missing asset or invalid JSON, the stack trace is printed and
     * errorConfig keeps its previous value. The cache is not cleared, so errors built from an
     * earlier config remain.
     */
    public static void loadConfig() {
        try {
            String content = AssetsUtils.readFromAssets(GlobalApplicationUtils.getContext(), "LGBDError.json");
            errorConfig = new JSONObject(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same lookup with an empty solution, so the config's guide text is never overridden.
     */
    public synchronized static BehaviourCheckError find(String type, String module, String code, String detail) {
        return find(type, module, code, detail, "");
    }

    public synchronized static BehaviourCheckError find(String type, String module, String code, String detail, String solution) {
        if (errorConfig == null) {
            return null;
        }

        String key = type + module + code;

        // A cache hit returns the first error built for this key and ignores the detail and
        // solution passed now. For example, a second lookup of the same unknown code with a new
        // message still shows the first message.
        BehaviourCheckError error = errorCache.get(key);
        if (error != null) {
            return error;
        }

        JSONObject typeInfo = errorConfig.optJSONObject(type);
        if (typeInfo == null) {
            return null;
        }

        JSONObject moduleInfo = typeInfo.optJSONObject(module);
        if (moduleInfo == null) {
            return null;
        }

        JSONObject errorInfo = moduleInfo.optJSONObject(code);
        boolean usingDefault = errorInfo == null;

        JSONObject defaultInfo = moduleInfo.optJSONObject(KEY_DEFAULT);

        String errorDetail;
        String errorSolution;
        String errorDoc;
        boolean block;

        if (errorInfo != null) {
            errorDetail = errorInfo.optString(KEY_ERROR);
            errorSolution = errorInfo.optString(KEY_GUIDE);
            // If the specific entry has an empty doc, it is filled from the module's default entry
            // when one exists.
            errorDoc = errorInfo.optString(KEY_DOC);
            if (TextUtils.isEmpty(errorDoc)) {
                if (defaultInfo != null) {
                    errorDoc = defaultInfo.optString(KEY_DOC);
                }
            }

            // block defaults to true, and only the exact string "0" clears it, so a value of
            // "false" or "1" still marks the error as blocking.
            block = true;
            if (errorInfo.has(KEY_BLOCK)) {
                block = !"0".equals(errorInfo.optString(KEY_BLOCK));
            }
        } else {
            // If there is neither a code entry nor a default entry, the lookup fails. Otherwise
            // the caller's detail is used: an unknown code with message "m" yields detail "m", the
            // default guide and doc, and blocking false.
            if (defaultInfo == null) {
                return null;
            }

            errorDetail = detail;
            errorSolution = defaultInfo.optString(KEY_GUIDE);
            errorDoc = defaultInfo.optString(KEY_DOC);
            block = false;
        }

        // A non-empty caller solution replaces the config guide, whichever branch produced it.
        if (!TextUtils.isEmpty(solution)) {
            errorSolution = solution;
        }

        error = new BehaviourCheckError(type, module, code, errorDetail, errorSolution, block, errorDoc, usingDefault);
        errorCache.put(key, error);

        return error;
    }

    private BehaviourCheckError(String type, String module, String code, String detail, String solution, boolean blocking, String doc, boolean usingDefault) {
        this.code = code;
        this.module = module;
        this.type = type;
        this.detail = detail;
        this.solution = solution;
        this.blocking = blocking;
        this.doc = doc;
        this.usingDefault = usingDefault;
    }

    @Override
    public String toString() {
        return "BehaviourCheckError{" +
                "type='" + type + '\'' +
                ", module='" + module + '\'' +
                ", code='" + code + '\'' +
                ", detail='" + detail + '\'' +
                ", solution='" + solution + '\'' +
                ", block=" + blocking +
                ", doc='" + doc + '\'' +
                '}';
    }

    /**
     * Only behaviour-type ad errors get highlighted text; every other type or module returns null.
     * The last two characters are painted red, which for codes "1" and "2" is the final, repeated
     * step of the call path.
     */
    public SpannableStringBuilder buildHighlightedDetail() {
        SpannableStringBuilder ssb = null;
        if (TYPE_BEHAVIOR.equals(type) && MODULE_AD.equals(module)) {
            ssb = new SpannableStringBuilder("函数调用路径：");
            if (AdBehaviourCodes.ONE.equals(code)) {
                ssb.append("创建->加载->加载");
            }
            if (AdBehaviourCodes.TWO.equals(code)) {
                ssb.append("创建->加载->加载完成->展示->展示");
            }
            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);
            int len = ssb.length();
            ssb.setSpan(fcs, len - 2, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    public String getTypeLabel() {
        switch (type){
            case TYPE_BEHAVIOR:
                return "行为检测";
            case TYPE_PARAM:
                return "参数检测";
            case TYPE_API:
                return "接口检测";
            case TYPE_STATIC:
                return "静态检测";
        }

        // An unknown type gets an empty label.
        return "";
    }
}
