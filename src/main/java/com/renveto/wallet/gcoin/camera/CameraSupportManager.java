/*
 * Gives the platform support base class the camera interface type and a default camera
 * implementation.
 */
package com.renveto.wallet.gcoin.camera;

import com.renveto.wallet.gcoin.util.PlatformSupportManager;

public class CameraSupportManager extends PlatformSupportManager<CameraInterface>
{

    public CameraSupportManager()
    {
        super(CameraInterface.class, new DefaultCameraInterface());
    }
}
