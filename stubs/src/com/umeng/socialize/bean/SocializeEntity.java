// Stand-in for the Umeng social share SDK v4 SocializeEntity: the shared item of a service and its share count.
package com.umeng.socialize.bean;

public class SocializeEntity {
    private final String descriptor;
    private int shareCount;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }

    public String getDescriptor() {
        return descriptor;
    }

    public synchronized int getShareCount() {
        return shareCount;
    }

    public synchronized void incrementShareCount() {
        shareCount++;
    }
}
