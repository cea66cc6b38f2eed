package com.tx.txalmanac.service;

import com.igexin.sdk.GTIntentService;

/**
 * The service that SdkInitializer registers with Getui to receive its push callbacks
 * (PushManager.registerPushIntentService). The app handles no Getui message of its own: it adds
 * nothing to the SDK's service.
 */
public class DemoIntentService extends GTIntentService {
}
