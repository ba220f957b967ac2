/*
 * Starts every service component that AndroidUtil lists, at most once per threshold seconds. It
 * compares the current time in seconds with the last wakeup time stored in PushConfig, where -1
 * means no wakeup has been recorded. The new time is saved before any service is started. A
 * SecurityException from any start ends the run and skips the remaining services.
 */
package cn.jpush.android.service;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import cn.jpush.android.PushConfig;
import cn.jpush.android.util.AndroidUtil;
import cn.jpush.android.util.Logger;

import java.util.List;

final class ServiceWakeupTask implements Runnable {
	private static final String[] STRINGS;

	static {
		String[] encoded = { "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			decoded[n] = decode(encoded[n]);
		}
		STRINGS = decoded;
	}

	final PushService service;
	/**
	 * In seconds, compared against differences of second-based timestamps.
	 */
	final long threshold;

	ServiceWakeupTask(PushService pushService, long wakeupThreshold) {
		this.service = pushService;
		this.threshold = wakeupThreshold;
	}

	// each character is XORed with a five-value rotating key
	private static String decode(String encoded) {
		final char[] chars = encoded.toCharArray();
		int idx = 0;
		do {
			int key;
			switch (idx % 5) {
			case 0:
				key = 66;
				break;
			case 1:
				key = 75;
				break;
			case 2:
				key = 43;
				break;
			case 3:
				key = 14;
				break;
			default:
				key = 19;
				break;
			}
			chars[idx] = (char) (chars[idx] ^ key);
			idx++;
		} while (idx < chars.length);
		return new String(chars).intern();
	}

	@Override
	public final void run() {
		try {
			long nowtime = System.currentTimeMillis() / 1000;
			long livetime = PushConfig.getLastWakeupTime();

			new StringBuilder(STRINGS[1]).append(nowtime).append(STRINGS[4]).append(livetime);
			Logger.debug();

			if (-1 != livetime) {
				long diff = nowtime - livetime;
				// Example: threshold 3600, now 10000, last 9000 gives diff 1000, so nothing
				// starts; last 5000 gives 5000 and the services start. The absolute value also
				// skips when the clock moved back by less than the threshold.
				if (Math.abs(diff) <= this.threshold) {
					new StringBuilder(STRINGS[0]).append(diff);
					Logger.verbose();
					return;
				}
			}

			List<ComponentName> serviceNames = AndroidUtil.getServiceComponents(this.service
					.getApplicationContext());

			// Saved before the loop, so a run that fails part-way still counts as a wakeup.
			PushConfig.setLastWakeupTime(nowtime);

			// A null list is treated as empty.
			int serviceCount = (serviceNames != null) ? serviceNames.size() : 0;
			for (int idx = 0; idx < serviceCount; idx++) {
				final Intent i = new Intent();
				i.setComponent(serviceNames.get(idx));

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
					i.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

				this.service.startService(i);
			}
		} catch (SecurityException err) {
			// Reached on the first failing startService; later services in the list are not
			// started.
			Logger.warn(STRINGS[2], STRINGS[3]);
			err.printStackTrace();
		}
	}
}
