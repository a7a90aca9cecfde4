/*
 * One named check result with its state and message, fixed at construction.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.model;

import com.ss.union.game.sdk.core.base.debug.automatic_detection.constants.LGDetectionConstant;

public class DetectionItem {
    /**
     * The item's label, such as init in LGDetectionManager's report.
     */
    public final String name;
    private final LGDetectionConstant.DetectionState state;
    private final String message;

    public DetectionItem(String name, LGDetectionConstant.DetectionState state, String message) {
        this.name = name;
        this.state = state;
        this.message = message;
    }

    public LGDetectionConstant.DetectionState getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }
}
