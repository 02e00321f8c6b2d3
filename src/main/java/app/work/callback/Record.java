/*
 * Mutable holder pairing a string key with WorkData; both fields start null.
 */
package app.work.callback;

import app.work.WorkData;

public class Record {

    public String key;

    public WorkData data;

    public Record() {
    }
}
