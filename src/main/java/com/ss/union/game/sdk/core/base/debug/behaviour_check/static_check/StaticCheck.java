/*
 * Runs the tool's static checks: a synchronous comparison of the app-log scheme, then an
 * asynchronous detection report whose init item is turned into an error record. Both results are
 * logged through BehaviourCheckManager, with errors looked up in the static-type section of the
 * error config.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.static_check;

import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.LGDetectionManager;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.callback.DetectionCallback;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.model.DetectionItem;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.model.DetectionReport;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.constants.LGDetectionConstant;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckConstants;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckError;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.CheckCategory;

public class StaticCheck {
    public static void check() {
        if (!AppIdManager.appLogScheme().equals(ConfigManager.AppConfig.appLogSchema())) {
            // A scheme mismatch logs static deep-conversion code "2" with an empty detail. The
            // text therefore comes from the config entry, or is empty if only the default entry
            // matched.
            BehaviourCheckManager.getInstance().logError(CheckCategory.APPLOG, BehaviourCheckError.find(BehaviourCheckConstants.TYPE_STATIC, BehaviourCheckConstants.MODULE_DEEP_CONVERSION, BehaviourCheckConstants.TwoCode.VALUE, ""));
        }
        // The report arrives through a callback, so its error may be logged after check returns; a
        // failed report logs nothing.
        LGDetectionManager.getDetectionApi()
                .generateDetectionReport(new DetectionCallback<DetectionReport>() {
                    @Override
                    public void onFail(int code, String msg) {

                    }

                    @Override
                    public void onSuccess(DetectionReport report) {
                        DetectionItem item = findInitItem(report);
                        // Only a FAIL state on the init item is logged; a missing item, an empty
                        // report or any other state logs nothing.
                        if (item != null && item.getState() == LGDetectionConstant.DetectionState.FAIL) {
                            String errorDetail = item.getMessage();
                            String errorSolution = "";
                            String errorCode = "";
                            // Known messages are rewritten into fixed detail and solution text and
                            // given a specific code.
                            if (errorDetail.contains("channel不匹配")) {
                                errorDetail = "渠道channel参数不匹配，可能导致归因数据不准确！";
                                errorSolution = "检查初始化接口的channel赋值，iOS版本为App Store，Android官方渠道为jrtt，其他请与SDK产品确认，避免使用 test。";
                                errorCode = BehaviourCheckConstants.OneCode.VALUE;
                            }
                            // Checked after the channel test, so a message containing both
                            // mismatches ends up with code "2" and the app_id text.
                            if (item.getMessage().contains("app_id不匹配")) {
                                errorDetail = "包名与appid不匹配，请联系运营同学确认后台配置。";
                                errorSolution = "当前APP包名与appid不匹配，请联系运营同学给确认后台参数配置情况。";
                                errorCode = BehaviourCheckConstants.TwoCode.VALUE;
                            }
                            // With neither mismatch, the code stays empty and the item's own
                            // message is passed as detail. find then uses whatever the config
                            // holds under an empty code, or failing that the default entry. The
                            // non-empty solutions set above override the config guide.
                            BehaviourCheckManager.getInstance().logError(CheckCategory.INIT, BehaviourCheckError.find(BehaviourCheckConstants.TYPE_STATIC, BehaviourCheckConstants.MODULE_INIT, errorCode,
                                    errorDetail, errorSolution));
                        }
                    }

                    private DetectionItem findInitItem(DetectionReport report) {
                        // The first item named init is used, and any later ones with the same name
                        // are ignored.
                        if (report == null || report.items.isEmpty()) {
                            return null;
                        }

                        for (DetectionItem item : report.items) {
                            if (item.name.equals("init")) {
                                return item;
                            }
                        }
                        return null;
                    }
                });
    }
}
