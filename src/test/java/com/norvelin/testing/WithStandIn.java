package com.norvelin.testing;

import org.junit.After;
import org.junit.Before;

import standin.StandInServer;

/**
 * A test that talks to the server stand-in: for each test it runs in this process
 * ({@link StandIn#start()}, the app pointed at it) and stops afterwards.
 */
public abstract class WithStandIn {

    protected StandInServer server;

    @Before
    public void startStandIn() throws Exception {
        server = StandIn.start();
    }

    @After
    public void stopStandIn() {
        server.stop();
    }
}
