/*
 * Holds one saved shop's name, login user, password, code and the STT number that AppTest passes
 * to set_curent_quan.
 */
package valvoria.hoangphinet.ltbphi.valvoria_report;

public class item_thongtin_quan {

    String ten_quan, user, matkhau, ma_xac_thuc;
    int STT;

    public item_thongtin_quan(String ten_quan, String user, String matkhau, String ma_xac_thuc, int STT) {
        this.ten_quan = ten_quan;
        this.user = user;
        this.matkhau = matkhau;
        this.ma_xac_thuc = ma_xac_thuc;
        this.STT = STT;
    }
}
