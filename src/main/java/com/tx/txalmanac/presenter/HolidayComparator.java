/*
 * Orders HolidayItems by getL in ascending order. HolidayPresenter sets getL to the number of days
 * from the chosen date, so the soonest holidays sort first.
 */
package com.tx.txalmanac.presenter;

import com.tx.txalmanac.bean.HolidayItem;

import java.util.Comparator;

class HolidayComparator implements Comparator
{


    HolidayComparator()
    {
    }

    @Override
    public int compare(Object obj, Object obj1)
    {
        return compareDays((HolidayItem)obj, (HolidayItem)obj1);
    }

    public int compareDays(HolidayItem obj, HolidayItem obj1)
    {
        return obj.getL()-obj1.getL();
    }


}
