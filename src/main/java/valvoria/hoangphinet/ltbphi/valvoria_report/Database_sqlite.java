/*
 * Gives the app its SQLite storage. initDatabase copies a bundled asset database into the app's
 * databases folder the first time and opens it. Every other static method runs SQL against
 * MainActivity.database, so that database has to be open before any of them is called. Most
 * methods read and write the users table by column position, and two of them handle configs;
 * get_info copies the first users row into the three static strings.
 */
package valvoria.hoangphinet.ltbphi.valvoria_report;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Database_sqlite {
    public static String ketquaXacthuc = "";
    public static String tendangnhap = "";
    public static String matkhau = "";

    /**
     * Copies the asset of the same name to dataDir/databases/ only when that file is missing, so
     * an existing copy and its changes are kept. An IOException is only printed, and
     * openOrCreateDatabase still runs, opening whatever file is there or creating an empty one.
     */
    public static SQLiteDatabase initDatabase(Activity activity,
                                              String databaseName) {
        try {
            String outFileName = activity.getApplicationInfo().dataDir
                    + "/databases/" + databaseName;
            File f = new File(outFileName);
            if (!f.exists()) {
                InputStream myInput = activity.getAssets().open(databaseName);
                File folder = new File(activity.getApplicationInfo().dataDir
                        + "/databases/");
                if (!folder.exists()) {
                    folder.mkdir();
                }
                FileOutputStream myOutput = new FileOutputStream(outFileName);
                byte[] buffer = new byte[1024];
                int length;
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
                myOutput.flush();
                myOutput.close();
                myInput.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return activity.openOrCreateDatabase(databaseName,
                Activity.MODE_PRIVATE, null);
    }

    public static void ghi_ma_xac_thuc(String ma_kh) {
        // Empties users and leaves a single row whose fifth column holds ma_kh, with empty strings
        // before it and 0 in the last column.
        String sql1 = "delete from users";
        MainActivity.database.execSQL(sql1);
        String sql = "insert into users values(NULL,'','','',?,0)";
        MainActivity.database.execSQL(sql, new Object[]{ma_kh});

    }

    public static Boolean Set_user_pass(String user, String pass) {
        // With no WHERE clause, every users row gets the same user and pass.
        String sql = "Update users set user=?,pass=?";
        MainActivity.database.execSQL(sql, new Object[]{user, pass});
        return true;

    }

    public void xoa_ma_xac_thuc(String user, String pass) {
        String sql = "Update users set ma_kios=''";
        MainActivity.database.execSQL(sql);

    }

    public static void get_info() {
        String sql = "select ma_kios,user,pass from users";
        Cursor cursor = MainActivity.database.rawQuery(sql, null);
        // Only the first row is read; with no rows the static strings keep their earlier values.
        if (cursor.getCount() > 0) {
            cursor.moveToPosition(0);
            ketquaXacthuc = cursor.getString(0);
            tendangnhap = cursor.getString(1);
            matkhau = cursor.getString(2);
        }
        cursor.close();
    }

    public static Boolean themquan_moi(String tenquan, String user, String pass, String maxacthuc) {

        // The values follow the column order that get_list_quan reads back: user, pass, tenquan,
        // maxacthuc. The trailing 0 leaves the new row without the curent_kiot mark.
        String sql = "insert into users values(NULL,?,?,?,?,0)";
        MainActivity.database.execSQL(sql, new Object[]{user, pass, tenquan, maxacthuc});
        return true;

    }

    public static Boolean capnhat_quan_local(String tenquan, String user, String pass, String maxacthuc, int STT) {

        // Only the row whose code_auto equals STT changes; if none matches, nothing is updated and
        // true is still returned.
        String sql = "Update users set user=?,pass=?,name_kios=?,ma_kios=? WHERE code_auto='" + STT + "'";
        MainActivity.database.execSQL(sql, new Object[]{user, pass, tenquan, maxacthuc});
        return true;
    }

    public static Boolean delete_quan(int STT) {

        String sql = "delete from users WHERE code_auto='" + STT + "'";
        MainActivity.database.execSQL(sql);
        return true;
    }

//bang configs
    public static Boolean save_select_server(int STT) {
       // Writes STT into server_select on every configs row; false comes back only when execSQL
       // throws.
       try{ String sql = "Update configs set server_select="+STT;
        MainActivity.database.execSQL(sql);
    }catch (Exception e){
       return false;
   }
        return true;
    }
    public static int get_select_server(){
       int kq =0;
       Cursor cursor = null;
        try {

            // Reads the first column of the first configs row. An empty table makes getInt throw,
            // which is caught, so 0 is returned, as it is for any other failure.
            String sql = "select * from configs ";
            cursor = MainActivity.database.rawQuery(sql, null);
            cursor.moveToPosition(0);
             kq = cursor.getInt(0);
        }catch (Exception e){
        } finally {
            if (cursor != null) cursor.close();
        }
         return kq;
    }

    public static ArrayList<item_thongtin_quan> get_list_quan() {
        ArrayList<item_thongtin_quan> list = new ArrayList<>();

        String sql = "select * from users";
        Cursor cursor = MainActivity.database.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            // Rows are added in cursor order, with column 0 read as STT and columns 1 to 4 as
            // user, pass, tenquan and maxacthuc; no rows gives an empty list.
            for (int k = 0; k < cursor.getCount(); k++) {
                cursor.moveToPosition(k);
                int STT = cursor.getInt(0);
                String user = cursor.getString(1);
                String pass = cursor.getString(2);
                String tenquan = cursor.getString(3);
                String maxacthuc = cursor.getString(4);
                list.add(new item_thongtin_quan(tenquan, user, pass, maxacthuc, STT));

            }
        }
        cursor.close();

        return list;
    }

    public static Boolean set_curent_quan(int STT) {

        // Clearing the flag on all rows first means that afterwards only rows matching STT are
        // marked; an STT with no row leaves none marked.
        String sql = "Update users set curent_kiot=0";
        MainActivity.database.execSQL(sql);
        sql = "Update users set curent_kiot=1 WHERE code_auto='" + STT + "'";
        MainActivity.database.execSQL(sql);
        return true;
    }

    public static item_thongtin_quan get_curent_quan() {

        String maxacthuc = "";
        String tenquan = "";
        String user = "";
        String pass = "";
        int STT = 0;
        String sql = "select * from users where curent_kiot=1";
        Cursor cursor = MainActivity.database.rawQuery(sql, null);
        // Takes the first flagged row; with none, the returned item has empty strings and STT 0.
        if (cursor != null && cursor.moveToFirst()) {
            cursor.moveToPosition(0);
            STT = cursor.getInt(0);
            user = cursor.getString(1);
            pass = cursor.getString(2);
            tenquan = cursor.getString(3);
            maxacthuc = cursor.getString(4);
        }
        cursor.close();
        return new item_thongtin_quan(tenquan, user, pass, maxacthuc, STT);
    }
}
