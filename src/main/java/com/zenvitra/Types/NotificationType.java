/*
 * Holds the title and message of one notification as plain data, read and written only through its
 * getters and setters.
 */
package com.zenvitra.Types;

/**
 * A push notification as it is stored in the local database.
 */
public class NotificationType {
    private String title;
    private String message;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
