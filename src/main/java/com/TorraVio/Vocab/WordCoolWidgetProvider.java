/*
 * Draws each home-screen widget from the word fields that WidgetDataHelper saved in shared
 * preferences. The system calls onUpdate, and WidgetDataHelper calls updateAllWidgets right after
 * saving. Both paths run updateWidget, which builds a RemoteViews from resources looked up by name
 * and passes it to the AppWidgetManager.
 */
package com.TorraVio.Vocab;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

public class WordCoolWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        updateAllWidgets(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Package-private and static so WidgetDataHelper can refresh widgets without a provider
     * instance; an empty id array does nothing.
     */
    static void updateAllWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    private static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(WidgetDataHelper.PREFS_NAME, Context.MODE_PRIVATE);
        // The defaults apply before anything is saved: the app name as the word, empty phonetic
        // and pos, and fallback text in place of a definition.
        String word = prefs.getString("widget_word", "WordCool");
        String phonetic = prefs.getString("widget_phonetic", "");
        String pos = prefs.getString("widget_pos", "");
        String definition = prefs.getString("widget_definition", "打開 App 更新今日單字");

        // The layout and view ids are resolved by name at run time, so these names must match the
        // resource names in the package; getIdentifier returns 0 when no resource matches.
        int layoutId = context.getResources().getIdentifier("widget_wordcool", "layout", context.getPackageName());
        RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
        views.setTextViewText(resId(context, "widget_word"), word);
        views.setTextViewText(resId(context, "widget_phonetic"), phonetic);
        views.setTextViewText(resId(context, "widget_pos"), pos);
        views.setTextViewText(resId(context, "widget_definition"), definition);

        // Replaces the widget's entire view with these four text values.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    private static int resId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
