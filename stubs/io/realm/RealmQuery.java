package io.realm;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for Realm's query (see Realm): filters and sorts a snapshot of one class's rows by field
 * name.
 */
public class RealmQuery<E extends RealmObject> {

    private final List<E> rows;

    RealmQuery(List<E> rows) {
        this.rows = rows;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        for (Iterator<E> it = rows.iterator(); it.hasNext(); ) {
            // A null value throws here, whereas Realm's equalTo matches rows whose field is null.
            if (!value.equals(fieldValue(it.next(), fieldName)))
                it.remove();
        }
        return this;
    }

    public RealmResults<E> findAllSorted(final String fieldName) {
        Collections.sort(rows, new Comparator<E>() {
            @SuppressWarnings("unchecked")
            @Override
            public int compare(E a, E b) {
                return ((Comparable<Object>) fieldValue(a, fieldName)).compareTo(fieldValue(b, fieldName));
            }
        });
        // Unlike Realm's live results, this list never reflects later commits.
        return new RealmResults<>(rows);
    }

    private static Object fieldValue(Object row, String fieldName) {
        for (Class<?> c = row.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(row);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "'");
    }
}
