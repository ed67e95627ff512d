package valvoria.hoangphinet.ltbphi.valvoria_report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startOpensCopiedDatabaseAndShowsCalendar() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportActionBar());
        assertNotNull(activity.itemMenu_dongy);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutCalenda).getVisibility());
        assertTrue(new File(activity.getApplicationInfo().dataDir, "databases/data.db").exists());
        Database_sqlite.themquan_moi("Quán A", "an", "1", "K1");
        Database_sqlite.set_curent_quan(Database_sqlite.get_list_quan().get(0).STT);
        assertEquals("K1", Database_sqlite.get_curent_quan().ma_xac_thuc);
    }
}
