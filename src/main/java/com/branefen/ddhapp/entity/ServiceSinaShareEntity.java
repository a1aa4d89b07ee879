/*
 * Holds a list of share items named urls that starts as an empty ArrayList, so getUrls returns
 * non-null unless setUrls is given null; setUrls replaces the list itself.
 */
package com.branefen.ddhapp.entity;

import java.util.ArrayList;
import java.util.List;

public class ServiceSinaShareEntity {

    private List<ServiceSinaShareItemEntity> urls = new ArrayList<ServiceSinaShareItemEntity>();

    public List<ServiceSinaShareItemEntity> getUrls() {
        return urls;
    }

    public void setUrls(List<ServiceSinaShareItemEntity> uri) {
        this.urls = uri;

    }
}
