/*
 * Serializes objects with Serializer into byte arrays and keeps them in RMS in one of two ways.
 * With store set, every object is a record in that one store, found through a name-to-id map and
 * its reverse, and the name map is written back into record recordId after each change. With store
 * null, as the no-argument constructor leaves it, each key names its own record store holding a
 * single record. Record store errors become IOException, and rethrow lets every checked exception
 * leave methods that do not declare it.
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

/**
 * Saves and loads serialized objects in RMS record stores.
 */
public class RecordStoreManager {

    private final RecordStore store;
    private final Attributes nameIndex;
    private final Attributes idIndex;
    private final int recordId;

    static HandlerList lock = new HandlerList();

    public RecordStoreManager() {
        store = null;
        nameIndex = null;
        idIndex = null;
        recordId = -1;
    }

    /**
     * An unknown name gives -1, the value saveRecord treats as no record.
     */
    public int getRecordId(String name) {
        Integer id = (Integer) nameIndex.get(name);
        return id != null ? id.intValue() : -1;
    }

    /**
     * Updates both maps, then rewrites the whole name index as a count followed by one UTF name
     * and int id per entry; two names mapped to 3 and 5 give the count 2 and two pairs. Because
     * setRecord is used, record recordId must already exist in the store.
     */
    private void indexRecord(int id, String name) {
        try {
            Integer val = new Integer(id);
            nameIndex.put(name, val);
            idIndex.put(val, name);

            ByteArrayOutputStream baos = null;
            DataOutputStream dos = null;
            Object[] keys = nameIndex.keys();

            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            dos.writeInt(nameIndex.size());

            for (int i = 0; i < keys.length; i++) {
                String key = (String) keys[i];
                Integer sid = (Integer) nameIndex.get(key);
                dos.writeUTF(key);
                dos.writeInt(sid.intValue());
            }

            byte[] bytes = baos.toByteArray();
            store.setRecord(recordId, bytes, 0, bytes.length);

            dos.close();
            baos.close();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Serializes fully before touching any store, so a Serializer failure leaves stored data as it
     * was.
     */
    public void save(Object obj, String key) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        Serializer.write(obj, dos);
        byte[] bytes = baos.toByteArray();
        dos.close();
        baos.close();
        saveBytes(key, bytes);
    }

    private void saveBytes(String key, byte[] bytes) {
        saveRecord(key, null, bytes);
    }

    private void saveRecord(String newKey, String oldKey, byte[] bytes) {
        try {
            try {
                if (store != null) {
                    int id = -1;
                    // A non-null oldKey overwrites that record under newKey, and when oldKey is
                    // unknown nothing is written. A newKey held by another record is rejected,
                    // while an oldKey equal to newKey is allowed. The old map entries are removed
                    // before indexRecord adds the new ones, so the saved index no longer lists
                    // oldKey.
                    if (oldKey != null) {
                        id = getRecordId(oldKey);
                        Integer sid = new Integer(id);
                        if (id != -1) {
                            int conflict = getRecordId(newKey);
                            if (conflict != -1 && !newKey.equals(oldKey)) {
                                throw new IOException("key already used");
                            }
                            nameIndex.remove(oldKey);
                            idIndex.remove(sid);
                            store.setRecord(id, bytes, 0, bytes.length);
                            indexRecord(id, newKey);
                        }
                    } else {
                        if (getRecordId(newKey) != -1) {
                            throw new IOException("key already used");
                        }
                        int newId = store.addRecord(bytes, 0, bytes.length);
                        indexRecord(newId, newKey);
                    }
                } else {
                    // Opens the store named by the key, creating it if needed, and overwrites its
                    // first enumerated record, or adds one when it is empty.
                    RecordStore rs = RecordStore.openRecordStore(newKey, true);
                    int id = -1;
                    RecordEnumeration e = rs.enumerateRecords(null, null, false);
                    if (e.hasNextElement()) {
                        id = e.nextRecordId();
                    }
                    e.destroy();
                    try {
                        if (id == -1) {
                            rs.addRecord(bytes, 0, bytes.length);
                        } else {
                            rs.setRecord(id, bytes, 0, bytes.length);
                        }
                    } finally {
                        // closed even when the write fails (a full store)
                        rs.closeRecordStore();
                    }
                }
            } catch (RecordStoreException rse) {
                throw new IOException(rse.toString());
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Unknown keys, a missing store and an empty store all surface as IOException.
     */
    public Object load(String key) throws IOException {
        try {
            RecordStore rs = null;
            byte[] data = null;
            try {
                if (store != null) {
                    int id = getRecordId(key);
                    if (id == -1) {
                        throw new IOException(key + " is unknown");
                    }
                    data = store.getRecord(id);
                } else {
                    rs = RecordStore.openRecordStore(key, false);
                    RecordEnumeration e = rs.enumerateRecords(null, null, false);
                    data = e.nextRecord();
                    e.destroy();
                }
            } catch (RecordStoreException rse) {
                throw new IOException(rse.toString());
            } finally {
                // Closing runs on every path; a store that is already closed is ignored, while any
                // other close error replaces an exception from the block above.
                try {
                    if (rs != null) {
                        rs.closeRecordStore();
                    }
                } catch (RecordStoreNotOpenException e) {
                    // ignore
                } catch (RecordStoreException e) {
                    throw new IOException(e.toString());
                }
            }
            // Deserialization runs only after the store is closed.
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
            return Serializer.read(dis);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // passes checked exceptions on without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The type parameter is erased, so the cast does nothing at run time and the original
        // throwable is thrown; the RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
