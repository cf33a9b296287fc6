/*
 * Implements the camera interface by delegating to the platform's default camera open.
 */
package com.renveto.wallet.gcoin.camera;

import android.hardware.Camera;

public class DefaultCameraInterface implements CameraInterface
{

    @Override
    public Camera open()
    {
        return Camera.open();
    }
}
