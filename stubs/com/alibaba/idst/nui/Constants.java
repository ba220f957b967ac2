/*
 * Stand-in for the Alibaba NUI speech SDK's constants (com.alibaba.idst.nui, not served): only the
 * enums and values the app refers to.
 */
package com.alibaba.idst.nui;

public class Constants {
    public enum NuiEvent {
        EVENT_ASR_RESULT,
        EVENT_ASR_PARTIAL_RESULT,
        EVENT_ASR_ERROR,
        EVENT_MIC_ERROR
    }

    public enum AudioState {
        STATE_OPEN,
        STATE_CLOSE,
        STATE_PAUSE
    }

    public enum NuiVprEvent {
    }

    public enum VadMode {
        TYPE_P2T
    }

    public enum LogLevel {
        LOG_LEVEL_VERBOSE
    }
}
