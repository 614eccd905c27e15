/*
 * Keeps key-value pairs in a fixed array of 16 buckets, each a linked chain of MapNode entries;
 * get, put and remove all pick the bucket from the key's hash code in the same way, and count
 * tracks the entries so keys can size its array.
 */
package unnamed;

/**
 * A hash map of keys to values whose entries are MapNode chains. A null key is not allowed.
 */
public class Attributes {

    /**
     * The table is never resized, so chains only grow longer as entries are added.
     */
    private MapNode[] buckets = new MapNode[16];
    private int count;

    public Object get(Object key) {
        int hash = key.hashCode();
        // Masking the sign bit keeps the index non-negative: a hash of -1 becomes 0x7FFFFFFF, and
        // 0x7FFFFFFF % 16 is bucket 15.
        for (MapNode n = buckets[(hash & 0x7FFFFFFF) % buckets.length]; n != null; n = n.next) {
            if (n.hash == hash && n.key.equals(key)) {
                return n.value;
            }
        }
        // Null means either no entry or an entry whose value is null.
        return null;
    }

    /**
     * Returns the value the key held before, or null.
     */
    public Object put(Object key, Object value) {
        int hash = key.hashCode();
        int b = (hash & 0x7FFFFFFF) % buckets.length;
        for (MapNode n = buckets[b]; n != null; n = n.next) {
            if (n.hash == hash && n.key.equals(key)) {
                Object old = n.value;
                n.value = value;
                return old;
            }
        }
        // A new key goes at the head of its chain.
        MapNode n = new MapNode(hash, key, value);
        n.next = buckets[b];
        buckets[b] = n;
        count++;
        return null;
    }

    public Object remove(Object key) {
        int hash = key.hashCode();
        int b = (hash & 0x7FFFFFFF) % buckets.length;
        MapNode prev = null;
        for (MapNode n = buckets[b]; n != null; prev = n, n = n.next) {
            if (n.hash == hash && n.key.equals(key)) {
                if (prev == null) {
                    buckets[b] = n.next;
                } else {
                    prev.next = n.next;
                }
                count--;
                return n.value;
            }
        }
        return null;
    }

    public int size() {
        return count;
    }

    public Object[] keys() {
        // The array is sized by count, so count must match the entries in the chains.
        Object[] keys = new Object[count];
        int k = 0;
        for (int b = 0; b < buckets.length; b++) {
            for (MapNode n = buckets[b]; n != null; n = n.next) {
                keys[k++] = n.key;
            }
        }
        return keys;
    }
}
