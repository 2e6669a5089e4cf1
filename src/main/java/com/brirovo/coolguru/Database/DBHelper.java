package com.brirovo.coolguru.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.brirovo.coolguru.Route;
import com.brirovo.coolguru.model.Classs;
import com.brirovo.coolguru.model.StudentModel;

import java.util.ArrayList;

/**
 * One SQLite file holds three tables: route, classes_info and attendance_student_list. Every
 * method gets its own handle from the helper. The insert, list and delete methods close the
 * database before returning, while the single-row fetch, count and update methods leave it open.
 */
public class DBHelper extends SQLiteOpenHelper {

	// Database Version
	public static final int DATABASE_VERSION = 1;

	// Database Name
	public static final String DATABASE_NAME = "AttendanceRoute";

	/**
	 * @param context
	 *            calling Constructor of its own class
	 */
	public DBHelper(Context context) {
		// Raising DATABASE_VERSION makes onUpgrade run. onUpgrade drops every table, so all stored
		// routes, classes and attendance rows are lost.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite
	 * .SQLiteDatabase)
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Route, Classes, Attendance Student list
		db.execSQL(Route.CREATE_TABLE);
		
		// onCreate runs only when the database file does not exist yet. class_tid is UNIQUE, so
		// inserting a class whose tid is already stored fails, and insertClasssDetails returns -1.
		String CREATE_TABLE_CLASS_INFO = "CREATE TABLE classes_info( id INTEGER PRIMARY KEY AUTOINCREMENT,uid TEXT, class_name TEXT, "
				+ "class_tid TEXT UNIQUE )";
		
		// student_id is UNIQUE across the whole table, not per class or group. The same student id
		// cannot be stored twice, even under another class_tid. Attendance and all times are kept
		// as text.
		String CREATE_TABLE_STUDENT_LIST = "CREATE TABLE attendance_student_list( id INTEGER PRIMARY KEY AUTOINCREMENT,class_tid TEXT, student_name TEXT, "
				+ "student_id TEXT UNIQUE, "
				+ "group_name TEXT , group_tid TEXT, attendance TEXT, " 
				+ "in_time TEXT, out_time TEXT, total_time TEXT, remark TEXT )";
		// create classes and student tables
		db.execSQL(CREATE_TABLE_CLASS_INFO);
		db.execSQL(CREATE_TABLE_STUDENT_LIST);

