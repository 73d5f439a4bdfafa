// Stand-in for Realm (io.realm), whose native library cannot run on the host JVM: filters and sorts
// the stored objects of one class by their public fields.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike Realm, whose queries run in its native engine, each evaluation here scans every stored
 * object in Java and reads fields by reflection.
 */
public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final Map<String, Long> equalTo = new LinkedHashMap<>();
    private String sortField;
    private Sort sortOrder;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> sort(String field, Sort sortOrder) {
        this.sortField = field;
        this.sortOrder = sortOrder;
        return this;
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        equalTo.put(field, value);
        return this;
    }

    public RealmResults<E> findAll() {
        // The results keep their own copy, so later changes to this query do not affect them.
        RealmQuery<E> copy = new RealmQuery<>(realm, clazz);
        copy.equalTo.putAll(equalTo);
        copy.sortField = sortField;
        copy.sortOrder = sortOrder;
        return new RealmResults<>(copy);
    }

    public E findFirst() {
        List<E> list = evaluate();
        return list.isEmpty() ? null : list.get(0);
    }

    @SuppressWarnings("unchecked")
    List<E> evaluate() {
        List<E> list = new ArrayList<>();
        for (RealmObject object : realm.snapshot()) {
            if (object.getClass() == clazz && matches(object)) {
                list.add(clazz.cast(object));
            }
        }
        if (sortField != null) {
            Comparator<E> comparator = Comparator.comparing(
                    e -> (Comparable<Object>) value(e, sortField), Comparator.nullsFirst(Comparator.naturalOrder()));
            list.sort(sortOrder == Sort.DESCENDING ? comparator.reversed() : comparator);
        }
        return list;
    }

    private boolean matches(Object object) {
        for (Map.Entry<String, Long> entry : equalTo.entrySet()) {
            Object value = value(object, entry.getKey());
            if (entry.getValue() == null ? value != null
                    : !(value instanceof Number && ((Number) value).longValue() == entry.getValue())) {
                return false;
            }
        }
        return true;
    }

    private Object value(Object object, String fieldName) {
        try {
            // getField finds only public fields, whereas Realm also queries the private fields of
            // a model class.
            Field field = clazz.getField(fieldName);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Invalid field '" + fieldName + "' in " + clazz.getSimpleName(), e);
        }
    }
}
