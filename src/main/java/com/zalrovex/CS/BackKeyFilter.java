/*
 * Key listener used by the failure dialog in CSActivity; it consumes only the search key and
 * passes every other key on.
 */
package com.zalrovex.CS;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyFilter implements android.content.DialogInterface.OnKeyListener {
    final CSActivity activity;

    BackKeyFilter(CSActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Swallow the search key while the dialog is shown
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
