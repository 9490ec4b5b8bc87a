/*
 * Saves the current word's four fields to a private preferences file and then redraws every placed
 * WordCoolWidgetProvider widget, which reads the same keys back. The key names and PREFS_NAME must
 * match those read in WordCoolWidgetProvider.updateWidget.
 */
package com.TorraVio.Vocab;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

public class WidgetDataHelper {

    static final String PREFS_NAME = "wordcool_widget";

    /**
     * Application context, so the helper keeps no reference to a shorter-lived activity.
     */
    private final Context context;

    public WidgetDataHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setWordData(String word, String phonetic, String pos, String definition) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // apply() writes to disk asynchronously, but the in-memory preferences change at once, so
        // the widget refresh below already reads the new values.
        prefs.edit()
                .putString("widget_word", word)
                .putString("widget_phonetic", phonetic)
                .putString("widget_pos", pos)
                .putString("widget_definition", definition)
                .apply();

        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        ComponentName provider = new ComponentName(context, WordCoolWidgetProvider.class);
        int[] ids = manager.getAppWidgetIds(provider);
        // With no widgets placed the id array is empty and nothing is redrawn; a widget added
        // later is drawn by onUpdate from the stored values.
        if (ids.length > 0) {
            WordCoolWidgetProvider.updateAllWidgets(context, manager, ids);
        }
    }
}
