/*
 * Stand-in for the Alibaba NUI speech SDK's keyword-spotting result (com.alibaba.idst.nui, not
 * served): carries nothing; the stand-in engine always passes null.
 */
package com.alibaba.idst.nui;

public class KwsResult {
}
