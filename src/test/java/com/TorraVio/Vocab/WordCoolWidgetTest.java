/*
 * Tests the home-screen widget through Robolectric's shadow AppWidgetManager on the application
 * context. A widget placed before any word shows fixed default texts. setWordData updates every
 * widget already placed, and when no widget exists yet it keeps the word, so a widget placed
 * afterwards shows it. Each test places its own widgets with placeWidget and reads their texts
 * through assertShows.
 */
package com.TorraVio.Vocab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.TorraVio.Vocab.widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WordCoolWidgetTest {
    /**
     * Robolectric gives each test a fresh application, so widgets and stored words from one test
     * don't carry into the next.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));

    private View placeWidget() {
        // Creates one widget for WordCoolWidgetProvider with its layout and returns the view the
        // shadow built for the new id.
        return widgets.getViewFor(widgets.createWidget(WordCoolWidgetProvider.class, R.layout.widget_wordcool));
    }

    /**
     * Compares toString() of each text, since getText returns a CharSequence that assertEquals
     * would not match to a String.
     */
    private static void assertShows(View widget, String word, String phonetic, String pos, String definition) {
        assertEquals(word, ((TextView) widget.findViewById(R.id.widget_word)).getText().toString());
        assertEquals(phonetic, ((TextView) widget.findViewById(R.id.widget_phonetic)).getText().toString());
        assertEquals(pos, ((TextView) widget.findViewById(R.id.widget_pos)).getText().toString());
        assertEquals(definition, ((TextView) widget.findViewById(R.id.widget_definition)).getText().toString());
    }

    @Test
    public void widgetPlacedBeforeAnyWordShowsDefaults() {
        // What a widget shows when no word has been set: the app name as the word, empty phonetic
        // and part of speech, and a fixed line as the definition.
        assertShows(placeWidget(), "WordCool", "", "", "打開 App 更新今日單字");
    }

    @Test
    public void setWordDataRefreshesPlacedWidgets() {
        View first = placeWidget();
        // Two widgets, so the test shows every placed id is updated and not just one of them.
        View second = placeWidget();

        new WidgetDataHelper(context).setWordData("serene", "/səˈriːn/", "adj.", "calm and peaceful");

        assertShows(first, "serene", "/səˈriːn/", "adj.", "calm and peaceful");
        assertShows(second, "serene", "/səˈriːn/", "adj.", "calm and peaceful");
    }

    @Test
    public void setWordDataWithoutWidgetStoresForWidgetPlacedLater() {
        // No widget exists at this call; the word can only reach the one placed next if
        // setWordData keeps it.
        new WidgetDataHelper(context).setWordData("brisk", "/brɪsk/", "adj.", "quick and energetic");

        assertShows(placeWidget(), "brisk", "/brɪsk/", "adj.", "quick and energetic");
    }
}
