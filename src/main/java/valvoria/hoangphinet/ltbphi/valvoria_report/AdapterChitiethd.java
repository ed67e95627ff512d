/*
 * Shows one item_hoadon row per hoadon bill in a list view. getView shades even positions light
 * gray and turns the Timeout text into a clock time through CovertToTime. It prints Rawmoney and
 * Money with digit grouping, falling back to the raw text when either amount is not a plain
 * integer.
 */
package valvoria.hoangphinet.ltbphi.valvoria_report;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AdapterChitiethd extends ArrayAdapter {
    Activity context;
    ArrayList<hoadon> list;
    TextView tv_id;
    TextView tv_ban;
    TextView tv_time;
    TextView tv_sotien;
    TextView tv_giamgia;
    TextView tv_tongtien;
    LinearLayout layoutback;

   /**
    * These shared patterns give CovertToTime its input form and its clock-time output form.
    */
   public static SimpleDateFormat fortmat_to_hhppss = new SimpleDateFormat("HH:mm:ss");
    public static SimpleDateFormat fortmat_to_dmyHMN = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

    public AdapterChitiethd(Activity context, ArrayList<hoadon> list) {
        super(context, R.layout.item_hoadon, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * Parses text in the dd-MM-yyyy HH:mm:ss form and returns just its HH:mm:ss part; on a
     * ParseException the stack trace is printed and the input comes back unchanged.
     */
    public static String CovertToTime(String date) {
        try {

            Date ngaychuaconvert = fortmat_to_dmyHMN.parse(date);
            String ngay = fortmat_to_hhppss.format(ngaychuaconvert);

            return ngay;
        } catch (ParseException e) {
            e.printStackTrace();

        }

        return date;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater l = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = l.inflate(R.layout.item_hoadon, null);
        // Positions 0, 2, 4 and so on get a light gray background, while odd rows keep the
        // layout's own color.
        if (position % 2 == 0) {
            layoutback = view.findViewById(R.id.layout_item_hoadon);
            layoutback.setBackgroundColor(Color.LTGRAY);
        }

        // These ids come from item_hoadon: tv_username_item holds the time, tv_pass_item the raw
        // amount and tv_ma_xacthuc_item the discount.
        tv_id = view.findViewById(R.id.tv_so_TT_item);
        tv_ban = view.findViewById(R.id.tv_ten_quan_item);
        tv_time = view.findViewById(R.id.tv_username_item);
        tv_sotien = view.findViewById(R.id.tv_pass_item);
        tv_giamgia = view.findViewById(R.id.tv_ma_xacthuc_item);
        tv_tongtien = view.findViewById(R.id.tv_tongtien);

        hoadon CT = list.get(position);
        tv_id.setText(CT.BillNum);
        tv_ban.setText(CT.Tablename);
        tv_time.setText(CovertToTime(CT.Timeout));
        tv_giamgia.setText(CT.Ofprice);
        try {

            // Each amount is trimmed, parsed as an int, then grouped by the default locale, so
            // 1500000 shows as 1,500,000 in an English locale. If either parse throws, both views
            // get the raw strings instead.
            tv_sotien.setText(NumberFormat.getIntegerInstance().format(Integer.parseInt(CT.Rawmoney.trim())));
            tv_tongtien.setText(NumberFormat.getIntegerInstance().format(Integer.parseInt(CT.Money.trim())));

        } catch (Exception e) {
            tv_tongtien.setText(CT.Money);
            tv_sotien.setText(CT.Rawmoney);
        }
        return view;
    }

}
