/*
 * Declares a single method that opens and returns a camera.
 */
package com.renveto.wallet.gcoin.camera;

import android.hardware.Camera;

public interface CameraInterface
{
    Camera open();
}
