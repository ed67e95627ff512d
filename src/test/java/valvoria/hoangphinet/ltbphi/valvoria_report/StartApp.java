package valvoria.hoangphinet.ltbphi.valvoria_report;

import android.view.View;
import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Not in the test suite: the README's start command runs it. It starts MainActivity in Robolectric
 * with one saved shop, -Dshop=NAME,USER,PASSWORD,CODE, against the report server that
 * -Dhttp.proxyHost and -Dhttp.proxyPort point at, and prints the calendar and the newest day's report.
 */
public class StartApp extends AppTest {
    @Override
    public void startServer() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Override
    public void stopServer() {
    }

    @Test
    public void start() {
        startWith(System.getProperty("shop").split(","));
        System.out.println(title());
        for (int i = 0; i < activity.gv_calendar.getAdapter().getCount(); i++) System.out.println("  " + day(i));
        tap(activity.gv_calendar, 0);
        System.out.println(title() + ": " + activity.tv_tenquan_title.getText() + ", " + activity.tv_sumMoney.getText());
        for (int i = 0; i < activity.lv_report.getAdapter().getCount(); i++) {
            View bill = row(activity.lv_report, i);
            System.out.println("  " + text(bill, R.id.tv_so_TT_item) + " | " + text(bill, R.id.tv_ten_quan_item) + " | "
                    + text(bill, R.id.tv_username_item) + " | " + text(bill, R.id.tv_pass_item) + " | "
                    + text(bill, R.id.tv_ma_xacthuc_item) + " | " + text(bill, R.id.tv_tongtien));
        }
    }
}
