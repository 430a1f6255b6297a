// Stand-in for Realm (its native library is built for Android devices only): a store that keeps
// objects in this process, one list per class, replacing an object whose @PrimaryKey matches.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {
    private static final Map<Class<?>, List<Object>> store = new HashMap<>();
    private boolean closed;
    private boolean inTransaction;

    public static void init(Context context) {
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
    }

    /**
     * A new instance per call, all sharing one static store; Realm caches instances per thread.
     */
    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public boolean isClosed() {
        return closed;
    }

    /** beginTransaction */
    public void b() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        inTransaction = true;
    }

    /** commitTransaction */
    public void c() {
        checkOpen();
        // Ends the transaction even when none began; Realm throws IllegalStateException then.
        inTransaction = false;
    }

    public void close() {
        closed = true;
    }

    @SuppressWarnings("unchecked")
    public <E> RealmQuery<E> where(Class<E> type) {
        checkOpen();
        synchronized (store) {
            return new RealmQuery<>((List<E>) store.getOrDefault(type, new ArrayList<>()));
        }
    }

    /** insertOrUpdate */
    public void a(List<?> objects) {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        synchronized (store) {
            for (Object object : objects) {
                List<Object> stored = store.computeIfAbsent(object.getClass(), k -> new ArrayList<>());
                Field key = primaryKey(object.getClass());
                if (key != null) {
                    stored.removeIf(old -> Objects.equals(valueOf(old, key.getName()), valueOf(object, key.getName())));
                }
                // Keeps the object itself, seen by all instances before commit; Realm copies it in
                // and shows other instances only committed data.
                stored.add(object);
            }
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    private static Field primaryKey(Class<?> type) {
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object valueOf(Object object, String fieldName) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Invalid field name: '" + fieldName + "'", e);
        }
    }
}
