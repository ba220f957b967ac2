/*
 * Checks two things. First, that ServerConfigParser turns a reply with code 200 into a filled
 * RtcConfig, and keeps only the code and description for code 417. Second, that AvLimiter, after
 * init with an app-key quality limit, lowers its encode resolution to the peer's and reports the
 * peer's codecs once applyParameters is called.
 */
package com.netease.nrtc.engine.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.netease.nrtc.engine.rawapi.RtcConfig;
import com.netease.nrtc.net.rtc_parameter;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The RTC server's config reply, and the encode resolution AvLimiter caps. */
@RunWith(RobolectricTestRunner.class)
public class RtcConfigTest {

    @Test
    public void aReplyWithCode200FillsTheSessionConfig() {
        // The second turnaddrs group is empty and the assertions expect only the first group, so
        // empty groups are expected to be dropped. "token" appears twice: the top-level one
        // becomes encryptToken, the one inside ips becomes roomServerToken. cid is above the int
        // range, so it must be read as a long.
        ServerConfigParser parser = new ServerConfigParser("{\"code\":200,\"source\":2,\"cid\":9876543210,"
                + "\"token\":\"tk\",\"ips\":{\"turnaddrs\":[[\"t1:80\",\"t2:81\"],[]],\"proxyaddrs\":[\"p1:90\"],"
                + "\"grey\":true,\"token\":\"room\"},\"config\":{\"net\":{\"p2p\":true,\"dtunnel\":true,"
                + "\"record\":true},\"sdk\":{\"gpl\":true},\"quality_level_limit\":3}}");
        RtcConfig config = parser.getRtcConfig();
        assertEquals(200, parser.getCode());
        // The reply has no "desc" key, and an empty string is expected rather than null.
        assertEquals("", parser.getDesc());
        assertEquals(2, config.appKeyChannel);
        assertEquals(9876543210L, config.channel);
        assertArrayEquals("tk".getBytes(), config.encryptToken);
        assertEquals(Collections.singletonList(Arrays.asList("t1:80", "t2:81")), config.turn);
        assertEquals(Collections.singletonList("p1:90"), config.proxy);
        assertTrue(config.grayReleased);
        assertEquals("room", config.roomServerToken);
        // p2p and dTunnel come from config.net, while gpl comes from config.sdk.
        assertTrue(config.p2p && config.dTunnel && config.gpl);
        assertEquals(3, config.limitVideoQuality);
        assertTrue(parser.isRecordEnabled());
    }

    @Test
    public void anotherCodeGivesOnlyTheCodeAndItsDescription() {
        // This reply still carries cid, token and net.record, so the assertions below show they
        // are ignored when the code is not 200.
        ServerConfigParser parser = new ServerConfigParser("{\"code\":417,\"desc\":\"no such channel\","
                + "\"cid\":5,\"token\":\"tk\",\"config\":{\"net\":{\"record\":true}}}");
        assertEquals(417, parser.getCode());
        assertEquals("no such channel", parser.getDesc());
        assertEquals(0, parser.getRtcConfig().channel);
        assertNull(parser.getRtcConfig().encryptToken);
        assertFalse(parser.isRecordEnabled());
    }

    @Test
    public void theEncodeResolutionKeepsUnderTheAppKeyAndThePeerLimits() {
        // The app-key limit of 8 is the only cap until peer parameters arrive, so the first
        // selection gives 8.
        RtcConfig config = new RtcConfig();
        config.limitVideoQuality = 8;
        AvLimiter limiter = new AvLimiter();
        limiter.init(0, false, config);
        assertEquals(8, limiter.selectVideoConfig(true, 0, false).resolution);

        rtc_parameter peer = new rtc_parameter();
        peer.audio_parameter = 3;
        peer.video_parameter = 2;
        peer.video_resolution = 5;
        // The peer asks for 5, which is below 8, so the cap drops to 5.
        limiter.applyParameters(peer, true);
        assertEquals(5, limiter.selectVideoConfig(true, 0, false).resolution);
        assertEquals(3, limiter.getAudioCodec());
        assertEquals(2, limiter.getVideoCodecIndex());
        // 4 is under the cap of 5 and passes unchanged, while quality 10 is clamped to 5.
        assertEquals(4, limiter.getVideoConfig(4, false).resolution);
        assertEquals(5, limiter.getVideoConfigByQuality(10, false).resolution);

        peer.video_resolution = 11;
        // Peer parameters given with false leave the true side at 5. The false side gets min(8,
        // 11) = 8.
        limiter.applyParameters(peer, false);
        assertEquals(5, limiter.selectVideoConfig(true, 0, false).resolution);
        assertEquals(8, limiter.selectVideoConfig(false, 0, false).resolution);
    }
}
