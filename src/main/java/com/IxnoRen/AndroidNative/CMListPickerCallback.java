/*
 * Callback for a list picker that reports either a cancel or the chosen item's position.
 */
package com.IxnoRen.AndroidNative;

public interface CMListPickerCallback {
    void onCancelled();

    void onItemSelected(int position);
}
