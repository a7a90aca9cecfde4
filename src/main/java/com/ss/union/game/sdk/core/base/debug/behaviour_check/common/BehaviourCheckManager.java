/*
 * In-memory log of behaviour-check records. Callers add records through the log helpers, and each
 * stored record is pushed synchronously to the registered listeners. reset clears the log and
 * notifies listeners before re-adding the welcome guide. The manager is a lazily created
 * singleton.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.common;

import com.ss.union.game.sdk.core.base.debug.behaviour_check.BehaviourCheck;

import java.util.ArrayList;
import java.util.List;

public class BehaviourCheckManager {
    private static BehaviourCheckManager instance;
    private List<Listener> listeners = new ArrayList<>();
    private List<CheckRecord> records = new ArrayList<>();

    public interface Listener {
        void onReset();

        void onRecord(CheckRecord record);
    }

    /**
     * The welcome guide goes through addRecord, so it is stored only if BehaviourCheck is already
     * enabled when the instance is first created.
     */
    private BehaviourCheckManager() {
        showWelcome();
    }

    public static BehaviourCheckManager getInstance() {
        if (instance == null) {
            synchronized (BehaviourCheckManager.class) {
                if (instance == null) {
                    instance = new BehaviourCheckManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it affect the stored log.
     */
    public List<CheckRecord> getRecords() {
        return records;
    }

    /**
     * Filters on a non-null error, not on kind, so an ERROR record whose config lookup returned
     * null is left out.
     */
    public List<CheckRecord> getErrorRecords() {
        List<CheckRecord> errors = new ArrayList<>();
        for (CheckRecord record : records) {
            if (record.error != null) {
                errors.add(record);
            }
        }

        return errors;
    }

    public void reset() {
        records.clear();

        for (Listener listener : listeners) {
            listener.onReset();
        }

        // Listeners get onReset first and then onRecord for the new welcome record, provided
        // checking is enabled.
        showWelcome();
    }

    /**
     * Listeners are called in registration order on the caller's thread, and a listener added
     * twice is called twice.
     */
    public void addRecord(CheckRecord record) {
        if (!BehaviourCheck.isEnabled()) {
            return;
        }
        records.add(record);

        for (Listener listener : listeners) {
            listener.onRecord(record);
        }
    }

    public void logNormal(CheckCategory category, String message) {
        this.addRecord(CheckRecord.ofNormal(category, message));
    }

    public void logGuide(CheckCategory category, String message) {
        this.addRecord(CheckRecord.ofGuide(category, message));
    }

    public void logError(CheckCategory category, BehaviourCheckError error) {
        this.addRecord(CheckRecord.ofError(category, error));
    }

    public void logError(CheckCategory category, String message, BehaviourCheckError error) {
        this.addRecord(CheckRecord.ofError(category, message, error));
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    private void showWelcome() {
        this.logGuide(CheckCategory.INIT, "欢迎使用检测工具，点击【打开详情】发现更多功能。");
    }

}
