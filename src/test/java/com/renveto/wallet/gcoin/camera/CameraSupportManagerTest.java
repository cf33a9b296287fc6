/*
 * Checks that CameraSupportManager's build returns a DefaultCameraInterface and that opening it
 * under Robolectric gives a non-null result.
 */
package com.renveto.wallet.gcoin.camera;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraSupportManagerTest {

    @Test
    public void buildGivesTheDefaultCameraWhichOpens() {
        CameraInterface camera = new CameraSupportManager().build();
        assertTrue(camera instanceof DefaultCameraInterface);
        assertNotNull(camera.open());
    }
}
