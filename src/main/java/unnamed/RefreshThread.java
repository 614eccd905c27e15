package unnamed;

/**
 * Represents a general-purpose timer thread.
 */
public class  RefreshThread
    extends Thread
{
	/**
	 * Holds the flag if the screen has changed.
	 */
	protected static boolean screenChanged;
    
    /**
     * Holds all the active tasks, if any.
     */
    private static QueryList taskRegistry;
    
    /**
     * Holds how much the timer thread has been sleeping.
     */
    long sleepOverrun = -1;
	
	/**
	 * Frames target 50 ms. With no presenter, or after three minutes without activity, the thread
	 * polls every 300 ms instead.
	 */
	public void run()
	{
	    long sleepTime = 50;
	    long sleepInaccuracy = 0, currentTime;
	    int count = 0;
	    Presenter currentPresenter = null;
	    Object[] tasks = null;
	    TimedTask task = null;
	    
	    // create the graphics context to be used for all widgets
	    GraphicsContext context = new GraphicsContext();
	    
	    // Every exception, interrupts included, is discarded so the loop never ends.
	    while (true)
	    {
		try
		{
			if ((currentPresenter = Style.currentPresenter) == null)
			{
				if (screenChanged)
				{
					Style.reset();
					screenChanged = false;
				}
				
				// sleep for 300 ms
			    Thread.sleep((sleepTime = 300));
			    continue;
			}
			
			// get the time in milliseconds
			currentTime = System.currentTimeMillis();
			
			// update only while the screen has been active within the last three minutes
		    if ((currentTime - currentPresenter.lastActivity) < 180000)
		    {
			    // may need to repaint the current screen widget
			    currentPresenter.update(currentTime, context);
		
	            // may need to update all the tasks
	            if (taskRegistry != null)
	            {
	                // Iteration stops at the first null entry in the array.
	                tasks = taskRegistry.toArray();
	                
	                for (int i = 0; i < tasks.length; ++i)
	                {
	                    task = (TimedTask)tasks[i];
	                    
	                    if (task == null)
	                        break;
	                    
	                    task.update(currentTime, context);
	                }
	            }
				
	    		if (context.needsRepaint())
	    		{
	    			currentPresenter.repaintRegion(context.dirtyX(), context.dirtyY(), context.dirtyWidth() + 1, context.dirtyHeight() + 1);
	    			context.clear();
	    			currentPresenter.flush();
	    		}
	    		
	    		long cost = System.currentTimeMillis() - currentTime;
	    		
	    		// A frame of 50 ms or more sets a marker that sleeps only 10 ms. Otherwise the
	    		// thread sleeps the remainder: a 35 ms frame sleeps 15.
	    		if (cost >= 50)
	    			sleepTime = Integer.MIN_VALUE;
	    		else
	    	    	sleepTime = 50 - cost;
		    }
		    else if (sleepTime != 300)
			{				
		    	// increase the sleep interval
				sleepTime = 300;
				
				// On the first inactive pass the thread switches to 300 ms without sleeping. Later
				// inactive passes sleep 300 ms.
				continue;
			}
    		
    		// check if the screen has changed
		    if (screenChanged)
		    {
				Navigator navigator = Style.navigator;
				
				if (navigator.getCurrentScreen() != currentPresenter)
				{
					// Clearing the presenter moves the loop into the idle branch, where
					// Style.reset runs.
					Style.currentPresenter = null;
				}
		    }
	    
		    // sleep until the next frame
		    if (sleepTime == Integer.MIN_VALUE)
		    	Thread.sleep(10);
		    else
		    	Thread.sleep(sleepTime);
		    
            // currentTime is taken before the update, so this is the whole frame time beyond 50
            // ms.
            sleepOverrun = System.currentTimeMillis() - currentTime - 50;
		}
		catch (InterruptedException e)
		{
		    // ignored
		}
		catch (Throwable e)
		{
		    // A failing pass waits a frame before the next, so a lasting fault does not spin.
		    try { Thread.sleep(50); } catch (InterruptedException ie) {}
		}
	    }
	}
    
    /**
     * Adds the given task.
     */
    public static void addTask(TimedTask task)
    {
        // Created on first use. Adding a task already present has no effect.
        if (taskRegistry == null)
            taskRegistry = new QueryList();
        
        if (!taskRegistry.contains(task))
            taskRegistry.add(task);
    }
    
    /**
     * Removes the given task.
     */
    public static void removeTask(TimedTask task)
    {
        if (taskRegistry != null)
            taskRegistry.remove(task);
    }
}
