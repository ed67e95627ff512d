/*
 * Drives MainActivity's calendar and day-report screens against the report server AppTest starts,
 * checking the action bar title, visible layouts, calendar days and report rows. Every test first
 * calls startWith, then steps through menu and tap, which idle the main looper before returning.
 * The last test switches the HTTP proxy between a server that sends empty bodies and the data
 * server to reach the fallback day and the connection error.
 */
package valvoria.hoangphinet.ltbphi.valvoria_report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import org.junit.Test;

public class ReportTest extends AppTest {
    @Test
    public void startOpensCopiedDatabaseAndShowsCurrentShopsDays() {
        startWith(AN, BINH);
        assertNotNull(activity.itemMenu_chonquan);
        assertTrue(new File(activity.getApplicationInfo().dataDir, "databases/data.db").exists());
        assertEquals(View.VISIBLE, activity.layoutCalenda5.getVisibility());
        // The bracketed count is the number of calendar days; position 0 holds the newest day and
        // position 2 the oldest of the three.
        assertEquals("(3) Ngày hợp lệ", title());
        assertEquals("17/12/2026", day(0));
        assertEquals("1/12/2026", day(2));
    }

    @Test
    public void validDaysMenuReloadsCalendar() {
        startWith(AN);
        menu(R.id.caidat_quan);
        // Visiting the settings screen first shows that this item leaves it, bringing the calendar
        // back.
        menu(R.id.ngayhople);
        assertEquals(View.VISIBLE, activity.layoutCalenda5.getVisibility());
        assertEquals(View.GONE, activity.layout_chon_quansua3.getVisibility());
        assertEquals("(3) Ngày hợp lệ", title());
    }

    @Test
    public void tappingDayShowsItsBillsTotalAndShop() {
        startWith(AN);
        tap(activity.gv_calendar, 0);
        assertEquals(View.VISIBLE, activity.layout_baocao1.getVisibility());
        assertEquals("17 tháng 12", title());
        assertEquals("1545000 VND", activity.tv_sumMoney.getText().toString());
        // The title joins the saved name, the server's name for the shop and the code in brackets.
        assertEquals("Phở An .... Quán Phở Hà Nội(K01)", activity.tv_tenquan_title.getText().toString());
        // Three rows: a header whose first cell reads STT, then the day's two bills.
        assertEquals(3, activity.lv_report.getAdapter().getCount());
        assertEquals("STT", text(row(activity.lv_report, 0), R.id.tv_so_TT_item));
        View bill = row(activity.lv_report, 1);
        assertEquals("HD1", text(bill, R.id.tv_so_TT_item));
        assertEquals("Bàn 1", text(bill, R.id.tv_ten_quan_item));
        assertEquals("1,500,000", text(bill, R.id.tv_tongtien));
    }

    @Test
    public void reportRowsKeepAfternoonHoursAndAmountsThatAreNotWhole() {
        startWith(AN);
        tap(activity.gv_calendar, 0);
        assertEquals("15:30:00", text(row(activity.lv_report, 1), R.id.tv_username_item));
        assertEquals("09:05:00", text(row(activity.lv_report, 2), R.id.tv_username_item));
        menu(R.id.ngayhople);
        tap(activity.gv_calendar, 1);
        // The total and the bill amount keep the .5 fraction instead of being rounded.
        assertEquals("12500.5 VND", activity.tv_sumMoney.getText().toString());
        View bill = row(activity.lv_report, 1);
        assertEquals("12500.5", text(bill, R.id.tv_tongtien));
        assertEquals("12500.5", text(bill, R.id.tv_pass_item));
    }

    @Test
    public void refusedAccountHasNoData() {
        // A wrong password matches no account, so the server refuses and the title reports no
        // data.
        startWith(new String[] {"Phở An", "an", "wrong", "K01"});
        assertEquals("Không có dữ liệu.", title());
    }

    @Test
    public void noAnswerGivesFallbackDayWithNoBillsAndNoServerAnError() throws IOException {
        // This server answers every path with status 200 and no body, so nothing can be parsed.
        HttpServer silent = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        silent.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        silent.start();
        proxyTo(silent);
        startWith(AN);
        assertEquals("Ngày hợp lệ", title());
        assertEquals(1, activity.gv_calendar.getAdapter().getCount());
        proxyTo(server);
        tap(activity.gv_calendar, 0);
        // The fallback day is day 0 of month 0, so even with the data server back the report has a
        // zero total and only its header row.
        assertEquals("0 tháng 0", title());
        assertEquals("0 VND", activity.tv_sumMoney.getText().toString());
        assertEquals(1, activity.lv_report.getAdapter().getCount());
        proxyTo(silent);
        silent.stop(0);
        // With the proxied server stopped the connection itself fails, which the title reports as
        // an error rather than as no data.
        menu(R.id.ngayhople);
        assertEquals("Lỗi kết nối.", title());
    }
}
