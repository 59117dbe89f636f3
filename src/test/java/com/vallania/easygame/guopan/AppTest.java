/*
 * Robolectric tests that launch the single activity and check the app's resources. Layouts must
 * inflate and together contain every declared id, raw files must hold their expected text, and
 * every generated R constant must map back to its resource type and name. Reflection over the R
 * classes drives most checks, so new resources are covered automatically.
 */
package com.vallania.easygame.guopan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * One application context shared by the reflection-based tests and the raw-file helper.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void launchShowsGameScreen() {
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(activity.findViewById(R.id.wb_main_game) instanceof WebView);
        assertTrue(activity.findViewById(R.id.iv_last_splash) instanceof ImageView);
        assertTrue(activity.findViewById(R.id.myProgressBar) instanceof ProgressBar);
        // Passes only when the manifest label resolves to the app_name string.
        assertEquals(activity.getString(R.string.app_name), activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
    }

    @Test
    public void layoutsInflateUnderDialogThemeAndHoldEveryId() throws Exception {
        // Inflating under this theme means any layout needing its attributes fails here.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, R.style.EgSdkDialog));
        FrameLayout screens = new FrameLayout(app);
        for (Field layout : R.layout.class.getFields()) {
            // A null parent inflates each layout as its own root, so one failing layout aborts the
            // test.
            screens.addView(inflater.inflate(layout.getInt(null), null));
        }
        for (Field id : R.id.class.getFields()) {
            // Each id in R.id must appear in at least one layout; the field name becomes the
            // failure message.
            assertNotNull(id.getName(), screens.findViewById(id.getInt(null)));
        }
    }

    @Test
    public void dataFilesReadBack() throws Exception {
        assertEquals("1.0.0", read(R.raw.eg_ver));
        assertEquals("0", read(R.raw.eg_sc_flag));
        assertEquals("10000", read(R.raw.egame_channel));
    }

    @Test
    public void everyIndexConstantResolvesToItsTypeAndName() throws Exception {
        Resources res = app.getResources();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
                // Dots in entry names, such as in style names, become underscores in R field
                // names, so they are mapped before comparing.
                assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
            }
        }
    }

    private String read(int raw) throws Exception {
        // Trimming drops trailing newlines or spaces, so the files compare equal to bare strings.
        return new String(app.getResources().openRawResource(raw).readAllBytes()).trim();
    }
}
