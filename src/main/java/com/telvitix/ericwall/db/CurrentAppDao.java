/*
 * Keeps a local SQLite table of wall tasks, one row per task id and type, holding remaining time,
 * status, a save batch number and an is_current flag. saveWallData merges each fetched list in one
 * transaction; updateCurrentApp(int) picks the row with that id from the newest batch and makes it
 * the only current one; getCurrentApp reads that row and updateCurrentApp(CurrentAppBean) writes
 * its time and status back. The public methods are synchronized on the instance, so calls through
 * one instance run one at a time.
 */
package com.telvitix.ericwall.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telvitix.ericwall.bean.CurrentAppBean;
import com.telvitix.ericwall.bean.WallDataBean;

import java.util.List;

/**
 * 本地任务表：每个任务（id + 类型）一行，记录剩余体验时长、状态，以及当前正在体验的是哪一行
 */
public class CurrentAppDao extends SQLiteOpenHelper {
    private static final String TABLE = "wall_app";

    public CurrentAppDao(Context context) {
        // The application context keeps the helper from holding an Activity; the database is
        // opened at version 1.
        super(context.getApplicationContext(), "eric_wall.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite primary key lets one task id have an install row and a sign-in row; saved
        // holds the batch number of the last save.
        db.execSQL("CREATE TABLE " + TABLE + " (task_id INTEGER, task_type INTEGER, app_name TEXT,"
                + " package_name TEXT, left_time INTEGER, status INTEGER, is_current INTEGER DEFAULT 0,"
                + " saved INTEGER, PRIMARY KEY (task_id, task_type))");
    }

    /**
     * Called only when the version passed to the constructor rises above the stored one; with
     * version 1 it is not reached.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 保存列表：新任务插入；已有任务更新信息，体验中（状态 6）的保留剩余时长与状态
     */
    public synchronized void saveWallData(List<WallDataBean> list) {
        SQLiteDatabase db = getWritableDatabase();
        // Each call gets a batch number one above the highest stored; on an empty table IFNULL
        // gives 0, so the first batch is 1.
        long saved = 1 + longFor(db, "SELECT IFNULL(MAX(saved), 0) FROM " + TABLE);
        // Every row of the list is written or none is; an empty list commits nothing.
        db.beginTransaction();
        try {
            for (WallDataBean bean : list) {
                String[] key = {String.valueOf(bean.getTaskID()), String.valueOf(bean.getTaskType())};
                ContentValues values = new ContentValues();
                values.put("app_name", bean.getTaskName());
                values.put("package_name", bean.getTaskPackageName());
                values.put("saved", saved);
                Cursor c = db.query(TABLE, new String[]{"status"}, "task_id=? AND task_type=?", key, null, null, null);
                boolean exists = c.moveToFirst();
                // A row in status 6 keeps its left_time and status and only gets name, package and
                // batch refreshed, so reloading the list does not reset a countdown in progress.
                boolean inProgress = exists && c.getInt(0) == 6;
                c.close();
                if (!inProgress) {
                    // Sign-in tasks (type 1) store taskSignLeftTime, others taskLeftTime.
                    values.put("left_time", bean.getTaskType() == 1 ? bean.getTaskSignLeftTime() : bean.getTaskLeftTime());
                    values.put("status", bean.getTaskStatus());
                }
                if (exists) {
                    db.update(TABLE, values, "task_id=? AND task_type=?", key);
                } else {
                    // The key columns are set only on insert, because an update already matches
                    // the row by them.
                    values.put("task_id", bean.getTaskID());
                    values.put("task_type", bean.getTaskType());
                    db.insert(TABLE, null, values);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 把该任务（最近保存的那一类）标为当前体验的应用，返回标记的行数
     */
    public synchronized int updateCurrentApp(int taskID) {
        SQLiteDatabase db = getWritableDatabase();
        // Looks up by id across both types; ordering by saved descending with limit 1 picks the
        // newest batch, so id 7 saved as type 0 in batch 2 and as type 1 in batch 3 gives the type
        // 1 row. When both types share a batch, which one comes first is not fixed.
        Cursor c = db.query(TABLE, new String[]{"rowid"}, "task_id=?", new String[]{String.valueOf(taskID)},
                null, null, "saved DESC", "1");
        // No row for the id returns 0 and leaves the previous current row marked.
        if (!c.moveToFirst()) {
            c.close();
            return 0;
        }
        String rowId = String.valueOf(c.getLong(0));
        c.close();
        ContentValues clear = new ContentValues();
        clear.put("is_current", 0);
        // Clearing every row first keeps at most one row with is_current 1.
        db.update(TABLE, clear, null, null);
        ContentValues current = new ContentValues();
        current.put("is_current", 1);
        return db.update(TABLE, current, "rowid=?", new String[]{rowId});
    }

    /**
     * 当前体验的应用；签到任务的剩余时长是签到体验时长。没有时返回 null
     */
    public synchronized CurrentAppBean getCurrentApp() {
        Cursor c = getReadableDatabase().query(TABLE,
                new String[]{"task_id", "task_type", "app_name", "package_name", "left_time", "status"},
                "is_current=1", null, null, null, null);
        CurrentAppBean bean = null;
        if (c.moveToFirst()) {
            bean = new CurrentAppBean();
            // Converted to text for CurrentAppBean, whose task id is a String.
            bean.setTaskID(String.valueOf(c.getInt(0)));
            bean.setTaskType(c.getInt(1));
            bean.setAppName(c.getString(2));
            bean.setPackageName(c.getString(3));
            bean.setTaskLeftTime(c.getLong(4));
            bean.setTaskStatus(c.getInt(5));
        }
        c.close();
        return bean;
    }

    /**
     * 写回当前应用的剩余时长与状态
     */
    public synchronized int updateCurrentApp(CurrentAppBean bean) {
        ContentValues values = new ContentValues();
        values.put("left_time", bean.getTaskLeftTime());
        values.put("status", bean.getTaskStatus());
        // Matching also on is_current=1 makes this return 0 and change nothing once another task
        // has been made current.
        return getWritableDatabase().update(TABLE, values, "task_id=? AND task_type=? AND is_current=1",
                new String[]{bean.getTaskID(), String.valueOf(bean.getTaskType())});
    }

    private static long longFor(SQLiteDatabase db, String sql) {
        Cursor c = db.rawQuery(sql, null);
        try {
            // An empty result gives 0.
            return c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }
}