		// Logs the full SQL text, not only the table name.
		Log.i("CREATE_TABLE", "Table name = " + CREATE_TABLE_CLASS_INFO);
		Log.i("CREATE_TABLE Student", "Table name = " + CREATE_TABLE_STUDENT_LIST);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite
	 * .SQLiteDatabase, int, int)
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// on upgrade drop older tables
		db.execSQL("DROP TABLE IF EXISTS " + Route.TABLE_NAME);
		// The order of the drops does not matter, since no table references another. onCreate must
		// follow them, because its CREATE TABLE statements for these two tables lack IF NOT
		// EXISTS.
		db.execSQL("DROP TABLE IF EXISTS classes_info");
		db.execSQL("DROP TABLE IF EXISTS attendance_student_list");
		
		// then create new ones
		onCreate(db);
	}

	// **********************************************************************************************************//
	// ********************** CRUD operations : CREATE, READ, UPDATE, DELETE for ROUTE
	// ***********************//

	/**
	 * Inserting a new Route in DB
	 * 
	 * @param uid
	 * @param Route_id
	 * @param Route_name
	 * @param group_idroute
	 * @return id
	 */
	public long insertRoute(String uid, String Route_id, String Route_name, String group_idroute) {
		// Returns the new row id, or -1 if the insert fails, for example when the route id is
		// already stored, since idd is UNIQUE. The database is closed before returning.
		SQLiteDatabase db = this.getWritableDatabase();

		// Creating content values
		ContentValues values = new ContentValues();

		// putting values to table column
		values.put(Route.COLUMN_UID, uid);
		values.put(Route.COLUMN_ROUTE_ID, Route_id);

		values.put(Route.COLUMN_ROUTE_NAME, Route_name);
		values.put(Route.COLUMN_GROUP_ID_ROUTE, group_idroute);

		Log.i("values", values.toString());

		// inserting row
		long id = db.insert(Route.TABLE_NAME, null, values);
		db.close(); // closing database
		Log.i("routefor", String.valueOf(id));

		return id;
	}

	/**
	 * fetching a single Route (/get a Route)
	 * 
	 * @param id
	 * @return Route
	 */
	public Route getRoutes(long id) {
		// before that get readable select
		SQLiteDatabase db = this.getReadableDatabase();

		// Returns null when no row has this id.
		Cursor cursor = db
				.query(Route.TABLE_NAME, new String[] { Route.COLUMN_ID, Route.COLUMN_UID, Route.COLUMN_ROUTE_ID, Route.COLUMN_ROUTE_NAME, Route.COLUMN_GROUP_ID_ROUTE }, Route.COLUMN_ID + "=?",
						new String[] { String.valueOf(id) }, null, null, null, null);

		// moving cursor to the first entry
		if (!cursor.moveToFirst()) {
			cursor.close();
			return null;
		}

		// prepare route object
		Route route = new Route(cursor.getInt(cursor.getColumnIndex(Route.COLUMN_ID)), cursor.getString(cursor.getColumnIndex(Route.COLUMN_UID)), cursor.getString(cursor
				.getColumnIndex(Route.COLUMN_ROUTE_ID)), cursor.getString(cursor.getColumnIndex(Route.COLUMN_ROUTE_NAME)),
				cursor.getString(cursor.getColumnIndex(Route.COLUMN_GROUP_ID_ROUTE)));

		// close cursor
		cursor.close();
		Log.i("devlog", route.toString());
		return route;
	}

	/**
	 * getting all Routes
	 * 
	 * @return list of Routes
	 */
	public ArrayList<Route> getAllRoute(String uid) {
		ArrayList<Route> routes = new ArrayList<Route>();

		// Lists only routes of the given uid, and returns an empty list when none match.
		// String.valueOf turns a null uid into the text "null", so rows whose uid is SQL NULL are
		// not matched.
		String selectQuery = "SELECT * FROM " + Route.TABLE_NAME + " WHERE " + Route.COLUMN_UID + " = ?";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c = db.rawQuery(selectQuery, new String[] { String.valueOf(uid) });

		// moving cursor to first entry and adding to route list
		if (c.moveToFirst()) {
			do {

				Route route = new Route();
				route.setId(c.getInt(c.getColumnIndex(Route.COLUMN_ID)));
				route.setUid(c.getString(c.getColumnIndex(Route.COLUMN_UID)));
				route.setRoute_id(c.getString(c.getColumnIndex(Route.COLUMN_ROUTE_ID)));
				route.setRoute_name(c.getString(c.getColumnIndex(Route.COLUMN_ROUTE_NAME)));
				route.setGroup_idRoute(c.getString(c.getColumnIndex(Route.COLUMN_GROUP_ID_ROUTE)));

				routes.add(route);
			} while (c.moveToNext());
		}

		db.close();
		return routes;

	}

	/**
	 * getting the total number of Routes
	 * 
	 * @return count
	 */
	public int getNotesCount() {
		// Counts the routes of every uid by fetching all rows. Unlike getAllRoute, it does not
		// filter by uid.
		String countQuery = "SELECT  * FROM " + Route.TABLE_NAME;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();

		cursor.close();
		Log.i("countingthe", String.valueOf(count));
		return count;
	}

	/**
	 * updating a single Route
	 * 
	 * @return number of rows affected
	 */
	public int updateNote(Route route) {
		// The row is matched by the Route's id, which is itself never changed here. uid, idd, name
		// and group are overwritten. Returns 0 when no row has that id.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		// updating column values
		values.put(Route.COLUMN_ROUTE_ID, route.getRoute_id());
		values.put(Route.COLUMN_UID, route.getUid());
		values.put(Route.COLUMN_ROUTE_NAME, route.getRoute_name());
		values.put(Route.COLUMN_GROUP_ID_ROUTE, route.getGroup_idRoute());

		Log.i("update", values.toString());
		// updating row
		// returns no. of rows affected, updating a row with id as in Route obj
		return db.update(Route.TABLE_NAME, values, Route.COLUMN_ID + " = ?", new String[] { String.valueOf(route.getId()) });
	}

	/**
	 * deleting a single Route
	 * 
	 * @param route
	 */
	public void deleteNote(Route route) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Deletes by id only. The other fields of the Route are not compared.
		db.delete(Route.TABLE_NAME, Route.COLUMN_ID + " = ?", new String[] { String.valueOf(route.getId()) });
		db.close();
	}
	
	// **********************************************************************************************************//
		// ********************** CRUD operations : CREATE, READ, UPDATE, DELETE for Classes Details
		// ***********************//

		/**
		 * Inserting a new Class details in DB
		 * 
		 * @param uid
		 * @param class_name
		 * @param class_tid
		 * @return id
		 */
		public long insertClasssDetails(String uid, String class_name, String class_tid) {
			// Returns the new row id, or -1 if the insert fails, for example when the class_tid is
			// already present. The database is closed before returning.
			SQLiteDatabase db = this.getWritableDatabase();

			// Creating content values
			ContentValues values = new ContentValues();

			// putting values to table column
			values.put("uid", uid);
			values.put("class_name", class_name);
			values.put("class_tid", class_tid);

			Log.i("valuesClassDetails", values.toString());

			// inserting row
			long id = db.insert("classes_info", null, values);
			db.close(); // closing database
			Log.i("classsfor", String.valueOf(id));

			return id;
		}

		/**
		 * fetching a single Class (/get a Class)
		 * 
		 * @param id
		 * @return Class
		 */
		public Classs getClasssById(long id) {
			// before that get readable select
			SQLiteDatabase db = this.getReadableDatabase();

			// Precondition: a row with this id must exist, because the columns are read straight
			// from the first row.
			Cursor cursor = db
					.query("classes_info", new String[] { "id", "uid", "class_name", "class_tid" }, "id=?",
							new String[] { String.valueOf(id) }, null, null, null, null);

			// moving cursor to the first entry
			if (cursor != null)
				cursor.moveToFirst();

			// prepare class object
			Classs classs = new Classs(cursor.getInt(cursor.getColumnIndex("id")), cursor.getString(cursor.getColumnIndex("uid")), cursor.getString(cursor
					.getColumnIndex("class_name")), cursor.getString(cursor.getColumnIndex("class_tid")));

			// close cursor
			cursor.close();
			Log.i("devlog", classs.toString());
			return classs;
		}

		/**
		 * getting all Classes
		 * 
		 * @return list of Classes
		 */
		public ArrayList<Classs> getAllClasssList(String uid) {
			ArrayList<Classs> classes_list = new ArrayList<Classs>();

			// Lists the classes of one uid, or returns an empty list when none match. A null uid
			// becomes the text "null", as in getAllRoute.
			String selectQuery = "SELECT * FROM classes_info WHERE uid = ?";

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor c = db.rawQuery(selectQuery, new String[] { String.valueOf(uid) });

			// moving cursor to first entry and adding to class list
			if (c.moveToFirst()) {
				do {

					Classs classs = new Classs();
					classs.setId(c.getInt(c.getColumnIndex("id")));
					classs.setUid(c.getString(c.getColumnIndex("uid")));
					classs.setClass_name(c.getString(c.getColumnIndex("class_name")));
					classs.setClass_tid(c.getString(c.getColumnIndex("class_tid")));

					classes_list.add(classs);
				} while (c.moveToNext());
			}

			db.close();
			Log.i("ClassesList", "Classes List = " + classes_list);
			return classes_list;

		}

		/**
		 * getting the total number of Classes
		 * 
		 * @return count
		 */
		public int getClasssCount() {
			// Counts the classes of every uid.
			String countQuery = "SELECT  * FROM classes_info";
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(countQuery, null);
			int count = cursor.getCount();

			cursor.close();
			Log.i("countingthe", String.valueOf(count));
			return count;
		}

		/**
		 * updating a single Classs
		 * 
		 * @return number of rows affected
		 */
		public int updateClassDetails(Classs classs) {
			// id is written back with the same value used in the WHERE clause, so the key stays as
			// it was. uid, class_name and class_tid are overwritten. Returns 0 when no row has
			// that id.
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();

			// updating column values
			values.put("id", Integer.valueOf(classs.getId()));
			values.put("uid", classs.getUid());
			values.put("class_name", classs.getClass_name());
			values.put("class_tid", classs.getClass_tid());

			Log.i("update", values.toString());
			// updating row
			// returns no. of rows affected, updating a row with id as in Classs obj
			return db.update("classes_info", values, "id = ?", new String[] { String.valueOf(classs.getId()) });
		}

		/**
		 * deleting a single Classs
		 * 
		 * @param classs
		 */
		public void deleteClasss(Classs classs) {
			SQLiteDatabase db = this.getWritableDatabase();
			// Deletes by id only. The other fields of the Classs are not compared.
			db.delete("classes_info", "id = ?", new String[] { String.valueOf(classs.getId()) });
			db.close();
		}
		
		/**
		 * Inserting a new Student Name in DB
		 * 
		 * @param class_tid
		 * @param student_name
		 * @param student_id
		 * @return id
		 */
		public long insertStudentNameList(String class_tid, String student_name, String student_id, String group_name, String group_tid, 
				String attendance, String in_time, String out_time, String total_time, String remark) {
			// All ten fields are stored as given, and a null argument stores NULL. Returns -1 if
			// the insert fails, for example when the student_id is already present anywhere in the
			// table. The database is closed before returning.
			SQLiteDatabase db = this.getWritableDatabase();

			// Creating content values
			ContentValues values = new ContentValues();

			values.put("class_tid", class_tid);
			values.put("student_name", student_name);
			values.put("student_id", student_id);
			values.put("group_name", group_name);
			values.put("group_tid", group_tid);
			values.put("attendance", attendance);
			values.put("in_time", in_time);
			values.put("out_time", out_time);
			values.put("total_time", total_time);
			values.put("remark", remark);

			Log.i("valuesStudentDetails", values.toString());

			// inserting row
			long id = db.insert("attendance_student_list", null, values);
			db.close(); // closing database
			Log.i("classsfor", String.valueOf(id));

			return id;
		}

		/**
		 * fetching a single Student (/get a Student)
		 * 
		 * @param id
		 * @return Student
		 */
		public StudentModel getStudentById(long id) {
			// before that get readable select
			SQLiteDatabase db = this.getReadableDatabase();
			
			// Precondition: a row with this id must exist, because the columns are read straight
			// from the first row.
			Cursor cursor = db
					.query("attendance_student_list", new String[] { "id", "class_tid", "student_name", "student_id", 
							"group_name", "group_tid", "attendance", "in_time", "out_time",
							"total_time", "remark" }, "id=?",
							new String[] { String.valueOf(id) }, null, null, null, null);

			// moving cursor to the first entry
			if (cursor != null)
				cursor.moveToFirst();

			// prepare student object
			StudentModel student = new StudentModel(cursor.getInt(cursor.getColumnIndex("id")), cursor.getString(cursor
					.getColumnIndex("class_tid")), cursor.getString(cursor.getColumnIndex("student_name")),
					cursor.getString(cursor.getColumnIndex("student_id")), cursor.getString(cursor
							.getColumnIndex("group_name")), cursor.getString(cursor.getColumnIndex("group_tid")), 
							cursor.getString(cursor.getColumnIndex("attendance")), cursor.getString(cursor.getColumnIndex("in_time")), 
							cursor.getString(cursor.getColumnIndex("out_time")), cursor.getString(cursor.getColumnIndex("total_time")), 
							cursor.getString(cursor.getColumnIndex("remark")) );

			// close cursor
			cursor.close();
			Log.i("devlog", student.toString());
			return student;
		}

		/**
		 * getting all Students
		 * 
		 * @return list of Students
		 */
		public ArrayList<StudentModel> getAllStudentList(String group_tid) {
			ArrayList<StudentModel> student_list = new ArrayList<StudentModel>();

			// Selects by group_tid, not class_tid, so it returns every student of one group
			// whatever their class. A null group_tid becomes the text "null". Returns an empty
			// list when nothing matches.
			String selectQuery = "SELECT * FROM attendance_student_list WHERE group_tid = ?";

			SQLiteDatabase db = this.getWritableDatabase();
			Cursor c = db.rawQuery(selectQuery, new String[] { String.valueOf(group_tid) });

			// moving cursor to first entry and adding to student list
			if (c.moveToFirst()) {
				do {

					StudentModel student = new StudentModel();
					student.setId(c.getInt(c.getColumnIndex("id")));
					student.setClass_tid(c.getString(c.getColumnIndex("class_tid")));
					student.setStudent_name(c.getString(c.getColumnIndex("student_name")));
					student.setStudent_id(c.getString(c.getColumnIndex("student_id")));
					student.setGroup_name(c.getString(c.getColumnIndex("group_name")));
					student.setGroup_tid(c.getString(c.getColumnIndex("group_tid")));
					student.setAttendance(c.getString(c.getColumnIndex("attendance")));
					student.setIntime(c.getString(c.getColumnIndex("in_time")));
					student.setOuttime(c.getString(c.getColumnIndex("out_time")));
					student.setTotaltime(c.getString(c.getColumnIndex("total_time")));
					student.setRemark(c.getString(c.getColumnIndex("remark")));

					student_list.add(student);
				} while (c.moveToNext());
			}

			db.close();
			Log.i("StudentList", "student List = " + student_list);
			return student_list;

		}

		/**
		 * getting the total number of Students
		 * 
		 * @return count
		 */
		public int getStudentCount() {
			// Counts the students of every group and class.
			String countQuery = "SELECT  * FROM attendance_student_list";
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(countQuery, null);
			int count = cursor.getCount();

			cursor.close();
			Log.i("countingthe", String.valueOf(count));
			return count;
		}

		/**
		 * updating a single Student
		 * 
		 * @return number of rows affected
		 */
		public int updateStudentDetails(StudentModel student) {
			// id is rewritten with its own value, as in updateClassDetails. All ten data columns
			// are overwritten, so fields left null in the model become NULL. Returns 0 when no row
			// has that id.
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();

			// updating column values
			values.put("id", Integer.valueOf(student.getId()));
			values.put("class_tid", student.getClass_tid());
			values.put("student_name", student.getStudent_name());
			values.put("student_id", student.getStudent_id());
			values.put("group_name", student.getGroup_name());
			values.put("group_tid", student.getGroup_tid());
			values.put("attendance", student.getAttendance());
			values.put("in_time", student.getIntime());
			values.put("out_time", student.getOuttime());
			values.put("total_time", student.getTotaltime());
			values.put("remark", student.getRemark());

			Log.i("update", values.toString());
			// updating row
			// returns no. of rows affected, updating a row with id as in StudentModel obj
			return db.update("attendance_student_list", values, "id = ?", new String[] { String.valueOf(student.getId()) });
		}

		/**
		 * deleting a single Student
		 * 
		 * @param student
		 */
		public void deleteStudent(StudentModel student) {
			SQLiteDatabase db = this.getWritableDatabase();
			// Deletes by id only. The other fields of the StudentModel are not compared.
			db.delete("attendance_student_list", "id = ?", new String[] { String.valueOf(student.getId()) });
			db.close();
		}


}
