/*
 * Opens the app's SQLite database, which holds a single Notification table, and creates or
 * re-creates that table. Each public method gets a writable database and hands it to a new
 * LocalDBNotificationOperations, which does the actual row work. This class owns the schema, so
 * the column order and names used by the operations class must stay in step with onCreate.
 */
package com.zenvitra.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenvitra.Types.NotificationType;

import java.util.ArrayList;

public class LocalDBHelper extends SQLiteOpenHelper {

	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 3;

	// Database Name
	private static final String DATABASE_NAME = "myrealketdb";

	// Notifications table name
	private static final String TABLE_NOTIFICATION = "Notification";

	// Notification Table Columns names
	private static final String FIELD_ID = "id";
	private static final String FIELD_TITLE = "title";
	private static final String FIELD_MESSAGE = "message";

	private static final String FIELD_CREATION_DATE = "creationdate";

	public LocalDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {

		// creationdate has no declared type and defaults to CURRENT_TIMESTAMP, giving UTC text in
		// the form YYYY-MM-DD HH:MM:SS that deleteNotifications compares against.
		String CREATE_NOTIFICATION_TABLE = "CREATE TABLE " + TABLE_NOTIFICATION + "(" + FIELD_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT," + FIELD_TITLE + " VARCHAR, " + FIELD_MESSAGE + " VARCHAR, "
				+ FIELD_CREATION_DATE + " DEFAULT CURRENT_TIMESTAMP" + ")";
		db.execSQL(CREATE_NOTIFICATION_TABLE);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if exist
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATION);
		// Create tables again
		onCreate(db);
	}

	/**
	 * addNotification closes the database it is given, so the next call here opens it again. The
	 * returned value is false on every path.
	 */
	public boolean insertNotification(NotificationType notificationType) {
		// Getting writable database as we want to write data
		SQLiteDatabase db = this.getWritableDatabase();
		LocalDBNotificationOperations localDBNotificationOperations = new LocalDBNotificationOperations();
		localDBNotificationOperations.addNotification(notificationType, db);
		return false;
	}

	public ArrayList<NotificationType> displayNotifications() {
		// A writable handle is requested even though this path only reads.
		SQLiteDatabase db = this.getWritableDatabase();
		LocalDBNotificationOperations localDBNotificationOperations = new LocalDBNotificationOperations();
		return localDBNotificationOperations.displayNotifications(db);
	}

	public boolean deleteNotifications() {
		// Getting writable database as we want to write data
		SQLiteDatabase db = this.getWritableDatabase();
		LocalDBNotificationOperations localDBNotificationOperations = new LocalDBNotificationOperations();
		return localDBNotificationOperations.deleteNotifications(db);
	}
}
