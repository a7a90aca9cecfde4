/*
 * A mutable list of detection items that callers add to directly.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.model;

import java.util.ArrayList;
import java.util.List;

public class DetectionReport {
    public final List<DetectionItem> items = new ArrayList<>();
}
