/*
 * Stand-in, on this machine, for the lab's server (…/Json.aspx?cmd=…, …/Lab/labreportnew.aspx)
 * and for the SMS gateway (/smpp/sendsms), which can't be had here. It answers from
 * stubs/labdata.json and from what it was sent: bookings are kept while it runs, report PDFs are
 * written from the results asked for, SMS messages are recorded and printed. Like the real
 * server it takes any path before Json.aspx, in any letter case, with "//" folded.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LabServer {

    private final HttpServer server;
    private final JSONObject data;
    private final List<JSONObject> bookings = new ArrayList<JSONObject>();
    /** The SMS messages sent through the gateway, each as "to NUMBER: TEXT". */
    public final List<String> messages = new ArrayList<String>();
    private int nextId = 1;

    public LabServer(int port) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/labdata.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws Exception {
        LabServer lab = new LabServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Lab server stand-in at " + lab.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // the request line as sent: a path that starts with "//" is not an authority here
        String[] target = exchange.getRequestURI().toString().split("\\?", 2);
        String path = target[0].replaceAll("/+", "/").toLowerCase(Locale.ROOT);
        Map<String, String> params = form(target.length > 1 ? target[1] : null);
        params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        int status = 200;
        String type = "application/json";
        byte[] body;
        try {
            synchronized (this) {
                if (path.endsWith("/json.aspx")) {
                    body = json(params).toString().getBytes(StandardCharsets.UTF_8);
                } else if (path.endsWith("/lab/labreportnew.aspx")) {
                    body = pdf(param(params, "TestID"));
                    type = "application/pdf";
                } else if (path.equals("/smpp/sendsms")) {
                    String message = "to " + param(params, "to") + ": " + param(params, "text");
                    messages.add(message);
                    System.out.println("SMS " + message);
                    body = "Sent".getBytes(StandardCharsets.UTF_8);
                    type = "text/plain";
                } else {
                    throw new IllegalArgumentException("no such page: " + path);
                }
            }
        } catch (Exception e) {
            status = 400;
            body = ("{\"error\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private Object json(Map<String, String> params) throws Exception {
        String cmd = param(params, "cmd");
        switch (cmd) {
            case "centre":
                return new JSONObject().put("Centre", data.getJSONArray("centres"));
            case "services":
                return new JSONObject().put("services", data.getJSONArray("services"));
            case "investigation":
                return data.getJSONArray("tests");
            case "package": {
                JSONArray packages = new JSONArray();
                for (JSONObject p : list(data.getJSONArray("packages"))) {
                    packages.put(new JSONObject().put("typeid", p.getString("typeid")).put("Item", p.getString("Item")));
                }
                return packages;
            }
            case "packagedata": {
                JSONArray names = item(param(params, "pacid")).getJSONArray("tests");
                JSONArray tests = new JSONArray();
                for (int i = 0; i < names.length(); i++) {
                    tests.put(new JSONObject().put("NAME", names.getString(i)));
                }
                return tests;
            }
            case "bookappointment":
                return book(params);
            case "app_history": {
                JSONArray rows = new JSONArray();
                String mobile = param(params, "q");
                for (JSONObject b : bookings) {
                    if (b.getString("mobile").equals(mobile)) {
                        rows.put(header(b).put("id", b.getString("id")));
                    }
                }
                return new JSONObject().put("app_history", rows);
            }
            case "app_historydetail": {
                JSONObject booking = booking(param(params, "q"));
                JSONArray rows = new JSONArray();
                JSONArray keys = booking.getJSONArray("keys");
                for (int i = 0; i < keys.length(); i++) {
                    JSONObject item = item(keys.getString(i));
                    boolean isPackage = list(data.getJSONArray("packages")).contains(item);
                    rows.put(header(booking).put("TYPE", isPackage ? "Package" : "Test")
                            .put("testname", item.getString("Item").replaceAll("@.*", "")));
                }
                if (rows.length() == 0) {
                    rows.put(header(booking).put("TYPE", "").put("testname", ""));
                }
                return new JSONObject().put("app_historydetail", rows);
            }
            case "app_historydelete": {
                boolean removed = bookings.remove(booking(param(params, "id")));
                return new JSONObject().put("app_historydelete",
                        new JSONArray().put(new JSONObject().put("status", removed ? "1" : "0")));
            }
            case "test2": {
                JSONArray rows = new JSONArray();
                for (JSONObject visit : list(data.getJSONArray("patients"))) {
                    if (!visit.getString("mobile").equals(param(params, "q"))) {
                        continue;
                    }
                    for (JSONObject report : list(visit.getJSONArray("reports"))) {
                        rows.put(copy(visit, "LabID", "NAME", "Age", "Gender", "DATE")
                                .put("ReportTitle", report.getString("ReportTitle"))
                                .put("Report_Ready", report.getString("Report_Ready"))
                                .put("test_id", report.getString("test_id")));
                    }
                }
                return new JSONObject().put("Test", rows);
            }
            case "labreport2": {
                JSONArray rows = new JSONArray();
                for (JSONObject visit : list(data.getJSONArray("patients"))) {
                    if (visit.getString("LabID").equals(param(params, "q"))) {
                        for (JSONObject report : list(visit.getJSONArray("reports"))) {
                            for (JSONObject result : list(report.getJSONArray("results"))) {
                                rows.put(new JSONObject(result.toString()).put("Abnormal", abnormal(result)));
                            }
                        }
                    }
                }
                return new JSONObject().put("Report", rows);
            }
            default:
                throw new IllegalArgumentException("unknown cmd: " + cmd);
        }
    }

    /** Keeps a booking sent by WebService.bookAppointment; its keys name the tests and packages booked. */
    private JSONObject book(Map<String, String> params) throws Exception {
        JSONArray keys = new JSONArray();
        for (String key : params.getOrDefault("keys", "").split(",")) {
            if (!key.isEmpty()) {
                item(key);
                keys.put(key);
            }
        }
        JSONObject booking = new JSONObject()
                .put("id", String.valueOf(nextId++))
                .put("NAME", param(params, "name"))
                .put("mobile", param(params, "mobile"))
                .put("App_Date", param(params, "datetime"))
                .put("dtEntry", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()))
                .put("Status", "Pending")
                .put("keys", keys);
        bookings.add(booking);
        return new JSONObject().put("bookappointment", new JSONArray().put(new JSONObject().put("Status", "1")));
    }

    private static JSONObject header(JSONObject booking) throws JSONException {
        return copy(booking, "NAME", "App_Date", "dtEntry", "Status");
    }

    private static JSONObject copy(JSONObject from, String... fields) throws JSONException {
        JSONObject row = new JSONObject();
        for (String field : fields) {
            row.put(field, from.getString(field));
        }
        return row;
    }

    private JSONObject booking(String id) throws JSONException {
        for (JSONObject b : bookings) {
            if (b.getString("id").equals(id)) {
                return b;
            }
        }
        throw new IllegalArgumentException("no appointment " + id);
    }

    /** A test or a package, by its typeid. */
    private JSONObject item(String typeid) throws JSONException {
        for (String kind : new String[] {"tests", "packages"}) {
            for (JSONObject item : list(data.getJSONArray(kind))) {
                if (item.getString("typeid").equals(typeid)) {
                    return item;
                }
            }
        }
        throw new IllegalArgumentException("no test or package " + typeid);
    }

    /** "L" below the range, "H" above it, "" inside it or for a result that is not a number. */
    private static String abnormal(JSONObject result) throws JSONException {
        if (!result.getString("isNumeric").equals("1")) {
            return "";
        }
        double value = Double.parseDouble(result.getString("TestValue"));
        if (value < Double.parseDouble(result.getString("LowRange"))) {
            return "L";
        }
        return value > Double.parseDouble(result.getString("HighRange")) ? "H" : "";
    }

    /** A PDF of the results of the reports whose test ids are listed ("1,2,"). */
    private byte[] pdf(String testIds) throws Exception {
        List<String> lines = new ArrayList<String>();
        for (String id : testIds.split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            JSONObject found = null;
            for (JSONObject visit : list(data.getJSONArray("patients"))) {
                for (JSONObject report : list(visit.getJSONArray("reports"))) {
                    if (report.getString("test_id").equals(id)) {
                        found = report;
                        lines.add(visit.getString("NAME") + "  " + visit.getString("LabID") + "  " + visit.getString("DATE"));
                    }
                }
            }
            if (found == null) {
                throw new IllegalArgumentException("no test " + id);
            }
            lines.add(found.getString("ReportTitle") + (found.getString("Report_Ready").equals("1") ? "" : ": pending"));
            for (JSONObject r : list(found.getJSONArray("results"))) {
                lines.add("    " + r.getString("Test") + ": " + r.getString("TestValue") + " " + r.getString("Unit")
                        + "  (" + r.getString("LowRange") + " - " + r.getString("HighRange") + ") " + abnormal(r));
            }
            lines.add("");
        }
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage();
            doc.addPage(page);
            try (PDPageContentStream text = new PDPageContentStream(doc, page)) {
                text.beginText();
                text.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 11);
                text.setLeading(15);
                text.newLineAtOffset(50, 740);
                text.showText("Lab report");
                for (String line : lines) {
                    text.newLine();
                    text.showText(line);
                }
                text.endText();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out);
            return out.toByteArray();
        }
    }

    private static String param(Map<String, String> params, String name) {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("missing parameter: " + name);
        }
        return value;
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<String, String>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (int i = 0; i < array.length(); i++) {
            items.add(array.getJSONObject(i));
        }
        return items;
    }
}
