/*
 * Builds a one-item detection report by comparing the configured package name with the app's and
 * checking the channel, then hands the report to the callback synchronously.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.callback.DetectionCallback;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.constants.LGDetectionConstant;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.model.DetectionItem;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.model.DetectionReport;

/**
 * Checks the app's SDK settings against the app itself.
 */
public class LGDetectionManager {
    private static final LGDetectionManager detectionApi = new LGDetectionManager();

    public static LGDetectionManager getDetectionApi() {
        return detectionApi;
    }

    /**
     * The init item fails when the configured package is not the app's, or the channel is empty
     * or "test".
     */
    public void generateDetectionReport(DetectionCallback<DetectionReport> callback) {
        // Problems are appended here; an empty message at the end means the item passed.
        String message = "";
        String packageName = GlobalApplicationUtils.getContext().getPackageName();
        if (!packageName.equals(ConfigManager.AppConfig.packageName())) {
            message += "app_id不匹配：配置的包名为" + ConfigManager.AppConfig.packageName() + "，应用包名为" + packageName + "。";
        }
        String channel = ConfigManager.AppConfig.channel();
        // For example, package names com.a and com.b with channel test add both messages, so the
        // item is FAIL with two sentences.
        if (channel.isEmpty() || "test".equals(channel)) {
            message += "channel不匹配：" + channel + "。";
        }
        DetectionReport report = new DetectionReport();
        report.items.add(new DetectionItem("init", message.isEmpty()
                ? LGDetectionConstant.DetectionState.SUCCESS : LGDetectionConstant.DetectionState.FAIL, message));
        // onFail is never called from here; the callback always gets a report.
        callback.onSuccess(report);
    }
}
