// Stand-in for LitePal 1.x org.litepal.crud.ClusterQuery: what DataSupport.where()/order() return,
// a where clause with its arguments and an order, run by find() and count().
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    String where;
    String[] whereArgs;
    String orderBy;

    ClusterQuery() {
    }

    public ClusterQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LiteDb.query(modelClass, where, whereArgs, orderBy);
    }

    public int count(Class<?> modelClass) {
        return LiteDb.count(modelClass, where, whereArgs);
    }
}
