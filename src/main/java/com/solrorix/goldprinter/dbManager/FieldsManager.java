/*
 * Reads and writes rows of FieldsTable through the shared DbHelper, mapping each row to a
 * FieldData by column name. Each method opens the writable database, keeps the database and its
 * latest cursor in instance fields, runs one statement and then calls closeDb, so each call stands
 * alone and the fields hold only the last call's handles. Sync works as a pair:
 * getAllFieldsByUserToSync returns the company's rows with is_synchronized 0, and
 * updateFieldSynchronized then sets those rows to 1. Every exception is caught and printed, so
 * callers see only a fallback result: -1, 0, false or a list holding whatever rows were read
 * before the failure.
 */
package com.solrorix.goldprinter.dbManager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrorix.goldprinter.pojo.FieldData;
import com.solrorix.goldprinter.utils.Debugger;
import com.solrorix.goldprinter.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class FieldsManager {

    public static final String FieldsTable = "FieldsTable";

    public static final String id = "id";
    public static final String user_id = "user_id";
    public static final String company_id = "company_id";
    public static final String is_synchronized = "is_synchronized";
    public static final String fields = "fields";
    public static final String field_name = "field_name";
    public static final String is_active = "is_active";
    public static final String is_mandatory = "is_mandatory";
    public static final String is_deleted = "is_deleted";
    public static final String created_date = "created_date";
    public static final String updated_date = "updated_date";

    /**
     * Shared by every method and by closeDb, so one instance should finish one call before
     * starting another.
     */
    private DbHelper dbHelper;
    private SQLiteDatabase sqLiteDatabase;
    private Cursor cursor = null;

    public FieldsManager(Context context) {
        dbHelper = DbHelper.getInstance(context);
    }

    /**
     * Filters on the company id from PreferenceUtils, not on user_id, and keeps only rows with
     * is_synchronized 0. The id is joined into the SQL text, so its string form becomes part of
     * the query.
     */
    public ArrayList<FieldData> getAllFieldsByUserToSync() {
        ArrayList<FieldData> fieldDataArrayList = new ArrayList<FieldData>();
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            String query = "SELECT * FROM " + FieldsTable + " WHERE " + company_id + " = " + PreferenceUtils.getInstance().getCompanyId() + " AND " + is_synchronized + " = 0";
            cursor = sqLiteDatabase.rawQuery(query, null);
            // An empty result makes moveToFirst return false, so the caller gets an empty list
            // rather than null.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    FieldData fieldData = new FieldData();
                    fieldData.setId(cursor.getInt(cursor.getColumnIndex(id)));
                    fieldData.setUserId(cursor.getInt(cursor.getColumnIndex(user_id)));
                    fieldData.setCompanyId(cursor.getInt(cursor.getColumnIndex(company_id)));
                    fieldData.setIsSynchronized(cursor.getInt(cursor.getColumnIndex(is_synchronized)));
                    fieldData.setField(cursor.getString(cursor.getColumnIndex(fields)));
                    fieldData.setFieldName(cursor.getString(cursor.getColumnIndex(field_name)));
                    fieldData.setIsActive(cursor.getInt(cursor.getColumnIndex(is_active)));
                    fieldData.setIsMandatory(cursor.getInt(cursor.getColumnIndex(is_mandatory)));
                    fieldData.setIsDeleted(cursor.getInt(cursor.getColumnIndex(is_deleted)));
                    fieldData.setCreatedDate(cursor.getString(cursor.getColumnIndex(created_date)));
                    fieldData.setUpdatedDate(cursor.getString(cursor.getColumnIndex(updated_date)));
                    fieldDataArrayList.add(fieldData);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try even when the query fails, so the cursor and connection are released
        // on both paths.
        closeDb();
        return fieldDataArrayList;
    }

    /**
     * Returns every row with no company, active or deleted filter.
     */
    public ArrayList<FieldData> getAllFields() {
        ArrayList<FieldData> fieldDataArrayList = new ArrayList<FieldData>();
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            String query = "SELECT * FROM " + FieldsTable;
            cursor = sqLiteDatabase.rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    FieldData fieldData = new FieldData();
                    fieldData.setId(cursor.getInt(cursor.getColumnIndex(id)));
                    fieldData.setUserId(cursor.getInt(cursor.getColumnIndex(user_id)));
                    fieldData.setCompanyId(cursor.getInt(cursor.getColumnIndex(company_id)));
                    fieldData.setIsSynchronized(cursor.getInt(cursor.getColumnIndex(is_synchronized)));
                    fieldData.setField(cursor.getString(cursor.getColumnIndex(fields)));
                    fieldData.setFieldName(cursor.getString(cursor.getColumnIndex(field_name)));
                    fieldData.setIsActive(cursor.getInt(cursor.getColumnIndex(is_active)));
                    fieldData.setIsMandatory(cursor.getInt(cursor.getColumnIndex(is_mandatory)));
                    fieldData.setIsDeleted(cursor.getInt(cursor.getColumnIndex(is_deleted)));
                    fieldData.setCreatedDate(cursor.getString(cursor.getColumnIndex(created_date)));
                    fieldData.setUpdatedDate(cursor.getString(cursor.getColumnIndex(updated_date)));
                    fieldDataArrayList.add(fieldData);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return fieldDataArrayList;
    }

    /**
     * Keeps rows with is_active 1 across all companies, including rows whose is_deleted flag is
     * set.
     */
    public ArrayList<FieldData> getActiveFields() {
        ArrayList<FieldData> fieldDataArrayList = new ArrayList<FieldData>();
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            String query = "SELECT * FROM " + FieldsTable + " WHERE " + is_active + " = 1";
            cursor = sqLiteDatabase.rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    FieldData fieldData = new FieldData();
                    fieldData.setId(cursor.getInt(cursor.getColumnIndex(id)));
                    fieldData.setUserId(cursor.getInt(cursor.getColumnIndex(user_id)));
                    fieldData.setCompanyId(cursor.getInt(cursor.getColumnIndex(company_id)));
                    fieldData.setIsSynchronized(cursor.getInt(cursor.getColumnIndex(is_synchronized)));
                    fieldData.setField(cursor.getString(cursor.getColumnIndex(fields)));
                    fieldData.setFieldName(cursor.getString(cursor.getColumnIndex(field_name)));
                    fieldData.setIsActive(cursor.getInt(cursor.getColumnIndex(is_active)));
                    fieldData.setIsMandatory(cursor.getInt(cursor.getColumnIndex(is_mandatory)));
                    fieldData.setIsDeleted(cursor.getInt(cursor.getColumnIndex(is_deleted)));
                    fieldData.setCreatedDate(cursor.getString(cursor.getColumnIndex(created_date)));
                    fieldData.setUpdatedDate(cursor.getString(cursor.getColumnIndex(updated_date)));
                    fieldDataArrayList.add(fieldData);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return fieldDataArrayList;
    }

    /**
     * id is never written, so the row id comes from SQLite's insert. The method returns that id,
     * or -1 if insert reports failure or an exception is thrown.
     */
    public long addField(FieldData fieldData) {
        long insertedId = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            try {
                contentValues.put(user_id, fieldData.getUserId());
                contentValues.put(company_id, fieldData.getCompanyId());
                contentValues.put(is_synchronized, fieldData.getIsSynchronized());
                contentValues.put(fields, fieldData.getField());
                contentValues.put(field_name, fieldData.getFieldName());
                contentValues.put(is_active, fieldData.getIsActive());
                contentValues.put(is_mandatory, fieldData.getIsMandatory());
                contentValues.put(is_deleted, fieldData.getIsDeleted());
                contentValues.put(created_date, fieldData.getCreatedDate());
                contentValues.put(updated_date, fieldData.getUpdatedDate());
            } catch (Exception e) {
                e.printStackTrace();
            }
            insertedId = sqLiteDatabase.insert(FieldsTable, null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return insertedId;
    }

    /**
     * Matches the row by the FieldData's id and leaves created_date out, so the stored creation
     * date is kept. It returns the number of rows changed, 0 if no id matches, or -1 on an
     * exception.
     */
    public long updateField(FieldData fieldData) {
        long rowEffected = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            try {
                contentValues.put(user_id, fieldData.getUserId());
                contentValues.put(company_id, fieldData.getCompanyId());
                contentValues.put(is_synchronized, fieldData.getIsSynchronized());
                contentValues.put(fields, fieldData.getField());
                contentValues.put(field_name, fieldData.getFieldName());
                contentValues.put(is_active, fieldData.getIsActive());
                contentValues.put(is_mandatory, fieldData.getIsMandatory());
                contentValues.put(is_deleted, fieldData.getIsDeleted());
                contentValues.put(updated_date, fieldData.getUpdatedDate());
            } catch (Exception e) {
                e.printStackTrace();
            }
            rowEffected = sqLiteDatabase.update(FieldsTable, contentValues, id + "=  " + fieldData.getId(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return rowEffected;
    }

    /**
     * Upserts each item, keyed on the fields column. Only the last statement's result is returned:
     * an update count if that item existed, or a new row id if it was inserted. For example,
     * [existing, new] where the new row gets id 7 returns 7, and an empty list returns -1.
     */
    public long checkAddUpdateFields(List<FieldData> fieldDataList) {
        long rowEffected = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            for (FieldData fieldData : fieldDataList) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(user_id, fieldData.getUserId());
                contentValues.put(company_id, fieldData.getCompanyId());
                contentValues.put(is_synchronized, fieldData.getIsSynchronized());
                contentValues.put(fields, fieldData.getField());
                contentValues.put(field_name, fieldData.getFieldName());
                contentValues.put(is_active, fieldData.getIsActive());
                contentValues.put(is_mandatory, fieldData.getIsMandatory());
                contentValues.put(is_deleted, fieldData.getIsDeleted());
                contentValues.put(created_date, fieldData.getCreatedDate());
                contentValues.put(updated_date, fieldData.getUpdatedDate());
                // isFieldExists overwrites the cursor and database fields but closes only its
                // cursor, so the connection stays open for the statement that follows in this
                // loop.
                if (isFieldExists(fieldData.getField())) {
                    // Every row with the same fields value is overwritten, including its
                    // created_date, unlike updateField.
                    rowEffected = sqLiteDatabase.update(FieldsTable, contentValues, fields + "= ?", new String[]{String.valueOf(fieldData.getField())});
                } else {
                    rowEffected = sqLiteDatabase.insert(FieldsTable, null, contentValues);
                    Debugger.logE("id: " + rowEffected);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return rowEffected;
    }

    /**
     * Marks every row of the current company that still has is_synchronized 0 when it runs. This
     * includes rows added after getAllFieldsByUserToSync read them, so the company id must be the
     * same as on that read.
     */
    public long updateFieldSynchronized() {
        long rowEffected = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            try {
                contentValues.put(is_synchronized, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            rowEffected = sqLiteDatabase.update(FieldsTable, contentValues, company_id + "=  " + PreferenceUtils.getInstance().getCompanyId() + " AND " + is_synchronized + "=  0", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return rowEffected;
    }

    public boolean deleteField(int fieldId) {
        int delete = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            // Returns true only if at least one row matched the given id.
            delete = sqLiteDatabase.delete(FieldsTable, id + " = '" + fieldId + "'", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return delete > 0;
    }

    /**
     * Counts rows whose fields value equals the argument and returns true for one or more. It
     * skips closeDb, so it can run inside checkAddUpdateFields' loop.
     */
    public boolean isFieldExists(String field) {
        int count = 0;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            String query = "SELECT " + id + " FROM " + FieldsTable + " WHERE " + fields + " = ?";
            cursor = sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(field)});
            count = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count > 0;
    }

    /**
     * Same check against field_name, but it does call closeDb, so it must not be used in the
     * middle of another method's open connection.
     */
    public boolean isFieldNameExists(String field) {
        int count = 0;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            String query = "SELECT " + id + " FROM " + FieldsTable + " WHERE " + field_name + " = ?";
            cursor = sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(field)});
            count = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return count > 0;
    }

    /**
     * Counts rows by fetching every id, across all companies and including deleted rows.
     */
    public int getCount() {
        int count = 0;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            String query = "SELECT " + id + " FROM " + FieldsTable;
            cursor = sqLiteDatabase.rawQuery(query, null);
            count = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return count;
    }

    /**
     * On an empty table MAX returns NULL, which cursor.getInt reads as 0, so the method returns 0
     * there. It returns -1 only when an exception stops the read.
     */
    public int getMaxId() {
        int maxId = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            String query = "SELECT MAX(id) from " + FieldsTable;
            cursor = sqLiteDatabase.rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                maxId = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return maxId;
    }


    /**
     * Deletes all rows but keeps the table. It returns false when the table was already empty,
     * because delete then reports 0 rows.
     */
    public boolean dropTable() {
        int delete = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            delete = sqLiteDatabase.delete(FieldsTable, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return delete > 0;
    }


    /**
     * Closes the last query's cursor and the connection handed out by the shared helper, so any
     * other holder of that same database object sees it closed too.
     */
    public void closeDb() {
        // The field still points at the last cursor, which isFieldExists may already have closed,
        // so it can be closed a second time here.
        if (null != cursor) {
            cursor.close();
        }
        // The isOpen check means a second closeDb, or a call after the connection is already
        // closed, does nothing to the database.
        if (null != sqLiteDatabase && sqLiteDatabase.isOpen()) {
            sqLiteDatabase.close();
        }
    }
}
