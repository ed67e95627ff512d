/*
 * Runs a report viewer that shows one of five stacked layouts at a time: a day calendar, a report,
 * a shop picker, a shop list for editing, and an add/edit form. Shop records live in a local
 * SQLite store reached through Database_sqlite. The chosen shop is held in the static
 * thongtin_quan_duoc_chon, and docJson_report posts its login, password and code, plus a day
 * argument, to a report endpoint on a background thread. The shape of the reply picks the screen:
 * fewer than three '?'-separated parts is read as a JSON list of days, and three parts as a total
 * plus JSON invoice rows. Menu items are shown and hidden per screen, so onCreateOptionsMenu must
 * have run before hide_all_item or any handler that touches them.
 */
package valvoria.hoangphinet.ltbphi.valvoria_report;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Invoice rows bound to lv_report through adapter; action_baocao clears and refills it on
     * every report reply, header row first.
     */
    ArrayList<hoadon> arr_report;
    /**
     * Days bound to the calendar grid through adapterC; action_ngayhople clears and rebuilds it on
     * every day-list reply.
     */
    ArrayList<ItemDay> days = new ArrayList<>();
    MenuItem itemMenu_chonngay, itemMenu_chonquan, itemMenu_manager, itemMenu_themquanmoi, itemMenu_dongy, itemMenu_momo1, itemMenu_momo2;
    AdapterChitiethd adapter;
    AdapterCalenda adapterC;
    /**
     * Serves as the status line: loading, error, count and result messages are all written into
     * its title.
     */
    public static ActionBar actionBar;
    GridView gv_calendar;
    static public SQLiteDatabase database;
    public String str_user_chon, str_pas_chon, str_maxacthuc_chon, str_tenquan_chon;
    AlertDialog alert_xoa_quan;
    ListView lv_report, lv_hienthi_ds_quan_sua, lv_hienthi_ds_quan_xem;
    TextView tv_sumMoney, tv_tenquan_title, tv_hienthi_thong_bao_manhinhsua;
    Adapter_chon_quan_xem adapter_chon_quan_xem;
    Adapter_chon_quan_sua adapter_chon_quan_sua;
    EditText editText_maxacthu, editText_tendangnhap, editText_matkhau, editText_tenquan;
    LinearLayout layout_baocao1, layout_chonquan_xem2, layout_chon_quansua3, layout_sua_them4, layoutCalenda5;
    AlertDialog.Builder confirm_xoa_quan;
    /**
     * The shop whose credentials docNoiDung_Tu_URL sends. It starts as an empty placeholder with
     * number 0 until onCreate loads the stored current shop, and it is reloaded from
     * Database_sqlite after edits and deletes.
     */
    static item_thongtin_quan thongtin_quan_duoc_chon = new item_thongtin_quan("", "", "", "", 0);
    String str_vitrichon = ""; // số thứ tự quán người dùng chọn khi sửa
    private String thoidiem = "";
    /**
     * Tells the confirm menu item which action to run. "sua" is set by onItemClick_sua and "them"
     * by the add-shop item; the initial empty value runs neither and only refreshes the list.
     */
    String flag_them_sua = "";
    /**
     * Date parts read as text from the tapped calendar cell; they are spliced into the report
     * filter and into the report title, and start as "0".
     */
    String day_select = "0";
    String month_select = "0";
    String year_select = "0";
    /**
     * Hides all five layouts and then shows the argument, so exactly one is visible afterwards.
     * All five fields must be assigned first; the first call, through showngayhople, comes at the
     * end of onCreate.
     */
    void ShowLayout(LinearLayout Layout) {
        layout_baocao1.setVisibility(View.GONE);
        layout_chonquan_xem2.setVisibility(View.GONE);
        layout_chon_quansua3.setVisibility(View.GONE);
        layout_sua_them4.setVisibility(View.GONE);
        layoutCalenda5.setVisibility(View.GONE);
        Layout.setVisibility(View.VISIBLE);
    }

    /**
     * Only builds the delete confirmation; the caller must call alert_xoa_quan.show(). The
     * deletion runs in the button set with setNegativeButton, which then rebuilds the edit list
     * and reloads the current shop so the selection matches what the store now reports.
     */
    void alert_thongbaoxoa(String tenquan, final int STT) {
        confirm_xoa_quan = new AlertDialog.Builder(this);
        // Not cancellable, so the dialog closes only through one of its two buttons.
        confirm_xoa_quan.setCancelable(false);
        confirm_xoa_quan.setTitle("Xóa");
        confirm_xoa_quan.setMessage("Xóa : " + tenquan);
        confirm_xoa_quan.setNegativeButton("ĐỒng ý", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Database_sqlite.delete_quan(STT);
                hien_thi_ds_quan_sua_len_lisview(Database_sqlite.get_list_quan());
                thongtin_quan_duoc_chon = Database_sqlite.get_curent_quan();
                dialog.dismiss();
            }
        });
        confirm_xoa_quan.setPositiveButton("Hủy", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert_xoa_quan = confirm_xoa_quan
                .create();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        layoutCalenda5 = findViewById(R.id.layoutCalenda);
        adapterC = new AdapterCalenda(MainActivity.this, days);
        gv_calendar = findViewById(R.id.gv_cal);
        // A tapped cell gives day, month and year from its text views, and these become a filter
        // clause passed as the so_cach_ngay argument. The report layout is shown at once while the
        // request runs, and onPostExecute later replaces the loading title.
        gv_calendar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView ngay = view.findViewById(R.id.tv_ngay);
                day_select = ngay.getText().toString().trim();
                TextView thang = view.findViewById(R.id.tv_thang);
                month_select = thang.getText().toString().trim();
                TextView nam = view.findViewById(R.id.tv_nam);
                year_select = nam.getText().toString().trim();
                actionBar.setTitle("Đang tải báo cáo");
                // For day 5, month 3 and year 2018 this yields " and day(time) = 5 and month(time)
                // = 3 and year(time) = 2018".
                String truyvan = " and day(time) = " + day_select + " and month(time) = " + month_select + " and year(time) = " + year_select;
                new docJson_report().execute(truyvan);
                ShowLayout(layout_baocao1);

            }
        });
        // Opened before any Database_sqlite query below, since get_curent_quan and get_list_quan
        // are used right after.
        database = Database_sqlite.initDatabase(this, "data.db");
        actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_);
        actionBar.setDisplayShowHomeEnabled(true);
        arr_report = new ArrayList<>();
        // Loading the stored current shop here means the first request from showngayhople already
        // carries its credentials.
        thongtin_quan_duoc_chon = Database_sqlite.get_curent_quan();
        adapter = new AdapterChitiethd(this, arr_report);
        lv_report = findViewById(R.id.LV_report);
        tv_hienthi_thong_bao_manhinhsua = findViewById(R.id.hienthi_thongbao);
        lv_hienthi_ds_quan_sua = findViewById(R.id.LV_ds_quan_sua);
        lv_hienthi_ds_quan_xem = findViewById(R.id.LV_ds_quan_xem);
        lv_hienthi_ds_quan_sua.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemClick_sua(view);
            }
        });
        lv_hienthi_ds_quan_xem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemClick_xem(view);
            }
        });
        // A long press passes the row's number and name to alert_thongbaoxoa and shows the dialog.
        // show() does not block, so the refresh and reload after it run before the user answers;
        // the dialog's handler refreshes again after a deletion. Returning true consumes the
        // press, so the normal edit click does not also fire.
        lv_hienthi_ds_quan_sua.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                TextView tv_STT = view.findViewById(R.id.tv_so_TT_item);
                TextView tv_ten = view.findViewById(R.id.tv_ten_quan_item);
                // The row number is parsed from its displayed text; text that is not numeric
                // throws NumberFormatException.
                alert_thongbaoxoa(tv_ten.getText().toString().trim(), Integer.parseInt(tv_STT.getText().toString().trim()));
                alert_xoa_quan.show();
                hien_thi_ds_quan_sua_len_lisview(Database_sqlite.get_list_quan());
                thongtin_quan_duoc_chon = Database_sqlite.get_curent_quan();
                return true;
            }
        });
        layout_chonquan_xem2 = findViewById(R.id.layout_chonquan);
        layout_baocao1 = findViewById(R.id.layout_xembaocao);
        layout_chon_quansua3 = findViewById(R.id.layout_sua_quan);
        layout_sua_them4 = findViewById(R.id.layout_them_quan);
        tv_tenquan_title = findViewById(R.id.tv_tenquan_title);
        editText_maxacthu = findViewById(R.id.tv_sua_maxacthu);
        editText_tendangnhap = findViewById(R.id.tv_sua_tentruycap);
        editText_matkhau = findViewById(R.id.tv_sua_matkhau);
        editText_tenquan = findViewById(R.id.tv_sua_tenquan);
        tv_sumMoney = findViewById(R.id.tv_sum_money);
        // Called last because it needs the action bar and all five layouts; it starts loading the
        // day list.
        showngayhople();
    }

    /**
     * Builds a new selection from the five text views of the tapped row, saves its number as
     * current, switches to the calendar and requests the day list for that shop.
     */
    public void onItemClick_xem(View view) {
        TextView tv_STT = view.findViewById(R.id.tv_so_TT_item);
        TextView tv_tenquan = view.findViewById(R.id.tv_ten_quan_item);
        TextView tv_user = view.findViewById(R.id.tv_username_item);
        TextView tv_matkhau = view.findViewById(R.id.tv_pass_item);
        TextView tv_ma_xac_thuc = view.findViewById(R.id.tv_ma_xacthuc_item);
        thongtin_quan_duoc_chon = new item_thongtin_quan(tv_tenquan.getText().toString().trim(), tv_user.getText().toString().trim(), tv_matkhau.getText().toString().trim(), tv_ma_xac_thuc.getText().toString().trim(), Integer.parseInt(tv_STT.getText().toString().trim()));
        Database_sqlite.set_curent_quan(thongtin_quan_duoc_chon.STT);
        hide_all_item();
        ShowLayout(layoutCalenda5);
        // The same argument that showngayhople sends; the reply's shape, not this call, decides
        // how it is shown.
        new docJson_report().execute("10");
        show_item_menu_layout_baocao();
    }

    /**
     * Copies the tapped row into the str_*_chon fields and the form, and keeps its number in
     * str_vitrichon for action_dongy_sua. It also marks the confirm action as an edit.
     * itemMenu_dongy must already exist, so the menu has to be created first.
     */
    public void onItemClick_sua(View view) {
        TextView tv_STT = view.findViewById(R.id.tv_so_TT_item);
        TextView tv_tenquan = view.findViewById(R.id.tv_ten_quan_item);
        TextView tv_user = view.findViewById(R.id.tv_username_item);
        TextView tv_matkhau = view.findViewById(R.id.tv_pass_item);
        TextView tv_ma_xac_thuc = view.findViewById(R.id.tv_ma_xacthuc_item);
        str_vitrichon = tv_STT.getText().toString().trim();
        str_maxacthuc_chon = tv_ma_xac_thuc.getText().toString().trim();
        str_tenquan_chon = tv_tenquan.getText().toString().trim();
        str_user_chon = tv_user.getText().toString().trim();
        str_pas_chon = tv_matkhau.getText().toString().trim();
        editText_matkhau.setText(str_pas_chon);
        editText_maxacthu.setText(str_maxacthuc_chon);
        editText_tendangnhap.setText(str_user_chon);
        editText_tenquan.setText(str_tenquan_chon);
        hide_all_item();
        itemMenu_dongy.setVisible(true);
        ShowLayout(layout_sua_them4);
        flag_them_sua = "sua";
    }

    /**
     * A fresh adapter is made on every call, so the list always shows exactly the array passed in.
     */
    public void hien_thi_ds_quan_xem_len_lisview(ArrayList<item_thongtin_quan> arrayList) {
        adapter_chon_quan_xem = new Adapter_chon_quan_xem(this, arrayList);
        lv_hienthi_ds_quan_xem.setAdapter(adapter_chon_quan_xem);
        adapter_chon_quan_xem.notifyDataSetChanged();
    }

    public void hien_thi_ds_quan_sua_len_lisview(ArrayList<item_thongtin_quan> arrayList) {
        adapter_chon_quan_sua = new Adapter_chon_quan_sua(this, arrayList);
        lv_hienthi_ds_quan_sua.setAdapter(adapter_chon_quan_sua);
        adapter_chon_quan_sua.notifyDataSetChanged();
    }

    /**
     * The caller sets flag_them_sua to "them" before this, so the confirm item then adds rather
     * than edits.
     */
    public void show_them_moi_quan() {
        xoa_noidung_edt_them();
        hide_all_item();
        ShowLayout(layout_sua_them4);
        itemMenu_dongy.setVisible(true);
    }

    private void xoa_noidung_edt_them() {
        editText_matkhau.setText("");
        editText_tendangnhap.setText("");
        editText_maxacthu.setText("");
        editText_tenquan.setText("");
    }

    /**
     * Parses the reply as a JSON array of objects with integer keys ngay, thang and nam; for three
     * objects the title becomes "(3)" followed by its text. On a JSONException, days parsed before
     * the bad element are kept and one ItemDay(0, 0, 2018) is appended.
     */
    private void action_ngayhople(String s) {
        days.clear();
        actionBar.setTitle("Ngày hợp lệ");
        String json = s.trim();
        try {
            JSONArray root = new JSONArray(json);
            actionBar.setTitle("(" + root.length() + ") Ngày hợp lệ");
            for (int i = 0; i < root.length(); i++) {
                JSONObject mang = root.getJSONObject(i);
                days.add(new ItemDay(mang.getInt("ngay"), mang.getInt("thang"), mang.getInt("nam")));
            }
        } catch (JSONException e) {
            days.add(new ItemDay(0, 0, 2018));
            e.printStackTrace();
        }
        // Setting the adapter again rebinds the grid to the rebuilt days list.
        gv_calendar.setAdapter(adapterC);
        adapterC.notifyDataSetChanged();
    }

    /**
     * Expects a reply of the form "part0?total?[json rows]". Part 0 is placed in the title between
     * the shop name and its code, the total gets " VND" appended, and each array element becomes
     * one row. A reply with more than three parts clears the list but adds no rows and leaves the
     * title as it was.
     */
    private void action_baocao(String s) {
        // Reset first so that an empty or failed reply does not leave the previous sum on screen.
        tv_sumMoney.setText("000");
        // This literal splits into exactly three parts, so onPostExecute routes it here; it is
        // caught before any parsing, and the old rows stay in the list.
        if (s.equals("l?o?i")) {
            actionBar.setTitle("Không có dữ liệu.");
            return;
        }
        arr_report.clear();
        lv_report.setAdapter(adapter);
        String[] Array_kq_tu_server = s.split("\\?");
        if ((Array_kq_tu_server.length < 3)) {
            actionBar.setTitle("Kh\u00f4ng co\u0301 d\u01b0\u0303 li\u00ea\u0323u");
        } else {
            if (Array_kq_tu_server.length == 3) {
                // Built as an ordinary hoadon, so the adapter shows the column labels as the first
                // row.
                arr_report.add(new hoadon("STT", "Code", "Count", "Money", "Gia\u0309m", "Price", "Ti\u00ea\u0300n mo\u0301n", "Ba\u0300n", "Th\u01a1\u0300i \u0111i\u00ea\u0309m", "Username"));
                tv_tenquan_title.setText(thongtin_quan_duoc_chon.ten_quan + " .... " + Array_kq_tu_server[0] + "(" + thongtin_quan_duoc_chon.ma_xac_thuc + ")");
                String json = Array_kq_tu_server[2].trim();
                try {
                    JSONArray root = new JSONArray(json);
                    for (int i = 0; i < root.length(); i++) {
                        JSONObject mang = root.getJSONObject(i);
                        // Every key is read with getString. A missing key throws, and control
                        // jumps to the catch with the header and earlier rows kept and the total
                        // still "000".
                        arr_report.add(new hoadon(mang.getString("BillNum"), mang.getString("Code"), mang.getString("Count"), mang.getString("Money"), mang.getString("Ofprice"), mang.getString("Price"), mang.getString("Rawmoney"), mang.getString("Tablename"), mang.getString("Timeout"), mang.getString("Username")));
                    }
                    // The total and date title are set only after every row has parsed.
                    String tongthu = Array_kq_tu_server[1];
                    tv_sumMoney.setText(tongthu + " VND");
                    actionBar.setTitle(day_select + " tháng " + month_select);
                } catch (JSONException e) {
                    actionBar.setTitle("Kh\u00f4ng co\u0301 d\u01b0\u0303 li\u00ea\u0323u");
                    e.printStackTrace();
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs on the worker thread from doInBackground. It POSTs a form-encoded body with the current
     * shop's login, password, code and the given argument, and returns the whole response body. It
     * returns null on any IOException, which with HttpURLConnection includes error HTTP statuses
     * raised by getInputStream.
     */
    private String docNoiDung_Tu_URL(String so_cach_ngay) {
        HttpURLConnection connection = null;
        try {
            // String.valueOf turns a null field into the text "null", so URLEncoder.encode never
            // receives null.
            String urlParameters = "user_kh=" + URLEncoder.encode(String.valueOf(thongtin_quan_duoc_chon.user), "UTF-8")
                    + "&pass_kh=" + URLEncoder.encode(String.valueOf(thongtin_quan_duoc_chon.matkhau), "UTF-8")
                    + "&maxacthuc=" + URLEncoder.encode(String.valueOf(thongtin_quan_duoc_chon.ma_xac_thuc), "UTF-8")
                    + "&so_cach_ngay=" + URLEncoder.encode(String.valueOf(so_cach_ngay), "UTF-8");
            URL url = new URL("http://report-server.example/baocaobigbuy.php");
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            DataOutputStream dStream = new DataOutputStream(connection.getOutputStream());
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(dStream, "UTF-8"));
            writer.write(urlParameters);
            // Closing the writer flushes the encoded body to the connection before the response is
            // requested.
            writer.close();
            dStream.flush();
            dStream.close();
            BufferedReader br = new BufferedReader(new InputStreamReader((connection.getInputStream())));
            String output1;
            StringBuilder responseOutput = new StringBuilder();
            // readLine drops line breaks, so a multi-line reply is joined into one string before
            // the later '?' split.
            while ((output1 = br.readLine()) != null) {
                responseOutput.append(output1);
            }
            br.close();
            return responseOutput.toString();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on both the success and the failure paths, releasing the connection after the
            // body is read or the error is caught.
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * Keeps the menu items in fields for later toggling; the add and confirm items start hidden,
     * and the others stay as inflated.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menubar, menu);
        itemMenu_chonngay = menu.findItem(R.id.ngayhople);
        itemMenu_chonquan = menu.findItem(R.id.chonquan);
        itemMenu_manager = menu.findItem(R.id.caidat_quan);
        itemMenu_dongy = menu.findItem(R.id.dongy);
        itemMenu_themquanmoi = menu.findItem(R.id.themquan_moi);
        itemMenu_themquanmoi.setVisible(false);
        itemMenu_dongy.setVisible(false);
        return true;
    }

    /**
     * The report, shop picker and edit list all return to the calendar and reload the days, while
     * the form returns to the edit list. On the calendar itself nothing happens.
     */
    private void back() {
        if (layout_chonquan_xem2.getVisibility() == View.VISIBLE || layout_baocao1.getVisibility() == View.VISIBLE) {
            ShowLayout(layoutCalenda5);
            showngayhople();
            hide_all_item();
            show_item_menu_layout_baocao();
            return;
        }
        if (layout_chon_quansua3.getVisibility() == View.VISIBLE) {
            ShowLayout(layoutCalenda5);
            showngayhople();
            hide_all_item();
            show_item_menu_layout_baocao();
            return;
        }

        if (layout_sua_them4.getVisibility() == View.VISIBLE) {
            ShowLayout(layout_chon_quansua3);
            hide_all_item();
            itemMenu_themquanmoi.setVisible(true);
            return;
        }
    }

    /**
     * Restores the three navigation items; the add and confirm items keep whatever state they had.
     */
    private void show_item_menu_layout_baocao() {
        itemMenu_chonngay.setVisible(true);
        itemMenu_chonquan.setVisible(true);
        itemMenu_manager.setVisible(true);
    }

    /**
     * The name, code and login must be non-empty after trimming, but the password may be empty. On
     * a successful update the current shop is reloaded, so edits to the selected shop reach later
     * requests. On failure the form stays open with no message.
     */
    private void action_dongy_sua() {
        if (editText_tenquan.getText().toString().trim().length() < 1) {
            tv_hienthi_thong_bao_manhinhsua.setText("T\u00ean kh\u00f4ng h\u01a1\u0323p l\u00ea\u0323");
            return;
        }
        if (editText_maxacthu.getText().toString().trim().length() < 1) {
            tv_hienthi_thong_bao_manhinhsua.setText("Ma\u0303 xa\u0301c th\u01b0\u0323c kh\u00f4ng h\u01a1\u0323p l\u00ea\u0323 ");
            return;
        }
        if (editText_tendangnhap.getText().toString().trim().length() < 1) {
            tv_hienthi_thong_bao_manhinhsua.setText("T\u00ean \u0111\u0103ng nh\u00e2\u0323p kh\u00f4ng h\u01a1\u0323p l\u00ea\u0323 ");
            return;
        }
        // str_vitrichon is set together with flag "sua" in onItemClick_sua, so it holds a row
        // number whenever this runs.
        if (Database_sqlite.capnhat_quan_local(editText_tenquan.getText().toString().trim(), editText_tendangnhap.getText().toString().trim(), editText_matkhau.getText().toString().trim(), editText_maxacthu.getText().toString().trim(), Integer.parseInt(str_vitrichon))) {
            thongtin_quan_duoc_chon = Database_sqlite.get_curent_quan();
            ShowLayout(layout_chon_quansua3);
            hide_all_item();
            itemMenu_themquanmoi.setVisible(true);
        }
    }

    /**
     * Checks the same fields as action_dongy_sua but reports with toasts. On success it returns to
     * the edit list without changing the current selection.
     */
    private void action_dongy_them() {
        if (editText_tenquan.getText().toString().trim().length() < 1) {
            Toast.makeText(this, "T\u00ean i\u0301t nh\u00e2\u0301t 3 ky\u0301 t\u01b0\u0323", Toast.LENGTH_SHORT).show();
            return;
        }
        if (editText_maxacthu.getText().toString().trim().length() < 1) {
            Toast.makeText(this, "Ma\u0303 xa\u0301c th\u01b0\u0323c kh\u00f4ng h\u01a1\u0323p l\u00ea\u0323 ", Toast.LENGTH_SHORT).show();
            return;
        }
        if (editText_tendangnhap.getText().toString().trim().length() < 1) {
            Toast.makeText(this, "T\u00ean \u0111\u0103ng nh\u00e2\u0323p kh\u00f4ng h\u01a1\u0323p l\u00ea\u0323 ", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Database_sqlite.themquan_moi(editText_tenquan.getText().toString().trim(), editText_tendangnhap.getText().toString().trim(), editText_matkhau.getText().toString().trim(), editText_maxacthu.getText().toString().trim())) {
            ShowLayout(layout_chon_quansua3);
            hide_all_item();
            itemMenu_themquanmoi.setVisible(true);
        }
    }

    private void hide_all_item() {
        itemMenu_chonngay.setVisible(false);
        itemMenu_chonquan.setVisible(false);
        itemMenu_manager.setVisible(false);
        itemMenu_themquanmoi.setVisible(false);
        itemMenu_dongy.setVisible(false);
    }

    /**
     * Shows the calendar with a loading title and sends the day-list request for the current shop.
     */
    private void showngayhople() {
        actionBar.setTitle("\u0110ang ta\u0309i d\u01b0\u0303 li\u00ea\u0323u...");
        ShowLayout(layoutCalenda5);
        new docJson_report().execute("10");
    }

    /**
     * Every case falls through to the superclass call, and its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.caidat_quan:
                hide_all_item();
                ShowLayout(layout_chon_quansua3);
                hien_thi_ds_quan_sua_len_lisview(Database_sqlite.get_list_quan());
                itemMenu_themquanmoi.setVisible(true);
                actionBar.setTitle("Ca\u0300i \u0111\u0103\u0323t qua\u0301n");
                break;
            case R.id.chonquan:
                hide_all_item();
                ShowLayout(layout_chonquan_xem2);
                hien_thi_ds_quan_xem_len_lisview(Database_sqlite.get_list_quan());
                actionBar.setTitle("Cho\u0323n qua\u0301n");
                break;
            case R.id.ngayhople:
                layoutCalenda5.setVisibility(View.VISIBLE);
                // Only the add item is hidden here; the other items keep their current visibility.
                itemMenu_themquanmoi.setVisible(false);
                showngayhople();
                break;
            case R.id.dongy:
                // After either action the edit list is rebuilt, even when validation failed and
                // the form is still showing.
                if (flag_them_sua.equals("sua"))
                    action_dongy_sua();
                if (flag_them_sua.equals("them"))
                    action_dongy_them();
                hien_thi_ds_quan_sua_len_lisview(Database_sqlite.get_list_quan());
                break;
            case R.id.themquan_moi:
                flag_them_sua = "them";
                actionBar.setTitle("Th\u00eam qua\u0301n m\u01a1\u0301i");
                show_them_moi_quan();
                break;
            case android.R.id.home:
                back();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each request needs a new instance because an AsyncTask runs only once. doInBackground does
     * the network read, and onPostExecute updates views on the UI thread.
     */
    class docJson_report extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            return docNoiDung_Tu_URL(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            // Null means docNoiDung_Tu_URL hit a URL or I/O error.
            if (s == null) {
                actionBar.setTitle("Lỗi kết nối.");
                return;
            }
            actionBar.setTitle("Đang tải..");
            // fewer than 3 '?'-separated parts means a list of valid days, otherwise a report
            String[] Array_kq_tu_server = s.split("\\?");
            if (Array_kq_tu_server.length < 3) {
                action_ngayhople(s);
            } else {
                actionBar.setTitle("Đang tải báo cáo");
                action_baocao(s);
            }
        }
    }
}
