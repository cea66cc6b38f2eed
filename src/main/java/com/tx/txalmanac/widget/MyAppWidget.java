package com.tx.txalmanac.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import com.updrv.po.lifecalendar.R;

public class MyAppWidget extends AppWidgetProvider {



    /**
     * Pushes the fixed string resource to one widget instance. Each call replaces that instance's
     * whole RemoteViews, so nothing from an earlier update carries over.
     */
    static void updateWidget(Context context, AppWidgetManager appWidgetManager, int bizID) {
        CharSequence text = context.getString(R.string.appwidget_text);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.my_app_widget);
        views.setTextViewText(R.id.appwidget_text, text);
        appWidgetManager.updateAppWidget(bizID, views);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int i = 0, N = appWidgetIds.length; i < N; i++) {
            // Each id is one placed widget. All of them get identical content.
            updateWidget(context, appWidgetManager, appWidgetIds[i]);
        }
    }

    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
    }

    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
    }
}
