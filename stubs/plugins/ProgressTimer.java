package plugins;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The simulated controller's clock for background operations: once a second, with the state
 * locked, it moves every running operation on (ControllerState.advanceOperations), which raises
 * the progress events and, for an operation that is complete, changes the state and raises its
 * closing events.
 */
class ProgressTimer {

	private final Timer timer = new Timer("controller operations", true);

	ProgressTimer(final ControllerState state) {
		timer.scheduleAtFixedRate(new TimerTask() {
			public void run() {
				synchronized (state) {
					try {
						state.advanceOperations();
					} catch (RuntimeException e) {
						// a fault in one completion must not stop the clock
						e.printStackTrace();
					}
				}
			}
		}, 1000, 1000);
	}
}
