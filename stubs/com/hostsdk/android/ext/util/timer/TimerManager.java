// Stand-in for the host SDK's timer manager: timers run on the main looper. Mode 2 repeats every
// interval, any other mode fires once; the callback gets the id, the data and the count of runs.
package com.hostsdk.android.ext.util.timer;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

public final class TimerManager {
	private static final Handler handler = new Handler(Looper.getMainLooper());
	private static final SparseArray<Entry> timers = new SparseArray<Entry>();
	private static short nextId;

	private static final class Entry implements Runnable {
		final short id;
		final ITimerCallback callback;
		final int interval;
		final byte mode;
		final Object data;
		int count;

		Entry(short id, ITimerCallback callback, int interval, byte mode, Object data) {
			this.id = id;
			this.callback = callback;
			this.interval = interval;
			this.mode = mode;
			this.data = data;
		}

		@Override
		public void run() {
			count++;
			if (mode == 2) {
				handler.postDelayed(this, interval);
			} else {
				synchronized (timers) {
					timers.remove(id);
				}
			}
			callback.onTimesUp(id, data, count);
		}
	}

	public static short addEventListener(ITimerCallback callback, int interval, byte mode, int flags, Object data) {
		synchronized (timers) {
			Entry entry = new Entry(++nextId, callback, interval, mode, data);
			timers.put(entry.id, entry);
			handler.postDelayed(entry, interval);
			return entry.id;
		}
	}

	public static void pause(short id) {
		synchronized (timers) {
			Entry entry = timers.get(id);
			if (entry != null) {
				handler.removeCallbacks(entry);
			}
		}
	}

	public static void resume(short id) {
		synchronized (timers) {
			Entry entry = timers.get(id);
			if (entry != null) {
				handler.removeCallbacks(entry);
				handler.postDelayed(entry, entry.interval);
			}
		}
	}

	public static void clear() {
		synchronized (timers) {
			for (int i = 0; i < timers.size(); i++) {
				handler.removeCallbacks(timers.valueAt(i));
			}
			timers.clear();
		}
	}
}
