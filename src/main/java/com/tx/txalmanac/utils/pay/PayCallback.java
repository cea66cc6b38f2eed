/*
 * Receives a payment's outcome: success with the result map, or failure status.
 */
package com.tx.txalmanac.utils.pay;

import java.util.Map;

public interface PayCallback {

	void onSuccess(String status, Map<String, String> result, String memo);

	void onError(String status);

}
