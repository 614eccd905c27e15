/*
 * Lays out page components on a form and loads pages asynchronously. navigateTo, navigateWithData
 * and goBackSteps record history and hand a URL to requestLoad, which stores it under the worker
 * thread's monitor and wakes run. The worker calls loadUrl, which picks a Protocol by the URL's
 * scheme, sends cookies and POST data over HTTP, decodes the reply and feeds it through parse to
 * loadDocument. Parsing sends each tag to a TagHandler chosen by tag name and attributes, with a
 * style chosen by class or id. Handlers may push nested screens, which addItem fills and popScreen
 * folds back into their parent. Images are cached per document by URL, and the LoadListener hears
 * each stage.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;

import javax.microedition.io.HttpConnection;
import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// a rectangular surface for laying out components
// and also an asynchronous web page engine
//
public abstract class BrowserBase extends Form2 implements ResourceLoader, Runnable {

    /**
     * Maps a URL to its decoded Image. It is cleared at the start of each loadDocument, so a
     * successfully loaded image is fetched at most once per page.
     */
    private Attributes imageCache = new Attributes();

    /** Page base URL */
    protected String baseUrl = null;

    /**
     * Maps a scheme name such as http to the Protocol that opens it; filled by registerProtocol.
     */
    protected Attributes protocolHandlers = new Attributes();
    /**
     * Keys are StringTriple values: either the tag name alone, or the tag name, attribute name and
     * attribute value, as findTagHandler builds them.
     */
    protected Attributes tagHandlers = new Attributes();
    /**
     * Holds each registered TagHandler once; handleCommand offers menu commands to them.
     */
    protected HandlerList handlerList = new HandlerList();
    /**
     * Holds HistoryEntry objects (URL and scroll position) of pages left by navigation; the top is
     * the most recent.
     */
    protected Stack history = new Stack();

    private Thread worker;
    private boolean running;
    private boolean loading;
    private boolean cancelRequested;
    /**
     * The next request for the worker. It is read and cleared together with pendingData while
     * holding the worker's monitor, and a newer request overwrites one not yet taken.
     */
    private String pendingUrl;
    private String pendingData;

    /** Network/page load events */
    protected LoadListener listener;

    /**
     * The innermost nested screen, which addItem fills; null when items go straight into this
     * form. Each screen links back to its parent through getPrevious.
     */
    protected Form2 screen;
    private MenuCommand historyCommand;

    /**
     * Set by goBackSteps to the entry being returned to; applied and cleared in loadUrl's finally
     * block.
     */
    private HistoryEntry returnEntry;

    /**
     * Maps an origin, as getOrigin returns it, to the name=value pair last received from that
     * origin.
     */
    protected Hashtable cookies = new Hashtable();
    protected boolean ignoreErrors;
    /**
     * Maps an ImageItem2 to the source URL whose image is loaded only after the document has been
     * parsed; created lazily by setImageSource.
     */
    private Hashtable imageOverrides;

    /**
     * Maps page-specific class or id names to a PropertyTable; findStyle checks it before
     * StyleRegistry.
     */
    protected Hashtable styleMap;

    /**
     * Maps a URL to the connection opened by openResource; opening the same URL again replaces the
     * entry.
     */
    private Hashtable connections;

    /**
     * Builds handlers for http, https and resource without registering them, and the two HTTP
     * handlers share one Attributes table. Pass the array to a constructor, or call
     * registerProtocol for each entry.
     */
    public static Protocol[] createDefaultHandlers() {
        Attributes table = new Attributes();
        Protocol[] handlers = new Protocol[] {
                new HttpHandler("http", table),
                new HttpHandler("https", table),
                new ResourceProtocol("resource")
        };
        return handlers;
    }

    public BrowserBase() {
        // Registers no protocol and no tag handler, so every load fails with protocol handler not
        // found until registerProtocol is called.
        this(null, null, null, StyleRegistry.browserStyle);
    }

    public BrowserBase(PropertyTable style) {
        this(null, null, null, style);
    }

    public BrowserBase(Protocol[] handlers, PropertyTable style) {
        this(null, null, handlers, style);
    }

    public BrowserBase(String tags[], TagHandler[] handlers, Protocol[] protocols, PropertyTable style) {
        super(true, style);
        // Tags and handlers pair by index and are used only when both arrays are given with equal
        // length; otherwise every tag handler is skipped.
        if (handlers != null && tags != null && tags.length == handlers.length) {
            for (int i = 0; i < handlers.length; i++) {
                TagHandler handler = handlers[i];
                this.addTagHandler(tags[i], handler);
            }
        }

        if (protocols != null) {
            for (int i = 0; i < protocols.length; i++) {
                registerProtocol(protocols[i]);
            }
        }

        // The worker starts at once, sleeps briefly, then waits for requestLoad to hand it a URL.
        worker = new Thread(this);
        worker.start();
    }

    public void registerProtocol(Protocol handler) {
        protocolHandlers.put(handler.getScheme(), handler);
    }

    protected Protocol getProtocolHandler(String url) {

        try {
            if (url.length() > 1 && url.charAt(0) == '/') {
                url = this.getOrigin(this.baseUrl) + url;
            }
            int colon = url.indexOf(':');
            if (colon == -1) {
                throw new IOException("malformed url");
            }

            String scheme = url.substring(0, colon);
            Protocol handler = (Protocol) protocolHandlers.get(scheme);
            if (handler == null) {
                throw new IOException("protocol handler not found");
            }
            return handler;
        } catch (Throwable t) {
            // Rethrows the IOException unchecked, so callers see it although the method declares
            // nothing.
            throw sneakyThrow(t);
        }
    }

    public void addTagHandler(String start, TagHandler handler) {
        // Registered under the lowercased tag name alone, which is the fallback key findTagHandler
        // tries when no attribute-specific handler matches.
        StringTriple key = new StringTriple(start.toLowerCase());
        tagHandlers.put(key, handler);
        // A handler registered for several tags is listed only once, so it is offered each menu
        // command once.
        if (!handlerList.contains(handler)) {
            handlerList.add(handler);
        }
    }

    /**
     * Opens a nested screen styled with the given style, or else the current screen's style, or
     * else this browser's own. Later addItem calls go into it.
     */
    public void pushNewScreen(PropertyTable style) {
        Form2 previous = this.screen;
        if (style == null) {
            style = previous != null ? previous.getStyle() : this.getStyle();
        }
        Form2 page = new Form2(false, style);
        this.pushScreen(page);
    }

    public void pushScreen(Form2 s) {
        Form2 previous = this.screen;
        // The first nested screen links back to this browser, which is how popScreen and
        // unlinkScreen detect the outermost level.
        if (previous != null) {
            s.setPrevious(previous);
        } else {
            s.setPrevious(this);
        }
        this.screen = s;
    }

    public Form2 getScreen() {
        return this.screen;
    }

    /**
     * Detaches the current screen without moving its items anywhere and returns it; expects a
     * screen to be open.
     */
    public Form2 unlinkScreen() {
        Form2 current = this.screen;
        Form2 previous = (Form2) current.getPrevious();
        if (previous == ScreenHelper.identity(this)) {
            this.screen = null;
        } else {
            this.screen = previous;
        }
        return current;
    }

    /**
     * Closes the current screen and adds its contents to the parent through addItem, so they land
     * in the next outer screen or in this form. A screen holding exactly one item contributes that
     * item alone, restyled with the screen's style; otherwise the whole screen is added as one
     * component. Returns the parent link, which for the outermost screen is the link pushScreen
     * set to this browser.
     */
    public Form2 popScreen() {
        if (this.screen == null) {
            return null;
        }
        Form2 old = this.screen;
        Form2 previous = (Form2) old.getPrevious();
        // The current screen must change before addItem below, or the contents would be added back
        // into the screen being closed.
        if (previous == ScreenHelper.identity(this)) {
            this.screen = null;
        } else {
            this.screen = previous;
        }
        if (old.size() == 1) {
            Component comp = old.getItem(0);
            if (comp != null) {
                if (old.getStyle() != null) {
                    // It may be a form with a single child
                    // apply the form's style before adding
                    comp.applyStyle(old.getStyle());
                }
                this.addItem(comp);
            }
        } else this.addItem(old);
        return previous;
    }

    /**
     * Folds every open screen into its parent, innermost first, until items go straight into this
     * form.
     */
    private void unwindScreens() {
        while (this.screen != null) {
            this.popScreen();
        }
    }

    /**
     * Clears the layout, the image cache and pending image sources, parses the whole document,
     * then closes any screens the tag handlers left open. Deferred images are fetched only after
     * every tag has been handled and all screens are closed.
     */
    protected void loadDocument(DataSource document) {

        this.resetLayout();
        imageCache.clear();
        if (this.imageOverrides != null) {
            imageOverrides.clear();
        }

        System.gc();
        this.parseBody(document);

        Form2 current = this.screen;
        while (current != null && current != this) {
            // unwind the screen stack
            this.popScreen();
            current = this.screen;
        }

        if (imageOverrides != null) {
            // Each pending override is removed as it is applied, leaving the table empty for the
            // next document.
            Enumeration e = this.imageOverrides.keys();
            while (e.hasMoreElements()) {
                ImageItem2 img = (ImageItem2) e.nextElement();
                String src = (String) imageOverrides.remove(img);
                img.setImage(this.getImage(src));
            }
        }
    }

    private void parseBody(DataSource document) {
        int eventKind;
        boolean begin;

        Attributes attribs = new Attributes();
        // Reads events until next returns 1. Kinds 2 and 3 go to a tag handler, with open true
        // only for 2; kind 4 passes the trimmed text to onText; other kinds are ignored.
        while (document.next() != 1) {
            eventKind = document.getType();
            begin = eventKind == 2 || eventKind == 3;
            if (begin) {
                // attribs is reused across tags, so it is cleared before findTagHandler refills it
                // for this tag.
                attribs.clear();
                TagHandler handler = findTagHandler(document, attribs);
                if (handler != null) {
                    boolean open = eventKind == 2;
                    PropertyTable style = findStyle(attribs);
                    // Handlers build into the innermost open screen, or into this form when none
                    // is open.
                    Form2 parent = (this.screen != null) ? this.screen : this;
                    handler.handle(parent, document, document.getName(), open, attribs, style);
                }
            } else if (eventKind == 4) {
                onText(document.getText().trim());
            }
        }
    }

    /**
     * Looks up the class attribute in the page styleMap and then in StyleRegistry. Only when that
     * finds nothing does the id attribute get the same two lookups. For class=x with no style
     * anywhere and id=y, the result is the style for y; the result is null when neither matches.
     */
    protected PropertyTable findStyle(Attributes tagAttribs) {
        PropertyTable styleMap = null;
        String token = (String) tagAttribs.get("class");
        if (token != null) {
            if (this.styleMap != null) {
                styleMap = (PropertyTable) this.styleMap.get(token);
            }
            if (styleMap == null) {
                styleMap = StyleRegistry.findStyle(token);
            }
        }

        if (styleMap == null || token == null) {
            // fall back to the id
            token = (String) tagAttribs.get("id");
            if (token != null) {
                if (this.styleMap != null) {
                    styleMap = (PropertyTable) this.styleMap.get(token);
                }
                if (styleMap == null) {
                    styleMap = StyleRegistry.findStyle(token);
                }
            }
        }

        return styleMap;
    }

    public void setStyleMap(Hashtable styleMap) {
        this.styleMap = styleMap;
    }

    /**
     * Copies the tag's attributes into tagAttribs with lowercased names. For each one in turn, it
     * tries a handler keyed by the lowercased tag, attribute name and value; the first hit wins
     * and stops the copying, so later attributes are not in tagAttribs. With no hit, the tag name
     * alone is tried: div with class=menu tries (div, class, menu) and then div.
     */
    private TagHandler findTagHandler(DataSource document, Attributes tagAttribs) {
        // find tag handler
        TagHandler handler = null;
        int i = 0;
        String token = document.getName();
        token = token.toLowerCase();
        while (i < document.getAttributeCount()) {
            String attribName = document.getAttributeName(i);
            attribName = attribName.toLowerCase();
            String attribValue = document.getAttributeValue(i);
            tagAttribs.put(attribName, attribValue);
            StringTriple key = new StringTriple(token, attribName, attribValue);
            handler = (TagHandler) tagHandlers.get(key);
            if (handler != null) {
                break;
            }
            i++;
        }

        // no attribute matcher was found
        if (handler == null) {
            StringTriple key = new StringTriple(token);
            handler = (TagHandler) tagHandlers.get(key);
        }
        return handler;
    }

    /**
     * Receives the text between tags, already trimmed and possibly empty.
     */
    protected abstract void onText(String txt);

    /**
     * Add the component. <br>
     * This operation may be overridden to apply custom processing.
     *
     * @param item the component
     */
    public void addItem(Component item) {
        Form2 current = this.screen;
        // while a nested screen is open, items go into it
        if (null != current) {
            current.addItem(item);
        } else super.addItem(item);
    }

    /**
     * Parses strictly; the value of ignoreErrors at the time of the call decides whether parse
     * errors are skipped.
     */
    public void parse(Reader r) throws IOException {
        StreamParser document = new StreamParser(r, ignoreErrors);
        document.strict = true;
        loadDocument(document);
    }

    protected String getOrigin(String baseUrl) {
        if ("resource://".regionMatches(true, 0, baseUrl, 0, 11)) {
            return "resource://";
        }

        if ("http://".regionMatches(true, 0, baseUrl, 0, 7) || "https://".regionMatches(true, 0, baseUrl, 0, 8)) {
            // construct origin
            int start = baseUrl.indexOf("//");
            int end = baseUrl.indexOf("/", start + 2);
            if (end != -1) {
                return baseUrl.substring(0, end);
            }
            return baseUrl;
        }
        return baseUrl;
    }

    public String resolveUrl(String href) {

        if (href.indexOf("://") != -1) {
            return href;
        }

        if (href.startsWith("/") && this.baseUrl != null) {
            if ("resource://".regionMatches(true, 0, this.baseUrl, 0, 11)) {
                href = this.getOrigin(baseUrl) + href.substring(1);
            } else {
                href = this.getOrigin(baseUrl) + href;
            }
            return href;
        }

        String baseUrl = this.baseUrl;
        if (baseUrl == null) {
            return href;
        }

        String baseDir = getBaseDirectory(baseUrl);

        if (baseDir.endsWith("/")) {
            return baseDir + href;
        } else {
            return baseDir + "/" + href;
        }
    }

    /**
     * Used by run to replace the page with the cancel notice.
     */
    public void loadText(String text) {
        try {
            parse(new StringCharReader(text));
        } catch (IOException unexpected) {
            // ignore
        }
    }

    /**
     * A null encoding uses the platform default charset.
     */
    public void parseStream(InputStream is, String encoding) throws IOException {
        if (is == null) throw new IOException("no input stream");

        InputStreamReader reader;
        if (encoding == null) {
            reader = new InputStreamReader(is);
        } else {
            reader = new InputStreamReader(is, encoding);
        }
        this.parse(reader);
    }

    /**
     * A cache hit returns at once without notifying the listener. Otherwise the whole response is
     * read in 1 KB chunks until read returns -1, decoded with Image.createImage and cached. Any
     * failure, including an unknown scheme, yields null rather than an exception, and the stream
     * and connection are closed either way.
     */
    private Image loadImage(String url) {
        Image img = (Image) imageCache.get(url);
        if (img == null) {
            InputStream is = null;
            StreamConnection conn = null;
            try {
                this.notifyConnecting(url);
                Protocol handler = this.getProtocolHandler(url);
                conn = handler.openConnection(url);
                is = conn.openInputStream();
                if (is == null) {
                    return null;
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int run;
                byte[] buffer = new byte[1024];
                do {
                    run = is.read(buffer);
                    if (run > 0) {
                        baos.write(buffer, 0, run);
                    }
                } while (run >= 0);
                this.notifyImageLoading();
                buffer = baos.toByteArray();
                img = Image.createImage(buffer, 0, buffer.length);
                imageCache.put(url, img);
                return img;
            } catch (Exception e) {
                return null;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                        is = null;
                    } catch (Exception e) {
                        // ignore
                    }
                }
                if (conn != null) {
                    try {
                        conn.close();
                        conn = null;
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
        }
        return img;
    }

    /**
     * Falls back to the bundled broken.png and then to a 10 by 10 white square with a red X, so
     * the result is never null.
     */
    public Image getImage(String url) {
        Image img = this.loadImage(url);
        if (img == null) {
            // fall back to the broken image resource
            img = loadImage("resource://broken.png");
        }
        if (img == null) {
            // draw X
            img = Image.createImage(10, 10);
            Graphics g = img.getGraphics();
            g.setColor(0xffffff);
            g.fillRect(0, 0, 10, 10);
            g.setColor(0xff0000);
            g.drawLine(0, 0, 10, 10);
            g.drawLine(0, 10, 10, 0);
        }
        return img;
    }

    /**
     * Defers loading until the end of loadDocument, whose start also discards entries set before
     * it. A second call for the same image replaces the first source.
     */
    public void setImageSource(ImageItem2 image, String source) {
        if (imageOverrides == null) {
            imageOverrides = new Hashtable();
        }
        imageOverrides.put(image, source);
    }

    protected String getBaseDirectory(String url) {
        int lastSlash = -1;
        int qm = url.indexOf('?');
        if (qm == -1) qm = url.length() - 1;

        // do not get major authority slashes
        int start = url.indexOf("//");
        // start now points just past the scheme's //, so slashes at or before it are never taken
        // as the directory separator.
        start += 2;
        // no parameters
        lastSlash = url.lastIndexOf('/', qm);

        if ("resource://".regionMatches(true, 0, url, 0, 11)) {
            if (lastSlash != -1 && lastSlash > start) {
                return url.substring(0, lastSlash);
            } else return "resource://";
        } else {
            if (lastSlash != -1 && lastSlash > start) {
                return url.substring(0, lastSlash);
            } else return url;
        }
    }

    /**
     * Offers the command to each registered tag handler and stops at the first that accepts it, or
     * at the first null slot. Only unclaimed commands reach Form2.
     */
    public boolean handleCommand(MenuCommand command) {
        Object[] handlers = this.handlerList.getHandlers();
        for (int i = 0; i < handlers.length; i++) {
            TagHandler tagHandler = (TagHandler) handlers[i];
            if (tagHandler == null) {
                break;
            }
            if (tagHandler.accepts(command)) {
                return true;
            }
        }
        return super.handleCommand(command);
    }

    /**
     * Runs on the worker thread. baseUrl switches to the new URL before parsing, so relative links
     * in the page resolve against it, and it returns to the old value if anything fails.
     */
    protected void loadUrl(String url, String postData) {

        InputStream is = null;
        StreamConnection conn = null;

        String lastBase = this.baseUrl;

        try {
            Protocol handler = this.getProtocolHandler(url);
            this.baseUrl = url;
            conn = handler.openConnection(url);

            // A handler that returns no connection ends the load with no listener call and no
            // parse.
            if (conn != null) {
                notifyLoading(url);

                boolean http = true;
                HttpConnection hc = null;
                if (conn instanceof HttpConnection) {
                    hc = (HttpConnection) conn;
                    String cookie = (String) this.cookies.get(this.getOrigin(url));
                    if (cookie != null) {
                        hc.setRequestProperty("cookie", cookie);
                    }
                } else {
                    http = false;
                }

                // do post data
                if (postData != null) {
                    // POST data is written only over HTTP; for other connections it is dropped and
                    // the resource is read as usual.
                    if (http) {
                        hc.setRequestMethod("POST");
                        hc.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream os = conn.openOutputStream();
                        try {
                            os.write(postData.getBytes());
                        } finally {
                            os.close();
                        }
                    }
                }

                is = conn.openInputStream();

                String encoding = null;

                if (http) {
                    String type = hc.getType();
                    // The charset is whatever follows charset= in the content type, so text/html;
                    // charset=ISO-8859-1 gives ISO-8859-1. With no charset, UTF-8 is used.
                    int charset = type != null ? type.toLowerCase().indexOf("charset=") : -1;
                    if (charset != -1) {
                        encoding = type.substring(charset + 8).trim();
                    }
                    // Keeps only the name=value pair, e.g. "id=7; Path=/" becomes "id=7", and
                    // sends it on later HTTP requests to the origin that set it.
                    String cookie = hc.getHeaderField("Set-cookie");
                    if (cookie != null) {
                        // only name value pair
                        int semi = cookie.indexOf(';');
                        if (semi != -1) {
                            cookie = cookie.substring(0, semi);
                        }
                        this.cookies.put(this.getOrigin(url), cookie);
                    }
                }
                if (encoding == null) {
                    encoding = "UTF-8";
                }
                parseStream(is, encoding);

                notifyLoaded();
            }
        } catch (Exception ex) {
            // On failure the previous base is restored, the listener is told, and any screens the
            // partial parse left open are folded into the page.
            this.baseUrl = lastBase;
            notifyError(url, ex);

            // pop all pushed screens
            unwindScreens();

        } finally {
            if (is != null) {
                try {
                    is.close();
                    is = null;
                } catch (Exception ex) {
                    //
                }
            }
            if (conn != null) {
                try {
                    conn.close();
                    conn = null;
                } catch (Exception ex) {
                    //
                }
            }
            // After a back navigation, trimHistory and restoreState run only when the saved
            // entry's index is below this form's item count. The entry is cleared either way, so
            // it applies to one load only.
            HistoryEntry restoreEntry = this.returnEntry;
            if (restoreEntry != null) {
                int maxSize = restoreEntry.index();
                if (maxSize < this.size()) {
                    trimHistory(maxSize);
                    restoreState(restoreEntry.state(), false);
                }
                this.returnEntry = null;
            }
        }
    }

    /**
     * Worker loop: it takes the pending request under the worker's monitor, loads it unless
     * cancellation is flagged, then waits until requestLoad calls notify.
     */
    public void run() {

        try {
            Thread.sleep(100L);
        } catch (InterruptedException ex) {
            // ignore
        }
        this.running = true;

        while (running) {
            try {
                if (running && this.pendingUrl != null) {
                    this.loading = true;

                    String url;
                    String data;
                    // Taking and clearing both fields under the same lock as requestLoad keeps a
                    // URL from being paired with another request's data.
                    synchronized (this.worker) {
                        url = this.pendingUrl;
                        data = this.pendingData;
                        this.pendingUrl = null;
                        this.pendingData = null;
                    }

                    if (!this.cancelRequested) {
                        try {
                            loadUrl(url, data);
                        } catch (OutOfMemoryError ex) {
                            this.addItem(new TextItem(null,
                                    "parsing stopped", StyleRegistry.browserTextStyle));
                        }
                    }
                    this.loading = false;
                }
            } catch (Exception ex) {
            }

            // A flagged cancellation clears the flag and replaces the page with a short notice.
            if (this.cancelRequested) {
                this.loading = false;
                this.cancelRequested = false;
                this.loadText("Request canceled");
            }

            try {
                this.loading = false;
                synchronized (this.worker) {
                    // The pending URL is checked inside the lock before waiting, so a request made
                    // after the earlier check is not missed. An interrupt just restarts the loop.
                    if (this.pendingUrl == null) {
                        this.worker.wait();
                    }
                }
            } catch (InterruptedException ex) {
                // restart
            }

        }
    }

    /**
     * Only the latest request is kept: a URL not yet taken by the worker is overwritten, and any
     * cancellation flag is cleared.
     */
    protected void requestLoad(String url, String data) {
        // wake the worker
        synchronized (this.worker) {
            this.pendingUrl = url;
            this.pendingData = data;
            this.cancelRequested = false;
            this.worker.notify();
        }
    }

    /**
     * Ignores a repeat of the URL currently being loaded. Otherwise the current page's URL and
     * scroll position go on the history stack, and the back command is added when the stack
     * becomes non-empty. Then the worker is asked to fetch the URL with no POST data.
     */
    public void navigateTo(String url) {
        if (this.loading && url.equals(this.baseUrl)) {
            // prevent processing twice
            return;
        }

        if (this.baseUrl != null) {
            HistoryEntry entry = new HistoryEntry(this.baseUrl, this.getScrollX(), this.getScrollY());
            this.history.push(entry);
            if (this.historyCommand != null && this.history.size() == 1) {
                if (this.getDisplay() != null) {
                    this.getDisplay().addCommand(this.historyCommand);
                }
            }
        }
        this.requestLoad(url, null);
    }

    /**
     * Same as navigateTo, except the worker sends data as a urlencoded POST body over HTTP.
     */
    public void navigateWithData(String url, String data) {
        if (this.loading && url.equals(this.baseUrl)) {
            // prevent processing twice
            return;
        }

        if (this.baseUrl != null) {
            HistoryEntry entry = new HistoryEntry(this.baseUrl, this.getScrollX(), this.getScrollY());
            this.history.push(entry);
            if (this.historyCommand != null && this.history.size() == 1) {
                if (this.getDisplay() != null) {
                    this.getDisplay().addCommand(this.historyCommand);
                }
            }
        }
        this.requestLoad(url, data);
    }

    /**
     * Pops up to navSteps entries and loads the last one popped. With history A, B, C (C on top)
     * and navSteps 2, B is loaded and only A remains. Asking for more steps than exist goes to the
     * oldest entry, and zero or negative steps do nothing. The current page is not pushed, and the
     * back command is removed once the stack is empty.
     */
    public void goBackSteps(int navSteps) {
        HistoryEntry last = null;
        while (navSteps > 0) {
            if (this.history.size() > 0) {
                last = (HistoryEntry) this.history.pop();
            } else {
                break;
            }
            navSteps--;
        }
        if (last != null) {
            returnEntry = last;
            this.requestLoad(last.url(), null);
            if (this.history.size() == 0) {
                // remove previous command
                if (this.historyCommand != null && this.getDisplay() != null) {
                    this.getDisplay().removeCommand(this.historyCommand);
                }
            }
        }
    }

    /**
     * Returns false and does nothing when there is no history.
     */
    public boolean goBack() {
        if (this.history.size() > 0) {
            this.goBackSteps(1);
            return true;
        }
        return false;
    }

    protected void notifyError(String url, Exception err) {
        UpdateThread.removeListener(this);
        if (listener != null) {
            listener.onLoadError(url, err);
        }
    }

    /**
     * Starting a load registers this browser with UpdateThread, and notifyLoaded and notifyError
     * unregister it. Each notification is skipped when no listener is set.
     */
    protected void notifyLoading(String url) {
        UpdateThread.addListener(this);
        if (listener != null) {
            listener.onLoadStart(url);
        }
    }

    protected void notifyLoaded() {
        UpdateThread.removeListener(this);
        if (listener != null) {
            listener.onLoadEnd();
        }
    }

    protected void notifyConnecting(String url) {
        if (listener != null) {
            listener.onConnecting(url);
        }
    }

    protected void notifyImageLoading() {
        if (listener != null) {
            listener.onImageLoading();
        }
    }

    /**
     * The connection is closed once its stream is open, and stays open until the caller closes the
     * returned stream; connections keeps it under its URL.
     */
    public InputStream openResource(String url) {
        // Unknown schemes and I/O failures reach the caller as unchecked throws, with no error
        // notice to the listener.
        StreamConnection conn = null;
        try {
            this.notifyConnecting(url);
            Protocol handler = this.getProtocolHandler(url);
            conn = handler.openConnection(url);
            if (this.connections == null) {
                // map urls to the connections holding them
                this.connections = new Hashtable();
            }
            // The entry is stored before the stream opens, so it stays recorded even if opening
            // fails.
            this.connections.put(url, conn);
            InputStream is = conn.openInputStream();
            conn.close();
            return is;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call, so the cast is unchecked and the
        // original Throwable propagates. The method never returns; callers put throw before it
        // only to satisfy flow analysis.
        throw (T) thrown;
    }

}
