/*
 * Sets up an ORMLite-backed SQLite database whose name and version come from app resources, and
 * whose entity classes are listed in TABLES. Creation, open and upgrade are all passed to
 * DbHelperUtils, but only while the database file exists on disk. DAOs are built once per entity
 * class and kept in a map for later calls. getData runs arbitrary SQL and hands back the result
 * cursor together with a one-row status cursor.
 */
package com.brirovo.coolguru.Db;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.brirovo.coolguru.R;
import com.brirovo.coolguru.model.Parent;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class DataHelper extends OrmLiteSqliteOpenHelper {
	
	/**
	 * Holds one cached Dao per entity class, filled on the first request for that class.
	 */
	private ConcurrentHashMap<Class<?>, Dao> concurrentDaoHashMap = null;
	private Context mContext;
	
	public DataHelper(Context context) {
		super(context, context.getString(R.string.db_name), null, context.getResources().getInteger(R.integer.db_version));
		this.mContext = context;
		concurrentDaoHashMap = new ConcurrentHashMap<Class<?>, Dao>();
	}
	
	/**
	 * Every entity class the helper creates, upgrades or clears as a group; adding a model here
	 * brings it under those calls.
	 */
	public static final Class<?>[] TABLES = new Class<?>[]{            
        Parent.class
		};
		
	public boolean checkDatabase() {
	    // Checks the file at the app's database path for the configured name.
	    File f = mContext.getDatabasePath(mContext.getString(R.string.db_name));
	    return f.exists();
	}
	
	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        // Tables are created only when checkDatabase finds the database file.
        if (this.checkDatabase() != false)
            DbHelperUtils.onCreate(connectionSource, TABLES);
	}
	
	@Override
    public void onOpen(SQLiteDatabase sqLiteDatabase) {
        super.onOpen(sqLiteDatabase);
        if(this.checkDatabase() != false)
            DbHelperUtils.onOpen(sqLiteDatabase);
    }


    @Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVer, int newVer) {
        // The upgrade work goes to DbHelperUtils with the full TABLES list; the old and new
        // versions are not passed on.
        if(this.checkDatabase() != false)
            DbHelperUtils.onUpgrade(sqLiteDatabase, connectionSource, TABLES);
	}
	
	public void clearTable(Class clazz) {
		DbHelperUtils.clearTable(connectionSource, clazz);
	}
	
	public void clearTables() {
		DbHelperUtils.clearTables(connectionSource, TABLES);
	}

	
	/**
	 * Returns the cached Dao when there is one, otherwise asks ORMLite for it and caches it; if
	 * getDao throws SQLException the error is logged and null is returned.
	 */
	public <T> Dao getDaoByClass(Class<T> clazz) {
		Dao dao = null;
		try {
			if (isInMap(clazz))
                dao = getFromMap(clazz);
			else
				dao = addToMap(clazz, getDao(clazz));
		} catch (java.sql.SQLException e) {
            ErrorUtils.logError(e);
		}
		return dao;
	}

	// the second put returns the value stored by the first one
	private <T> Dao addToMap(Class<T> clazz, Dao dao) {
		concurrentDaoHashMap.put(clazz, dao);
		return concurrentDaoHashMap.put(clazz, dao);
	}

	private <T> boolean isInMap(Class<T> clazz) {
		return concurrentDaoHashMap.containsKey(clazz);
	}
	
	public <T> Dao getFromMap(Class<T> clazz) {
		return concurrentDaoHashMap.get(clazz);
	}
	
	//run a raw query and return its result together with a status message
		public ArrayList<Cursor> getData(String Query){
	    	//get writable database
	    	SQLiteDatabase sqlDB = this.getWritableDatabase();
	    	// The status cursor has one column, message.
	    	String[] columns = new String[] { "message" };
	    	//an array list of cursor to save two cursors one has results from the query 
	    	//other cursor stores error message if any errors are triggered
	    	ArrayList<Cursor> alc = new ArrayList<Cursor>(2);
	    	MatrixCursor Cursor2= new MatrixCursor(columns);
	    	// Both slots start as null so set(0) and set(1) can fill them later; slot 0 holds
	    	// results, slot 1 holds status.
	    	alc.add(null);
	    	alc.add(null);
	    	
	    	
	    	try{
	    	//execute the query results will be save in Cursor c
	    	Cursor c = sqlDB.rawQuery(Query, null);
	    	
	    	
	    	//add value to cursor2
	    	Cursor2.addRow(new Object[] {  "Success" });
	    	
	    	alc.set(1,Cursor2);
	    	// A query that returns no rows leaves slot 0 null while slot 1 still says Success.
	    	if (null != c && c.getCount() > 0) {
	    		
	    			alc.set(0,c);
	    		c.moveToFirst();
	    		
	    		return alc ;
	    	}
	    	return alc;
	    	}
	        catch(android.database.SQLException sqlEx){
	        	Log.d("printing exception", sqlEx.getMessage());
	        	//if any exceptions are triggered save the error message to cursor an return the arraylist
	        	Cursor2.addRow(new Object[] { ""+sqlEx.getMessage()  });
	        	alc.set(1,Cursor2);
	        	return alc;
	        	
	        }
	    	catch(Exception ex){  	
	    		Log.d("printing exception", ex.getMessage());
	    		//if any exceptions are triggered save the error message to cursor an return the arraylist
	    		Cursor2.addRow(new Object[] { ""+ex.getMessage()  });
	    		alc.set(1,Cursor2);
				return alc;
	    	}	    	
	    	
	    }

}
