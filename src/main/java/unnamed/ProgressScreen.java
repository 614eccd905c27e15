package unnamed;

/**
 * Busy screen: a message such as "Sending SMS..." over a running indefinite gauge.
 */
public class ProgressScreen extends BaseScreen2 {

    private TextItem message;

    public ProgressScreen(Navigator navigator) {
        super("", StyleRegistry.gaugeFormStyle);
        message = new TextItem(null, "", StyleRegistry.gaugeTextStyle);
        addItem(message);
        addItem(new GaugeItem(null, false, -1, 2, StyleRegistry.busyIndicatorCircularStyle));
    }

    public void setMessage(String text) {
        message.setText(text);
    }
}
