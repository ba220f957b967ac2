/*
 * Stand-in for the Alibaba NUI speech SDK's recognition result (com.alibaba.idst.nui, not served):
 * asrResult holds the JSON text handed to the callback.
 */
package com.alibaba.idst.nui;

public class AsrResult {
    public String asrResult;
}
