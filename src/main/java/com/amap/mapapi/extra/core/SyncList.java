/*
 * Wraps a LinkedList behind a ReentrantReadWriteLock so several threads can share one list.
 * Queries such as size, get and contains take the shared read lock, while every mutator, plus
 * subList and toArray, takes the exclusive write lock. addLast, addFirst and getNext let the list
 * act as a FIFO queue, with getNext taking items from the head. Iteration never walks the live
 * list: each iterator call copies the contents under the read lock and returns an unmodifiable
 * snapshot.
 */
package com.amap.mapapi.extra.core;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * List guarded by a read/write lock.
 */
public class SyncList<T> implements List<T> {

	/**
	 * The read and write locks below both come from this one lock, so readers can run together but
	 * each excludes any writer.
	 */
	private final ReadWriteLock rwLock;
	private final Lock readLock;
	private final Lock writeLock;

	/**
	 * Backing list that setItems can replace as a whole, so methods read it through this field
	 * while holding a lock rather than keeping their own reference.
	 */
	protected LinkedList<T> items;

	public SyncList() {
		rwLock = new ReentrantReadWriteLock();
		readLock = rwLock.readLock();
		writeLock = rwLock.writeLock();
		items = new LinkedList<T>();
	}

	public void addLast(T item) {
		try {
			writeLock.lock();
			// The write lock is already held here and add takes it again; this works because
			// ReentrantReadWriteLock lets the holding thread re-acquire its write lock.
			add(item);
		} finally {
			writeLock.unlock();
		}
	}

	public void addFirst(T item) {
		try {
			writeLock.lock();
			items.addFirst(item);
		} finally {
			writeLock.unlock();
		}
	}

	/**
	 * @return the removed first item, or null if the list is empty
	 */
	public T getNext() {
		try {
			writeLock.lock();
			// The emptiness check and the removal run under one write lock, so two threads calling
			// getNext never get the same item. An empty list yields null instead of the
			// NoSuchElementException that removeFirst would throw.
			if (items.size() == 0) {
				return null;
			}
			return items.removeFirst();
		} finally {
			writeLock.unlock();
		}
	}

	public void setItems(LinkedList<T> items) {
		try {
			writeLock.lock();
			// The given list itself becomes the backing store, so later SyncList calls act on that
			// instance. A null argument makes later calls throw NullPointerException.
			this.items = items;
		} finally {
			writeLock.unlock();
		}
	}

	@Override
	public void add(int idx, T item) {
		try {
			writeLock.lock();
			items.add(idx, item);
		} finally {
			writeLock.unlock();
		}
	}

	@Override
	public boolean addAll(Collection<? extends T> arg0) {
		try {
			writeLock.lock();
			return items.addAll(arg0);
		} finally {
			writeLock.unlock();
		}
	}

	@Override
	public boolean addAll(int arg0, Collection<? extends T> arg1) {
		try {
			writeLock.lock();
			return items.addAll(arg0, arg1);
		} finally {
			writeLock.unlock();
		}
	}

	@Override
	public void clear() {
		try {
			writeLock.lock();
			items.clear();
		} finally {
			writeLock.unlock();
		}
	}

	@Override
	public boolean contains(Object arg0) {
		try {
			readLock.lock();
			return items.contains(arg0);

		} finally {
			readLock.unlock();
		}
	}

	@Override
	public boolean containsAll(Collection<?> arg0) {
		try {
			readLock.lock();
			return items.containsAll(arg0);
		} finally {
			readLock.unlock();
		}
	}

	@Override
	public T get(int idx) {

		try {
			readLock.lock();
			return items.get(idx);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			readLock.unlock();
		}
	}

	@Override
	public int indexOf(Object obj) {
		try {
			readLock.lock();
			return items.indexOf(obj);
		} finally {
			readLock.unlock();
		}
	}

	@Override
	public boolean isEmpty() {
		try {
			readLock.lock();
			return items.isEmpty();
		} finally {
			readLock.unlock();
		}
	}

	@Override
	public Iterator<T> iterator() {
		try {
			readLock.lock();
			// Copies the list while the read lock is held and iterates the copy. The iterator sees
			// a fixed snapshot, is not disturbed by other threads' writes, and rejects remove with
			// UnsupportedOperationException.
			return Collections.unmodifiableList(new LinkedList<T>(items)).iterator();
		} finally {
			readLock.unlock();
		}
	}

	@Override
	public int lastIndexOf(Object arg0) {
		try {
			readLock.lock();
			return items.lastIndexOf(arg0);
		} finally {
			readLock.unlock();
		}
	}

	@Override
	public ListIterator<T> listIterator() {
		try {
			readLock.lock();
			// Uses the same snapshot approach as iterator, so set, add and remove on the returned
			// ListIterator are rejected.
			return Collections.unmodifiableList(new LinkedList<T>(items)).listIterator();
		} finally {
			readLock.unlock();
		}
	}

	@Override
	public ListIterator<T> listIterator(int idx) {
		try {
			readLock.lock();
			// idx is checked against the snapshot's size. An index that was valid a moment earlier
			// throws IndexOutOfBoundsException if another thread has since shrunk the list.
			return Collections.unmodifiableList(new LinkedList<T>(items)).listIterator(idx);
		} finally {
			readLock.unlock();
		}

	}

	@Override
	public T remove(int idx) {
		try {
			writeLock.lock();
			return items.remove(idx);
		} finally {
			writeLock.unlock();
		}

	}

	@Override
	public boolean remove(Object obj) {
		try {
			writeLock.lock();
			return items.remove(obj);
		} finally {
			writeLock.unlock();
		}
	}

	@Override
	public boolean removeAll(Collection<?> arg0) {
		try {
			writeLock.lock();
			return items.removeAll(arg0);
		} finally {
			writeLock.unlock();
		}

	}

	@Override
	public boolean retainAll(Collection<?> arg0) {
		try {
			writeLock.lock();
			return items.retainAll(arg0);
		} finally {
			writeLock.unlock();
		}
	}

	@Override
	public T set(int id, T item) {
		try {
			writeLock.lock();
			return items.set(id, item);
		} finally {
			writeLock.unlock();
		}

	}

	@Override
	public int size() {
		try {
			readLock.lock();
			return items.size();
		} finally {
			readLock.unlock();
		}
	}

	@Override
	public List<T> subList(int fromIndex, int toIndex) {
		try {
			writeLock.lock();
			// Returns a view backed by the current items list, not a copy; the lock covers only
			// creating the view.
			return items.subList(fromIndex, toIndex);
		} finally {
			writeLock.unlock();
		}

	}

	@Override
	public Object[] toArray() {
		try {
			writeLock.lock();
			// Takes the write lock even though it only reads, so it waits for readers and blocks
			// them.
			return items.toArray();
		} finally {
			writeLock.unlock();
		}
	}

	@Override
	public <V> V[] toArray(V[] a) {
		try {
			writeLock.lock();
			return items.toArray(a);
		} finally {
			writeLock.unlock();
		}

	}

	@Override
	public boolean add(T object) {
		try {
			writeLock.lock();
			return items.add(object);
		} finally {
			writeLock.unlock();
		}
	}
}
