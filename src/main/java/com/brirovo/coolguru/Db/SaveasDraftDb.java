/*
 * Stores post drafts in their own SQLite database, one row per saved Post plus a separate draft
 * label. insertDraft copies the post's fields into a row, and fetchDraft reads back only the id
 * and draft label of every row.
 */
package com.brirovo.coolguru.Db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brirovo.coolguru.model.Post;

public class SaveasDraftDb extends SQLiteOpenHelper{
	
	public SaveasDraftDb(Context context){
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	/**
	 * At version 2, a device still on version 1 has its draft table dropped and rebuilt empty
	 * through onUpgrade.
	 */
	public static int DATABASE_VERSION =2;
	public static String DATABASE_NAME ="draft";
	public static String COLUMN_ID = "id";
	public static String COLUMN_COUNT = "count";
	public static String COLUMN_DRAFT = "draft";
	public static String COLUMN_TITLE = "title";
	public static String COLUMN_BODY = "body";
	public static String COLUMN_CLASS = "class";
	public static String COLUMN_STUDENT = "student";
	public static String COLUMN_DATE = "date";
    public static String COLUMN_FILE = "file";
	public static String DRAFT_TABLE = "draftTbl";
	
	@Override
	public void onCreate(SQLiteDatabase db){

		// Every data column is TEXT; id is filled in by SQLite and is never set by insertDraft.
		String CREATE_DRAFT = "CREATE TABLE "+DRAFT_TABLE +"("+COLUMN_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
								COLUMN_COUNT+" TEXT, "+
								COLUMN_DRAFT + " TEXT, " +
								COLUMN_TITLE + " TEXT, "+
								COLUMN_BODY+" TEXT, "+
								COLUMN_CLASS+" TEXT, "+
								COLUMN_STUDENT + " TEXT, "+
								COLUMN_DATE+" TEXT, " +
								COLUMN_FILE+" TEXT)";
		db.execSQL(CREATE_DRAFT);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS "+DRAFT_TABLE);
		onCreate(db);
	}
	/**
	 * The draft label is stored alongside the post's fields; the class and student columns take
	 * the post's group_posted and student_posted values.
	 */
	public void insertDraft(Post p, String draft){
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues cv = new ContentValues();
		
		cv.put(COLUMN_COUNT, p.getCount());
		cv.put(COLUMN_DRAFT, draft);
		cv.put(COLUMN_TITLE, p.getTitle());
		cv.put(COLUMN_BODY ,p.getBody());
		cv.put(COLUMN_CLASS, p.getGroup_posted());
		cv.put(COLUMN_STUDENT ,p.getStudent_posted());
		cv.put(COLUMN_DATE ,p.getPosted_on());
        cv.put(COLUMN_FILE ,p.getAttachment());
		db.insert(DRAFT_TABLE, null, cv);
		
		db.close();
	}
	
	/**
	 * Returns a cursor over id and draft for all rows, already moved to the first row; on an empty
	 * table it simply holds no rows. The caller owns the cursor and must close it.
	 */
	public Cursor fetchDraft() 
	{
        SQLiteDatabase database = this.getReadableDatabase();

        String[] columns = new String[] { COLUMN_ID, COLUMN_DRAFT };
        Cursor c = database.query(DRAFT_TABLE, columns, null, null, null, null,
                null);
        if (c != null) {
            c.moveToFirst();
        }

        return c;
    }

}
