/*
 * Keeps a catalogue of asset entries in one SQLite table, each with a unique path, a category, a
 * type and a premium flag stored as 0 or 1. addData and setPremium write single rows, and hasData
 * tells whether the table holds anything. getCategories and getAssetsContents read categories or
 * entries filtered by type. The write methods and hasData close the database after use, while the
 * two list queries close only their cursor.
 */
package com.sydarex.gaminglogomaker.logoesportsmaker;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {

  private static final int DATABASE_VERSION = 1;
  private static final String TABLE_NAME = "contents_data";
  private static final String KEY_PATH = "content_path";
  private static final String KEY_CATEGORY = "content_category";
  private static final String KEY_TYPE = "content_type";
  private static final String KEY_ID = "_id";
  private static final String KEY_IS_PREMIUM = "is_premium";


  public DatabaseHandler(Context context) {
    // The database file takes its name from the app_name string with spaces removed, so changing
    // that string points the helper at a different, empty database.
    super(context, context.getString(R.string.app_name).replace(" ", ""), null, DATABASE_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {

    // The UNIQUE path is each row's natural key. setPremium looks rows up by it, and a second
    // insert of the same path is refused.
    String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( " +
      KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ," +
      KEY_PATH + " TEXT NOT NULL UNIQUE ," +
      KEY_CATEGORY + " TEXT NOT NULL ," +
      KEY_TYPE + " TEXT NOT NULL ," +
      KEY_IS_PREMIUM + " INTEGER DEFAULT 0)";
    db.execSQL(CREATE_TABLE);
  }


  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    // Any version bump discards every stored row and recreates an empty table, so the data has to
    // be inserted again.
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    onCreate(db);

  }

  public void addData(AssetsContent assetsContent) {

    SQLiteDatabase database = getWritableDatabase();
    ContentValues contentValues = new ContentValues();
    contentValues.put(KEY_PATH, assetsContent.getPath());
    contentValues.put(KEY_CATEGORY, assetsContent.getCategory());
    contentValues.put(KEY_TYPE, assetsContent.getType());
    contentValues.put(KEY_IS_PREMIUM, (assetsContent.isPremium() ? 1 : 0));

    // SQLiteDatabase.insert reports a constraint failure, such as a duplicate path, by returning
    // -1 rather than throwing. The result is not checked here.
    database.insert(TABLE_NAME, null, contentValues);
    database.close();
  }


  public void setPremium(String path, boolean isPremium) {

    SQLiteDatabase database = getWritableDatabase();
    ContentValues contentValues = new ContentValues();
    contentValues.put(KEY_IS_PREMIUM, (isPremium ? 1 : 0));

    // Matches by exact path. A path that is not in the table updates no rows and raises no error.
    database.update(TABLE_NAME, contentValues, KEY_PATH + "= ?", new String[]{path});
    database.close();
  }

  public boolean hasData() {

    SQLiteDatabase database = getReadableDatabase();
    String query = "SELECT  * FROM " + TABLE_NAME;
    Cursor cursor = database.rawQuery(query, null);

    boolean hasData = false;

    // Any row counts, whatever its type or premium flag.
    if (cursor.getCount() > 0) {
      hasData = true;
    }

    cursor.close();
    database.close();
    return hasData;
  }

  public ArrayList<String> getCategories(String assetsType) {

    ArrayList<String> list = new ArrayList<>();
    SQLiteDatabase database = getReadableDatabase();
    String query = "SELECT  DISTINCT(" + KEY_CATEGORY + ") FROM " + TABLE_NAME + " WHERE " + KEY_TYPE + "=?";
    // String.valueOf turns a null type into the text "null", so the query then matches only rows
    // stored with that literal.
    Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(assetsType)});

    while (cursor.moveToNext()) {
      String category = cursor.getString(cursor.getColumnIndex(KEY_CATEGORY));
      list.add(category);
    }
    cursor.close();
    return list;
  }

  public ArrayList<AssetsContent> getAssetsContents(String assetsType, String category, boolean premiumOnly) {

    ArrayList<AssetsContent> list = new ArrayList<>();
    SQLiteDatabase database = getReadableDatabase();
    String query = "SELECT  * FROM " + TABLE_NAME + " WHERE " + KEY_TYPE + "=? AND " + KEY_CATEGORY + "=?";
    // The premium filter is appended only on request; otherwise premium and free rows are both
    // returned.
    if (premiumOnly) {
      query += " AND " + KEY_IS_PREMIUM + "=1";
    }
    Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(assetsType), String.valueOf(category)});


    while (cursor.moveToNext()) {
      AssetsContent assetsContent = new AssetsContent(cursor.getString(cursor.getColumnIndex(KEY_PATH)),
        (cursor.getInt(cursor.getColumnIndex(KEY_IS_PREMIUM)) == 1));
      assetsContent.setCategory(cursor.getString(cursor.getColumnIndex(KEY_CATEGORY)));
      assetsContent.setType(cursor.getString(cursor.getColumnIndex(KEY_TYPE)));
      list.add(assetsContent);
    }
    cursor.close();
    return list;
  }
}
