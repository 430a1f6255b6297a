// Stand-in for RealmQuery: filters the stored objects of one class by field values.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {
    private final List<E> matches;

    RealmQuery(List<E> objects) {
        matches = new ArrayList<>(objects);
    }

    /** equalTo */
    public RealmQuery<E> a(String field, String value) {
        // Unknown fields fail only if objects remain, unlike Realm.
        matches.removeIf(object -> !Objects.equals(Realm.valueOf(object, field), value));
        return this;
    }

    /** findFirst */
    public E b() {
        return matches.isEmpty() ? null : matches.get(0);
    }
}
