// Stand-in for the Umeng social share SDK (com.umeng.socialize): the share session handed to a post listener.
package com.umeng.socialize.bean;

public class SocializeEntity {

    private final String descriptor;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }
}
