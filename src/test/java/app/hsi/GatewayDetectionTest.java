/*
 * Checks that selectGateway reports the gateway type at the configured address. It gives NOKIA
 * while a GatewayStandIn of that kind runs, then failure and NONE once GatewayAddress.PROPERTY
 * names a loopback port where nothing listens.
 */
package app.hsi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.provider.FirebaseInitProvider;
import com.valsaro.homeisq.activity.GatewayScreens;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.hsi.GatewayCallbacks.Done;
import gateway.GatewayStandIn;

/** The router presenter detects the kind of gateway at the address setting. */
@RunWith(RobolectricTestRunner.class)
public class GatewayDetectionTest {

    @After
    public void clearAddress() {
        // Clears the address property so later tests are not pointed at the closed port.
        System.clearProperty(GatewayAddress.PROPERTY);
    }

    @Test
    public void detectsTheNokiaGatewayThenNoneWhereNothingListens() throws Exception {
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        RouterGateway gateway = GatewayScreens.routerGateway();
        try (GatewayStandIn nokia = GatewayStandIn.start(GatewayStandIn.Kind.NOKIA)) {
            Done found = new Done();
            gateway.selectGateway(found);
            assertTrue(found.await().ok);
            assertEquals(GatewayType.NOKIA, gateway.getGatewayType());
        }

        int closedPort;
        // Port 0 lets the system pick a free port; closing the socket at the end of the block
        // leaves that port with no listener.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(GatewayAddress.PROPERTY, "127.0.0.1:" + closedPort);
        // The Nokia session no longer answers, so the presenter detects again and finds nothing.
        Done none = new Done();
        // The same presenter instance that found NOKIA is asked to detect again.
        gateway.selectGateway(none);
        assertFalse(none.await().ok);
        assertEquals(GatewayType.NONE, gateway.getGatewayType());
    }
}
