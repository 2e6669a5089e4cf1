/*
 * Sets out the storage operations a per-type manager gives for objects of T: create, update with
 * an optional forced flag, delete, look up by long id, list all or sorted by a field name, and
 * bulk saves.
 */
package com.brirovo.coolguru.Db;

import java.util.Collection;
import java.util.List;

public interface Manager<T> {
	abstract void create(T object);

	abstract void createOrUpdate(T object);

	abstract void createOrUpdate(T object, boolean forced);
	
	abstract void update(T object);
	
	abstract void update(T object, boolean forced);

	abstract void delete(T object);

	abstract void deleteById(long id);

	abstract boolean exists(long id);

	abstract T get(long id);

	abstract List<T> getAll();

	abstract List<T> getAllSorted(String field, boolean ascending);

    void createOrUpdateAll(Collection<T> list);

    void updateAll(Collection<T> list);
}
