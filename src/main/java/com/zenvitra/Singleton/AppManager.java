/*
 * Process-wide helper reached through getInstance. It offers a connectivity check, typeface
 * assignment for text widgets from bundled font assets, and a whole-file read that turns a stored
 * server response back into a string. It keeps no state besides the lazily created instance, so
 * its methods can be called in any order.
 */
package com.zenvitra.Singleton;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvitra.Connection.NetworkChecking;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;

public class AppManager
{
    private static final int FADE_TIME = 400;
    protected AppManager()
    {}
	
	private static AppManager instance;
	
	/**
	 * Creates the instance on the first call and hands back that same object on every later call.
	 */
	public static AppManager getInstance()
	{
		if(instance == null)
		{
			instance = new AppManager();
		}
		return instance;
	}	

	public boolean isNetwork(Context ctx)
    {
        // Looks up the system connectivity service from the given context and leaves the online
        // decision to NetworkChecking.isOnline.
        ConnectivityManager connectivityManager = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return new NetworkChecking().isOnline(connectivityManager);
    }

    public void setCustomFont(Context ctx, TextView textView, String font) {
        // Typeface.createFromAsset loads the font from the app's assets again on every call; font
        // is an asset path such as Constants.FONT_BOLD.
        Typeface font_type = Typeface.createFromAsset(ctx.getAssets(), font);
        textView.setTypeface(font_type);
    }

    public void setCustomFontEditText(Context ctx, EditText editView, String font) {
        Typeface font_type = Typeface.createFromAsset(ctx.getAssets(), font);
        editView.setTypeface(font_type);
    }

    public void setCustomFontButton(Context ctx, Button btnView, String font) {
        Typeface font_type = Typeface.createFromAsset(ctx.getAssets(), font);
        btnView.setTypeface(font_type);
    }

    public String getJsonStringFromFile(File file) {
        String jsonStr = null;
        try {
            FileInputStream stream = new FileInputStream(file);
            try {
                FileChannel fc = stream.getChannel();
                // Read into the heap, not mapped: a service may be rewriting this file meanwhile
                // (the list screens fetch twice), and a mapped read of a truncated file faults.
                ByteBuffer bb = ByteBuffer.allocate((int) fc.size());
                // Fills the buffer until it is full or a read returns 0 or -1; if the file shrinks
                // from 100 to 60 bytes after sizing, the loop stops at position 60.
                while (bb.hasRemaining() && fc.read(bb) > 0) {
                }
                // flip sets the limit to the bytes actually read, so in that case only those 60
                // bytes are decoded.
                bb.flip();
                // Decoding uses the device's default charset, not a fixed one.
                jsonStr = Charset.defaultCharset().decode(bb).toString();
            }
            finally {
                stream.close();
            }
            // jsonStr stays null when the file cannot be opened, so callers get null for a missing
            // file.
            return jsonStr;
        } catch (Exception e)
        {
            e.printStackTrace();
            // a failed close after a successful read still yields the content
            return jsonStr;
        }
    }
}
