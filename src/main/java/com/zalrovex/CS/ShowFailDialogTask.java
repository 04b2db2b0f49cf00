/*
 * Runnable that shows the activity's failure dialog; CSActivity posts it to the UI thread.
 */
package com.zalrovex.CS;

final class ShowFailDialogTask implements Runnable {
	final CSActivity activity;

	ShowFailDialogTask(CSActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.showFailDialog();
	}
}
