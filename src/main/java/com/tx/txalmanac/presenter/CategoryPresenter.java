/*
 * Loads and deletes alarm categories through ThreadUtils background tasks, reading and writing
 * them with AlmanacDbHelper. Loading drops an empty-named entry before handing the list to the
 * view. A failure reaches the view as error code -1. Deletion reports nothing back to the view.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.callback.AsyncCallback;
import com.dh.commonutilslib.callback.NetworkCallback;
import com.tx.txalmanac.bean.AlarmCategory;
import com.tx.txalmanac.utils.AlmanacDbHelper;

import java.util.List;

public class CategoryPresenter extends BasePresenter<CategoryContract.View2> implements CategoryPresenterContract {
    @Override
    public void loadCategories() {
        ThreadUtils.runAsync(new NetworkCallback() {
            @Override
            public Object parse(Object o) {
                List<AlarmCategory> categories = AlmanacDbHelper.getAllCategories();
                // The break ends the scan at the first match, so at most one empty-named entry is
                // removed and the index shift caused by remove never affects a later step.
                for (int i = 0; i < categories.size(); i++) {
                    String categoryName = categories.get(i).getCategoryName();
                    if (categoryName.equals("")) {
                        categories.remove(i);
                        break;
                    }

                }
                return categories;
            }

            @Override
            public void onSuccess(Object o) {
                List<AlarmCategory> categories = (List<AlarmCategory>) o;
                view.onCategoriesLoaded(categories);
            }

            @Override
            public void onError(int code, String msg) {
                // The library's error code is replaced with -1; only the message passes through.
                view.onCategoriesError(-1, msg);
            }
        });
    }

    @Override
    public void deleteCategory(String categoryName) {
        ThreadUtils.runAsync(categoryName, new AsyncCallback() {
            @Override
            public Object parse(Object o) {
                String category = (String) o;
                AlmanacDbHelper.deleteCategory(category);
                return null;
            }

            @Override
            public void onSuccess(Object o) {
            }
        });
    }
}
