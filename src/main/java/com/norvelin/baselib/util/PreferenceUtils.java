/*
 * Reads and writes SharedPreferences: strings, numbers and booleans go to the default file, a
 * private file under a fixed name, or a caller-named file, and Serializable objects are stored as
 * Base64 text keyed by their class's simple name. Every write commits synchronously and returns
 * whether it was saved. Getters return "", -1 or false for a missing key, and getObject returns
 * null when nothing usable is stored.
 */
package com.norvelin.baselib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;

public class PreferenceUtils {
	
	private static final String PREFERENCE_NAME = "preferenceName";
	private static final String BEAN_PREFERENCE_NAME  = "bean";
	/**
	 * The Context-based object helpers use the "bean" file instead; this one is reached only
	 * through getObjectSharedPreferences.
	 */
	private static final String OBJECT_PREFERENCE_NAME = "objectPreferenceName";
	
	public static SharedPreferences getDefaltSharedPreferences(Context context){
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	public static SharedPreferences getSharedPreferences(Context context){
		return getSharedPreferences(context, PREFERENCE_NAME);
	}
	

	public static SharedPreferences getSharedPreferences(Context context, String preferenceName){
		return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
	}
	
	public static SharedPreferences getDefaultObjectSharedPreferences(Context context){
		return context.getSharedPreferences(BEAN_PREFERENCE_NAME, Context.MODE_PRIVATE);
	}
	
	public static SharedPreferences getObjectSharedPreferences(Context context){
		return context.getSharedPreferences(OBJECT_PREFERENCE_NAME, Context.MODE_PRIVATE);
	}
	
	
	public static boolean putStringDefalt(Context context, String key, String value){
		Editor editor = getDefaltSharedPreferences(context).edit();
		editor.putString(key, value);
		// commit writes to disk before returning, so it blocks the calling thread; the result is
		// true only if the write succeeded.
		return editor.commit();
	}
	
	public static boolean putString(Context context, String key, String value){
    	Editor editor = getSharedPreferences(context).edit();
    	editor.putString(key, value);
    	return editor.commit();
    }

	public static boolean putStringByPreferenceName(Context context,String name,String key,String value){
		Editor editor = getSharedPreferences(context,name).edit();
		editor.putString(key,value);
		return editor.commit();
	}

    public static boolean putInt(Context context, String key, int value){
    	Editor editor = getSharedPreferences(context).edit();
    	editor.putInt(key, value);
    	return editor.commit();
    }
    
    public static boolean putLong(Context context, String key, long value){
    	Editor editor = getSharedPreferences(context).edit();
    	editor.putLong(key, value);
    	return editor.commit();
    }
    
    public static boolean putBooleanDefalt(Context context, String key, boolean value){
    	Editor editor = getDefaltSharedPreferences(context).edit();
    	editor.putBoolean(key, value);
    	return editor.commit();
    }
    
	 public static  <T extends Serializable> boolean putObject(Context context, T object ){
		 return putObject(object, getDefaultObjectSharedPreferences(context));
	 }
	 
	 /**
	  * Serializes with Java serialization, Base64-encodes, and stores under the runtime class's
	  * simple name, so two classes sharing a simple name overwrite each other. Any IOException,
	  * such as a NotSerializableException from a non-serializable field, returns false without
	  * writing.
	  */
	 public static  <T extends Serializable> boolean putObject(T object, SharedPreferences preferences){
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		Editor editor = null;
		try {
			ObjectOutputStream os = new ObjectOutputStream(bos);
			os.writeObject(object);
			byte[] bytes = bos.toByteArray();
			String base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
			String objectName =  object.getClass().getSimpleName();
			
			editor = preferences.edit();
			editor.putString(objectName, base64);
			return editor.commit();
		} catch (IOException e) {
			return false;
		}
	}
    
    public static boolean clear(Context context){
    	Editor editor = getDefaltSharedPreferences(context).edit();
    	editor.clear();
    	
    	Editor editor2 = getDefaultObjectSharedPreferences(context).edit();
    	editor2.clear();
    	
    	// Clears the default file and the "bean" object file only; the fixed-name file and the
    	// other object file are untouched. With &&, the second commit is skipped if the first
    	// fails.
    	return editor.commit() && editor2.commit();
    }

	public static String getStringDefalt(Context context, String key){
		return getDefaltSharedPreferences(context).getString(key, "");
	}

    public static String getString(Context context, String key){
    	return getSharedPreferences(context).getString(key, "");
    }

	public static String getStringByPreferenceName(Context context, String preferenceName, String key){
		return getSharedPreferences(context,preferenceName).getString(key, "");
	}

    public static int getInt(Context context, String key){
    	// A stored -1 cannot be told apart from a missing key.
    	return getSharedPreferences(context).getInt(key, -1);
    }
    
    public static long getLong(Context context, String key){
    	return getSharedPreferences(context).getLong(key, -1);
    }
    
    public static boolean getBooleanDefalt(Context context, String key){
    	return getDefaltSharedPreferences(context).getBoolean(key, false);
    }
    
    public static <T> T getObject(Context context, Class<T> c){
    	return getObject(c, getDefaultObjectSharedPreferences(context));
    }
    
    @SuppressWarnings("unchecked")
	public static <T> T getObject(Class<T> c, SharedPreferences preferences){
    	Object object = null;
    	// The key must match the simple name the object was saved under, so reading with a
    	// superclass or interface finds nothing. A missing key yields "", which decodes to no
    	// bytes; the ObjectInputStream constructor then fails on the empty stream and null is
    	// returned.
    	String serializable = preferences.getString(c.getSimpleName(), "");
    	byte[] bytes = Base64.decode(serializable.getBytes(), Base64.DEFAULT);
    	
    	ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
    	
    	ObjectInputStream ois;
    	try {
			ois = new ObjectInputStream(bais);

			try {
				// The cast is unchecked here; a stored object of another type fails only when the
				// caller assigns the result.
				object = (T) ois.readObject();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    	
    	return (T) object;
    }
}
