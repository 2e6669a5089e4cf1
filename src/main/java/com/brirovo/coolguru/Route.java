package com.brirovo.coolguru;

/**
 * 
 * 
 *         Route data structure used to manipulate the data in and out of SQLite
 *         database
 * 
 */
public class Route {

	public static final String TABLE_NAME = "route";

	public static final String COLUMN_ID = "id";
	public static final String COLUMN_UID = "uid";
	/**
	 * The column is named "idd". It is UNIQUE in CREATE_TABLE, so a second row with the same route
	 * id is rejected.
	 */
	public static final String COLUMN_ROUTE_ID = "idd";
	public static final String COLUMN_ROUTE_NAME = "route_name";
	public static final String COLUMN_GROUP_ID_ROUTE = "group_idroute";

	// id, uid, route id, route name, group id,

	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "( " + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE," + COLUMN_UID + " TEXT, " + COLUMN_ROUTE_ID + " TEXT UNIQUE, " 
			+ COLUMN_ROUTE_NAME + " TEXT, " + COLUMN_GROUP_ID_ROUTE + " TEXT )";

	int id;
	String Route_id;
	String Route_name;
	String uid;
	String Group_idRoute;

	public Route(int id, String uid, String Route_id, String Route_name, String Group_idRoute) {
		super();
		this.id = id;
		this.uid = uid;
		this.Route_id = Route_id;
		this.Route_name = Route_name;
		this.Group_idRoute = Group_idRoute;
	}

	/**
	 * Empty constructor for filling through setters, as DBHelper.getAllRoute does.
	 */
	public Route() {
		super();

	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the group_idRoute
	 */
	public String getGroup_idRoute() {
		return Group_idRoute;
	}

	/**
	 * @param group_idRoute
	 *            the group_idRoute to set
	 */
	public void setGroup_idRoute(String group_idRoute) {
		this.Group_idRoute = group_idRoute;
	}

	/**
	 * @return the Route_id
	 */
	public String getRoute_id() {
		return Route_id;
	}

	/**
	 * @param Route_id
	 *            the Route_id to set
	 */
	public void setRoute_id(String Route_id) {
		this.Route_id = Route_id;
	}

	/**
	 * @return the Route_name
	 */
	public String getRoute_name() {
		return Route_name;
	}

	/**
	 * @param Route_name
	 *            the Route_name to set
	 */
	public void setRoute_name(String Route_name) {
		this.Route_name = Route_name;
	}

	/**
	 * Only the name is returned, so anything that prints a Route shows just its name, such as the
	 * log line in DBHelper.getRoutes.
	 */
	@Override
	public String toString() {
		return Route_name;
	}

	/**
	 * Equality uses name, route id and group id only. id and uid are ignored, so rows stored under
	 * different uids can be equal.
	 */
	@Override
	public boolean equals(Object o) {
		boolean sameSame = false;

		if (o instanceof Route) {
			Route r = (Route) o;

			if (r.getRoute_name().equals(Route_name)
					&& (r.getRoute_id() == null ? Route_id == null : r.getRoute_id().equals(Route_id))
					&& (r.getGroup_idRoute() == null ? Group_idRoute == null : r.getGroup_idRoute().equals(Group_idRoute)))
				sameSame = true;
		}
		return sameSame;
	}

}
