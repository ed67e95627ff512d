package valvoria.hoangphinet.ltbphi.valvoria_report;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.nio.file.Paths;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import stubs.ReportServer;

/** Runs MainActivity against the report server's stand-in, started on the tests' own data. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String[] AN = {"Phở An", "an", "123", "K01"};
    static final String[] BINH = {"Cà phê Bình", "binh", "456", "K02"};
    HttpServer server;
    MainActivity activity;

    @Before
    public void startServer() throws IOException {
        // The app's AsyncTasks run at once, so each step has its answer when the main looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        server = ReportServer.start(0, Paths.get("src/test/resources/report-data.txt"));
        proxyTo(server);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    static void proxyTo(HttpServer server) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
    }

    /** Starts the app, saves these shops {name, user, password, code}, then starts it again with the first current. */
    MainActivity startWith(String[]... shops) {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        for (String[] shop : shops) Database_sqlite.themquan_moi(shop[0], shop[1], shop[2], shop[3]);
        Database_sqlite.set_curent_quan(Database_sqlite.get_list_quan().get(0).STT);
        activity = app.recreate().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static void tap(AdapterView<?> list, int position) {
        list.performItemClick(row(list, position), position, position);
        idle();
    }

    /** The calendar's day at that position as D/M/Y. */
    String day(int position) {
        View day = row(activity.gv_calendar, position);
        return text(day, R.id.tv_ngay) + "/" + text(day, R.id.tv_thang) + "/" + text(day, R.id.tv_nam);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
