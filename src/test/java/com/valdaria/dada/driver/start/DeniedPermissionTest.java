package com.valdaria.dada.driver.start;

import static org.junit.Assert.assertNull;

import com.valdaria.dada.driver.host.AppHost;
import com.valdaria.dada.driver.host.AppTestBase;

import org.junit.Test;

/** With one of the four permissions refused the launcher closes the app. */
public class DeniedPermissionTest extends AppTestBase {

    @Override
    protected AppHost newHost() {
        return new AppHost(null, true).deny("READ_PHONE_STATE");
    }

    @Test
    public void aDeniedPermissionClosesTheApp() {
        host.run("wait 3");
        assertNull(host.top());
    }
}
