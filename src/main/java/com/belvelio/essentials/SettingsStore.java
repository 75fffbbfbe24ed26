/*
 * Keeps string settings in one record store, one record per setting in the form #key#value. get
 * scans every record; put rewrites the matching records, or appends a new one through add when
 * none matches. Each call opens the store, creating it if needed, and closes it again, so
 * recordStore is used only within a single call.
 */
package com.belvelio.essentials;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class SettingsStore {

  private SettingsStore() {}

  private static String storeName = "BloglinesConfiguration";
  private static RecordStore recordStore;

  public static String get(String key) {

    // Returned when no record matches, including on a freshly created empty store.
    String value = "0";

    try {
      recordStore = RecordStore.openRecordStore(storeName, true);

      // Records are read by id from 1 up to the record count. If several records contain the
      // marker the last one wins, and the value is everything after the marker.
      for (int i = 1; i <= recordStore.getNumRecords(); i++) {
        String paramKey = "#" + key + "#";

        byte[] recordData = recordStore.getRecord(i);
        String recordEntry = new String(recordData);

        if (recordEntry.indexOf(paramKey) >= 0) {
          value = recordEntry
              .substring(recordEntry.indexOf(paramKey) + paramKey.length());
        }

      }

      recordStore.closeRecordStore();

      return value;

    } catch (RecordStoreException e) {
      // null signals a store error, distinct from the "0" default.
      return null;
    }

  }

  public static String put(String key, String value) {

    String tempValue = "";

    boolean newLine = false;
    try {
      recordStore = RecordStore.openRecordStore(storeName, true);

      for (int i = 1; i <= recordStore.getNumRecords(); i++) {
        String paramKey = "#" + key + "#";

        byte[] recordData = recordStore.getRecord(i);
        String recordEntry = new String(recordData);

        if (recordEntry.indexOf(paramKey) >= 0) {
          // Every record that contains the marker is overwritten with the new pair.
          tempValue = "#" + key + "#" + value;

          recordStore.setRecord(i, tempValue.getBytes(), 0, tempValue
              .getBytes().length);
        }

      }

      recordStore.closeRecordStore();

      // tempValue keeps its initial value only when nothing matched, and then the pair is appended
      // as a new record instead.
      if (tempValue == "") {
        newLine = true;
      }

      // If true not found
      if (newLine) {
        return add(key, value);
      }

      // An empty string means success; on failure the exception message is returned instead.
      return "";
    } catch (RecordStoreException e) {
      return e.getMessage();
    }
  }

  private static String add(String key, String value) {

    try {
      recordStore = RecordStore.openRecordStore(storeName, true);

      String record = "#" + key + "#" + value;
      recordStore.addRecord(record.getBytes(), 0, record.getBytes().length);

      recordStore.closeRecordStore();

      return "";

    } catch (RecordStoreException e) {
      return e.getMessage();
    }
  }
}
