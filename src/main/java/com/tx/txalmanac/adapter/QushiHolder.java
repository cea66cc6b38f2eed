/*
 * Holder that keeps one QushiView on top of BaseHolder.
 */
package com.tx.txalmanac.adapter;

import com.tx.txalmanac.view.QushiView;

class QushiHolder extends BaseHolder{
	QushiView qushiView;
}
