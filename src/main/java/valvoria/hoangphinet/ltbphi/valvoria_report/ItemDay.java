/*
 * A plain holder of three ints that AdapterCalenda shows as text in each row.
 */
package valvoria.hoangphinet.ltbphi.valvoria_report;

public class ItemDay {
    public int ngay_;
    public int thang_;
    public int nam_;

    public ItemDay(int ngay_, int thang_, int nam_) {
        this.ngay_ = ngay_;
        this.thang_ = thang_;
        this.nam_ = nam_;
    }
}
