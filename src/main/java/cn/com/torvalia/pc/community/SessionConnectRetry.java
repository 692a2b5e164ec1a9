/*
 * Waits for a MINA session to report itself connected, sleeping brkTime ms between checks, and
 * closes it immediately after tryTimes failed waits. The defaults of 100 × 1000 ms allow about 100
 * seconds.
 */
package cn.com.torvalia.pc.community;

import org.apache.mina.core.session.IoSession;

public class SessionConnectRetry implements ISessionConnectRetry {

	private int tryTimes = 100;
	
	private int brkTime = 1000;
	
	public SessionConnectRetry() {
		
	}
	
	public SessionConnectRetry(int tryTimes, int brkTime) {
		this.tryTimes = tryTimes;
		this.brkTime = brkTime;
	}
	@Override
	public void reconnect(IoSession session) {
			int i = 0;

		while (!session.isConnected()) {
			
			// With tryTimes 0 the session closes at once. A negative value never matches i, so the
			// loop runs until the session is connected.
			if (i != tryTimes) {
				try {
					Thread.currentThread().sleep(brkTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				i++;
			} else {
				session.close(true);
				break;
			}
		}
	}

}
