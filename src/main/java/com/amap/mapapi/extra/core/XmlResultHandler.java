/*
 * loadData builds a DOM document from the whole stream with a fresh parser on each call and passes
 * the root element's child list to parseXML. Any failure, in parser setup or in parsing, becomes
 * one MapAbcException.
 */
package com.amap.mapapi.extra.core;

import android.content.Context;

import java.io.InputStream;
import java.net.Proxy;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * XML 业务基类：把返回内容解析为文档，取根元素的子节点交给 parseXML。
 */
public abstract class XmlResultHandler<T, V> extends ProtocalHandler<T, V> {

	public XmlResultHandler(T task, Context context, Proxy proxy, String url, String key, String md5s) {
		super(task, context, proxy, key, url, md5s);
	}

	protected abstract V parseXML(NodeList nodes);

	@Override
	protected V loadData(InputStream input) throws MapAbcException {
		return parseXML(getFirstLevelNodes(input));
	}

	protected NodeList getFirstLevelNodes(InputStream input) throws MapAbcException {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(input);
			// The list holds every direct child, including whitespace text nodes between elements,
			// so parseXML has to check node types.
			return doc.getDocumentElement().getChildNodes();
		} catch (Exception e) {
			throw new MapAbcException("XML \u89e3\u6790\u9519\u8bef");
		}
	}
}
