/**
 * Game-loop thread; each pass calls draw and then sleeps for the rest of the frame period that
 * draw returned. An interrupt ends it.
 */
public class GameLoop extends Thread {
	private GameScreen screen=null;
	
	public GameLoop(GameScreen screen)
	{
		this.screen=screen;
	}
	
	public GameLoop()
	{
		
	}

    public void run()
	{
    	// isAlive is always true inside run, so only an exception ends the loop, such as the one
    	// sleep throws on an interrupt.
    	while(isAlive()){  
    		long ticks=System.currentTimeMillis();
    		int t=screen.draw();
    		// For example, a 40 ms period after a 15 ms draw sleeps 25 ms.
    		long sleep=System.currentTimeMillis()-ticks;
    		// A frame that took longer than its period is followed at once by the next frame, with
    		// no sleep.
    		if(sleep<t)
    			sleep=t-sleep;
    		else
    			sleep=0;
    		try
    		{
    			Thread.sleep(sleep);
    		}catch(Exception e){ return; }
		}	
    }
}
