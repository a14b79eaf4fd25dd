/*
 * Fills a PageParams by reflection. Each field declared on the class is copied, as a string, from
 * the JSON key with the same name.
 */
package cn.tormerio.shell.tabs.micromall.layout1.model;

import cn.tormerio.base.vo.VO;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class PageParams implements VO {

	// 通过反射按字段名从JSON中取值并赋给对应字段
	public static PageParams fromJson(JSONObject json) throws JSONException {
		PageParams params = new PageParams();
		Class<?> clazz = PageParams.class;
		Field[] fields = clazz.getDeclaredFields();
		for (Field field : fields) {
			// A missing key throws JSONException out of fromJson. A field that cannot take a
			// String only prints the error and keeps its default.
			String mValue = json.getString(field.getName());
			try {
				field.setAccessible(true);
				field.set(params, mValue);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return params;
	}

}
