// Stand-in for the host SDK's timer callback.
package com.hostsdk.android.ext.util.timer;

public interface ITimerCallback {
	void onTimesUp(short timerId, Object data, int count);
}
