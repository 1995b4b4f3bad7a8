/*
 * Opens the SQLite file siteEnforcementRecorder.db at version 1 and reads rows of its device table
 * into CameraMate objects. onCreate and onUpgrade build no tables; they only set databaseCreated,
 * which loadCameras checks before it queries. SQLiteOpenHelper runs those callbacks while the
 * database is being opened, so the flag belongs to one helper instance and depends on when it
 * first opens.
 */
package com.belsato.own.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.belsato.own.md.mate.CameraMate;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Set only from onCreate or onUpgrade, which run inside the first open of the database;
     * nothing resets it to false.
     */
    private boolean databaseCreated = false;

    public DatabaseHelper(Context context) {
        super(context, "siteEnforcementRecorder.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        databaseCreated = true;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        databaseCreated = true;
    }

    // Reads the devices stored by an existing database; a freshly created or upgraded one is skipped
    public List<CameraMate> loadCameras(){
        List<CameraMate> cameras= new ArrayList<CameraMate>();
        // The flag is read before the database is opened, so on the first call it is still false
        // even for a brand-new file. Opening then runs onCreate, which makes no tables, so the
        // query on device throws SQLiteException and the result is still an empty list.
        if (!databaseCreated) {
            Cursor cursor = null;
            try {
                SQLiteDatabase sqlDB = this.getReadableDatabase();
                cursor = sqlDB.query("device", new String[] { "d_id", "d_dev_type", "d_devid", "d_name", "d_pwd", "d_userid" }, null, null, null, null, null);
            }catch (SQLiteException e) {
                // A missing table or an unreadable file ends up here, and the method returns the
                // empty list.
                cursor = null;
            }
            if (cursor != null) {
                try {
                while (cursor.moveToNext()) {

                    int id = cursor.getInt(cursor.getColumnIndex("d_id"));

                    String name = cursor.getString(cursor.getColumnIndex("d_name"));
                    String uid = cursor.getString(cursor.getColumnIndex("d_devid"));
                    String pwd = cursor.getString(cursor.getColumnIndex("d_pwd"));
                    String type = cursor.getString(cursor.getColumnIndex("d_dev_type"));
                    // The user id column is read and discarded; it is never passed to CameraMate.
                    cursor.getInt(cursor.getColumnIndex("d_userid"));

                    CameraMate camera = new CameraMate(id, name, uid, pwd, type);
                    cameras.add(camera);
                }
                } finally {
                    // Closed in finally so the cursor is released even if reading a row throws.
                    cursor.close();
                }
            }
        }
        return cameras;
    }
}
