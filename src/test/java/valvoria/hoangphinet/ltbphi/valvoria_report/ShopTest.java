/*
 * Exercises MainActivity's shop screens: choosing the current shop, adding, editing and deleting
 * saved shops, writing a code, going back with home, and refusing incomplete forms. Each test
 * starts from startWith, opens screens through menu items, fills the form with fill and checks
 * both the visible layouts and what Database_sqlite and MainActivity.database then hold. longPress
 * drives the delete dialog by pressing one of its buttons directly.
 */
package valvoria.hoangphinet.ltbphi.valvoria_report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ShopTest extends AppTest {
    @Test
    public void choosingShopMakesItTheOnlyCurrentOneAndLoadsItsDays() {
        startWith(AN, BINH);
        menu(R.id.chonquan);
        assertEquals(View.VISIBLE, activity.layout_chonquan_xem2.getVisibility());
        assertEquals(2, activity.lv_hienthi_ds_quan_xem.getAdapter().getCount());
        // Tapping the second row picks Cà phê Bình; the query below then proves Phở An lost its
        // flag, since exactly one row has curent_kiot=1.
        tap(activity.lv_hienthi_ds_quan_xem, 1);
        Cursor current = MainActivity.database.rawQuery("select name_kios from users where curent_kiot=1", null);
        assertEquals(1, current.getCount());
        current.moveToFirst();
        assertEquals("Cà phê Bình", current.getString(0));
        assertEquals(View.VISIBLE, activity.layoutCalenda5.getVisibility());
        // The calendar now follows Bình's account, with one day, 10/11/2026.
        assertEquals("(1) Ngày hợp lệ", title());
        assertEquals("10/11/2026", day(0));
    }

    @Test
    public void addedShopIsStoredAndListed() {
        startWith(AN);
        menu(R.id.caidat_quan);
        menu(R.id.themquan_moi);
        assertEquals(View.VISIBLE, activity.layout_sua_them4.getVisibility());
        // fill takes name, code, user, password in that order, unlike the {name, user, password,
        // code} arrays given to startWith.
        fill("Bún Chả Hương", "K09", "huong", "789");
        menu(R.id.dongy);
        // Confirming returns to the settings list, where the new shop is the second row, after Phở
        // An.
        assertEquals(View.VISIBLE, activity.layout_chon_quansua3.getVisibility());
        assertEquals(2, activity.lv_hienthi_ds_quan_sua.getAdapter().getCount());
        View added = row(activity.lv_hienthi_ds_quan_sua, 1);
        assertEquals("Bún Chả Hương", text(added, R.id.tv_ten_quan_item));
        assertEquals("K09", text(added, R.id.tv_ma_xacthuc_item));
        assertEquals("huong", Database_sqlite.get_list_quan().get(1).user);
    }

    @Test
    public void editedShopIsStoredInItsRowAndUsedAtOnceWhenCurrent() {
        // Phở An starts with a wrong password and is current, so fixing the password shows its
        // effect when home reloads the calendar.
        startWith(new String[] {"Phở An", "an", "wrong", "K01"}, BINH);
        menu(R.id.caidat_quan);
        // Tapping a settings row opens the form filled with that shop's saved fields.
        tap(activity.lv_hienthi_ds_quan_sua, 0);
        assertEquals(View.VISIBLE, activity.layout_sua_them4.getVisibility());
        assertEquals("Phở An", activity.editText_tenquan.getText().toString());
        assertEquals("wrong", activity.editText_matkhau.getText().toString());
        activity.editText_tenquan.setText("Phở An Mới");
        activity.editText_matkhau.setText("123");
        menu(R.id.dongy);
        assertEquals(View.VISIBLE, activity.layout_chon_quansua3.getVisibility());
        assertEquals("Phở An Mới", text(row(activity.lv_hienthi_ds_quan_sua, 0), R.id.tv_ten_quan_item));
        item_thongtin_quan edited = Database_sqlite.get_list_quan().get(0);
        assertEquals("Phở An Mới", edited.ten_quan);
        assertEquals("123", edited.matkhau);
        // The untouched user and the unchanged second shop show the edit writes only the tapped
        // row.
        assertEquals("an", edited.user);
        assertEquals("Cà phê Bình", Database_sqlite.get_list_quan().get(1).ten_quan);
        // Home from the settings list reloads the current shop, which now logs in with 123 and
        // gets three days.
        menu(android.R.id.home);
        assertEquals("(3) Ngày hợp lệ", title());
    }

    @Test
    public void longPressDeletesShopOnlyWhenConfirmed() {
        startWith(AN, BINH);
        menu(R.id.caidat_quan);
        // The positive button reads Hủy and keeps both shops; the negative button deletes the row.
        longPress(activity.lv_hienthi_ds_quan_sua, 0, DialogInterface.BUTTON_POSITIVE, "Hủy");
        assertEquals(2, Database_sqlite.get_list_quan().size());
        longPress(activity.lv_hienthi_ds_quan_sua, 0, DialogInterface.BUTTON_NEGATIVE, null);
        assertEquals(1, Database_sqlite.get_list_quan().size());
        assertEquals("Cà phê Bình", Database_sqlite.get_list_quan().get(0).ten_quan);
        assertEquals(1, activity.lv_hienthi_ds_quan_sua.getAdapter().getCount());
        menu(android.R.id.home);
        // Bình was never made current, so with Phở An deleted home shows the no-data title.
        assertEquals("Không có dữ liệu.", title());
    }

    @Test
    public void writtenCodeReplacesAllShopsAndIsReadBack() {
        startWith(AN, BINH);
        // Writing a code leaves a single shop row, and get_info reads that code back into
        // ketquaXacthuc.
        Database_sqlite.ghi_ma_xac_thuc("K05");
        assertEquals(1, Database_sqlite.get_list_quan().size());
        Database_sqlite.get_info();
        assertEquals("K05", Database_sqlite.ketquaXacthuc);
    }

    @Test
    public void homeGoesBackFromShopScreensAndForm() {
        startWith(AN);
        menu(R.id.chonquan);
        menu(android.R.id.home);
        assertEquals(View.VISIBLE, activity.layoutCalenda5.getVisibility());
        assertEquals(View.GONE, activity.layout_chonquan_xem2.getVisibility());
        menu(R.id.caidat_quan);
        menu(R.id.themquan_moi);
        // From the add form, home goes back one screen to the settings list and shows the add-shop
        // item again; only a second home reaches the calendar.
        menu(android.R.id.home);
        assertEquals(View.VISIBLE, activity.layout_chon_quansua3.getVisibility());
        assertTrue(activity.itemMenu_themquanmoi.isVisible());
        menu(android.R.id.home);
        assertEquals(View.VISIBLE, activity.layoutCalenda5.getVisibility());
        assertEquals("(3) Ngày hợp lệ", title());
    }

    @Test
    public void refusedFormsChangeNothing() {
        startWith(AN);
        menu(R.id.caidat_quan);
        menu(R.id.themquan_moi);
        // An empty name is refused with one toast; nothing is saved and the form stays open.
        fill("", "K09", "huong", "789");
        menu(R.id.dongy);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(1, Database_sqlite.get_list_quan().size());
        assertEquals(View.VISIBLE, activity.layout_sua_them4.getVisibility());
        menu(android.R.id.home);
        tap(activity.lv_hienthi_ds_quan_sua, 0);
        // A user of only a space is refused with a message on the form, and the saved user stays
        // "an".
        activity.editText_tendangnhap.setText(" ");
        menu(R.id.dongy);
        assertNotEquals("", activity.tv_hienthi_thong_bao_manhinhsua.getText().toString());
        assertEquals("an", Database_sqlite.get_list_quan().get(0).user);
        assertEquals(View.VISIBLE, activity.layout_sua_them4.getVisibility());
    }

    void fill(String name, String code, String user, String password) {
        activity.editText_tenquan.setText(name);
        activity.editText_maxacthu.setText(code);
        activity.editText_tendangnhap.setText(user);
        activity.editText_matkhau.setText(password);
    }

    /** Long-presses the row, then presses the dialog's button, whose text is checked if given. */
    static void longPress(ListView list, int position, int button, String buttonText) {
        // The listener is called directly with a row built by the adapter, passing the position as
        // both position and id.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, position);
        idle();
        // The dialog the long press just opened is the latest one Robolectric recorded.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (buttonText != null) assertEquals(buttonText, dialog.getButton(button).getText().toString());
        dialog.getButton(button).performClick();
        // Idling runs whatever the click posted to the main looper before the caller checks the
        // database and list.
        idle();
    }
}
