/*
 * Looks up one Parent through the ORMLite DAO given to the base manager, matching the given string
 * against the email column.
 */
package com.brirovo.coolguru.Db;

import com.brirovo.coolguru.model.Parent;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

public class UserDataManager extends BaseManager<Parent> {

    public UserDataManager(Dao<Parent, Long> dao) {
        super(dao, UserDataManager.class.getSimpleName());
    }

    public Parent getById(String userId) {
        Parent user = null;
        QueryBuilder<Parent, Long> queryBuilder = dao.queryBuilder();
        try {
            queryBuilder.where().eq("email", userId);
            PreparedQuery<Parent> preparedQuery = queryBuilder.prepare();
            // Only the first matching row is returned; with no match, or when the query throws
            // SQLException (printed and swallowed), the result stays null.
            user = dao.queryForFirst(preparedQuery);

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return user;
    }
}
