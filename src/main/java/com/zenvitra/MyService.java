/*
 * When the app's task is removed, blanks the item count and total price stored under the current
 * email's keys, sets the bill data entry in that email's own preferences file to null, then stops
 * itself. onBind returns null, so the service cannot be bound and only runs when started.
 */
package com.zenvitra;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;

public class MyService extends Service{
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    private SharedPreferences mPref;


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        mPref = PreferenceManager.getDefaultSharedPreferences(this);
        String email = mPref.getString("email", "");

        // Removing data from SharedPreferences
        mPref.edit().putString(email+"_itemcount", "").apply();
        mPref.edit().putString(email+"_totalprice", "").apply();


        Gson gson = new Gson();
        ArrayList<Object> arrayList = new ArrayList<>();
        String jsonBulk = gson.toJson(arrayList);

        // Bill data is kept in a separate preferences file named after the email, not in the
        // default preferences, so it is cleared there.
        final SharedPreferences pref = getApplicationContext().getSharedPreferences(email+"_billdata", MODE_PRIVATE);
        pref.edit().putString(email+"_billdata", null).apply();


        Log.i("onTaskRemoved called","removed");
        //stop service
        this.stopSelf();
    }


}
