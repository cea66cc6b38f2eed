/*
 * Extends the push SDK's PushService without adding any members or overrides.
 */
package com.tx.txalmanac.service;

import com.igexin.sdk.PushService;

public class DemoPushService extends PushService {
}
