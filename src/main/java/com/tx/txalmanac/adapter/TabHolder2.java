package com.tx.txalmanac.adapter;

import com.tx.txalmanac.view.TabLayout;

/**
 * Holds one TabLayout reference and, unlike its siblings, does not extend BaseHolder.
 */
class TabHolder2  {
    TabLayout tabLayout;
}
