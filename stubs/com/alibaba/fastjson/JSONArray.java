/*
 * Stand-in for fastjson's JSONArray (see JSON): a list of a JSON array's items, with the typed
 * getters the app calls.
 */
package com.alibaba.fastjson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Unlike fastjson's JSONArray, this stub implements neither RandomAccess, Cloneable nor
 * Serializable, and it has only the implicit empty constructor, whereas fastjson's also has
 * constructors that wrap a given list or take an initial capacity.
 */
public class JSONArray extends JSON implements List<Object> {

    private final List<Object> list = new ArrayList<Object>();

    Object raw() {
        return list;
    }

    public JSONObject getJSONObject(int index) {
        return JSONObject.toJSONObject(list.get(index));
    }

    public String getString(int index) {
        Object value = list.get(index);
        return value == null ? null : value.toString();
    }

    public int size() {
        return list.size();
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    public boolean contains(Object o) {
        return list.contains(o);
    }

    public Iterator<Object> iterator() {
        return list.iterator();
    }

    public Object[] toArray() {
        return list.toArray();
    }

    public <T> T[] toArray(T[] a) {
        return list.toArray(a);
    }

    public boolean add(Object o) {
        return list.add(o);
    }

    public boolean remove(Object o) {
        return list.remove(o);
    }

    public boolean containsAll(Collection<?> c) {
        return list.containsAll(c);
    }

    public boolean addAll(Collection<?> c) {
        return list.addAll(c);
    }

    public boolean addAll(int index, Collection<?> c) {
        return list.addAll(index, c);
    }

    public boolean removeAll(Collection<?> c) {
        return list.removeAll(c);
    }

    public boolean retainAll(Collection<?> c) {
        return list.retainAll(c);
    }

    public void clear() {
        list.clear();
    }

    public Object get(int index) {
        return list.get(index);
    }

    public Object set(int index, Object o) {
        return list.set(index, o);
    }

    public void add(int index, Object o) {
        list.add(index, o);
    }

    public Object remove(int index) {
        return list.remove(index);
    }

    public int indexOf(Object o) {
        return list.indexOf(o);
    }

    public int lastIndexOf(Object o) {
        return list.lastIndexOf(o);
    }

    public ListIterator<Object> listIterator() {
        return list.listIterator();
    }

    public ListIterator<Object> listIterator(int index) {
        return list.listIterator(index);
    }

    public List<Object> subList(int from, int to) {
        return list.subList(from, to);
    }

    public boolean equals(Object o) {
        return list.equals(o instanceof JSONArray ? ((JSONArray) o).list : o);
    }

    public int hashCode() {
        return list.hashCode();
    }
}
