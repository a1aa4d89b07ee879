/*
 * Base class for XML responses whose top level is a list of entries. loadData walks each
 * first-level node and passes it to the subclass's parseXML(Node, result), which appends entries
 * to the list. It then calls onParseFinish with the filled list, closes the stream and returns the
 * list.
 */
package com.amap.mapapi.extra.core;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.util.ArrayList;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XML 业务基类
 * 
 */
public abstract class XmlListResultHandler<T, V> extends XmlResultHandler<T, ArrayList<V>> {

    @Override
    protected ArrayList<V> parseXML(NodeList nodes) {
        return null;
    }

    @Override
    protected ArrayList<V> loadData(InputStream inputStream) throws MapAbcException {
        NodeList nodes = getFirstLevelNodes(inputStream);
        ArrayList<V> result = new ArrayList<V>();
        int length = nodes.getLength();
        for (int i = 0; i < length; i++) {
            Node node = nodes.item(i);
            parseXML(node, result);
        }
        // onParseFinish runs before the stream is closed and sees every parsed entry. A failure to
        // close is reported as MapAbcException even when parsing succeeded.
        onParseFinish(result);
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                throw new MapAbcException("IO \u64cd\u4f5c\u5f02\u5e38 - IOException");
            }
        }
        return result;
    }

    protected abstract void onParseFinish(ArrayList<V> result);

    protected abstract void parseXML(Node node, ArrayList<V> result);

    public XmlListResultHandler(T param, Context context, Proxy proxy, String url, String key, String md5s) {
        super(param, context, proxy, url, key, md5s);
    }

}
