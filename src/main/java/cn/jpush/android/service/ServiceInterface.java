/*
 * Provides static entry points for controlling the push service. Most methods either start
 * PushService with an action plus extras or a Bundle, or apply the change directly through
 * PushPreferences or NotificationHelper. The direct route is taken when PushConfig.serviceInstance
 * is set or multiProcess is off. Several calls are gated by a persisted push state read in
 * getRunningState: stopPush stores 1 and disables two receivers, resumePush stores 0 and enables
 * them, and methods checking isPushStopped return early while the state is above zero.
 * setTagsAndAlias registers a callback with ServiceInterface$TagAliasOperator under a fresh
 * sequence number, and that number travels to the service as an extra.
 */
package cn.jpush.android.service;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;

import cn.jpush.android.PushConfig;
import cn.jpush.android.PushPreferences;
import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.NotificationHelper;
import cn.jpush.android.api.ResultCode;
import cn.jpush.android.api.TagAliasRequest;
import cn.jpush.android.data.DownloadEntity;
import cn.jpush.android.helpers.NotificationCounter;
import cn.jpush.android.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceInterface {

    private static boolean initialized = false;
    /**
     * Forty-one entries filled by the static initializer. Entry 12 is the shared action for
     * forwarded settings and entry 11 the Bundle key for the integer operation code that tells the
     * service which setting follows.
     */
    private final static String[] stringTable;

    /**
     * Returns table entry 33 on every call.
     */
    public static String getDefaultTag() {
        return stringTable[33];
    }

    /**
     * Does nothing while the stored state is above zero. Otherwise it sends action 34 with the
     * package name under key 19. Any exception from startService is printed and swallowed, so the
     * caller gets no failure signal.
     */
    public static void startPushService(Context context) {
        if (isPushStopped(context)) {
            return;
        }
        try {
            Intent intent = new Intent(context, PushService.class);
            intent.setAction(stringTable[34]);
            intent.putExtra(stringTable[19], context.getPackageName());
            context.startService(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once when the state is already 1. The receivers are disabled and state 1 is saved
     * before the service receives action 21, so isPushStopped checks made afterwards already see
     * the stopped state. The flag argument is not read.
     */
    public static void stopPush(Context context, int flag) {
        if (1 == getRunningState(context)) {
            Logger.d(stringTable[8], stringTable[20]);
            return;
        }
        setReceiversEnabled(context, false);
        PushPreferences.setPushState(context, 1);
        Intent intent = new Intent(context, PushService.class);
        intent.setAction(stringTable[21]);
        intent.putExtra(stringTable[19], context.getPackageName());
        context.startService(intent);
    }

    /**
     * The entity travels as an intent extra under key 4, so DownloadEntity must be a type that
     * Intent.putExtra accepts. DownloadService is started on every call, with no state check.
     */
    public static void startDownload(Context context, DownloadEntity entity) {
        Logger.verbose();
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(stringTable[4], entity);
        context.startService(intent);
    }

    /**
     * When no service instance exists in this process and multiProcess is on, the builder is
     * forwarded with operation code 1. Otherwise it is stored directly. builderId + "" turns 3
     * into "3" and a null id into "null". The builder itself must be non-null because toString is
     * called on it in both branches.
     */
    public static void setNotificationBuilder(Context context, Integer builderId, BasicPushNotificationBuilder basicPushNotificationBuilder) {
        if (context == null) {
            Logger.e(stringTable[8], stringTable[17]);
        } else if (!isServiceAvailable() && PushConfig.multiProcess) {
            Intent intent = new Intent(context, PushService.class);
            intent.setAction(stringTable[12]);
            Bundle bundle = new Bundle();
            bundle.putInt(stringTable[11], 1);
            bundle.putString(stringTable[16], builderId + "");
            bundle.putString(stringTable[18], basicPushNotificationBuilder.toString());
            intent.putExtras(bundle);
            context.startService(intent);
        } else {
            PushPreferences.setNotificationBuilder(context, builderId + "", basicPushNotificationBuilder.toString());
        }
    }

    /**
     * Sends action 23 with entry 22 stored under itself as a marker, plus the notification id
     * under key 24. clearNotifications sends the same action and marker without an id.
     */
    public static void clearNotification(Context context, int notificationId) {
        if (isPushStopped(context)) {
            return;
        }
        Intent intent = new Intent(context, PushService.class);
        intent.setAction(stringTable[23]);
        Bundle bundle = new Bundle();
        bundle.putString(stringTable[22], stringTable[22]);
        bundle.putInt(stringTable[24], notificationId);
        intent.putExtras(bundle);
        context.startService(intent);
    }

    /**
     * The forwarded form uses operation code 4 with the value under key 32. The direct form stores
     * the value through PushPreferences.saveTimeSettings, which is also where setSilentTime's JSON
     * ends up.
     */
    public static void setAlias(Context context, String value) {
        if (context == null || isPushStopped(context)) {
            return;
        }
        if (!isServiceAvailable() && PushConfig.multiProcess) {
            Intent intent = new Intent(context, PushService.class);
            Bundle bundle = new Bundle();
            bundle.putInt(stringTable[11], 4);
            bundle.putString(stringTable[32], value);
            intent.setAction(stringTable[12]);
            intent.putExtras(bundle);
            context.startService(intent);
            return;
        }
        PushPreferences.saveTimeSettings(context, value);
    }

    /**
     * Stops early when push is stopped or PushConfig.isReady rejects the context. The context is
     * swapped for the application context first, so both the receiver registration and
     * startService use the long-lived context.
     */
    public static void setTagsAndAlias(Context context, String alias, String tags, TagAliasRequest request) {
        if (isPushStopped(context)) {
            return;
        }
        if (!(context instanceof Application)) {
            context = context.getApplicationContext();
        }
        if (!PushConfig.isReady(context)) {
            return;
        }
        // A new sequence number is drawn for every call, and it is the only link between this
        // request and the broadcast that later reports its result.
        long n = PushPreferences.nextSequence();
        // A request without a callback is never stored, so no broadcast can find it and nothing is
        // reported back.
        if (!(request == null || request.callback == null)) {
            ServiceInterface$TagAliasOperator.getInstance().addCallback(Long.valueOf(n), request);
        }
        new StringBuilder(stringTable[28]).append(n);
        Logger.info();
        // The receiver is registered before the service is started, so it is already listening
        // when any reply for sequence n is broadcast.
        ServiceInterface$TagAliasOperator.getInstance().register(context);
        try {
            Intent intent = new Intent(context, PushService.class);
            intent.setAction(stringTable[27]);
            intent.putExtra(stringTable[26], alias);
            intent.putExtra(stringTable[29], tags);
            intent.putExtra(stringTable[31], n);
            context.startService(intent);
        } catch (SecurityException e) {
            new StringBuilder(stringTable[30]).append(e.getMessage());
            Logger.warn();
            if (!(request == null || request.callback == null)) {
                request.callback.gotResult(ResultCode.SERVICE_FAILURE, request.alias, request.tags);
                ServiceInterface$TagAliasOperator.getInstance().removeCallback(n);
            }
        } catch (Exception e2) {
            new StringBuilder(stringTable[30]).append(e2.getMessage());
            Logger.warn();
            if (!(request == null || request.callback == null)) {
                request.callback.gotResult(ResultCode.SERVICE_FAILURE, request.alias, request.tags);
                ServiceInterface$TagAliasOperator.getInstance().removeCallback(n);
            }
        }
    }

    /**
     * This uses the inverse of the forwarding test in the other setters. The direct write happens
     * when a service instance exists or multiProcess is off; otherwise the value is forwarded with
     * operation code 5 under key 25.
     */
    public static void setPushEnabled(Context context, boolean enabled) {
        if (context == null) {
            return;
        }
        if (isServiceAvailable() || !PushConfig.multiProcess) {
            PushPreferences.setPushEnabled(context, enabled);
            return;
        }
        Intent intent = new Intent(context, PushService.class);
        intent.setAction(stringTable[12]);
        Bundle bundle = new Bundle();
        bundle.putInt(stringTable[11], 5);
        bundle.putBoolean(stringTable[25], enabled);
        intent.putExtras(bundle);
        context.startService(intent);
    }

    /**
     * Example: (22, 0, 8, 30) puts 22 and 0 under keys 0 and 1, 8 under key 3 and 30 under key 2.
     * The JSON text is then handed to setAlias. The method returns true even when setAlias returns
     * early for a null context or stopped push; only a JSONException yields false.
     */
    public static boolean setSilentTime(Context context, int startHour, int startMinute, int endHour, int endMinute) {
        JSONObject json = new JSONObject();
        try {
            json.put(stringTable[0], startHour);
            json.put(stringTable[1], startMinute);
            json.put(stringTable[3], endHour);
            json.put(stringTable[2], endMinute);
            setAlias(context, json.toString());
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * This is the same request as clearNotification, but with no id in the Bundle.
     */
    public static void clearNotifications(Context context) {
        if (isPushStopped(context)) {
            return;
        }
        Intent intent = new Intent(context, PushService.class);
        intent.setAction(stringTable[23]);
        Bundle bundle = new Bundle();
        bundle.putString(stringTable[22], stringTable[22]);
        intent.putExtras(bundle);
        context.startService(intent);
    }

    /**
     * This mirrors stopPush and returns only when the state is already 0. A state of 1 lets resume
     * proceed, and so would any other value. Receivers are enabled and 0 is saved before the
     * service receives action 36. The flag argument is not read.
     */
    public static void resumePush(Context context, int flag) {
        if (getRunningState(context) == 0) {
            Logger.d(stringTable[8], stringTable[37]);
            return;
        }
        setReceiversEnabled(context, true);
        PushPreferences.setPushState(context, 0);
        Intent intent = new Intent(context, PushService.class);
        intent.setAction(stringTable[36]);
        intent.putExtra(stringTable[19], context.getPackageName());
        context.startService(intent);
    }

    /**
     * Always forwards through the service with operation code 11, whatever the state or service
     * availability.
     */
    static void setExtra(Context context, String value) {
        Intent intent = new Intent(context, PushService.class);
        intent.setAction(stringTable[12]);
        Bundle bundle = new Bundle();
        bundle.putInt(stringTable[11], 11);
        bundle.putString(stringTable[15], value);
        intent.putExtras(bundle);
        context.startService(intent);
    }

    /**
     * A null context is logged and ignored. The forwarded form uses operation code 2 with the
     * number under key 10.
     */
    public static void setBadgeNumber(Context context, int number) {
        if (context == null) {
            Logger.w(stringTable[8], stringTable[14]);
            return;
        }
        new StringBuilder(stringTable[9]).append(number);
        Logger.verbose();
        if (!isServiceAvailable() && PushConfig.multiProcess) {
            Intent intent = new Intent(context, PushService.class);
            intent.setAction(stringTable[12]);
            Bundle bundle = new Bundle();
            bundle.putInt(stringTable[11], 2);
            bundle.putInt(stringTable[10], number);
            intent.putExtras(bundle);
            context.startService(intent);
            return;
        }
        // Example: with 5 counted notifications and a limit of 3, the excess is 2, so the two
        // oldest are removed before 3 is saved. A limit of 5 or more removes nothing and only
        // stores the limit.
        int count = NotificationCounter.getCount();
        new StringBuilder(stringTable[7]).append(count);
        Logger.verbose();
        if (number < count) {
            int excess = count - number;
            new StringBuilder(stringTable[13]).append(excess);
            Logger.verbose();
            NotificationHelper.removeOldest(context, excess);
        }
        PushPreferences.setNotificationLimit(context, number);
    }

    /**
     * True for any stored state above zero, which includes the 1 written by stopPush.
     */
    public static boolean isPushAlive(Context context) {
        return getRunningState(context) > 0;
    }

    /**
     * Returns exactly the result of isPushAlive, logging entry 35 when it is true. Callers treat
     * true as the signal to skip their work.
     */
    public static boolean isPushStopped(Context context) {
        boolean isPushAlive = isPushAlive(context);
        if (isPushAlive) {
            Logger.d(stringTable[8], stringTable[35]);
        }
        return isPushAlive;
    }

    /**
     * Reads the state from PushPreferences on every call, with no caching. The log text built here
     * includes the current process id.
     */
    private static int getRunningState(Context context) {
        int state = PushPreferences.getPushState(context);
        new StringBuilder(stringTable[40]).append(Process.myPid()).append(stringTable[39]).append(state);
        Logger.debug();
        return state;
    }

    /**
     * With Android's PackageManager constants, 2 means disabled and 1 means enabled, and the flag
     * 1 is DONT_KILL_APP. Both PushReceiver and AlarmReceiver are switched together, resolved
     * against the application context.
     */
    static void setReceiversEnabled(Context context, boolean enabled) {
        PackageManager packageManager = context.getPackageManager();
        ComponentName pushReceiverName = new ComponentName(context.getApplicationContext(), PushReceiver.class);
        ComponentName alarmReceiverName = new ComponentName(context.getApplicationContext(), AlarmReceiver.class);
        Logger.verbose();
        if (!enabled) {
            packageManager.setComponentEnabledSetting(pushReceiverName, 2, 1);
            packageManager.setComponentEnabledSetting(alarmReceiverName, 2, 1);
            return;
        }
        packageManager.setComponentEnabledSetting(pushReceiverName, 1, 1);
        packageManager.setComponentEnabledSetting(alarmReceiverName, 1, 1);
    }

    /**
     * Sends action 5 with the name of ConnectionMode constant a under key 6.
     * setConnectionModeSecondary sends b the same way.
     */
    public static void setConnectionMode(Context context) {
        if (isPushStopped(context)) {
            return;
        }
        Intent intent = new Intent(context, PushService.class);
        intent.setAction(stringTable[5]);
        Bundle bundle = new Bundle();
        bundle.putString(stringTable[6], ConnectionMode.a.name());
        intent.putExtras(bundle);
        context.startService(intent);
    }

    /**
     * Identical to setConnectionMode except for the constant name sent.
     */
    public static void setConnectionModeSecondary(Context context) {
        if (isPushStopped(context)) {
            return;
        }
        Intent intent = new Intent(context, PushService.class);
        intent.setAction(stringTable[5]);
        Bundle bundle = new Bundle();
        bundle.putString(stringTable[6], ConnectionMode.b.name());
        intent.putExtras(bundle);
        context.startService(intent);
    }

    /**
     * This check decides between writing in-process and forwarding to PushService in the setters
     * that also test PushConfig.multiProcess.
     */
    public static boolean isServiceAvailable() {
        return PushConfig.serviceInstance != null;
    }

    /**
     * When there is no service instance in this process and multiProcess is on, initialization is
     * forwarded with operation code 10. Otherwise NotificationHelper is initialized directly with
     * the application context.
     */
    public static void initialize(Context context) {
        if (context == null) {
            Logger.w(stringTable[8], stringTable[38]);
        } else if (!isServiceAvailable() && PushConfig.multiProcess) {
            Intent intent = new Intent(context, PushService.class);
            intent.setAction(stringTable[12]);
            Bundle bundle = new Bundle();
            bundle.putInt(stringTable[11], 10);
            intent.putExtras(bundle);
            context.startService(intent);
        } else {
            NotificationHelper.initialize(context.getApplicationContext());
        }
    }

    // Decodes the XOR-obfuscated string table, one entry per step.
    static {
        // Forty-one slots, one for each value the static loop produces.
        String[] table = new String[41];
        String encoded = "";
        int step = -1;
        int slot = 0;
        outer:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int pending = length <= 1 ? 1 : 0;
            while (true) {
                if (pending != 0) {
                    int keyIndex = pos;
                    while (true) {
                        char c = chars[pos];
                        int key;
                        // The key cycles through five values by position modulo 5. For example,
                        // position 6 gives 6 % 5 = 1 and uses key 29, while positions 2 and 4 both
                        // use 60.
                        switch (keyIndex % 5) {
                            case 0:
                                key = 81;
                                break;
                            case 1:
                                key = 29;
                                break;
                            case 2:
                                key = 60;
                                break;
                            case 3:
                                key = 66;
                                break;
                            default:
                                key = 60;
                                break;
                        }
                        // Each character is rewritten in place, and the array becomes a String
                        // only after every position has been visited.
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
                    // step by one, until case 39 fills slot 40 and leaves the loop.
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
                            slot = 14;
                            encoded = "";
                            step = 13;
                            continue outer;
                        case 13:
                            table[slot] = decoded;
                            slot = 15;
                            encoded = "";
                            step = 14;
                            continue outer;
                        case 14:
                            table[slot] = decoded;
                            slot = 16;
                            encoded = "";
                            step = 15;
                            continue outer;
                        case 15:
                            table[slot] = decoded;
                            slot = 17;
                            encoded = "";
                            step = 16;
                            continue outer;
                        case 16:
                            table[slot] = decoded;
                            slot = 18;
                            encoded = "";
                            step = 17;
                            continue outer;
                        case 17:
                            table[slot] = decoded;
                            slot = 19;
                            encoded = "";
                            step = 18;
                            continue outer;
                        case 18:
                            table[slot] = decoded;
                            slot = 20;
                            encoded = "";
                            step = 19;
                            continue outer;
                        case 19:
                            table[slot] = decoded;
                            slot = 21;
                            encoded = "";
                            step = 20;
                            continue outer;
                        case 20:
                            table[slot] = decoded;
                            slot = 22;
                            encoded = "";
                            step = 21;
                            continue outer;
                        case 21:
                            table[slot] = decoded;
                            slot = 23;
                            encoded = "";
                            step = 22;
                            continue outer;
                        case 22:
                            table[slot] = decoded;
                            slot = 24;
                            encoded = "";
                            step = 23;
                            continue outer;
                        case 23:
                            table[slot] = decoded;
                            slot = 25;
                            encoded = "";
                            step = 24;
                            continue outer;
                        case 24:
                            table[slot] = decoded;
                            slot = 26;
                            encoded = "";
                            step = 25;
                            continue outer;
                        case 25:
                            table[slot] = decoded;
                            slot = 27;
                            encoded = "";
                            step = 26;
                            continue outer;
                        case 26:
                            table[slot] = decoded;
                            slot = 28;
                            encoded = "";
                            step = 27;
                            continue outer;
                        case 27:
                            table[slot] = decoded;
                            slot = 29;
                            encoded = "";
                            step = 28;
                            continue outer;
                        case 28:
                            table[slot] = decoded;
                            slot = 30;
                            encoded = "";
                            step = 29;
                            continue outer;
                        case 29:
                            table[slot] = decoded;
                            slot = 31;
                            encoded = "";
                            step = 30;
                            continue outer;
                        case 30:
                            table[slot] = decoded;
                            slot = 32;
                            encoded = "";
                            step = 31;
                            continue outer;
                        case 31:
                            table[slot] = decoded;
                            slot = 33;
                            encoded = "";
                            step = 32;
                            continue outer;
                        case 32:
                            table[slot] = decoded;
                            slot = 34;
                            encoded = "";
                            step = 33;
                            continue outer;
                        case 33:
                            table[slot] = decoded;
                            slot = 35;
                            encoded = "";
                            step = 34;
                            continue outer;
                        case 34:
                            table[slot] = decoded;
                            slot = 36;
                            encoded = "";
                            step = 35;
                            continue outer;
                        case 35:
                            table[slot] = decoded;
                            slot = 37;
                            encoded = "";
                            step = 36;
                            continue outer;
                        case 36:
                            table[slot] = decoded;
                            slot = 38;
                            encoded = "";
                            step = 37;
                            continue outer;
                        case 37:
                            table[slot] = decoded;
                            slot = 39;
                            encoded = "";
                            step = 38;
                            continue outer;
                        case 38:
                            table[slot] = decoded;
                            slot = 40;
                            encoded = "";
                            step = 39;
                            continue outer;
                        case 39:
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
        // The table is published only after all forty-one slots are filled.
        stringTable = table;
    }
}
