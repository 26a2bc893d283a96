/*
 * Looks up public fields of a class by reflection. It either reads one int field by name or
 * collects the field names that contain a given substring.
 */
package com.zenlerix.framework.util;

import com.zenlerix.framework.app.base.BaseApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ReflectFindResource {

	public static int getResourceID(Class<?> c,String idName) {
		int result = -1;
		try {
			Field field = c.getField(idName);
			// For a static field the object argument is ignored, so this reads the constant; a
			// missing or non-int field leaves -1.
			result = field.getInt(field.getName());
		} catch (Exception e) {
			if(BaseApplication.DEBUG_INFO) {
				e.printStackTrace();
			}
		}

		return result;
	}

	public static Field[] getFieldsWithSpecificClass(Class<?> c){
		return c.getFields();
	}

	public static int getFieldQuantityWithSpecificName(Class<?> c,String specificName){
		ArrayList<String> fieldNames = getFieldNamesWithSpecificName(c, specificName);
		return fieldNames.size();
	}

	public static ArrayList<String> getFieldNamesWithSpecificName(Class<?> c,String specificName)
	{
		ArrayList<String> fieldsNames = new ArrayList<String>();
		Field[] fields = getFieldsWithSpecificClass(c);
		String filedName = null;
		for(Field field:fields){
			filedName = field.getName();
			// The substring match is case-sensitive, e.g. "icon" matches icon_a and big_icon.
			if(filedName.contains(specificName)){
				fieldsNames.add(filedName);
			}
		}
		return fieldsNames;
	}
}
