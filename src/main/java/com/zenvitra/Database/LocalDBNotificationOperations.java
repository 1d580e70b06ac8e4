package com.zenvitra.Database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zenvitra.Types.NotificationType;

import java.util.ArrayList;

/**
 * Performs the row operations on the Notification table, using a database handle that its caller
 * supplies. The table and column constants must match those in LocalDBHelper.
 */
public class LocalDBNotificationOperations {

	// Notifications table name
	private static final String TABLE_NOTIFICATION = "Notification";

	// Notification Table Columns names
	private static final String FIELD_ID = "id";
	private static final String FIELD_TITLE = "title";
	private static final String FIELD_MESSAGE = "message";
	private static final String FIELD_CREATION_DATE = "creationdate";

	public LocalDBNotificationOperations() {
	}

	// Adding new Notification
	public void addNotification(NotificationType notificationType, SQLiteDatabase db) {

		// Only title and message are set; id and creationdate come from the table's autoincrement
		// and default.
		ContentValues values = new ContentValues();
		values.put(FIELD_TITLE, notificationType.getTitle());
		values.put(FIELD_MESSAGE, notificationType.getMessage());

		// Inserting Row
		long rowId = db.insert(TABLE_NOTIFICATION, null, values);
		Log.i("Insert", "inserting");
		if (rowId != -1)
			Log.i("Insert", "Success");
		else
			Log.i("Insert", "Failed");
		db.close(); // Closing database connection
	}

	// Getting Notifications
	public ArrayList<NotificationType> displayNotifications(SQLiteDatabase db) {
		ArrayList<NotificationType> notifications = new ArrayList<NotificationType>();
		// Rows come back newest first by id; an empty table gives an empty list because
		// moveToFirst returns false.
		String selectQuery = "SELECT * FROM " + TABLE_NOTIFICATION
				+ " ORDER BY " + FIELD_ID + " DESC";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				NotificationType notification = new NotificationType();
				// Indexes 1 and 2 rely on SELECT * returning columns in creation order: id, title,
				// message, creationdate.
				notification.setTitle(cursor.getString(1));
				notification.setMessage(cursor.getString(2));
				notifications.add(notification);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return notifications;
	}

	// Deleting Notifications older than two days
	public boolean deleteNotifications(SQLiteDatabase db) {
		// date('now','-2 day') is a bare YYYY-MM-DD string, so a row stamped at 10:00 on that day
		// compares greater and is kept; only rows from earlier days are removed.
		db.execSQL("DELETE FROM " + TABLE_NOTIFICATION + " WHERE "
				+ FIELD_CREATION_DATE + " <= date('now','-2 day')");
		return false;
	}
}
