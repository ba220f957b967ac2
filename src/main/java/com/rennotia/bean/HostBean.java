package com.rennotia.bean;

/** A host (vehicle model) entry. */
public class HostBean {
    private String hosts;

    public String getHosts() {
        return hosts;
    }
}
