/*
 * Runs one push connection session on a worker thread: it gets a new native connection id, fetches
 * server info, opens the connection, registers if needed, logs in, then loops receiving and
 * dispatching packets until stopped or the connection ends. The connection id and the closing flag
 * are static, so every task instance and PushServiceHandler see the same values. Progress goes to
 * the Handler as messages: 7304 once logged in, 7302 per forwarded packet, 7303 on server close
 * action, 7306 on login error and 7301 after each close. stop() is meant to be called from another
 * thread while run() is looping.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.PushConfig;
import cn.jpush.android.SdkInfo;
import cn.jpush.android.helpers.ConnectingHelper;
import cn.jpush.android.helpers.MessageFilter;
import cn.jpush.android.helpers.PacketHelper;
import cn.jpush.android.util.Logger;
import cn.jpush.proto.core.message.MessageHandler;
import cn.jpush.proto.core.message.PushMessage;
import cn.jpush.proto.core.packet.ControlPacket;
import cn.jpush.proto.core.packet.MessagePacket;
import cn.jpush.proto.core.packet.Packet;
import cn.jpush.proto.core.packet.PacketParser;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class PushConnectionTask implements Runnable {
	/**
	 * Text used for log tags and messages, looked up by position; index 1 is the first argument of
	 * every two-argument log call here.
	 */
	private static final String[] STRINGS;

	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			decoded[n] = decode(encoded[n]);
		}
		STRINGS = decoded;
	}

	private Context context;
	private Handler handler;

	private boolean registerPending;
	/**
	 * Volatile because stop() is called from a thread other than the one in run(), and the receive
	 * loop rereads it on every pass.
	 */
	private volatile boolean stopped = false;
	/**
	 * Zero means no open connection; several branches in run() and closeConnection() test for it,
	 * and PushServiceHandler reads it for message 1009.
	 */
	public static AtomicLong connId = new AtomicLong(0);

	/**
	 * True while PushProtocol.Close runs; PushServiceHandler also clears it on message 7307.
	 */
	public static AtomicBoolean closing = new AtomicBoolean(false);

	public PushConnectionTask(Context context, Handler handler, boolean registerPending) {
		this.context = context;
		this.handler = handler;
		this.registerPending = registerPending;
	}

	// each character is XORed with a five-value rotating key
	private static String decode(String encoded) {
		final char[] chars = encoded.toCharArray();
		int idx = 0;
		do {
			int key;
			// The key repeats every five characters, so characters 0, 5 and 10 share one key.
			switch (idx % 5) {
			case 0:
				key = 112;
				break;
			case 1:
				key = 17;
				break;
			case 2:
				key = 94;
				break;
			case 3:
				key = 114;
				break;
			default:
				key = 7;
				break;
			}
			chars[idx] = (char) (chars[idx] ^ key);
			idx++;
		} while (idx < chars.length);
		// Interning lets equal decoded strings share a single instance.
		return new String(chars).intern();
	}

	/**
	 * Does nothing when connId is already zero; otherwise calls Close, stores what Close returns
	 * as the new connId, and always posts 7301 with that id, even when Close threw.
	 */
	private void closeConnection() {
		Logger.debug(STRINGS[1], STRINGS[18] + connId.get());
		if (0L == connId.get()) {
			Logger.debug();
			return;
		}

		try {
			closing.set(true);
			// connId takes Close's return value, so later zero checks in run() reflect what Close
			// reported.
			connId.set(PushProtocol.Close(connId.get()));
			Logger.debug(STRINGS[1], STRINGS[17] + connId.get());
			closing.set(false);
		} catch (Exception e) {
			// An exception skips the reset above, so closing stays true until message 7307 clears
			// it.
			Logger.exception();
		}

		ConnectingHelper.sendConnectionToHandler(Message.obtain(handler, 7301), connId.get());
	}

	public final void stop() {
		Logger.debug(STRINGS[1], STRINGS[19] + connId.get());
		this.stopped = true;
		// Only marks the task and tells the protocol to stop; closing the connection is left to
		// run() after its loop exits.
		PushProtocol.Stop(connId.get());
	}

	public final boolean getStopped() {
		return stopped;
	}

	@Override
	public final void run() {

		Logger.info(STRINGS[1], STRINGS[4] + Thread.currentThread().getId());
		// Each run starts with a fresh id in the shared connId, replacing any earlier one.
		connId.set(PushProtocol.InitConn());
		new StringBuilder(STRINGS[15]).append(connId.get());
		Logger.debug();

		// info may be null; it is still passed to openConnection below.
		SisInfo info = ConnectingHelper.sendSis(this.context);
		if (info != null) {
			info.configure();
		}

		// A stop() that arrived during the server-info step is honoured here, before any
		// connection is opened.
		if (this.stopped) {
			Logger.warn();
			closeConnection();
			return;
		}

		if (!ConnectingHelper.openConnection(this, this.context, connId.get(),
				info)) {
			closeConnection();
			return;
		}

		// 发送注册信息
		if (!PushConfig.isRegistered()
				&& !ConnectingHelper.register(this.context, connId.get(),
						this.registerPending)) {
			// A register result of 86400 posts 1001 after 100 ms, which PushServiceHandler handles
			// by stopping the service.
			int flag = PushConfig.getRegisterResult();
			Logger.verbose();
			if (86400 == flag)
				handler.sendEmptyMessageDelayed(1001, 100);

			closeConnection();
			return;
		}

		// Negative result closes silently, positive is a login error reported with 7306 and arg2
		// set to the code, zero continues to the receive loop.
		int loginResult = ConnectingHelper.login(this.context, connId.get());
		if (loginResult < 0) {
			closeConnection();
			return;
		}

		if (loginResult > 0) { // login error
			final long connid = connId.get();
			new StringBuilder(STRINGS[2]).append(loginResult);
			Logger.verbose();
			ConnectingHelper.sendConnectionToHandler(Message.obtain(this.handler, 7306, 0, loginResult), connid);
			closeConnection();
			return;
		}

		if (0L != connId.get()) {
			final long connid = connId.get();
			Logger.verbose(STRINGS[1], STRINGS[8] + connid);
			ConnectingHelper.sendConnectionToHandler(Message.obtain(this.handler, 7304), connid);

			// One 8192-byte buffer is reused for every read; each packet is copied into its own
			// exact-length array so the next read cannot overwrite what parsing and MessageHandler
			// hold.
			final byte[] recvBuf = new byte[8192];
			int read;

			while (!this.stopped) {
				Logger.debug(STRINGS[1], STRINGS[13]);

				read = PushProtocol.RecvPush(connId.get(), recvBuf, 86400);

				Logger.debug(STRINGS[1], STRINGS[6] + read + STRINGS[11]
						+ connId.get() + STRINGS[12] + SdkInfo.revision);

				// A zero id means the connection was closed elsewhere, so the task returns without
				// calling closeConnection again.
				if (0L == connId.get()) {
					Logger.warn(STRINGS[1], STRINGS[14]);
					return;
				} else if (read > 0) {
					final Context context = this.context;
					final byte[] resp = new byte[read];
					System.arraycopy(recvBuf, 0, resp, 0, read);

					Packet packet = PacketParser.parse(resp);
					if (packet == null) {
						Logger.error();
						// Unparseable data is dropped and the loop keeps reading.
						continue;
					}

					Logger.debug(STRINGS[1], STRINGS[9] + packet.getCommand());
					Logger.verbose(STRINGS[1], packet.toString());

					// packets marked as handled are not forwarded to the handler
					boolean handled = false;
					// Commands 3 and 25 are never forwarded; 19 is withheld only for actions 2 and
					// 10; 100 is withheld when MessageFilter says its type is filtered; everything
					// else goes out as 7302.
					switch (packet.getCommand()) {
					case 3:
					case 25:
						handled = true;
						break;
					case 19:
						final ControlPacket control = (ControlPacket) packet;
						if (control.getAction() == 10 || control.getAction() == 2) {
							handled = true;
						}
						break;
					case 100:
						final PushMessage message = ((MessagePacket) packet).getMessage();
						if (message == null) {
							Logger.error();
						} else {
							handled = MessageFilter.isFiltered(message.getType());
						}
						break;
					default:
						break;
					}

					if (!handled) {
						ConnectingHelper.sendConnectionToHandler(Message.obtain(this.handler, 7302, packet), connId.get());
					}

					// Packets carrying an error code may still be forwarded above but are not
					// processed below.
					if (packet.errorCode != 0) {
						Logger.warn(STRINGS[1], STRINGS[5] + packet.errorCode + STRINGS[16] + packet.errorMessage);
						continue;
					}

					switch (packet.getCommand()) {
					case 3:
						final long connid2 = connId.get();
						PacketHelper.handleCommand3(context, this.handler, connid2, packet);
						continue;
					case 10:
						Logger.warn();
						continue;
					case 19:
						final long connid3 = connId.get();
						final int flag = ((ControlPacket) packet).getAction();
						switch (flag) {
						case 2:
							Logger.debug();
							ConnectingHelper.sendConnectionToHandler(Message.obtain(this.handler, 7303), connid3);
							continue;
						case 10:
							// Action 10 leaves both switches and reaches the log call at the
							// loop's end, then reads again.
							break;
						default:
							new StringBuilder(STRINGS[3]).append(flag);
							Logger.warn();
							continue;
						}
						break;
					case 25:
						final long connid4 = connId.get();
						PacketHelper.handleCommand25(context, this.handler, connid4, packet);
						continue;
					case 100:
						MessageHandler.handle(this.context, this.handler, packet, resp);
						continue;
					default:
						new StringBuilder(STRINGS[10]).append(packet.getCommand());
						Logger.warn();
						continue;
					}
				} else if (read != -994) {
					Logger.debug(STRINGS[1], STRINGS[0] + read);
					break;
				}

				Logger.debug();
			}

			if (this.stopped) {
				Logger.debug(STRINGS[1], STRINGS[7] + connId.get());
			}

			// Reached both after stop() and after a read error.
			closeConnection();
		} else {
			Logger.warn();
			// A zero id after login means nothing was opened, so there is nothing to close.
			return;
		}
	}
};
