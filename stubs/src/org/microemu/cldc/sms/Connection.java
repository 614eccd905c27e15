// Stand-in for the operator's SMS network: not part of the program. MicroEmulator opens
// "sms://..." with the class of this name; this one must come before microemu-jsr-120 on the
// class path. Each text message sent goes to an outbox: OUTBOX (address, text) for tests, a line
// on stdout, and a line appended to the file named by the system property sms.outbox, if set.
// FAIL_NEXT makes the next send fail, as a network that refuses the message would.
package org.microemu.cldc.sms;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements MessageConnection, ClosedConnection {

    /** Messages sent so far, each a String[] { address, text }. */
    public static final Vector OUTBOX = new Vector();

    /** When set, the next send throws an IOException and clears the flag. */
    public static boolean FAIL_NEXT;

    private String address;

    public javax.microedition.io.Connection open(String name) throws IOException {
        Connection c = new Connection();
        c.address = name;
        return c;
    }

    public Message newMessage(String type) {
        return newMessage(type, address);
    }

    public Message newMessage(String type, String to) {
        if (!TEXT_MESSAGE.equals(type)) {
            throw new IllegalArgumentException("only text messages: " + type);
        }
        Text m = new Text();
        m.setAddress(to);
        return m;
    }

    public int numberOfSegments(Message msg) {
        return 1;
    }

    public void send(Message msg) throws IOException {
        if (msg == null || msg.getAddress() == null) {
            throw new IllegalArgumentException("no address");
        }
        if (FAIL_NEXT) {
            FAIL_NEXT = false;
            throw new IOException("SMS network refused the message");
        }
        String text = ((TextMessage) msg).getPayloadText();
        OUTBOX.addElement(new String[] { msg.getAddress(), text });
        String line = "SMS to " + msg.getAddress() + ": " + text;
        System.out.println(line);
        String file = System.getProperty("sms.outbox");
        if (file != null) {
            FileWriter w = new FileWriter(file, true);
            w.write(line + "\n");
            w.close();
        }
    }

    public Message receive() throws IOException {
        throw new IOException("no incoming messages");
    }

    public void setMessageListener(MessageListener l) {
    }

    public void close() {
    }

    static class Text implements TextMessage {
        private String address;
        private String text;

        public String getAddress() { return address; }
        public void setAddress(String a) { address = a; }
        public java.util.Date getTimestamp() { return null; }
        public String getPayloadText() { return text; }
        public void setPayloadText(String t) { text = t; }
    }
}
