// Stand-in for the iflytek speech SDK (com.iflytek.cloud, not served): told how the engine's start went (0 = started).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
