/*
 * Click listener for the failure dialog's confirm button; onClick does nothing, so the click only
 * closes the dialog.
 */
package com.zalrovex.CS;

import android.content.DialogInterface;

final class DialogConfirmListener implements android.content.DialogInterface.OnClickListener {
	final CSActivity activity;

	DialogConfirmListener(CSActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
