/*
 * Holds one invoice line as ten strings set in order by the constructor; action_baocao uses it
 * both for parsed JSON rows and for the column header row.
 */
package valvoria.hoangphinet.ltbphi.valvoria_report;

public class hoadon {

    String BillNum,Code,Count,Money,Ofprice,Price,Rawmoney,Tablename,Timeout,Username;

    public hoadon(String billNum, String code, String count, String money, String ofprice, String price, String rawmoney, String tablename, String timeout, String username) {
        BillNum = billNum;
        Code = code;
        Count = count;
        Money = money;
        Ofprice = ofprice;
        Price = price;
        Rawmoney = rawmoney;
        Tablename = tablename;
        Timeout = timeout;
        Username = username;
    }
}
