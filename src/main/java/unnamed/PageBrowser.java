/*
 * Turns markup from URLs, readers or strings into a tree of widgets, fetching pages on a
 * background thread and resolving relative links, images and cookies along the way. Callers queue
 * a load through navigateTo, navigateWithData or goBack, and the loader thread started by the
 * constructor takes the pending URL under the thread object's monitor. That thread then runs
 * loadUrl, which connects through the handler for the URL's scheme and feeds the decoded stream to
 * parseTokens. Parsing hands each tag, with a style from its class or id, to its registered
 * handler and passes text to the subclass's handleText; handlers nest content with pushScreen or
 * pushWidget and close it with popScreen. Image sources recorded while parsing are fetched only
 * after all tokens are consumed, and a history stack keeps each page that was left, with its focus
 * and scroll, so going back can restore them.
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

public abstract class PageBrowser extends Container implements ResourceLoader, Runnable {
    /**
     * Decoded images keyed by URL, cleared at each parse; a failed load is not stored, so it is
     * tried again on the next request.
     */
    private Index imageCache;
    protected String currentUrl;
    /**
     * Handlers keyed by scheme string; registering a second handler for the same scheme replaces
     * the first.
     */
    protected Index protocolHandlers;
    /**
     * Keys are TagKey objects, either a lowercased tag name alone or a tag with one attribute name
     * and value.
     */
    protected Index tagHandlers;
    /**
     * Each registered tag handler once, in registration order, as scanned by handleEvent.
     */
    protected QueryList tagHandlerList;
    protected Stack history;
    /**
     * Runs this object's run loop; the Thread object is also the monitor that guards pendingUrl
     * and pendingPostData and that the loop waits on.
     */
    private Thread loaderThread;
    /**
     * Set by run once the loop starts; the loop ends when it is false.
     */
    private boolean running;
    /**
     * True while the loader thread works on a request; navigation uses it to ignore a repeat
     * request for the URL already loading.
     */
    private boolean loading;
    /**
     * When set, run skips the pending load and shows a cancel notice, then clears the flag.
     */
    private boolean cancelRequested;
    /**
     * Only the latest request is kept: two requests made before the thread wakes load only the
     * second.
     */
    private String pendingUrl;
    private String pendingPostData;
    protected LoadListener listener;
    /**
     * Innermost open container that new widgets go into; null means widgets go into the browser
     * itself.
     */
    protected Container currentScreen;
    private Command historyCommand;
    /**
     * Entry being returned to by goBack, used and cleared at the end of loadUrl.
     */
    private HistoryEntry pendingHistory;
    /**
     * One cookie string per origin, keyed by the result of getOrigin.
     */
    protected Hashtable cookies;
    protected boolean validating;
    /**
     * Image items waiting for their source URL, filled by setImageUrl during a parse and emptied
     * when it ends.
     */
    private Hashtable imageSources;
    protected Hashtable styleClasses;
    private Hashtable connections;

    public PageBrowser() {
        this((String[])null, (TagHandler[])null, (ProtocolHandler[])null, Style.BROWSER);
    }

    public PageBrowser(Event style) {
        this((String[])null, (TagHandler[])null, (ProtocolHandler[])null, style);
    }

    public PageBrowser(ProtocolHandler[] protocols, Event style) {
        this((String[])null, (TagHandler[])null, protocols, style);
    }

    /**
     * Tag handlers are registered only when both arrays are given and have equal length, name i
     * going with handler i. The loader thread starts last, after every table exists.
     */
    public PageBrowser(String[] tagNames, TagHandler[] handlers, ProtocolHandler[] protocols, Event style) {
        super(true, style);
        this.imageCache = new Index();
        this.currentUrl = null;
        this.protocolHandlers = new Index();
        this.tagHandlers = new Index();
        this.tagHandlerList = new QueryList();
        this.history = new Stack();
        this.cookies = new Hashtable();
        if (handlers != null && tagNames != null && tagNames.length == handlers.length) {
            for(int i = 0; i < handlers.length; ++i) {
                TagHandler handler = handlers[i];
                this.registerTagHandler(tagNames[i], handler);
            }
        }

        if (protocols != null) {
            for(int i = 0; i < protocols.length; ++i) {
                this.registerProtocol(protocols[i]);
            }
        }

        this.loaderThread = new Thread(this);
        this.loaderThread.start();
    }

    /**
     * The http and https handlers share one Index instance; a third handler serves the resource
     * scheme.
     */
    public static ProtocolHandler[] createDefaultProtocols() {
        Index shared = new Index();
        return new ProtocolHandler[]{new HttpProtocol("http", shared), new HttpProtocol("https", shared), new ResourceProtocol("resource")};
    }

    public void registerProtocol(ProtocolHandler handler) {
        this.protocolHandlers.put(handler.getProtocol(), handler);
    }

    protected ProtocolHandler findProtocol(String url) {
        try {
            if (url.length() > 1 && url.charAt(0) == '/') {
                url = (new StringBuffer()).append(this.getOrigin(this.currentUrl)).append(url).toString();
            }

            int colon = url.indexOf(58);
            if (colon == -1) {
                throw new IOException("malformed url");
            } else {
                String scheme = url.substring(0, colon);
                ProtocolHandler handler = (ProtocolHandler)this.protocolHandlers.get(scheme);
                if (handler == null) {
                    throw new IOException("protocol handler not found");
                } else {
                    return handler;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Names are lowercased here and in findTagHandler, so tag matching ignores case; one handler
     * registered for several tags is listed once.
     */
    public void registerTagHandler(String tagName, TagHandler handler) {
        this.tagHandlers.put(new TagKey(tagName.toLowerCase()), handler);
        if (!this.tagHandlerList.contains(handler)) {
            this.tagHandlerList.add(handler);
        }

    }

    /**
     * With no style given, the new container takes the current screen's style, or the browser's
     * own when nothing is open.
     */
    public void pushScreen(Event style) {
        Container screen = this.currentScreen;
        if (style == null) {
            if (screen != null) {
                style = screen.getStyle();
            } else {
                style = this.getStyle();
            }
        }

        this.pushWidget(new Container(false, style));
    }

    /**
     * The parent link set here is what popScreen and removeCurrentScreen follow to find the
     * container below; popScreen is what adds the widget to that container.
     */
    public void pushWidget(Container widget) {
        Container screen = this.currentScreen;
        if (screen != null) {
            widget.setParent(screen);
        } else {
            widget.setParent(this);
        }

        this.currentScreen = widget;
    }

    public Container getCurrentScreen() {
        return this.currentScreen;
    }

    /**
     * Drops the current screen from the stack without adding it anywhere and returns it to the
     * caller; a current screen must exist.
     */
    public Container removeCurrentScreen() {
        Container screen = this.currentScreen;
        Container parent = (Container)screen.getParent();
        if (parent == UiHelper.identity(this)) {
            this.currentScreen = null;
        } else {
            this.currentScreen = parent;
        }

        return screen;
    }

    /**
     * The container below becomes current before the add, so addWidget puts the closed screen into
     * that container, or into the browser for the outermost one. Returns the closed screen's
     * parent, or null when nothing was open.
     */
    public Container popScreen() {
        if (this.currentScreen == null) {
            return null;
        } else {
            Container screen = this.currentScreen;
            Container parent = (Container)screen.getParent();
            if (parent == UiHelper.identity(this)) {
                this.currentScreen = null;
            } else {
                this.currentScreen = parent;
            }

            // A screen with a single child is unwrapped and the child takes over its style
            if (screen.getChildCount() == 1) {
                Component child = screen.getChild(0);
                if (child != null) {
                    // The wrapper is discarded, so its style, when it has one, is carried over to
                    // the child.
                    if (screen.getStyle() != null) {
                        child.applyStyle(screen.getStyle());
                    }

                    this.addWidget(child);
                }
            } else {
                this.addWidget(screen);
            }

            return parent;
        }
    }

    /**
     * Used after a failed load so that content parsed before the failure is added to the page
     * rather than left in detached containers.
     */
    private void popAllScreens() {
        while(this.currentScreen != null) {
            this.popScreen();
        }

    }

    /**
     * Old widgets, cached images and pending image sources are dropped first; then tokens go to
     * the tag handlers, screens left open by unclosed tags are closed, and only then are images
     * fetched for the items recorded during parsing.
     */
    protected void parseTokens(TokenStream tokens) {
        this.removeAll();
        this.imageCache.clear();
        if (this.imageSources != null) {
            this.imageSources.clear();
        }

        System.gc();
        this.processTokens(tokens);
        Container screen = this.currentScreen;

        while(screen != null && screen != this) {
            this.popScreen();
            screen = this.currentScreen;
        }

        if (this.imageSources != null) {
            Enumeration items = this.imageSources.keys();

            while(items.hasMoreElements()) {
                ImageItem item = (ImageItem)items.nextElement();
                // Removing each entry while enumerating leaves the table empty for the next parse;
                // every item gets its image or a placeholder.
                item.setImage(this.getImageOrPlaceholder((String)this.imageSources.remove(item)));
            }
        }

    }

    /**
     * One Index is reused and cleared per tag. Token types 2 and 3 are tags, 2 being treated as a
     * start tag, type 4 is text, next() returning 1 ends the loop, and other types are skipped.
     */
    private void processTokens(TokenStream tokens) {
        Index attributes = new Index();

        while(tokens.next() != 1) {
            int type = tokens.getType();
            if (type == 2 || type == 3) {
                boolean isStart = type == 2;
                attributes.clear();
                TagHandler handler = this.findTagHandler(tokens, attributes);
                if (handler != null) {
                    Event style = this.resolveStyle(attributes);
                    // Tags act on the innermost open screen, or on the browser when none is open.
                    Container target = this.currentScreen;
                    if (target == null) {
                        target = this;
                    }

                    handler.handleTag(target, tokens, tokens.getName(), isStart, attributes, style);
                }
            } else if (type == 4) {
                // Text is trimmed first, so whitespace-only text arrives as an empty string.
                this.handleText(tokens.getText().trim());
            }
        }

    }

    /**
     * The class is tried first, then the id, each in styleClasses before Style.lookup; the id is
     * used only when there is no class or the class resolved to nothing. For class=x id=y with x
     * found, y is ignored. Returns null when neither resolves.
     */
    protected Event resolveStyle(Index attributes) {
        Event style = null;
        String className = (String)attributes.get("class");
        if (className != null) {
            if (this.styleClasses != null) {
                style = (Event)this.styleClasses.get(className);
            }

            if (style == null) {
                style = Style.lookup(className);
            }
        }

        if (style == null || className == null) {
            String id = (String)attributes.get("id");
            if (id != null) {
                if (this.styleClasses != null) {
                    style = (Event)this.styleClasses.get(id);
                }

                if (style == null) {
                    style = Style.lookup(id);
                }
            }
        }

        return style;
    }

    public void setStyleClasses(Hashtable styleClasses) {
        this.styleClasses = styleClasses;
    }

    /**
     * For each attribute the lowercased name and value are stored and a handler bound to this tag
     * with that exact name and value is tried; the first hit ends the loop, so later attributes
     * are not added to the map. Failing that, the bare tag's handler is used, or null, and the tag
     * is skipped.
     */
    private TagHandler findTagHandler(TokenStream tokens, Index attributes) {
        TagHandler handler = null;
        String tagName = tokens.getName().toLowerCase();

        for(int i = 0; i < tokens.getAttributeCount(); ++i) {
            String name = tokens.getAttributeName(i).toLowerCase();
            String value = tokens.getAttributeValue(i);
            attributes.put(name, value);
            TagKey key = new TagKey(tagName, name, value);
            handler = (TagHandler)this.tagHandlers.get(key);
            if (handler != null) {
                break;
            }
        }

        if (handler == null) {
            TagKey key = new TagKey(tagName);
            handler = (TagHandler)this.tagHandlers.get(key);
        }

        return handler;
    }

    protected abstract void handleText(String text);

    public void addWidget(Component widget) {
        if (this.currentScreen != null) {
            this.currentScreen.addWidget(widget);
        } else {
            super.addWidget(widget);
        }

    }

    public void parseReader(Reader reader) throws IOException {
        TokenReader tokenReader = new TokenReader(reader, this.validating);
        tokenReader.lenient = true;
        this.parseTokens(tokenReader);
    }

    protected String getOrigin(String url) {
        if ("resource://".regionMatches(true, 0, url, 0, 11)) {
            return "resource://";
        } else if ("http://".regionMatches(true, 0, url, 0, 7) || "https://".regionMatches(true, 0, url, 0, 8)) {
            int hostStart = url.indexOf("//");
            hostStart += 2;
            int pathStart;
            pathStart = url.indexOf("/", hostStart);
            return pathStart != -1 ? url.substring(0, pathStart) : url;
        } else {
            return url;
        }
    }

    public String resolveUrl(String url) {
        if (url.indexOf("://") != -1) {
            return url;
        } else if (url.startsWith("/") && this.currentUrl != null) {
            return "resource://".regionMatches(true, 0, this.currentUrl, 0, 11) ? (new StringBuffer()).append(this.getOrigin(this.currentUrl)).append(url.substring(1)).toString() : (new StringBuffer()).append(this.getOrigin(this.currentUrl)).append(url).toString();
        } else {
            String base = this.currentUrl;
            if (base == null) {
                return url;
            } else {
                base = this.getParentUrl(base);
                return base.endsWith("/") ? (new StringBuffer()).append(base).append(url).toString() : (new StringBuffer()).append(base).append("/").append(url).toString();
            }
        }
    }

    public void loadHtml(String html) {
        try {
            // An IOException here is swallowed without notice.
            this.parseTokens(new HtmlTokenizer(html));
        } catch (IOException e) {
        }

    }

    /**
     * A null encoding uses InputStreamReader's platform default charset.
     */
    public void loadStream(InputStream stream, String encoding) throws IOException {
        if (stream == null) {
            throw new IOException("no input stream");
        } else {
            InputStreamReader reader;
            if (encoding == null) {
                reader = new InputStreamReader(stream);
            } else {
                reader = new InputStreamReader(stream, encoding);
            }

            this.parseReader(reader);
        }
    }

    /**
     * Returns the cached image or downloads the whole body in 1024-byte chunks until read returns
     * -1, then decodes and caches it. Any failure, a decode error included, or a null stream
     * yields null and caches nothing; stream and connection are closed on every path.
     */
    private Image loadImage(String url) {
        Image cached = (Image)this.imageCache.get(url);
        if (cached == null) {
            StreamConnection connection = null;
            InputStream stream = null;

            Object result;
            try {
                this.onUrlRequested(url);
                connection = this.findProtocol(url).openConnection(url);
                stream = connection.openInputStream();
                if (stream != null) {
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];

                    int read;
                    do {
                        read = stream.read(buffer);
                        if (read > 0) {
                            output.write(buffer, 0, read);
                        }
                    } while(read >= 0);

                    this.onDataRead();
                    byte[] data = output.toByteArray();
                    Image image = Image.createImage(data, 0, data.length);
                    this.imageCache.put(url, image);
                    return image;
                }

                result = null;
                return (Image)result;
            } catch (Exception e) {
                result = null;
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception e) {
                    }
                }

                if (connection != null) {
                    try {
                        connection.close();
                        connection = null;
                    } catch (Exception e) {
                    }
                }

            }

            return (Image)result;
        } else {
            return cached;
        }
    }

    public Image getImageOrPlaceholder(String url) {
        Image image = this.loadImage(url);
        if (image == null) {
            image = this.loadImage("resource://broken.png");
        }

        if (image == null) {
            image = Image.createImage(10, 10);
            Graphics graphics = image.getGraphics();
            graphics.setColor(16777215);
            graphics.fillRect(0, 0, 10, 10);
            graphics.setColor(16711680);
            graphics.drawLine(0, 0, 10, 10);
            graphics.drawLine(0, 10, 10, 0);
        }

        return image;
    }

    /**
     * The item gets its picture only when the current parse finishes; setting the same item twice
     * keeps the last URL.
     */
    public void setImageUrl(ImageItem item, String url) {
        if (this.imageSources == null) {
            this.imageSources = new Hashtable();
        }

        this.imageSources.put(item, url);
    }

    protected String getParentUrl(String url) {
        int queryStart = url.indexOf(63);
        if (queryStart == -1) {
            queryStart = url.length() - 1;
        }

        int hostStart = url.indexOf("//");
        hostStart += 2;
        int lastSlash = url.lastIndexOf('/', queryStart);
        if ("resource://".regionMatches(true, 0, url, 0, 11)) {
            return lastSlash != -1 && lastSlash > hostStart ? url.substring(0, lastSlash) : "resource://";
        } else {
            return lastSlash != -1 && lastSlash > hostStart ? url.substring(0, lastSlash) : url;
        }
    }

    /**
     * The first handler, in registration order, that matches the command consumes it; a null array
     * entry ends the scan.
     */
    public boolean handleEvent(Command command) {
        Object[] handlers = this.tagHandlerList.toArray();

        for(int i = 0; i < handlers.length; ++i) {
            TagHandler handler = (TagHandler)handlers[i];
            if (handler == null) {
                break;
            }

            if (handler.matches(command)) {
                return true;
            }
        }

        return super.handleEvent(command);
    }

    /**
     * Runs on the loader thread. currentUrl is switched before connecting so relative links met
     * while parsing resolve against the new page; it is restored if anything throws.
     */
    protected void loadUrl(String url, String postData) {
        String previousUrl = this.currentUrl;
        StreamConnection connection = null;
        InputStream stream = null;

        try {
            ProtocolHandler handler = this.findProtocol(url);
            this.currentUrl = url;
            connection = handler.openConnection(url);
            // With no connection the load ends quietly, with currentUrl already set to the new
            // URL.
            if (connection == null) {
                return;
            }

            this.onLoadStart(url);
            HttpConnection httpConnection = null;
            boolean isHttp = connection instanceof HttpConnection;
            if (isHttp) {
                httpConnection = (HttpConnection)connection;
                // Cookies are looked up by origin, so every path on one host shares the stored
                // value.
                String cookie = (String)this.cookies.get(this.getOrigin(url));
                if (cookie != null) {
                    httpConnection.setRequestProperty("cookie", cookie);
                }
            }

            // Post data is sent only over HTTP, as bytes in the platform default encoding; on
            // other connections it is dropped and a plain read follows.
            if (postData != null && isHttp) {
                httpConnection.setRequestMethod("POST");
                httpConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream output = connection.openOutputStream();
                try {
                    output.write(postData.getBytes());
                } finally {
                    output.close();
                }
            }

            stream = connection.openInputStream();
            String encoding = null;
            if (isHttp) {
                String type = httpConnection.getType();
                // Everything after charset=, found case-insensitively and trimmed, becomes the
                // encoding: text/html; charset=ISO-8859-1 gives ISO-8859-1.
                int charset = type != null ? type.toLowerCase().indexOf("charset=") : -1;
                if (charset != -1) {
                    encoding = type.substring(charset + 8).trim();
                }

                String setCookie = httpConnection.getHeaderField("Set-cookie");
                if (setCookie != null) {
                    // Only the first name=value pair is kept, and it replaces any earlier cookie
                    // of the same origin; it is sent back only to that origin.
                    int attributesStart = setCookie.indexOf(';');
                    if (attributesStart != -1) {
                        setCookie = setCookie.substring(0, attributesStart);
                    }

                    this.cookies.put(this.getOrigin(url), setCookie);
                }
            }

            // UTF-8 is used when no charset is named and for every non-HTTP connection.
            if (encoding == null) {
                encoding = "UTF-8";
            }

            this.loadStream(stream, encoding);
            this.onLoadComplete();
        } catch (Exception e) {
            this.currentUrl = previousUrl;
            this.onLoadError(url, e);
            this.popAllScreens();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                }
            }

            if (connection != null) {
                try {
                    connection.close();
                } catch (Exception e) {
                }
            }

            // Restore focus and scroll position when returning through the history
            HistoryEntry entry = this.pendingHistory;
            if (entry != null) {
                int focusIndex = entry.getFocusIndex();
                // Focus and scroll are restored only if the saved focus index fits the new page's
                // child count; the entry is cleared either way.
                if (focusIndex < this.getChildCount()) {
                    this.setFocusIndex(focusIndex);
                    this.scrollTo(entry.getScrollOffset(), false);
                }

                this.pendingHistory = null;
            }

        }

    }

    /**
     * After a short start-up pause, each pass handles at most one pending request, then waits on
     * the monitor. The pending check before waiting uses the same lock as scheduleLoad, so a
     * request queued between passes is not missed.
     */
    public void run() {
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
        }

        this.running = true;

        while(this.running) {
            try {
                if (this.running && this.pendingUrl != null) {
                    this.loading = true;
                    String url;
                    String postData;
                    // URL and post data are taken and cleared together under the lock, so a
                    // concurrent scheduleLoad cannot mix one request's URL with another's data.
                    synchronized(this.loaderThread) {
                        url = this.pendingUrl;
                        postData = this.pendingPostData;
                        this.pendingUrl = null;
                        this.pendingPostData = null;
                    }
                    if (!this.cancelRequested) {
                        try {
                            this.loadUrl(url, postData);
                        } catch (OutOfMemoryError e) {
                            // Running out of memory stops that page with an alert added to what
                            // was built; the loop keeps running.
                            this.addWidget(new Alert((String)null, "parsing stopped", Style.ALERT));
                        }
                    }

                    this.loading = false;
                }
            } catch (Exception e) {
            }

            if (this.cancelRequested) {
                this.loading = false;
                this.cancelRequested = false;
                this.loadHtml("Request canceled");
            }

            try {
                this.loading = false;
                synchronized(this.loaderThread) {
                    if (this.pendingUrl == null) {
                        this.loaderThread.wait();
                    }
                }
            } catch (InterruptedException e) {
            }
        }

    }

    /**
     * Overwrites any request not yet taken, clears the cancel flag and wakes the loader thread.
     */
    protected void scheduleLoad(String url, String postData) {
        synchronized(this.loaderThread) {
            this.pendingUrl = url;
            this.pendingPostData = postData;
            this.cancelRequested = false;
            this.loaderThread.notify();
        }
    }

    /**
     * A repeat of the URL already loading is ignored. Otherwise the page being left is saved with
     * its focus and scroll; the history command is added when the first entry arrives.
     */
    public void navigateTo(String url) {
        if (!this.loading || !url.equals(this.currentUrl)) {
            if (this.currentUrl != null) {
                this.history.push(new HistoryEntry(this.currentUrl, this.getFocusIndex(), this.getScrollOffset()));
                if (this.historyCommand != null && this.history.size() == 1 && this.getScreen() != null) {
                    this.getScreen().addCommand(this.historyCommand);
                }
            }

            this.scheduleLoad(url, (String)null);
        }
    }

    public void navigateWithData(String url, String postData) {
        if (!this.loading || !url.equals(this.currentUrl)) {
            if (this.currentUrl != null) {
                this.history.push(new HistoryEntry(this.currentUrl, this.getFocusIndex(), this.getScrollOffset()));
                if (this.historyCommand != null && this.history.size() == 1 && this.getScreen() != null) {
                    this.getScreen().addCommand(this.historyCommand);
                }
            }

            this.scheduleLoad(url, postData);
        }
    }

    /**
     * Pops up to steps entries and loads the last one popped: with history A, B, C and steps 2, C
     * and B are popped and B is loaded. The history command goes once the stack is empty; zero
     * steps or an empty history does nothing.
     */
    public void goBack(int steps) {
        HistoryEntry entry = null;

        while(steps > 0 && this.history.size() > 0) {
            --steps;
            entry = (HistoryEntry)this.history.pop();
        }

        if (entry != null) {
            this.pendingHistory = entry;
            this.scheduleLoad(entry.getUrl(), (String)null);
            if (this.history.size() == 0 && this.historyCommand != null && this.getScreen() != null) {
                this.getScreen().removeCommand(this.historyCommand);
            }
        }

    }

    public boolean tryGoBack() {
        if (this.history.size() > 0) {
            this.goBack(1);
            return true;
        } else {
            return false;
        }
    }

    /**
     * These callbacks forward to the listener when one is set; the start and end callbacks pair
     * LoadNotifier.start with LoadNotifier.stop.
     */
    protected void onLoadError(String url, Exception error) {
        LoadNotifier.stop(this);
        if (this.listener != null) {
            this.listener.onLoadError(url, error);
        }

    }

    protected void onLoadStart(String url) {
        LoadNotifier.start(this);
        if (this.listener != null) {
            this.listener.onLoadStart(url);
        }

    }

    protected void onLoadComplete() {
        LoadNotifier.stop(this);
        if (this.listener != null) {
            this.listener.onLoadComplete();
        }

    }

    /**
     * Called by loadImage and openResource before they connect.
     */
    protected void onUrlRequested(String url) {
        if (this.listener != null) {
            this.listener.onUrlRequested(url);
        }

    }

    protected void onDataRead() {
        if (this.listener != null) {
            this.listener.onDataRead();
        }

    }

    /**
     * The connection is closed once its stream is open, and stays open until the caller closes the
     * returned stream; it is kept under its URL.
     */
    public InputStream openResource(String url) {
        try {
            StreamConnection connection = null;
            this.onUrlRequested(url);
            connection = this.findProtocol(url).openConnection(url);
            if (this.connections == null) {
                this.connections = new Hashtable();
            }

            // The connection is stored before its stream opens, so it stays in the table even if
            // openInputStream throws.
            this.connections.put(url, connection);
            InputStream stream = connection.openInputStream();
            connection.close();
            return stream;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked under erasure, so the original throwable leaves unchanged; callers
        // write throw rethrow(...) so the compiler sees their method end.
        throw (T) thrown;
    }
}
