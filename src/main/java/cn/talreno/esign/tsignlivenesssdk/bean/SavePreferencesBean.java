/*
 * Persists any subclass instance in the app's default SharedPreferences: it Java-serializes the
 * object, Base64-encodes the bytes and stores the string under the subclass's simple class name.
 * All three methods get the Context from the LivenessSdk singleton's config, so that config must
 * exist before any of them runs. Two subclasses with the same simple name in different packages
 * would share one entry.
 */
package cn.talreno.esign.tsignlivenesssdk.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import cn.talreno.esign.tsignlivenesssdk.LivenessSdk;
import cn.talreno.network.util.common.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;

/**
 * 以类名为键，将序列化后的对象以 Base64 形式存入 SharedPreferences
 */
public class SavePreferencesBean implements Serializable {
    /**
     * Subclasses that declare their own value, like UserBean, use that value instead. Changing it
     * makes stored data fail to deserialize, and ReadFromPreferences then returns null.
     */
    private static final long serialVersionUID = 3L;

    public void clearPreferences() {
        Context mContext = LivenessSdk.getInstance().getConfig().getContext();

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        Editor editor = sp.edit();
        // An empty string counts as no data, so ReadFromPreferences returns null afterwards.
        // commit writes synchronously.
        editor.putString(this.getClass().getSimpleName(), "");
        editor.commit();
    }

    public void save2Preferences() {
        String TAG = "ok";
        Context mContext = LivenessSdk.getInstance().getConfig().getContext();

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(this);

            // DEFAULT inserts line breaks. Decoding uses the same flags, so the round trip
            // matches.
            String encoded = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            Editor editor = sp.edit();
            editor.putString(this.getClass().getSimpleName(), encoded);
            editor.commit();
            Log.i(TAG,this.getClass().getSimpleName() + "存储信息成功:" + toString());
        } catch (IOException e) {
            Log.i(TAG,this.getClass().getSimpleName() + "存储信息失败！" + e.getMessage());
        }
    }

    /**
     * 读取缓存
     */
    public SavePreferencesBean ReadFromPreferences(){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(LivenessSdk.getInstance().getConfig().getContext());
        // Returns a new object rather than filling this one, so callers must use the result. A
        // missing, empty or unreadable entry gives null.
        String encoded = sp.getString(this.getClass().getSimpleName(), "");
        if(StringUtils.isEmpty(encoded))
            return null;

        byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        ObjectInputStream ois;
        try {
            ois = new ObjectInputStream(bais);
            try {
                return (SavePreferencesBean) ois.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
