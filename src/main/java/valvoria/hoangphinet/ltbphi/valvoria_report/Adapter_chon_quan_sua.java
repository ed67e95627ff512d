/*
 * Lists item_thongtin_quan entries in a list view: each entry becomes one item_chon_quan_sua row
 * showing its STT, ten_quan, user, matkhau and ma_xac_thuc, and getItem hands back the list entry
 * at that position.
 */
package valvoria.hoangphinet.ltbphi.valvoria_report;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class Adapter_chon_quan_sua extends ArrayAdapter {
    Activity context;
    ArrayList<item_thongtin_quan> list;

    TextView tv_STT;
    TextView tv_tenquan;
    TextView tv_user;
    TextView tv_matkhau;
    TextView tv_ma_xac_thuc;

    public Adapter_chon_quan_sua(Activity context, ArrayList<item_thongtin_quan> list) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getView inflates item_chon_quan_sua itself on every call, so rows use that layout rather
        // than the item_hoadon id given to super.
        LayoutInflater l = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = l.inflate(R.layout.item_chon_quan_sua, null);

        tv_STT = view.findViewById(R.id.tv_so_TT_item);
        tv_tenquan = view.findViewById(R.id.tv_ten_quan_item);
        tv_user = view.findViewById(R.id.tv_username_item);
        tv_matkhau = view.findViewById(R.id.tv_pass_item);
        tv_ma_xac_thuc = view.findViewById(R.id.tv_ma_xacthuc_item);

        item_thongtin_quan CT = list.get(position);
        // STT is an int, so it is turned into text first; passed straight to setText it would be
        // taken as a resource id.
        tv_STT.setText("" + CT.STT);
        tv_tenquan.setText(CT.ten_quan);
        tv_user.setText(CT.user);
        tv_matkhau.setText(CT.matkhau);
        tv_ma_xac_thuc.setText(CT.ma_xac_thuc);
        return view;
    }
}
