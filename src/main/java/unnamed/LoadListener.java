package unnamed;

/**
 * handles such visual events as connecting, loading, connection error
 */
public interface LoadListener {

    /**
     * BrowserBase reports start, end and error from its worker thread.
     */
    void onLoadStart(String url);

    void onLoadEnd();

    void onConnecting(String url);

    void onImageLoading();

    void onLoadError(String url, Exception err);

}
