/*
 * Runs the animation loop for the current CommandBar. While that element is active and was touched
 * within the last 180 seconds, each pass calls update on it and on every registered Tickable with
 * one shared Painter. It then repaints the region the Painter marked dirty and flushes, aiming for
 * a 50 ms cycle. An idle element drops the loop to 300 ms sleeps. resetPending first clears the
 * current element once the navigator shows another one, and then clears StyleRegistry's caches on
 * an idle pass.
 */
package unnamed;

public class UpdateThread extends Thread
{
    protected static boolean resetPending;
    private static HandlerList listeners;
    long lastDelay;
    
    public UpdateThread() {
        this.lastDelay = -1L;
    }
    
    @Override
    public void run() {
        long sleepTime = 50L;
        final Painter painter = new Painter();
        while (true) {
            try {
                while (true) {
                    final CommandBar currentElement = StyleRegistry.currentElement;
                    if (currentElement != null && currentElement.isActive()) {
                        final long currentTimeMillis = System.currentTimeMillis();
                        // 180000 ms is three minutes since the element's lastTouch.
                        if (currentTimeMillis - currentElement.lastTouch < 180000L) {
                            currentElement.update(currentTimeMillis, painter);
                            if (UpdateThread.listeners != null) {
                                final Object[] handlers = UpdateThread.listeners.getHandlers();
                                for (int i = 0; i < handlers.length; ++i) {
                                    final Tickable tickable = (Tickable)handlers[i];
                                    // The handler array can end in empty slots, and the first null
                                    // ends this pass.
                                    if (tickable == null) {
                                        break;
                                    }
                                    tickable.update(currentTimeMillis, painter);
                                }
                            }
                            if (painter.isDirty()) {
                                // One pixel is added to width and height so the dirty rectangle
                                // includes its far edge.
                                currentElement.repaintRegion(painter.getDirtyX(), painter.getDirtyY(), painter.getDirtyWidth() + 1, painter.getDirtyHeight() + 1);
                                painter.reset();
                                currentElement.flush();
                            }
                            final long elapsed = System.currentTimeMillis() - currentTimeMillis;
                            if (elapsed >= 50L) {
                                // the frame overran its budget; sleep only briefly
                                sleepTime = Integer.MIN_VALUE;
                            }
                            else {
                                // Sleeps out the rest of the 50 ms budget. Example: 12 ms of work
                                // gives a 38 ms sleep.
                                sleepTime = 50L - elapsed;
                            }
                        }
                        else if (sleepTime != 300L) {
                            sleepTime = 300L;
                            continue;
                        }
                        if (UpdateThread.resetPending && StyleRegistry.navigator.getElement() != currentElement) {
                            StyleRegistry.currentElement = null;
                        }
                        if (sleepTime == Integer.MIN_VALUE) {
                            Thread.sleep(10L);
                        }
                        else {
                            Thread.sleep(sleepTime);
                        }
                        // How far this pass overran 50 ms. Example: a 62 ms pass stores 12.
                        this.lastDelay = System.currentTimeMillis() - currentTimeMillis - 50L;
                        continue;
                    }
                    // Caches are cleared only when no active element remains.
                    if (UpdateThread.resetPending) {
                        StyleRegistry.clearCaches();
                        UpdateThread.resetPending = false;
                    }
                    sleepTime = 300L;
                    Thread.sleep(sleepTime);
                }
            }
            catch (InterruptedException ex) {}
            catch (Throwable t) {
                // A failing pass waits a frame before the next, so a lasting fault does not spin.
                try { Thread.sleep(50L); } catch (InterruptedException ex) {}
            }
        }
    }
    
    /**
     * Creates the registry on first use and adds each Tickable at most once.
     */
    public static void addListener(final Tickable tickable) {
        if (UpdateThread.listeners == null) {
            UpdateThread.listeners = new HandlerList();
        }
        if (!UpdateThread.listeners.contains(tickable)) {
            UpdateThread.listeners.add(tickable);
        }
    }
    
    /**
     * Does nothing when no listener was ever added.
     */
    public static void removeListener(final Tickable tickable) {
        if (UpdateThread.listeners != null) {
            UpdateThread.listeners.remove(tickable);
        }
    }
}
