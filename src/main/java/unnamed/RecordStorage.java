/*
 * Saves and loads objects through Serializer in MIDP record stores under string keys. When a
 * shared store is set, each object is one record in it, and an index maps keys to record ids; the
 * whole index is written back into the record at recordId after every change. When no shared store
 * is set, each key names its own record store holding a single record. Checked exceptions,
 * including a RecordStoreException turned into an IOException, leave the public methods without
 * being declared, through rethrow.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class RecordStorage {
    private final RecordStore store;
    /**
     * Maps each key to its boxed record id. keyIndex holds the reverse mapping, and saveIndex and
     * the rename path update both together.
     */
    private final Attributes index;
    private final Attributes keyIndex;
    /**
     * Id of the record in store that holds the serialized index.
     */
    private final int recordId;
    static HandlerList cache;

    public RecordStorage() {
        this.store = null;
        this.index = null;
        this.keyIndex = null;
        this.recordId = -1;
    }

    /**
     * Returns -1 when the key has no entry; the write and load paths test for that value.
     */
    public int findRecordId(String key) {
        Integer tableId = (Integer)this.index.get(key);
        if (tableId != null) {
            return tableId;
        }
        return -1;
    }

    /**
     * Adds the pair to both maps, then rewrites the whole index as a count followed by one UTF key
     * and one int id per entry, in the order Attributes.keys returns them.
     */
    private void saveIndex(int id, String key) {
        try {
            Integer boxedId = new Integer(id);
            this.index.put(key, boxedId);
            this.keyIndex.put(boxedId, key);
            Object[] keys = this.index.keys();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(stream);
            data.writeInt(this.index.size());
            for (int i = 0; i < keys.length; ++i) {
                String name = (String)keys[i];
                Integer value = (Integer)this.index.get(name);
                data.writeUTF(name);
                data.writeInt(value);
            }
            byte[] bytes = stream.toByteArray();
            this.store.setRecord(this.recordId, bytes, 0, bytes.length);
            data.close();
            stream.close();
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The object is serialized fully into memory before any store is touched, so a Serializer
     * failure leaves storage unchanged.
     */
    public void saveObject(Object object, String key) throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(stream);
        Serializer.write(object, data);
        byte[] bytes = stream.toByteArray();
        data.close();
        stream.close();
        this.writeRecord(key, bytes);
    }

    private void writeRecord(String key, byte[] bytes) {
        this.writeRecordWithKey(key, null, bytes);
    }

    private void writeRecordWithKey(String key, String oldKey, byte[] bytes) {
        try {
            try {
                if (this.store != null) {
                    int previousId = -1;
                    // With an old key, the existing record is overwritten in place and its index
                    // entry moves to the new key. Renaming onto a key that another record already
                    // uses is refused.
                    if (oldKey != null) {
                        int existingId = this.findRecordId(oldKey);
                        Integer boxedId = new Integer(existingId);
                        if (existingId != -1) {
                            if (this.findRecordId(key) != -1 && !key.equals(oldKey)) {
                                throw new IOException("key already used");
                            }
                            // Both old entries are removed before saveIndex adds the new ones, so
                            // the record ends up listed only under the new key.
                            this.index.remove(oldKey);
                            this.keyIndex.remove(boxedId);
                            this.store.setRecord(existingId, bytes, 0, bytes.length);
                            this.saveIndex(existingId, key);
                        }
                    } else {
                        // A new key gets a fresh record from addRecord, and the returned id goes
                        // into the index; reusing a key throws instead.
                        if (this.findRecordId(key) != -1) {
                            throw new IOException("key already used");
                        }
                        this.saveIndex(this.store.addRecord(bytes, 0, bytes.length), key);
                    }
                } else {
                    // Without a shared store, the key names a store that is created if absent. Its
                    // first record is overwritten, or, for an empty store, a record is added.
                    RecordStore recordStore = RecordStore.openRecordStore(key, true);
                    int firstId = -1;
                    RecordEnumeration enumeration = recordStore.enumerateRecords(null, null, false);
                    if (enumeration.hasNextElement()) {
                        firstId = enumeration.nextRecordId();
                    }
                    enumeration.destroy();
                    try {
                        if (firstId == -1) {
                            recordStore.addRecord(bytes, 0, bytes.length);
                        } else {
                            recordStore.setRecord(firstId, bytes, 0, bytes.length);
                        }
                    }
                    finally {
                        // closed even when the write fails (a full store)
                        recordStore.closeRecordStore();
                    }
                }
            }
            catch (RecordStoreException e) {
                // RecordStoreException is not an IOException, so it is wrapped to give callers one
                // checked type.
                throw new IOException(e.toString());
            }
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public Object loadObject(String key) {
        try {
            RecordStore recordStore = null;
            byte[] record = null;
            try {
                if (this.store != null) {
                    // An unknown key is reported as an IOException that names the key.
                    int id = this.findRecordId(key);
                    if (id == -1) {
                        throw new IOException(new StringBuffer().append(key).append(" is unknown").toString());
                    }
                    record = this.store.getRecord(id);
                } else {
                    // Opening with false fails for a store that does not exist, and nextRecord
                    // fails on an empty one; both failures end up as an IOException.
                    recordStore = RecordStore.openRecordStore(key, false);
                    RecordEnumeration enumeration = recordStore.enumerateRecords(null, null, false);
                    record = enumeration.nextRecord();
                    enumeration.destroy();
                }
            }
            catch (RecordStoreException e) {
                throw new IOException(e.toString());
            }
            finally {
                // The store is closed before deserializing. A store that is already closed is
                // ignored, and other close failures become an IOException.
                try {
                    if (recordStore != null) {
                        recordStore.closeRecordStore();
                    }
                }
                catch (RecordStoreNotOpenException e) {}
                catch (RecordStoreException e) {
                    throw new IOException(e.toString());
                }
            }
            // Deserialization reads from the fetched bytes, so it needs no open store.
            DataInputStream input = new DataInputStream(new ByteArrayInputStream(record));
            Object result = Serializer.read(input);
            return result;
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased and so never checked at run time, which means the original
        // throwable is thrown as it is. The RuntimeException return type lets callers write throw
        // rethrow(...) so the compiler sees the method end.
        throw (T) thrown;
    }

    static {
        cache = new HandlerList();
    }
}
