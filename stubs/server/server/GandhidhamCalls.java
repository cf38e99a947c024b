package server;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The Gandhidham web service (app.report.PatrolApi, http://patrol.example/Patrol_WebService.asmx):
 * every call the GE_ screens make, answered from the "gandhidham" section of data.json and what the
 * calls store. Replies are the service's JSON: {"Table":[rows]} or {"ResponseMessage":"..."}.
 */
final class GandhidhamCalls {

    private GandhidhamCalls() {
    }


    static final String HOST = "patrol.example";
    /** Columns the service sends as numbers (Gson reads them back as 12.0). */
    static final List<String> NUMBERS = Arrays.asList("UID", "UserTypeID", "PSID", "RID", "SID", "TimeID",
            "RedAlertID", "RedAlertSocietyID", "SuspiciousID", "VehicleCheckID", "SWNID", "ButlagarID",
            "HotelID", "PoliceStationID", "MCRID");
    /** Farthest a check-in may be from its society, in metres. */
    static final double RANGE = 500;

    static ReplacementServer server;

    static void register(ReplacementServer s) {
        server = s;
        on("Get_UserType", r -> rows("usertypes").isEmpty() ? message("Data Not Found")
                : table(rows("usertypes"), "UserTypeID", "Type"));
        on("Login_User2", GandhidhamCalls::login);
        on("UserLogout", r -> find("users", "UID", id(r.param("UID"))).isEmpty()
                ? message("Invalid User") : message("User Logout"));
        on("Get_Banner_2", r -> rows("banners").isEmpty() ? message("No Data Found")
                : table(rows("banners"), "Photo", "LiveScroll", "Time"));
        on("Get_Time_Master_Data", r -> rows("times").isEmpty() ? message("Data Not Found")
                : table(rows("times"), "TimeID", "Time"));
        on("GetUserPoliceStation", r -> stations(r, "User"));
        on("GetSuperUserPoliceStation", r -> stations(r, "SUPERUSER"));
        on("Get_Route_Master_Data_2", r -> {
            List<Map<String, String>> routes = match(rows("routes"), "PSID", id(r.param("PSID")), "Type", r.param("Type"));
            return routes.isEmpty() ? message("Data Not Found") : table(routes, "RID", "Route");
        });
        on("Set_Route", r -> setRoute(r, "routeset"));
        on("Set_RouteSuper", r -> setRoute(r, "superrouteset"));
        on("Get_Current_Societies_New", GandhidhamCalls::societies);
        on("Get_Current_Societies_Super_New", GandhidhamCalls::societies);
        on("Set_Scan_QRCode_New", r -> scan(r, "scans"));
        on("Set_Scan_QRCodefor_SuperUser_New", r -> scan(r, "superscans"));
        on("Get_RedAlertSociety2", GandhidhamCalls::redAlerts);
        on("Set_Scan_QRCode_AlertUser", GandhidhamCalls::redAlertScan);
        on("Set_Suspicious", r -> report(r, "suspicious", "SuspiciousID", "Name", "Gender", "PhoneNo",
                "Description", "Address", "Latitude", "Longitude"));
        on("Get_Suspicious", r -> reports(r, "suspicious", null, "SuspiciousID", "Name", "PhoneNo", "Gender",
                "Photo", "Description"));
        on("Set_VehicleCheck", r -> report(r, "vehiclechecks", "VehicleCheckID", "Name", "Gender", "PhoneNo",
                "VehicleNumber", "VehicleType", "Description", "Address", "Latitude", "Longitude"));
        on("Get_VehicleCheck", r -> reports(r, "vehiclechecks", null, "VehicleCheckID", "Name", "PhoneNo",
                "Gender", "VehicleNumber", "VehicleType", "Photo", "Description"));
        on("Set_SWN", r -> report(r, "swn", "SWNID", "AccusedName", "Gender", "PhoneNo", "Address", "SWNType",
                "ExecutionStatus", "ExecutionReason", "LocationName", "Latitude", "Longitude"));
        on("Get_SWN", r -> reports(r, "swn", "SWNType", "SWNID", "AccusedName", "PhoneNo", "Address", "Gender",
                "ExecutionStatus", "ExecutionReason", "Photo", "SWNType"));
        on("Get_Butlagar", r -> places(r, "butlagar", "ButlagarID", "ButlagarName", "Area", "Address",
                "MobileNo", "Photo", "PoliceStationID", "PoliceStationName"));
        on("Set_Butlagar_Attendance", r -> attendance(r, "butlagar", "ButlagarID", "butlagarattendance"));
        on("Get_Hotel", r -> places(r, "hotels", "HotelID", "HotelName", "Area", "Address", "MobileNo",
                "PoliceStationID", "PoliceStationName"));
        on("Set_Hotel_Attendance", r -> attendance(r, "hotels", "HotelID", "hotelattendance"));
        on("Get_MCR", GandhidhamCalls::persons);
        on("Set_MCR_Detail", GandhidhamCalls::personReport);
        on("Get_Tutorial", r -> rows("tutorial").isEmpty() ? message("Data Not Found")
                : table(rows("tutorial"), "PDFFile", "Video"));
    }

    /** Other services on this host name calls alike: these answer under this service's folder only. */
    static void on(String method, Handler handler) {
        server.on(HOST + "/Patrol_WebService.asmx", method, handler);
    }

    static String login(Request r) {
        for (Map<String, String> user : rows("users")) {
            if (user.get("UserName").equals(r.param("Username")) && user.get("Password").equals(r.param("Password"))
                    && user.get("Type").equalsIgnoreCase(String.valueOf(r.param("Type")))) {
                return table(List.of(user), "UID", "UserName", "Type", "Role", "OfficerName");
            }
        }
        return message("Invalid UserName and Password !");
    }

    static String stations(Request r, String type) {
        List<Map<String, String>> users = find("users", "UID", id(r.param("UID")));
        if (users.isEmpty() || type.equals("SUPERUSER") != users.get(0).get("Type").equalsIgnoreCase("SUPERUSER")) {
            return message("Data Not Found");
        }
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> link : find("userstations", "UID", users.get(0).get("UID"))) {
            out.addAll(find("stations", "PSID", link.get("PSID")));
        }
        return out.isEmpty() ? message("Data Not Found") : table(out, "PSID", "PoliceStationName");
    }

    static String setRoute(Request r, String store) {
        String user = id(r.param("URID"));
        String route = id(r.param("RID"));
        if (find("users", "UID", user).isEmpty() || find("routes", "RID", route).isEmpty()) {
            return message("Data Not Found");
        }
        Map<String, String> row = row("URID", user, "RID", route, "Date", r.param("Date"));
        for (Map<String, String> old : find(store, "URID", user)) {
            if (old.get("Date").equals(r.param("Date"))) {
                server.store().delete(t(store), "URID", user);
                server.store().insert(t(store), row);
                return message("SuccessFully Updated");
            }
        }
        server.store().insert(t(store), row);
        return message("SuccessFully Inserted");
    }

    static String societies(Request r) {
        List<Map<String, String>> out = match(rows("societies"), "RID", id(r.param("RID")), "Type", r.param("Type"));
        String time = id(r.param("TimeID"));
        if (!time.isEmpty()) {
            out = match(out, "TimeID", time);
        }
        return out.isEmpty() ? message("Data Not Found") : table(out, "SID", "SocietyName", "Latitude", "Longitude");
    }

    static String scan(Request r, String store) {
        List<Map<String, String>> society = find("societies", "SID", id(r.param("SID")));
        if (society.isEmpty() || find("users", "UID", id(r.param("URID"))).isEmpty()) {
            return message("Data Not Found");
        }
        if (!inRange(society.get(0), r)) {
            return message("invalid");
        }
        for (Map<String, String> old : match(rows(store), "URID", id(r.param("URID")), "SID", id(r.param("SID")),
                "TimeID", id(r.param("TimeID")))) {
            if (old.get("Date").equals(r.param("Date"))) {
                return message("Record Already Inserted");
            }
        }
        server.store().insert(t(store), row("URID", id(r.param("URID")), "SID", id(r.param("SID")),
                "TimeID", id(r.param("TimeID")), "Date", r.param("Date"), "Time", r.param("Time"),
                "SCQRCode", r.param("SCQRCode"), "OfficerName", r.param("OfficerName"), "Remark", r.param("Remark"),
                "PSID", r.param("PSID"), "SocietyType", r.param("SocietyType"), "Photo", photo(r.param("FileName")),
                "Latitude", r.param("Latitude"), "Longitude", r.param("Longitude"), "Address", r.param("Address")));
        return message("SuccessFully Inserted");
    }

    static String redAlerts(Request r) {
        List<Map<String, String>> alerts = match(rows("redalerts"), "UserType", r.param("UserType"));
        if (alerts.isEmpty() || find("users", "UID", id(r.param("UID"))).isEmpty()) {
            return message("No Data Found");
        }
        List<Map<String, String>> active = match(alerts, "Active", "1");
        return active.isEmpty() ? message("Alert Deactive") : table(active, "RedAlertID", "RedAlertSocietyName",
                "RedAlertSocietyID", "StartTime", "EndTime");
    }

    static String redAlertScan(Request r) {
        List<Map<String, String>> alert = match(rows("redalerts"), "RedAlertID", id(r.param("RedAlertID")),
                "RedAlertSocietyID", id(r.param("RedAlertSocietyID")), "Active", "1");
        if (alert.isEmpty() || find("users", "UID", id(r.param("URID"))).isEmpty()) {
            return message("Data Not Found");
        }
        if (!inRange(alert.get(0), r)) {
            return message("invalid");
        }
        for (Map<String, String> old : match(rows("redalertscans"), "URID", id(r.param("URID")),
                "RedAlertID", id(r.param("RedAlertID")))) {
            if (old.get("Date").equals(r.param("Date"))) {
                return message("Record Already Inserted");
            }
        }
        server.store().insert(t("redalertscans"), row("URID", id(r.param("URID")), "RedAlertID", id(r.param("RedAlertID")),
                "RedAlertSocietyID", id(r.param("RedAlertSocietyID")), "Date", r.param("Date"), "Time", r.param("Time"),
                "Description", r.param("Description"), "UserType", r.param("UserType"), "Photo", photo(r.param("FileName"))));
        return message("SuccessFully Inserted");
    }

    /** Set_Suspicious, Set_VehicleCheck, Set_SWN: the report of a user, or of a super user. */
    static String report(Request r, String store, String key, String... fields) {
        String user = id(r.param("UserID"));
        String superUser = id(r.param("SuperUserID"));
        String who = user.isEmpty() ? superUser : user;
        if (find("users", "UID", who).isEmpty() || blank(r.param(fields[0]))) {
            return message("Data Not Found");
        }
        Map<String, String> row = row(key, String.valueOf(rows(store).size() + 1), "UserID", user,
                "SuperUserID", superUser, "UserType", r.param("UserType"), "Photo", photo(r.param("Photo")),
                "Audio", blank(r.param("Audio")) ? "" : "audio");
        for (String field : fields) {
            row.put(field, r.param(field) == null ? "" : r.param(field));
        }
        server.store().insert(t(store), row);
        return message("Successfully Inserted");
    }

    /**
     * Get_Suspicious, Get_VehicleCheck, Get_SWN: a user's own reports; for a super user the reports
     * of the users under them as well.
     */
    static String reports(Request r, String store, String filter, String... columns) {
        String user = id(r.param("UserID"));
        String superUser = id(r.param("SuperUserID"));
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> report : rows(store)) {
            boolean mine = !user.isEmpty() ? user.equals(report.get("UserID"))
                    : !superUser.isEmpty() && (superUser.equals(report.get("SuperUserID"))
                    || match(find("users", "UID", report.get("UserID")), "SuperUserID", superUser).size() > 0);
            if (mine && (filter == null || blank(r.param(filter)) || r.param(filter).equals(report.get(filter)))) {
                out.add(report);
            }
        }
        return out.isEmpty() ? message("No Data Found") : table(out, columns);
    }

    /** Get_Butlagar, Get_Hotel: the places of a police station and route, searched in every column. */
    static String places(Request r, String store, String key, String... columns) {
        List<Map<String, String>> out = match(rows(store), "PoliceStationID", id(r.param("PoliceStationID")),
                "RID", id(r.param("RID")));
        if (!blank(r.param(key))) {
            out = match(out, key, id(r.param(key)));
        }
        String[] all = new String[columns.length + 1];
        all[0] = key;
        System.arraycopy(columns, 0, all, 1, columns.length);
        out = search(out, r.param("SearchParam"), all);
        return out.isEmpty() ? message("No Data Found") : table(out, all);
    }

    static String attendance(Request r, String places, String key, String store) {
        String user = id(r.param("UserID"));
        String who = user.isEmpty() ? id(r.param("SuperUserID")) : user;
        if (find(places, key, id(r.param(key))).isEmpty() || find("users", "UID", who).isEmpty()) {
            return message("Data Not Found");
        }
        server.store().insert(t(store), row(key, id(r.param(key)), "UserID", user, "SuperUserID", id(r.param("SuperUserID")),
                "UserType", r.param("UserType"), "SCQRCode", r.param("SCQRCode"), "OfficerName", r.param("OfficerName"),
                "Description", r.param("Description"), "Address", r.param("Address"), "Latitude", r.param("Latitude"),
                "Longitude", r.param("Longitude"), "Photo", photo(r.param("Photo"))));
        return message("SuccessFully Inserted");
    }

    static String persons(Request r) {
        List<Map<String, String>> out = match(rows("mcr"), "PSID", id(r.param("PSID")), "RID", id(r.param("RID")));
        if (!blank(r.param("MCRType"))) {
            out = match(out, "MCRType", r.param("MCRType"));
        }
        if (!blank(r.param("MCRID"))) {
            out = match(out, "MCRID", id(r.param("MCRID")));
        }
        if (!blank(r.param("Date"))) {
            out = match(out, "Date", r.param("Date"));
        }
        String[] columns = {"MCRID", "Name", "Address", "Photo", "Age", "Date"};
        out = search(out, r.param("SearchParam"), columns);
        return out.isEmpty() ? message("No Data Found") : table(out, columns);
    }

    static String personReport(Request r) {
        String user = id(r.param("UserID"));
        String who = user.isEmpty() ? id(r.param("SuperUserID")) : user;
        if (find("mcr", "MCRID", id(r.param("MCRID"))).isEmpty() || find("users", "UID", who).isEmpty()) {
            return message("Data Not Found");
        }
        server.store().insert(t("mcrdetail"), row("MCRDetailID", String.valueOf(rows("mcrdetail").size() + 1),
                "MCRID", id(r.param("MCRID")), "UserID", user, "SuperUserID", id(r.param("SuperUserID")),
                "UserType", r.param("UserType"), "Address", r.param("Address"), "Description", r.param("Description"),
                "Image", photo(r.param("Image"))));
        return message("Successfully Inserted");
    }

    // ---- helpers

    static String t(String table) {
        return "gandhidham." + table;
    }

    static List<Map<String, String>> rows(String table) {
        return server.store().rows(t(table));
    }

    static List<Map<String, String>> find(String table, String column, String value) {
        return server.store().find(t(table), column, value);
    }

    /** Rows whose columns equal the given values (pairs of column, value). */
    static List<Map<String, String>> match(List<Map<String, String>> rows, String... pairs) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : rows) {
            boolean all = true;
            for (int i = 0; i < pairs.length; i += 2) {
                all = all && pairs[i + 1] != null && pairs[i + 1].equals(row.get(pairs[i]));
            }
            if (all) {
                out.add(row);
            }
        }
        return out;
    }

    static List<Map<String, String>> search(List<Map<String, String>> rows, String text, String... columns) {
        if (blank(text)) {
            return rows;
        }
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : rows) {
            for (String column : columns) {
                if (String.valueOf(row.get(column)).toLowerCase(Locale.US).contains(text.trim().toLowerCase(Locale.US))) {
                    out.add(row);
                    break;
                }
            }
        }
        return out;
    }

    /** An id as the app may send it: "12", or "12.0" where it kept Gson's number text. */
    static String id(String value) {
        if (value == null) {
            return "";
        }
        return value.trim().endsWith(".0") ? value.trim().substring(0, value.trim().length() - 2) : value.trim();
    }

    static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** A stored photo: the file name the server kept it under, or "null" when none was sent. */
    static String photo(String name) {
        return blank(name) ? "null" : name;
    }

    /** Whether the sent position lies within RANGE metres of the place's Latitude/Longitude. */
    static boolean inRange(Map<String, String> place, Request r) {
        try {
            double lat1 = Double.parseDouble(place.get("Latitude"));
            double lon1 = Double.parseDouble(place.get("Longitude"));
            double lat2 = Double.parseDouble(r.param("Latitude"));
            double lon2 = Double.parseDouble(r.param("Longitude"));
            double dLat = Math.toRadians(lat2 - lat1);
            double dLon = Math.toRadians(lon2 - lon1);
            double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                    * Math.pow(Math.sin(dLon / 2), 2);
            return 2 * 6371000 * Math.asin(Math.sqrt(a)) <= RANGE;
        } catch (RuntimeException e) {
            return false;
        }
    }

    static Map<String, String> row(String... pairs) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
        }
        return row;
    }

    static String message(String text) {
        return new Gson().toJson(Map.of("ResponseMessage", text));
    }

    /** {"Table":[...]} with the given columns of each row; id columns as numbers, the rest as text. */
    static String table(List<Map<String, String>> rows, String... columns) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, String> row : rows) {
            Map<String, Object> item = new LinkedHashMap<>();
            for (String column : columns) {
                String value = row.get(column);
                if (value != null && NUMBERS.contains(column) && value.matches("-?\\d+")) {
                    item.put(column, Long.parseLong(value));
                } else {
                    item.put(column, value);
                }
            }
            out.add(item);
        }
        return new Gson().toJson(Map.of("Table", out));
    }
}
