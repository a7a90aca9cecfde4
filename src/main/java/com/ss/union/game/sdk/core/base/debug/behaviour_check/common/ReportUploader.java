/*
 * Forwards each behaviour check record that carries an error to analytics as one event, with its
 * category and error fields as parameters, then runs the static check.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.common;

import com.ss.union.game.sdk.core.base.debug.behaviour_check.static_check.StaticCheck;
import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends each error record to analytics, starting with the static check's.
 */
public class ReportUploader {
    private static final String EVENT_NAME = "ohayoo_sdk_behaviour_check";

    public static void init() {
        BehaviourCheckManager.getInstance().addListener(new BehaviourCheckManager.Listener() {
            @Override
            public void onReset() {
            }

            @Override
            public void onRecord(CheckRecord record) {
                // Records without an error are ignored; only error records become events.
                if (record.error == null) {
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("category", record.category.name());
                params.put("type", record.error.type);
                params.put("module", record.error.module);
                params.put("code", record.error.code);
                params.put("detail", record.error.detail);
                PageStater.onEvent(EVENT_NAME, params);
            }
        });
        // Runs after the listener is added, so errors that the static check records through the
        // manager are uploaded too.
        StaticCheck.check();
    }
}
