/*
 * Dispatches messages on the service's handler thread to the PushService and its worker thread.
 * The service is held weakly and every message is ignored once the service is gone or its worker
 * thread is not alive. Messages 7301 to 7306 come from PushConnectionTask and carry a connection
 * id read as a long from the message data under the key STRINGS[0]. Messages 1006, 1007, 1010 and
 * 1011 form a small timer scheme where 1006 cancels pending work and schedules a reset.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.helpers.ConnectingHelper;
import cn.jpush.android.helpers.ServiceStartHelper;
import cn.jpush.android.util.Logger;
import cn.jpush.proto.core.packet.OutgoingPacket;

import java.lang.ref.WeakReference;

final class PushServiceHandler extends Handler {
	private static final String[] STRINGS;

	static {
		String[] encoded = { "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			decoded[n] = decode(encoded[n]);
		}
		STRINGS = decoded;
	}

	/**
	 * Weak so a queued message does not keep a destroyed service from being collected.
	 */
	private final WeakReference<PushService> serviceRef;

	public PushServiceHandler(PushService service) {
		this.serviceRef = new WeakReference<PushService>(service);
	}

	// each character is XORed with a five-value rotating key
	private static String decode(String encoded) {
		final char[] chars = encoded.toCharArray();
		int idx = 0;
		do {
			int key;
			switch (idx % 5) {
			case 0:
				key = 67;
				break;
			case 1:
				key = 8;
				break;
			case 2:
				key = 121;
				break;
			case 3:
				key = 56;
				break;
			default:
				key = 29;
				break;
			}
			chars[idx] = (char) (chars[idx] ^ key);
			idx++;
		} while (idx < chars.length);
		return new String(chars).intern();
	}

	@Override
	public final void handleMessage(Message msg) {
		// Handler's own handleMessage does nothing, so this call has no effect on dispatch.
		super.handleMessage(msg);

		new StringBuilder(STRINGS[1]).append(msg.toString());
		Logger.verbose();

		final PushService service = serviceRef.get();
		// Checked before the switch because most branches use the worker thread.
		if (service == null || service.workerThread == null
				|| !(service.workerThread).isAlive()) {
			Logger.warn();
			return;
		}

		Context context = service.getApplicationContext();
		switch (msg.what) {
		case 1001:
			Logger.debug();
			service.stopSelf();
			// 1001 is posted by PushConnectionTask when the register result is 86400.
			ConnectingHelper.sendConnectionChanged(context, ConnectionState.DISCONNECTED);
			break;
		case 1002:
			ServiceStartHelper.start(context, true, PushService.startOptions,
					PushService.startMode, PushService.startTag);
			break;
		case 1003:
			service.stopSelf();
			break;
		case 1004:
			service.setActive(true);
			break;
		case 1005:
			service.setActive(false);
			break;
		case 1006:
			// drop any pending 1010/1011 and run 1011 three seconds later
			removeMessages(1011);
			removeMessages(1010);
			sendEmptyMessageDelayed(1011, 3000);
			break;
		case 1007:
			// Runs the delayed work 200 ms later unless a 1006 arrives first and removes it.
			sendEmptyMessageDelayed(1010, 200);
			break;
		case 1009:
			// Uses the current shared connId, whereas 7302 uses the id carried in the message.
			service.workerThread.dispatch(PushConnectionTask.connId.get(), msg.obj);
			break;
		case 7501:
		case 7502:
			// Both codes expect msg.obj to be an OutgoingPacket; any other object throws
			// ClassCastException.
			service.workerThread.send(
					(OutgoingPacket) msg.obj, 0);
			break;
		case 1010:
			service.handleDelayed(service.delayedData);
			break;
		case 1011:
			service.reset();
			break;
		case 7301:
			service.onConnectionClosed(msg.getData().getLong(
					STRINGS[0]));
			break;
		case 7302:
			service.workerThread.dispatch(msg.getData().getLong(
					STRINGS[0]), msg.obj);
			break;
		case 7303:
			service.onServerClosed(msg.getData().getLong(
					STRINGS[0]));
			break;
		case 7304:
			service.onConnected(msg.getData().getLong(
					STRINGS[0]));
			break;
		case 7306:
			service.onLoginFailed(
					msg.getData().getLong(
							STRINGS[0]), msg.arg2);
			break;
		case 7307:
			PushConnectionTask.closing.set(false);
			break;
		case 1022:
			service.onServiceStarted();
			break;
		default:
			// Unknown codes are only logged.
			new StringBuilder(STRINGS[2]).append(msg.what);
			Logger.verbose();
			break;
		}
	}
};
