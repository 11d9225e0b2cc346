/*
 * Declares broadcast action strings, plus the receiver permission that the install receiver and
 * process check service send with.
 */
package com.telvitix.ericwall.constants;

public interface ReceiverConstants {
    String DOWNLOAD_APK_ACTION_INPROGRESS = "com.eric.download_apk_action_inprogress";
    String DOWNLOAD_APK_RECEIVER_PERMISSION = "com.eric.download_apk_receiver_permission2";
    String ACTION_COMPLETE_TASK = "com.eric.complete_task";
    String ACTION_INSTALL_TASK = "com.eric.install_task";
}
