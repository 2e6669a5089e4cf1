/*
 * Gives every table manager subclass one Dao keyed by Long ids and a tag string, both fixed at
 * construction.
 */
package com.brirovo.coolguru.Db;

import com.j256.ormlite.dao.Dao;

/**
 * Base of the ORMLite table managers: holds the table's Dao and a log tag.
 */
public abstract class BaseManager<T> {

    protected final Dao<T, Long> dao;
    protected final String tag;

    public BaseManager(Dao<T, Long> dao, String tag) {
        this.dao = dao;
        this.tag = tag;
    }
}
