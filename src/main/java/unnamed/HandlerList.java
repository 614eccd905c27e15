package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A growable list of objects. The backing array can be longer than the list and is null after
 * its last element. Saved through Serializer as its size and then each element, so a list of lists of
 * Strings loads back as the same lists.
 */
public class HandlerList implements Drawable {

    private Object[] items = new Object[10];
    private int count;

    public void add(Object o) {
        if (count == items.length) {
            Object[] grown = new Object[count * 2 + 1];
            System.arraycopy(items, 0, grown, 0, count);
            items = grown;
        }
        items[count++] = o;
    }

    public Object get(int i) {
        check(i);
        return items[i];
    }

    public void set(int i, Object o) {
        check(i);
        items[i] = o;
    }

    public int size() {
        return count;
    }

    public Object remove(int i) {
        check(i);
        Object o = items[i];
        System.arraycopy(items, i + 1, items, i, count - i - 1);
        items[--count] = null;
        return o;
    }

    public boolean remove(Object o) {
        int i = indexOf(o);
        if (i < 0) {
            return false;
        }
        remove(i);
        return true;
    }

    public boolean contains(Object o) {
        return indexOf(o) >= 0;
    }

    public int indexOf(Object o) {
        for (int i = 0; i < count; i++) {
            if (o == null ? items[i] == null : o.equals(items[i])) {
                return i;
            }
        }
        return -1;
    }

    public void clear() {
        for (int i = 0; i < count; i++) {
            items[i] = null;
        }
        count = 0;
    }

    /**
     * Fills the given array when it is long enough, else a new Object[]; the caller casts it.
     */
    public Object[] toArray(Object[] typed) {
        if (typed.length < count) {
            typed = new Object[count];
        }
        System.arraycopy(items, 0, typed, 0, count);
        return typed;
    }

    /**
     * The backing array itself; the first null marks the end.
     */
    public Object[] getHandlers() {
        return items;
    }

    private void check(int i) {
        if (i < 0 || i >= count) {
            throw new ArrayIndexOutOfBoundsException(i);
        }
    }

    public void writeTo(DataOutputStream out) throws IOException {
        out.writeInt(count);
        for (int i = 0; i < count; i++) {
            Serializer.write(items[i], out);
        }
    }

    public void readFrom(DataInputStream in) throws IOException {
        clear();
        int n = in.readInt();
        for (int i = 0; i < n; i++) {
            add(Serializer.read(in));
        }
    }
}
