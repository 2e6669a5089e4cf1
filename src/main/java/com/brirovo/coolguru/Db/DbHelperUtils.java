/*
 * Static steps for an ORMLite database helper: create the listed tables if absent, switch on
 * SQLite foreign key checks for writable connections, rebuild the tables on upgrade, and empty
 * them. Each SQLException is logged through ErrorUtils and swallowed, so one failing table does
 * not stop the loop over the others.
 */
package com.brirovo.coolguru.Db;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * Creates, upgrades and clears the ORMLite tables of DataHelper.
 */
public class DbHelperUtils {

    public static void onCreate(ConnectionSource connectionSource, Class<?>[] tables) {
        for (Class<?> table : tables) {
            try {
                // Tables that already exist are skipped, so running this again keeps them and
                // their rows.
                TableUtils.createTableIfNotExists(connectionSource, table);
            } catch (SQLException e) {
                ErrorUtils.logError(e);
            }
        }
    }

    public static void onOpen(SQLiteDatabase db) {
        if (!db.isReadOnly()) {
            // SQLite keeps this setting per connection and has it off by default, so it is sent on
            // every open.
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    /** Drops every table and creates it again (the rows are not kept). */
    public static void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, Class<?>[] tables) {
        for (Class<?> table : tables) {
            try {
                // With the ignoreErrors flag set to true, a failure such as a table that does not
                // exist is not thrown.
                TableUtils.dropTable(connectionSource, table, true);
            } catch (SQLException e) {
                ErrorUtils.logError(e);
            }
        }
        // Runs only after every drop, so each table is created again from its current class.
        onCreate(connectionSource, tables);
    }

    public static void clearTable(ConnectionSource connectionSource, Class clazz) {
        try {
            TableUtils.clearTable(connectionSource, clazz);
        } catch (SQLException e) {
            ErrorUtils.logError(e);
        }
    }

    public static void clearTables(ConnectionSource connectionSource, Class<?>[] tables) {
        for (Class<?> table : tables) {
            clearTable(connectionSource, table);
        }
    }
}
