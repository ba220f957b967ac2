// Stand-in for the Aliyun OSS mbaas SDK (com.aliyun.mbaas.oss, not served): a failed storage request.
package com.aliyun.mbaas.oss.model;

public class OSSException extends Exception {
    public OSSException(String message) {
        super(message);
    }
}
