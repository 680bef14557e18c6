/*
 * Keeps the current User in the config preferences as a Base64 string of its Java serialization,
 * with a logged flag stored beside it. saveUser writes both keys. loadUser decodes the stored
 * user, and on any failure it clears both keys and returns an empty User. logout clears the flag
 * first and then reloads.
 */
package com.prirevio.utils;

import android.content.SharedPreferences;
import android.util.Base64;

import com.prirevio.PrireVioApplication;
import com.prirevio.R;
import com.prirevio.http.response.entity.User;
import com.prirevio.view.widget.BaseToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class LoginUtils {
    public static void logout() {
        // The flag is cleared before loadUser runs, so loadUser looks up a key other than user,
        // and the token on what it returns decides between the toast and setUser.
        AppUtils.getSharedPreferences().edit().putBoolean("logged", false).apply();
        User user = loadUser();
        if (user == null || user.getToken() == null) {
            BaseToast.showShort(R.string.setting_logout);
        } else {
            PrireVioApplication.setUser(user);
        }
    }

    public static void saveUser(User user, boolean isLogin) {
        SharedPreferences sp = AppUtils.getSharedPreferences();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(user);
            // Base64.DEFAULT inserts line breaks, which loadUser's decode with the same flag
            // accepts.
            String userBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            sp.edit().putString("user", userBase64).apply();
            // loadUser reads the user key only while logged is true, so saving with isLogin false
            // hides the stored user from loadUser.
            sp.edit().putBoolean("logged", isLogin).apply();
            baos.close();
            oos.close();
        } catch (IOException e) {
            // On a serialization failure both keys are reset so that loadUser does not find a user
            // marked as logged in.
            e.printStackTrace();
            sp.edit().putString("user","").apply();
            sp.edit().putBoolean("logged", false).apply();
        }
    }

    public static User loadUser() {
        SharedPreferences sp = AppUtils.getSharedPreferences();
        // A missing logged key counts as true; when the flag is false, the lookup uses the empty
        // key instead of user.
        String userBase64 = sp.getString(AppUtils.getSharedPreferences().getBoolean("logged", true) ? "user" : "", "");
        try {
            byte[] base64Bytes = Base64.decode(userBase64.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            User user = (User) ois.readObject();
            bais.close();
            ois.close();
            return user;
        } catch (Exception e) {
            e.printStackTrace();
            sp.edit().putBoolean("logged", false).apply();
            sp.edit().putString("user","").apply();
            return new User();
        }
    }
}
