/*
 * Parses the server's JSON reply into a status code, an error description, an RtcConfig and a
 * record flag, all in the constructor, so the getters just return what was parsed. A reply with
 * code 200 must carry cid, token and ips.turnaddrs; a missing one raises the JSON library's
 * JSONException, passed on unwrapped through rethrow, so construction fails. Any other code only
 * reads desc. The optional config block and proxy list swallow their own JSON errors and keep the
 * values already set.
 */
package com.netease.nrtc.engine.config;

import com.netease.nrtc.base.StringUtils;
import com.netease.nrtc.engine.rawapi.RtcConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerConfigParser {
    private int code;
    /**
     * Stays empty on success and when an error reply has no desc or a null one.
     */
    private String desc = "";
    private RtcConfig rtcConfig = new RtcConfig();

    /**
     * Only the net.record flag of the config block sets this.
     */
    private boolean recordEnabled = false;

    public ServerConfigParser(String json) {
        if (StringUtils.isEmpty(json)) {
            throw new IllegalArgumentException("config json is empty!");
        }
        parseResponse(json);
    }

    public boolean isRecordEnabled() {
        return recordEnabled;
    }

    public RtcConfig getRtcConfig() {
        return rtcConfig;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    private void parseResponse(String json) {

        try {
            JSONObject responseJsonObject = new JSONObject(json);
            this.code = responseJsonObject.getInt("code");
            if (code != 200) {
                if (!responseJsonObject.isNull("desc")) {
                    this.desc = responseJsonObject.getString("desc");
                }
            } else {
                // source is optional and defaults to 0; cid and token are required and throw when
                // absent.
                rtcConfig.appKeyChannel = responseJsonObject.optInt("source", 0);
                rtcConfig.channel = responseJsonObject.getLong("cid");
                // String.getBytes() with no argument encodes with the platform default charset.
                rtcConfig.encryptToken = responseJsonObject.getString("token").getBytes();

                JSONObject ipsObject = responseJsonObject.getJSONObject("ips");
                parseIps(ipsObject);

                if (!responseJsonObject.isNull("config")) {
                    parseExtraConfig(responseJsonObject.getJSONObject("config"));
                }
            }
        } catch (Throwable throwable) {
            // The throwable leaves unchanged, not wrapped, even when it is a checked
            // JSONException.
            throw rethrow(throwable);
        }
    }

    private void parseIps(JSONObject ipsObject) {
        try {
            JSONArray turnaddrs = ipsObject.getJSONArray("turnaddrs");
            List<List<String>> turns = new ArrayList<>();
            for (int i = 0; i < turnaddrs.length(); i++) {
                List<String> addrs = new ArrayList<>();
                JSONArray addrs1 = turnaddrs.getJSONArray(i);
                for (int j = 0; j < addrs1.length(); j++) {
                    addrs.add(addrs1.getString(j));
                }
                // Empty inner arrays are dropped, so [["a"],[]] yields one group; if every group
                // is empty, rtcConfig.turn keeps its earlier value.
                if (addrs.size() > 0) {
                    turns.add(addrs);
                }
            }
            if (turns.size() > 0) {
                rtcConfig.turn = turns;
            }
            // The proxy list has its own try, so a malformed proxyaddrs is only printed and grey
            // and token are still read.
            try {
                if (!ipsObject.isNull("proxyaddrs")) {
                    List<String> addrs = new ArrayList<>();
                    JSONArray addrs1 = ipsObject.getJSONArray("proxyaddrs");
                    for (int j = 0; j < addrs1.length(); j++) {
                        addrs.add(addrs1.getString(j));
                    }
                    if (addrs.size() > 0) {
                        rtcConfig.proxy = addrs;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!ipsObject.isNull("grey")) {
                rtcConfig.grayReleased = ipsObject.getBoolean("grey");
            }
            if (!ipsObject.isNull("token")) {
                rtcConfig.roomServerToken = ipsObject.getString("token");
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private void parseExtraConfig(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                // Every key is checked with isNull first, so an absent or null key leaves the
                // RtcConfig default in place; optBoolean falls back to the current value when the
                // value is not a boolean.
                if (!jsonObject.isNull("net")) {
                    JSONObject netConfig = jsonObject.getJSONObject("net");
                    if (!netConfig.isNull("p2p")) {
                        rtcConfig.p2p = netConfig.optBoolean("p2p", rtcConfig.p2p);
                    }
                    if (!netConfig.isNull("dtunnel")) {
                        rtcConfig.dTunnel = netConfig.optBoolean("dtunnel", rtcConfig.dTunnel);
                    }
                    if (!netConfig.isNull("record")) {
                        recordEnabled = netConfig.optBoolean("record", recordEnabled);
                    }
                }
                if (!jsonObject.isNull("sdk")) {
                    JSONObject sdkConfig = jsonObject.getJSONObject("sdk");
                    if (!sdkConfig.isNull("gpl")) {
                        rtcConfig.gpl = sdkConfig.optBoolean("gpl", rtcConfig.gpl);
                    }
                }
                if (!jsonObject.isNull("quality_level_limit")) {
                    rtcConfig.limitVideoQuality = mapQualityLevel(jsonObject.optInt("quality_level_limit"), rtcConfig.limitVideoQuality);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Levels 1 to 4 and 7 map to themselves, 5 and 6 swap (5 gives 6), and any other level,
     * including the 0 that optInt returns for a non-numeric value, keeps defaultValue.
     */
    private int mapQualityLevel(int level, int defaultValue) {
        switch (level) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 6;
            case 6:
                return 5;
            case 7:
                return 7;
        }
        return defaultValue;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Java infers T as RuntimeException at each call, so callers need no throws clause; the
        // return type only lets them write throw rethrow(...), since this line always throws.
        throw (T) thrown;
    }

}
