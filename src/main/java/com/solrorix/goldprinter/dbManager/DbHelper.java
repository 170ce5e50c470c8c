/*
 * Opens the app's SQLite database through one lazily created, shared helper and brings its schema
 * up to date by running numbered upgrade steps in order. A fresh database is sent through the same
 * step loop starting from version 0, and a downgrade leaves the schema as it is.
 */
package com.solrorix.goldprinter.dbManager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solrorix.goldprinter.utils.Constant;

public class DbHelper extends SQLiteOpenHelper {

    public static DbHelper dbHelper;

    /**
     * The first caller's context builds the helper, and every later call returns that same object
     * whatever context it passes.
     */
    public static DbHelper getInstance(Context context) {
        if (dbHelper == null) {
            dbHelper = new DbHelper(context);
        }
        return dbHelper;
    }

    public DbHelper(Context context) {
        super(context, Constant.DATABASE_NAME, null, Constant.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs every upgrade step from 1 to the constructor's version.
        onUpgrade(db, 0, Constant.DATABASE_VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs each version after oldVersion up to newVersion, so 2→4 visits 3 and 4, but only
        // step 3 changes anything, by adding two BillingsTable columns.
        for (int i = ++oldVersion; i <= newVersion; i++) {
            switch (i) {
                case 3:
                    // Each ALTER has its own try, so if the first fails (for example, the column
                    // already exists) the second still runs.
                    try {
                        db.execSQL("ALTER TABLE BillingsTable ADD COLUMN server_updated_date DATETIME DEFAULT ''");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        db.execSQL("ALTER TABLE BillingsTable ADD COLUMN pure_bill_id INTEGER DEFAULT 0");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Overriding with an empty body keeps SQLiteOpenHelper's default downgrade handling, which
     * throws, from running.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
