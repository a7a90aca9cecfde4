/*
 * Reports use of the detection tool's screens as analytics events through PageStater.onEvent, with
 * every method using one shared event name. Each method builds a new map and puts in a key that
 * names the action, with the host app's package name as its value. It then adds whatever error
 * module, code, message or copied-parameter title the caller passed, and sends the map. The
 * methods keep no state and can be called in any order, but each one reads the global application
 * context.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.detection;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.HashMap;
import java.util.Map;

public class DetectionEvents {

    /**
     * Every report method uses this name, so actions are told apart by which key is in the
     * parameter map, not by the event name.
     */
    private static final String EVENT_NAME = "ohayoo_sdk_detectiontool";

    /**
     * 工具窗口显示时触发
     */
    public static void reportWindowShow(){
        Map<String, String> eventParams = new HashMap<>();
        // The value is the package name rather than a plain flag, so each event also records which
        // app the tool ran in.
        eventParams.put("detection_window_show", GlobalApplicationUtils.getContext().getPackageName());
        PageStater.onEvent(EVENT_NAME,eventParams);
    }

    /**
     * 错误列表页面显示时触发
     */
    public static void reportErrListShow(){
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("detection_err_list_show", GlobalApplicationUtils.getContext().getPackageName());
        PageStater.onEvent(EVENT_NAME,eventParams);
    }
    /**
     * 错误详情页面显示时触发
     */
    public static void reportErrDetailShow(String module,String errCode){
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("detection_err_detail_show", GlobalApplicationUtils.getContext().getPackageName());
        // The module goes under the business key, with the same keys as in reportGuideUrlClick, so
        // both events can be grouped by module and code.
        eventParams.put("detection_err_business", module);
        eventParams.put("detection_err_code", errCode);
        PageStater.onEvent(EVENT_NAME,eventParams);
    }

    /**
     * 用户点击指导文档 url 时触发
     */
    public static void reportGuideUrlClick(String module,String errCode){
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("detection_guide_url_click", GlobalApplicationUtils.getContext().getPackageName());
        eventParams.put("detection_err_business", module);
        eventParams.put("detection_err_code", errCode);
        PageStater.onEvent(EVENT_NAME,eventParams);
    }

    /**
     * 找不到错误对应文案时触发
     */
    public static void reportErrNotFound(String module,String errCode,String errMsg){
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("detection_err_not_found", GlobalApplicationUtils.getContext().getPackageName());
        eventParams.put("detection_err_business", module);
        eventParams.put("detection_err_code", errCode);
        // Only this event carries the raw error message as well as the module and code.
        eventParams.put("detection_err_msg", errMsg);
        PageStater.onEvent(EVENT_NAME,eventParams);
    }

    /**
     * 用户点击参数复制时触发
     */
    public static void reportParamCopy(String title){
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("detection_param_copy", GlobalApplicationUtils.getContext().getPackageName());
        eventParams.put("detection_param_title", title);
        PageStater.onEvent(EVENT_NAME,eventParams);
    }
}
