package com.zennolix.photoprivacy.transfer.scan.zxing.camera;

/**
 * Indicates which physical camera on the device should be preferred. Typically, applications
 * are interested in back-facing cameras (those on the opposite side of the screen as the UI)
 * because these are the ones that will be used to scan barcodes or other QR codes. However
 * some applications may desire to use front-facing cameras. In most cases, applications
 * should expect to use back-facing cameras because that is how most device manufacturers
 * expect applications to use them.
 */
public enum CameraFacing {
    /**
     * Declaration order fixes ordinal() and values() order, so add new constants after FRONT.
     */
    BACK,
    FRONT,
}
