/*
 * String keys shared by the behaviour-check classes: the check types and module labels that index
 * the error config, and the field names read from each config entry.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.common;

public interface BehaviourCheckConstants {
    String TYPE_BEHAVIOR = "behavior";
    String TYPE_PARAM = "param";
    String TYPE_API = "api";
    String TYPE_STATIC = "static";

    String MODULE_INIT = "初始化";
    String MODULE_AD = "广告";
    String MODULE_LOGIN = "登录";
    String MODULE_PAY = "支付";
    String MODULE_DEEP_CONVERSION = "深度转化";

    String KEY_ERROR = "error";
    String KEY_GUIDE = "guide";
    String KEY_BLOCK = "block";
    String KEY_DOC = "doc";
    String KEY_DEFAULT = "default";

    /**
     * Codes for behaviour-type ad errors; buildHighlightedDetail chooses its call-path text from
     * them.
     */
    interface AdBehaviourCodes {
        String ONE = "1";
        String TWO = "2";
    }

    interface TwoCode {
        String VALUE = "2";
    }

    interface OneCode {
        String VALUE = "1";
    }

    interface OneAndTwoCodes {
        String ONE = "1";
        String TWO = "2";
    }
}
