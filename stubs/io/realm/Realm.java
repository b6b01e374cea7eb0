package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.realm.annotations.Ignore;

/**
 * Stand-in for Realm 3.x, which has no build that runs on a JVM: a small in-process object store
 * with only the members that the app calls. Each app's default realm (default.realm in its files
 * folder) is kept in memory for the life of the process. Objects made in a transaction are stored
 * when it commits; queries and copies work on snapshots of the stored rows.
 */
public class Realm implements Closeable {

    private static final Map<String, Map<Class<?>, List<RealmObject>>> REALMS = new HashMap<>();
    private static Map<Class<?>, List<RealmObject>> defaultRealm;

    private final Map<Class<?>, List<RealmObject>> tables;
    private List<RealmObject> transaction;

    private Realm(Map<Class<?>, List<RealmObject>> tables) {
        this.tables = tables;
    }

    public static synchronized void init(Context context) {
        String path = new File(context.getFilesDir(), "default.realm").getPath();
        defaultRealm = REALMS.get(path);
        if (defaultRealm == null) {
            defaultRealm = new HashMap<>();
            REALMS.put(path, defaultRealm);
        }
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultRealm == null)
            throw new IllegalStateException("Call `Realm.init(Context)` before creating a Realm instance.");
        return new Realm(defaultRealm);
    }

    public void beginTransaction() {
        transaction = new ArrayList<>();
    }

    public void commitTransaction() {
        synchronized (tables) {
            for (RealmObject object : transaction)
                table(object.getClass()).add(object);
        }
        transaction = null;
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        if (transaction == null)
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            transaction.add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz + " needs a public constructor without arguments", e);
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        synchronized (tables) {
            return new RealmQuery<>(new ArrayList<>((List<E>) table(clazz)));
        }
    }

    /**
     * Detached copies of the stored fields; @Ignore fields are not stored and stay unset.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        try {
            for (E object : objects) {
                E copy = (E) object.getClass().getDeclaredConstructor().newInstance();
                for (Class<?> c = object.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        if (Modifier.isStatic(field.getModifiers()) || field.isAnnotationPresent(Ignore.class))
                            continue;
                        field.setAccessible(true);
                        field.set(copy, field.get(object));
                    }
                }
                copies.add(copy);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return copies;
    }

    @Override
    public void close() {
        transaction = null;
    }

    private List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> rows = tables.get(clazz);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(clazz, rows);
        }
        return rows;
    }
}
