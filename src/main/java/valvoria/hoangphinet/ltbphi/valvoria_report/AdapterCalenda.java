/*
 * Feeds a list view from an ArrayList of ItemDay: getCount reports the list size, and getView
 * builds one item_ngay row per position, writing the entry's ngay_, thang_ and nam_ values into
 * three text views.
 */
package valvoria.hoangphinet.ltbphi.valvoria_report;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class AdapterCalenda extends BaseAdapter {
    Activity context;
    ArrayList<ItemDay> list;
    TextView txtngay;
    TextView txtthang;
    TextView txtnam;

    public AdapterCalenda(Activity context, ArrayList<ItemDay> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size() ;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so the txt fields always refer to the views of the
        // row built last.
        LayoutInflater l = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = l.inflate(R.layout.item_ngay, null);

        txtngay = row.findViewById(R.id.tv_ngay);
        txtthang = row.findViewById(R.id.tv_thang);
        txtnam = row.findViewById(R.id.tv_nam);


        // The ints are joined onto an empty string because TextView.setText(int) would treat a
        // bare int as a string resource id.
        ItemDay Day = list.get(position);
        txtngay.setText(""+Day.ngay_);
        txtthang.setText(""+Day.thang_);
        txtnam.setText(""+Day.nam_);
        return row;
    }

}
