/*
 * Keeps one shared SQLite handle to bmtc.db in the app's files directory and unpacks that file
 * from a gzipped asset when it is missing or of the wrong version. Callers take the single
 * instance from getInstance and call openDatabase before the query helpers, which read the public
 * database field and return open cursors that the caller closes. isDatabaseValid closes the handle
 * it checks, so openDatabase must run again after it.
 */
package com.brineno.mybus.model.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

public final class BusDatabase {

    /**
     * isDatabaseValid accepts the file only when its VERSION value reads exactly "21".
     */
    private final int databaseVersion = 21;
    public String tag = "dbadapter";
    public boolean logEnabled = true;
    public final String databasePath;
    private Context context;
    /**
     * Built from the first context passed to getInstance; later contexts are ignored.
     */
    private static BusDatabase instance = null;
    public SQLiteDatabase database;
    private ArrayList<SQLiteDatabase> openDatabases;

    private BusDatabase(Context context) {
        this.context = context;
        databasePath = context.getFilesDir().getPath();
        openDatabases = new ArrayList<>();
    }

    public static BusDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new BusDatabase(context);
        }
        return instance;
    }

    /** Unpacks the gzipped database from the assets into the files directory. */
    private void copyDatabase() {
        // FileOutputStream truncates an existing file, so a re-copy replaces the old database
        // entirely.
        String destination = databasePath + "/bmtc.db";

        Log.v("Database ", " copyDatabase ");
        // The streams are closed on every path, an error part-way included.
        try (InputStream is = context.getResources().getAssets().open("zippedbmtc");
             GZIPInputStream gzipstream = new GZIPInputStream(is);
             OutputStream os = new FileOutputStream(destination)) {

            byte[] buffer = new byte[512];
            int length;
            // read gives up to 512 decompressed bytes and -1 at the end; writing only length bytes
            // keeps stale buffer bytes out of a short last chunk.
            while ((length = gzipstream.read(buffer, 0, 512)) != -1) {
                os.write(buffer, 0, length);
            }
            os.flush();
            Log.v("Database ", " copyDatabase ");

        } catch (IOException e) {
            System.out.println("  msg  " + e);
            e.printStackTrace();
        }
    }

    /**
     * Returns the stopInfo column as an int from one routestops row on route_id whose STOP_NAME
     * equals the name or matches the alias, or -1 if no row does. For "Central [CS]" the alias is
     * substring(9, 11) = "CS" and the name becomes "Central ", with its trailing space kept.
     */
    public int getStopNumber(String route_id, String deststopName, String stopInfo) {
        String destNameAllies = null;

        // A name like "Stop [Alias]" also matches on the alias
        int beginIndex = deststopName.indexOf("[");
        if (beginIndex != -1) {

            // Assumes the last character is the closing bracket and drops it.
            destNameAllies = deststopName.substring(beginIndex + 1, deststopName.length() - 1);
            Log.v(tag, "  destNameAllies " + destNameAllies);
            destNameAllies.replace("]", "");
            Log.v(tag, "  destNameAllies " + destNameAllies);
            deststopName = deststopName.substring(0, beginIndex);
        }
        String selection = "ROUTE_ID = ? AND ( STOP_NAME = ?";
        String[] selectionArgs;
        if (destNameAllies != null) {
            selection += " OR STOP_NAME LIKE ? )";
            selectionArgs = new String[]{route_id, deststopName, destNameAllies};
        } else {
            selection += ")";
            selectionArgs = new String[]{route_id, deststopName};
        }

        String table = "routestops";
        int stopnumber = -1;
        String[] columns = new String[1];
        columns[0] = stopInfo;
        // The limit "1" keeps one row; which match comes first is left to SQLite.
        Cursor c = database.query(table, columns, selection, selectionArgs, null, null, null, "1");
        if (logEnabled)
            Log.v(tag, "[getStopNumber] " + selection);
        if (c.moveToFirst()) {
            stopnumber = c.getInt(0);
        }
        c.close();
        return stopnumber;
    }

    /**
     * Table and column names go into the SQL text, while constraint is bound as a parameter; the
     * WHERE is added only when checkedColumn and constraint are both non-null. Column 0 is always
     * _id, so the requested columns start at index 1.
     */
    public Cursor queryColumn(String table, String[] columnNames, String checkedColumn, String constraint) {
        String query = "SELECT _id, " + columnNames[0];
        if (columnNames.length > 1) {
            for (int i = 1; i < columnNames.length; i++)
                query += ", " + columnNames[i];
        }
        query += " FROM " + table;
        String[] selectionArgs = null;
        if (checkedColumn != null && constraint != null) {
            query += " WHERE " + checkedColumn + " = ?";
            selectionArgs = new String[]{constraint};
        }
        Log.v("DBHelper", "getColumnData :: " + query);
        if (logEnabled)
            Log.v(tag, query);
        Cursor newCursor = database.rawQuery(query, selectionArgs);
        Log.v(tag, " Cursor size " + newCursor.getCount() + "  " + newCursor.getColumnName(0) + "  " + newCursor.getColumnName(1));
        return newCursor;
    }

    /**
     * Selects _id and only the first column. The constraint is not compared itself: checkedColumn
     * must equal '1' when the constraint contains "Majestic" and '2' otherwise, so "To Majestic"
     * gives = '1'. A null constraint drops the WHERE.
     */
    public Cursor queryGrouped(String table, String[] columnNames, String checkedColumn, String constraint, String groupBy) {
        String query = "SELECT _id, " + columnNames[0];
        query += " FROM " + table;
        if (constraint != null) {
            int majestic = constraint.contains("Majestic") ? 1 : 2;
            query += " WHERE " + checkedColumn + " = '" + majestic + "'";

        }
        query += " GROUP BY " + groupBy;
        if (logEnabled)
            Log.v(tag, query);
        Cursor newCursor = database.rawQuery(query, null);
        Log.v(tag, " Cursor size " + newCursor.getCount() + "  " + newCursor.getColumnName(0) + "  " + newCursor.getColumnName(1));
        return newCursor;
    }

    /**
     * Opens read-write only when the file exists and no handle is open yet. Otherwise it returns
     * the handle from an earlier open, or null if there was none. Tasks call it from worker
     * threads too, so it holds the lock throughout.
     */
    public synchronized SQLiteDatabase openDatabase() {
        File f = new File(databasePath + "/bmtc.db");
        // A handle closed by isDatabaseValid or closeAll fails isOpen, so the next call opens
        // another one.
        if (f.exists() && !f.isDirectory() && (database == null || !database.isOpen())) {
            database = SQLiteDatabase.openDatabase(databasePath + "/bmtc.db", null, SQLiteDatabase.OPEN_READWRITE);

            // Each new handle is kept here until closeAll; later calls share it while it is open.
            openDatabases.add(database);

        }
        if (database != null)
            return database;
        else
            return null;
    }

    /**
     * True only when the VERSION query yields "21"; a non-null db is closed on every path. A
     * missing table, an empty result or any other error goes to the catch, and a null db or
     * another version falls through, so every false result re-copies the asset.
     */
    public boolean isDatabaseValid(SQLiteDatabase db) {
        if (db != null) {
            try {
                SQLiteStatement statement = db.compileStatement("SELECT VERSION FROM VERSION");

                String string = statement.simpleQueryForString();

                Log.v(tag, "Database version " + string);


                db.close();
                if (string.equals(String.valueOf(databaseVersion))) return true;

            } catch (Exception e) {
                Log.e("Database ", " Database not present " + e.getMessage());
                // Closed before the file under it is replaced, so no later call reuses it.
                db.close();
                copyDatabase();

                return false;
            }

        }

        copyDatabase();

        return false;
    }

    /**
     * Closes every handle that openDatabase has added to openDatabases.
     */
    public synchronized void closeAll() {
        for (SQLiteDatabase openDatabase : openDatabases) {
            openDatabase.close();
        }

    }

}
