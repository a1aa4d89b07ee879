/*
 * Base for handlers whose reply is JSON. loadData reads the stream with the inherited readString,
 * builds a JSONObject and hands it to the subclass's parseJson; malformed JSON becomes
 * MapAbcException. Subclasses can fill plain beans from a JSONObject with parseJson2Bean, which
 * finds setters by reflection.
 */
package com.amap.mapapi.extra.core;

import android.content.Context;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.Proxy;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 业务基类：把返回内容读成 JSONObject 交给 parseJson。
 */
public abstract class JsonResultHandler<T, V> extends ProtocalHandler<T, V> {

	public JsonResultHandler(T task, Context context, Proxy proxy, String key, String sign, String encrypt) {
		super(task, context, proxy, key, sign, encrypt);
	}

	protected abstract V parseJson(JSONObject json) throws MapAbcException;

	@Override
	protected V loadData(InputStream input) throws MapAbcException {
		String content = readString(input);
		try {
			return parseJson(new JSONObject(content));
		} catch (JSONException e) {
			throw new MapAbcException("JSON \u89e3\u6790\u9519\u8bef - JSONException");
		}
	}

	/**
	 * 按键名调用 bean 的 set 方法（如 key_name 调用 setKey_name），值按参数类型转为
	 * String、int、float、double 或 boolean；其它类型的参数不处理。
	 */
	protected void parseJson2Bean(JSONObject json, Object bean) {
		// Each key is handled on its own: a missing setter, an unsupported parameter type or a
		// failed conversion skips only that key.
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			if (key.length() == 0) {
				continue;
			}
			String name = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
			Method method = findSetter(bean.getClass(), name);
			if (method == null) {
				continue;
			}
			try {
				// Values are converted from their text, so e.g. "3.0" for an int setter fails in
				// Integer.valueOf, is printed by the catch, and that field keeps its old value.
				String value = json.getString(key);
				Class<?> type = method.getParameterTypes()[0];
				Object arg;
				if (type == String.class) {
					arg = value;
				} else if (type == int.class || type == Integer.class) {
					arg = Integer.valueOf(value);
				} else if (type == float.class || type == Float.class) {
					arg = Float.valueOf(value);
				} else if (type == double.class || type == Double.class) {
					arg = Double.valueOf(value);
				} else if (type == boolean.class || type == Boolean.class) {
					// Boolean.valueOf yields true only for "true" in any letter case; any other
					// text gives false.
					arg = Boolean.valueOf(value);
				} else {
					continue;
				}
				// Lets private and protected setters be called too.
				method.setAccessible(true);
				method.invoke(bean, arg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static Method findSetter(Class<?> cls, String name) {
		// Walks up from the bean's class, stopping before Object; a subclass setter wins over a
		// same-named one higher up, and within one class the first match in getDeclaredMethods
		// order is taken.
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				if (m.getName().equals(name) && m.getParameterTypes().length == 1) {
					return m;
				}
			}
		}
		return null;
	}
}
