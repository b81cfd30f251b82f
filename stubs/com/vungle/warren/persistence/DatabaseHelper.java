// Stand-in for com.vungle.warren.persistence.DatabaseHelper of the Vungle ad SDK, which no registry serves.
package com.vungle.warren.persistence;

public class DatabaseHelper {
    public static class DBException extends Exception {
        public DBException(String message) {
            super(message);
        }
    }
}
