/*
 * Keeps a process-wide registry of pending tag/alias requests keyed by sequence number, and
 * delivers each result when a matching broadcast arrives. Callers first add a request with
 * addCallback, then call register so this receiver listens for two actions under the PushConfig
 * category. onReceive reads the sequence id and result code, removes the matching request and
 * invokes its callback: one action always reports ResultCode.TIMEOUT, and the other passes the
 * received code through. After every delivered broadcast the receiver tries to unregister, which
 * only happens once no requests remain.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.jpush.android.PushConfig;
import cn.jpush.android.api.ResultCode;
import cn.jpush.android.api.TagAliasCallback;
import cn.jpush.android.api.TagAliasRequest;
import cn.jpush.android.util.Logger;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class ServiceInterface$TagAliasOperator extends BroadcastReceiver {
    /**
     * Filled once by the static initializer. Entries 1 and 2 are the two actions the receiver
     * subscribes to, and entries 10 and 11 are the extra keys read for the sequence id and the
     * result code.
     */
    private static final String[] stringTable;
    /**
     * Guards only the lazy creation in getInstance; the map and the flag rely on their own
     * concurrent types instead.
     */
    private static Object lock = new Object();
    private static ServiceInterface$TagAliasOperator instance;
    /**
     * Keyed by the sequence number that setTagsAndAlias obtains from PushPreferences.nextSequence.
     * Callers add entries and onReceive removes them, so a ConcurrentHashMap is used.
     */
    private ConcurrentHashMap<Long, TagAliasRequest> callbacks = new ConcurrentHashMap();
    /**
     * Tracks whether register has subscribed this receiver, so that repeated register calls skip
     * re-registration and unregister only acts on a registered receiver.
     */
    private AtomicBoolean receiverRegistered = new AtomicBoolean(false);

    private ServiceInterface$TagAliasOperator() {
    }

    /**
     * The singleton is created at most once under lock, and every caller shares the same map and
     * registration flag.
     */
    public static ServiceInterface$TagAliasOperator getInstance() {
        synchronized (lock) {
            if (null == instance) {
                instance = new ServiceInterface$TagAliasOperator();
            }
        }
        return instance;
    }

    /**
     * Putting an id that is already present replaces the earlier request, and that earlier
     * callback is then never invoked.
     */
    public final void addCallback(Long id, TagAliasRequest callback) {
        this.callbacks.put(id, callback);
    }

    private TagAliasRequest getCallback(long id) {
        return this.callbacks.get(Long.valueOf(id));
    }

    public final void removeCallback(long id) {
        this.callbacks.remove(Long.valueOf(id));
    }

    /**
     * The flag is set only after registerReceiver returns, so if registration throws, the flag
     * stays false and the next call tries again.
     */
    public final void register(Context context) {
        if (!this.receiverRegistered.get()) {
            try {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addCategory(PushConfig.category);
                intentFilter.addAction(stringTable[1]);
                intentFilter.addAction(stringTable[2]);
                context.registerReceiver(this, intentFilter);
                this.receiverRegistered.set(true);
            } catch (Exception e) {
                new StringBuilder(stringTable[0]).append(e.getMessage());
                Logger.error();
            }
        } else {
            Logger.debug();
        }
    }

    /**
     * The receiver stays registered while any request is pending. It is unregistered only when the
     * map is empty. The flag is cleared even when unregisterReceiver throws, so the next register
     * call subscribes afresh.
     */
    private synchronized void unregister(Context context) {
        if (this.receiverRegistered.get() && this.callbacks != null && this.callbacks.isEmpty()) {
            try {
                context.unregisterReceiver(this);
            } catch (IllegalArgumentException illegalArgumentException) {
                Logger.v(stringTable[4], stringTable[5], illegalArgumentException);
            } catch (Exception exception) {
                Logger.v(stringTable[4], stringTable[3], exception);
            }
            this.receiverRegistered.set(false);
        }
        Logger.verbose();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is logged and ignored; no callback is touched and no unregister is
        // attempted.
        if (intent == null) {
            Logger.w(stringTable[4], stringTable[13]);
            return;
        }
        // A missing sequence extra defaults to -1, which is rejected just below, while a missing
        // code defaults to 0.
        long longExtra = intent.getLongExtra(stringTable[10], -1);
        int intExtra = intent.getIntExtra(stringTable[11], 0);
        if (longExtra == -1) {
            Logger.warn();
            return;
        }
        TagAliasRequest request;
        StringBuilder stringBuilder;
        new StringBuilder(stringTable[12]).append(longExtra).append(stringTable[6]).append(this.callbacks.toString());
        Logger.verbose();
        // The action in entry 1 is handled as a timeout: the callback receives ResultCode.TIMEOUT
        // whatever the code extra holds.
        if (stringTable[1].equals(intent.getAction())) {
            new StringBuilder(stringTable[8]).append(longExtra);
            Logger.verbose();
            request = getCallback(longExtra);
            if (request != null) {
                TagAliasCallback callback = request.callback;
                // The entry is removed before the callback runs, so a later broadcast with the
                // same id finds nothing and only logs.
                removeCallback(longExtra);
                if (callback != null) {
                    callback.gotResult(ResultCode.TIMEOUT, request.alias, request.tags);
                }
            } else {
                stringBuilder = new StringBuilder(stringTable[7]);
                stringBuilder.append(longExtra);
                Logger.warn();
            }
        } else {
            // Any other action, which in practice is entry 2 because only two actions are
            // registered, forwards the code taken from the intent unchanged.
            new StringBuilder(stringTable[9]).append(intExtra).append(stringTable[12]).append(longExtra);
            Logger.verbose();
            request = getCallback(longExtra);
            if (request != null) {
                TagAliasCallback callback = request.callback;
                removeCallback(longExtra);
                if (callback != null) {
                    callback.gotResult(intExtra, request.alias, request.tags);
                }
            } else {
                stringBuilder = new StringBuilder(stringTable[7]);
                stringBuilder.append(longExtra);
                Logger.warn();
            }
        }
        // Example: if requests 5 and 6 are pending, the result for 5 leaves 6 in the map and the
        // receiver stays registered. The result for 6 empties the map, so the receiver
        // unregisters.
        getInstance().unregister(context);
    }

    // Decodes the XOR-obfuscated string table, one entry per step.
    static {
        // Fourteen slots, one for each value the static loop produces.
        String[] table = new String[14];
        String encoded = "";
        int step = -1;
        int slot = 0;
        outer:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            // The pending flag selects the branch that rewrites the current character before the
            // end-of-string check runs.
            int pending = length <= 1 ? 1 : 0;
            while (true) {
                if (pending != 0) {
                    int keyIndex = pos;
                    while (true) {
                        char c = chars[pos];
                        int key;
                        // The key cycles through five values by position modulo 5. For example,
                        // position 7 gives 7 % 5 = 2 and uses key 19.
                        switch (keyIndex % 5) {
                            case 0:
                                key = 12;
                                break;
                            case 1:
                                key = 65;
                                break;
                            case 2:
                                key = 19;
                                break;
                            case 3:
                                key = 104;
                                break;
                            default:
                                key = 23;
                                break;
                        }
                        // Each character is rewritten in place in the char array, and the array is
                        // turned into a String once every position has been visited.
                        chars[pos] = (char) (c ^ key);
                        keyIndex++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = keyIndex;
                    pending = 0;
                    continue;
                }
                if (length <= pos) {
                    String decoded = new String(chars).intern();
                    // The first pass has step -1 and lands in the default branch, which fills slot
                    // 0. Each following case stores into the current slot and advances slot and
                    // step by one, until case 12 fills slot 13 and leaves the loop.
                    switch (step) {
                        case 0:
                            table[slot] = decoded;
                            slot = 2;
                            encoded = "";
                            step = 1;
                            continue outer;
                        case 1:
                            table[slot] = decoded;
                            slot = 3;
                            encoded = "";
                            step = 2;
                            continue outer;
                        case 2:
                            table[slot] = decoded;
                            slot = 4;
                            encoded = "";
                            step = 3;
                            continue outer;
                        case 3:
                            table[slot] = decoded;
                            slot = 5;
                            encoded = "";
                            step = 4;
                            continue outer;
                        case 4:
                            table[slot] = decoded;
                            slot = 6;
                            encoded = "";
                            step = 5;
                            continue outer;
                        case 5:
                            table[slot] = decoded;
                            slot = 7;
                            encoded = "";
                            step = 6;
                            continue outer;
                        case 6:
                            table[slot] = decoded;
                            slot = 8;
                            encoded = "";
                            step = 7;
                            continue outer;
                        case 7:
                            table[slot] = decoded;
                            slot = 9;
                            encoded = "";
                            step = 8;
                            continue outer;
                        case 8:
                            table[slot] = decoded;
                            slot = 10;
                            encoded = "";
                            step = 9;
                            continue outer;
                        case 9:
                            table[slot] = decoded;
                            slot = 11;
                            encoded = "";
                            step = 10;
                            continue outer;
                        case 10:
                            table[slot] = decoded;
                            slot = 12;
                            encoded = "";
                            step = 11;
                            continue outer;
                        case 11:
                            table[slot] = decoded;
                            slot = 13;
                            encoded = "";
                            step = 12;
                            continue outer;
                        case 12:
                            table[slot] = decoded;
                            break outer;
                        default:
                            table[slot] = decoded;
                            slot = 1;
                            encoded = "";
                            step = 0;
                            continue outer;
                    }
                }
                pending = 1;
            }
        }
        // The table is published only after all fourteen slots are filled.
        stringTable = table;
    }
}
