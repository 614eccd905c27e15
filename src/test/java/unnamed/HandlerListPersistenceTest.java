/*
 * Saves a HandlerList of three two-string HandlerLists through RecordStoreManager, then loads it
 * back with a second manager and checks that the outer and inner lists come back as HandlerList
 * with every string in place. The store is an in-memory one. The test reaches it through a proxy
 * emulator that is installed on MIDletBridge for the length of the test and swapped back
 * afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.util.MemoryRecordStoreManager;

public class HandlerListPersistenceTest {

    @Test
    public void listOfListsOfStringsLoadsBackAsHandlerList() throws Exception {
        // RMS reaches its store through MIDletBridge's emulator; give it one with an in-memory store.
        final MemoryRecordStoreManager stores = new MemoryRecordStoreManager();
        MicroEmulator before = MIDletBridge.getMicroEmulator();
        // The proxy answers getRecordStoreManager with the in-memory store and null for every
        // other call.
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { MicroEmulator.class }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method m, Object[] args) {
                        return m.getName().equals("getRecordStoreManager") ? stores : null;
                    }
                }));
        try {
            saveAndLoad();
        } finally {
            // Restored even when the check fails, so later tests find the emulator they had
            // before.
            MIDletBridge.setMicroEmulator(before);
        }
    }

    private void saveAndLoad() throws Exception {
        HandlerList saved = new HandlerList();
        for (int i = 0; i < 3; i++) {
            HandlerList entry = new HandlerList();
            entry.add("PNRM 12345678" + i);
            entry.add("" + i);
            saved.add(entry);
        }
        new RecordStoreManager().save(saved, "SavedQueries");

        // A fresh manager, so the loaded data can only come from the store; entry 1, for example,
        // must read "PNRM 123456781" and "1".
        Object loaded = new RecordStoreManager().load("SavedQueries");
        assertTrue(loaded instanceof HandlerList);
        HandlerList list = (HandlerList) loaded;
        assertEquals(3, list.size());
        for (int i = 0; i < 3; i++) {
            HandlerList entry = (HandlerList) list.get(i);
            assertEquals(2, entry.size());
            assertEquals("PNRM 12345678" + i, entry.get(0));
            assertEquals("" + i, entry.get(1));
        }
    }
}
