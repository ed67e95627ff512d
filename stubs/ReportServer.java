/*
 * Stand-in for the shops' report server (POST /baocaobigbuy.php), which can't be had here. It
 * answers the app's form (user_kh, pass_kh, maxacthuc, so_cach_ngay) from its own data file, one
 * row a line, fields split by '|', '#' starting a comment:
 *   account|code|user|password|the server's shop name
 *   bill|code|BillNum|Code|Count|Money|Ofprice|Price|Rawmoney|Tablename|dd-MM-yyyy HH:mm:ss|Username
 * A code, user or password that matches no account gets "l?o?i"; a number N gets the N latest days
 * with bills, newest first; the filter " and day(time) = D and month(time) = M and year(time) = Y"
 * gets that day's bills as NAME?TOTAL?JSON.
 *
 * Run: java stubs/ReportServer.java PORT [DATAFILE], then point the app's JVM at it with
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT. The tests compile it and start it themselves.
 */
package stubs;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReportServer {
    static final String[] FIELDS = {"BillNum", "Code", "Count", "Money", "Ofprice", "Price", "Rawmoney", "Tablename", "Timeout", "Username"};
    static final Pattern DAY = Pattern.compile(" and day\\(time\\) = (\\d+) and month\\(time\\) = (\\d+) and year\\(time\\) = (\\d+)");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");

    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/report-data.txt");
        HttpServer server = start(Integer.parseInt(args[0]), data);
        System.out.println("Report server stand-in on 127.0.0.1:" + server.getAddress().getPort() + " serving " + data);
    }

    /** Port 0 takes a free port. */
    public static HttpServer start(int port, Path data) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(data, UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) rows.add(line.split("\\|", -1));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/baocaobigbuy.php", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
            }
            byte[] body = answer(rows, form).getBytes(UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    static String answer(List<String[]> rows, Map<String, String> form) {
        String[] account = null;
        List<String[]> bills = new ArrayList<>();
        for (String[] row : rows) {
            if (row[0].equals("account") && row[1].equals(form.get("maxacthuc"))
                    && row[2].equals(form.get("user_kh")) && row[3].equals(form.get("pass_kh"))) account = row;
        }
        if (account == null) return "l?o?i";
        for (String[] row : rows) {
            if (row[0].equals("bill") && row[1].equals(account[1])) bills.add(row);
        }
        String ask = form.getOrDefault("so_cach_ngay", "");
        if (ask.matches("\\d+")) {
            TreeSet<LocalDate> days = new TreeSet<>(Comparator.reverseOrder());
            for (String[] bill : bills) days.add(LocalDateTime.parse(bill[10], TIME).toLocalDate());
            StringJoiner json = new StringJoiner(",", "[", "]");
            days.stream().limit(Long.parseLong(ask)).forEach(d -> json.add(
                    "{\"ngay\":" + d.getDayOfMonth() + ",\"thang\":" + d.getMonthValue() + ",\"nam\":" + d.getYear() + "}"));
            return json.toString();
        }
        Matcher day = DAY.matcher(ask);
        if (!day.matches()) return ""; // a query the server can't run gives an empty page
        BigDecimal total = BigDecimal.ZERO;
        StringJoiner json = new StringJoiner(",", "[", "]");
        for (String[] bill : bills) {
            LocalDate d = LocalDateTime.parse(bill[10], TIME).toLocalDate();
            if (d.getDayOfMonth() != Integer.parseInt(day.group(1)) || d.getMonthValue() != Integer.parseInt(day.group(2))
                    || d.getYear() != Integer.parseInt(day.group(3))) continue;
            total = total.add(new BigDecimal(bill[5]));
            StringJoiner object = new StringJoiner(",", "{", "}");
            for (int i = 0; i < FIELDS.length; i++) object.add(quote(FIELDS[i]) + ":" + quote(bill[i + 2]));
            json.add(object.toString());
        }
        return account[4] + "?" + total.toPlainString() + "?" + json;
    }

    /** A JSON string; '?' is escaped too, as it splits the answer's parts. */
    static String quote(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') out.append('\\').append(c);
            else if (c < ' ' || c == '?') out.append(String.format("\\u%04x", (int) c));
            else out.append(c);
        }
        return out.append('"').toString();
    }
}
