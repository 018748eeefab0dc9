/*
 * getJsonString writes a map through JSONObject. getMap parses text and walks the tree recursively
 * through getValue, turning nested objects into HashMaps, arrays into ArrayLists in order, whole
 * numbers into Integers and JSON null into Java null.
 */
package os.android.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts between maps and JSON text. Nested objects become maps and arrays lists; integral
 * numbers become Integers.
 */
public class JsonUtils {
	public static String getJsonString(Map<String, ?> map) {
		return new JSONObject(map).toString();
	}

	public static Map<String, Object> getMap(String json) throws JSONException {
		return getMap(new JSONObject(json));
	}

	private static Map<String, Object> getMap(JSONObject object) throws JSONException {
		// A HashMap keeps no key order.
		Map<String, Object> map = new HashMap<String, Object>();
		for (Iterator<String> keys = object.keys(); keys.hasNext();) {
			String key = keys.next();
			map.put(key, getValue(object.get(key)));
		}
		return map;
	}

	private static Object getValue(Object value) throws JSONException {
		if (value instanceof JSONObject)
			return getMap((JSONObject) value);
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++)
				list.add(getValue(array.get(i)));
			return list;
		}
		// A number is whole when its double equals its int value. 3.0 becomes 3 and 2.5 stays as
		// parsed, and 3000000000 also stays because intValue wraps it.
		if (value instanceof Number && ((Number) value).doubleValue() == ((Number) value).intValue())
			return ((Number) value).intValue();
		// Strings and booleans pass through unchanged.
		return value == JSONObject.NULL ? null : value;
	}
}
