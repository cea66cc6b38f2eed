/*
 * Copies a database bundled as a raw resource into the app's files directory and opens it with
 * SQLiteDatabase. openDatabase gets the path from copyDatabaseFromRaw, using the application
 * instance. copyDatabaseFromRaw first removes older copies (jixiongyj.db, and jixiongyj0.db to
 * jixiongyj7.db), then copies the resource only if jixiongyj8.db is missing. queryDatabase is a
 * plain select with no selection arguments, grouping or ordering.
 */
package com.tx.txalmanac.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tx.txalmanac.MyApplication;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DatabaseHelper {
    public DatabaseHelper() {
    }

    public SQLiteDatabase openDatabase(String newDbname, int resourceId) {
        // The returned path always ends in jixiongyj8.db, whatever newDbname is; newDbname only
        // decides whether the old jixiongyj.db gets deleted.
        String pathString = copyDatabaseFromRaw(MyApplication.getInstance(),newDbname, resourceId);
        // A null factory means default cursors; the file is opened read-write and created if it is
        // somehow missing.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(pathString,null);
        return db;
    }

    public Cursor queryDatabase(SQLiteDatabase database, String tableName, String[] columns, String whereClause) {
        // whereClause is used literally, with no arguments bound, so any values must already be in
        // the string; null selects all rows.
        return database.query(tableName, columns, whereClause, null, null, null, null);
    }

    /**
     * 拷贝raw下的数据库文件到files目录下的jixiongyj8.db
     * @param newDbname 为jixiongyj.db时删除files目录下的同名旧文件
     * @return 目标数据库文件路径
     */
    synchronized public static String copyDatabaseFromRaw(Context context, String newDbname, int resourceId){
        //删除旧版本数据库文件jixiongyj.db
        String oldFilePath = context.getFilesDir().getPath()+"/"+ "jixiongyj.db";
        // The method is synchronized on the class, so two callers cannot both find the target
        // missing and write it at the same time.
        File oldDbFile = new File(oldFilePath);
        // The old file is removed only when the caller passes exactly "jixiongyj.db"; passing
        // "other.db" leaves it in place.
        if(oldDbFile.exists() && newDbname.equals("jixiongyj.db")){
            oldDbFile.delete();
        }

        // i runs 0 to 7, so jixiongyj0.db through jixiongyj7.db are removed on every call, but
        // never the current jixiongyj8.db.
        for (int i = 0; i < 8; i++) {
            //删除数据库文件jixiongyj%d.db
            String oldFilePath2 = String.format("jixiongyj%d.db", i);
            oldFilePath2 = context.getFilesDir().getPath()+"/" + oldFilePath2;
            File oldDbFile2 = new File(oldFilePath2);
            if (oldDbFile2.exists()) {
                oldDbFile2.delete();
            }
        }

        // From here on the name is fixed. The same name goes to openFileOutput below, which writes
        // into the same files directory that path points at.
        newDbname = String.format("jixiongyj%d.db", 8);

        //如果目标文件不存在，则拷贝raw下面的数据库文件到目标文件
        String path = context.getFilesDir().getPath()+"/"+ newDbname;
        File f = new File(path);
        // An existing target is never overwritten, so a changed raw resource is not picked up
        // under the same name. On IOException the partly written file is deleted and the error
        // is rethrown, so the copy is tried again on the next call.
        if (!f.exists()) {
            InputStream is = context.getResources()
                    .openRawResource(resourceId);
            FileOutputStream fos = null;
            try {
                fos = context.openFileOutput(newDbname,
                        Context.MODE_PRIVATE);
                byte[] buffer = new byte[1024];
                int count = 0;
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                is.close();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                f.delete();
                throw new RuntimeException(e);
            } catch (IOException e) {
                e.printStackTrace();
                f.delete();
                throw new RuntimeException(e);
            } finally {
                closeQuietly(is);
                closeQuietly(fos);
            }
        }
        return path;
    }

    /**
     * Closes a possibly null stream and only logs an IOException, so a failing close in finally
     * cannot replace an exception thrown in the try block.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
