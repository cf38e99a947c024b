package server;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The replacement server's calls of the Jamnagar module (stubs/server/data.json, section "jamnagar"):
 * the Retrofit service app.patrol.ApiService on patrol-service.example/Patrol_WebService.asmx.
 * Tables: users (one row per officer: Type is the login's user type, ID the id that login hands
 * back), police_stations, time_slots, societies, and the ones the calls fill: duties (a super
 * user's station for a day), homeguard_assign, locations, scans (first step of a society scan) and
 * temp_scans (its second step).
 */
final class JamnagarCalls {

    /** Host and folder: Valsad's PatrolWebService.asmx on the same host has a UserLogout of its own. */
    static final String HOST = "patrol-service.example/Patrol_WebService.asmx";
    /** A scan counts only within this distance (metres) of the society. */
    static final double RANGE_METRES = 300;

    private JamnagarCalls() {
    }

    static void register(ReplacementServer server) {
        Store store = server.store();
        server.on(HOST, "Login_USER", r -> login(store, r));
        server.on(HOST, "UserLogout", r -> logout(store, r));
        server.on(HOST, "setUserLatLong", r -> setLocation(store, r));
        server.on(HOST, "GET_POLICESTATION_MASTER_DATA", r -> policeStations(store, r));
        server.on(HOST, "GET_POLICESTATION_CONSTABLE_DATA", r -> constables(store, r));
        server.on(HOST, "GET_HOMEGUARD_ASSIGN", r -> homeGuardAssignment(store, r));
        server.on(HOST, "SET_HOMEGUARD_ASSIGN", r -> assignHomeGuard(store, r));
        server.on(HOST, "SET_ROUTE_SPSUPER", r -> setDuty(store, r, "SP"));
        server.on(HOST, "SET_ROUTE_DYSPSUPER", r -> setDuty(store, r, "DYSP"));
        server.on(HOST, "GET_TIME_MASTER_DATA", r -> timeSlots(store, r));
        server.on(HOST, "GET_SOCIETY_MASTER_DATA_2", r -> societyMaster(store, r));
        for (String role : new String[]{"SP", "DYSP", "PI", "PSI", "CONSTABLE", "HOMEGUARD"}) {
            server.on(HOST, "GET_CURRENT_SOCIETIES_" + role + "USER_2", r -> currentSocieties(store, r, role));
            server.on(HOST, "SET_SCAN_QRCODEFOR_" + role + "USER_2", r -> scan(store, r, role));
            server.on(HOST, "TEMP_SET_SCAN_QRCODEFOR_" + role + "USER_2", r -> confirmScan(store, r, role));
        }
    }

    // ---- users and roles

    /** The column in which login hands back the user's id, by the user type the login screen sends. */
    static String idColumn(String type) {
        switch (type) {
            case "SP": return "ValsadSPID";
            case "DYSP": case "Other": return "ValsadDYSPID";
            case "PI": return "ValsadPIID";
            case "PSI": case "ASI": return "ValsadPSIID";
            case "CONSTABLE": case "LR": return "ValsadConstableID";
            case "HOMEGUARD": return "ValsadHomeGuardID";
            default: return null;
        }
    }

    /** The call family (SP, DYSP, PI, PSI, CONSTABLE, HOMEGUARD) that serves a user type. */
    static String family(String type) {
        String column = idColumn(type);
        return column == null ? null : column.substring("Valsad".length(), column.length() - 2).toUpperCase();
    }

    static Map<String, String> user(Store store, String id, String family) {
        for (Map<String, String> row : store.find("jamnagar.users", "ID", id)) {
            if (family == null || family.equals(family(row.get("Type")))) {
                return row;
            }
        }
        return null;
    }

    static String login(Store store, Request r) {
        String type = value(r.param("Type"));
        for (Map<String, String> row : store.find("jamnagar.users", "Username", value(r.param("Username")))) {
            if (row.get("Password").equals(r.param("Password")) && row.get("Type").equals(type)) {
                Map<String, String> out = new LinkedHashMap<>();
                out.put(idColumn(type), row.get("ID"));
                out.put("UUSERNAME", row.get("Username"));
                out.put("UROLE", row.get("Role"));
                out.put("OFFICERNAMES", row.get("OfficerName"));
                out.put("PSID", row.get("PSID"));
                out.put("PSNAME", stationName(store, row.get("PSID")));
                row.put("LoggedIn", "true");
                return table(List.of(out));
            }
        }
        return message("Invalid UserName and Password !");
    }

    static String logout(Store store, Request r) {
        Map<String, String> user = user(store, value(r.param("UserID")), family(value(r.param("UserType"))));
        if (user == null || !"true".equals(user.get("LoggedIn"))) {
            return message("User Not Logged In");
        }
        user.put("LoggedIn", "false");
        return message("User Logout");
    }

    /** Keeps the user's last position: the first one is inserted, later ones update it. */
    static String setLocation(Store store, Request r) {
        String userId = value(r.param("UserID"));
        Map<String, String> user = user(store, userId, family(value(r.param("UserType"))));
        if (user == null) {
            return message("No Data Found");
        }
        Map<String, String> row = new LinkedHashMap<>();
        row.put("UserID", userId);
        row.put("UserType", r.param("UserType"));
        row.put("Latitude", value(r.param("Latitude")));
        row.put("Longitude", value(r.param("Longitude")));
        row.put("Address", value(r.param("Address")));
        if (store.update("jamnagar.locations", "UserID", userId, row) > 0) {
            return message("Update Successfully");
        }
        store.insert("jamnagar.locations", row);
        return message("Successfully Inserted");
    }

    // ---- stations, constables, duty

    static String stationName(Store store, String psid) {
        List<Map<String, String>> rows = store.find("jamnagar.police_stations", "PSID", psid);
        return rows.isEmpty() ? "" : rows.get(0).get("PSNAME");
    }

    static String policeStations(Store store, Request r) {
        String type = value(r.param("Type"));
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : store.rows("jamnagar.police_stations")) {
            if (type.isEmpty() || type.equals(row.get("Type"))) {
                out.add(pick(row, "PSID", "PSNAME"));
            }
        }
        return out.isEmpty() ? message("No Data Found") : table(out);
    }

    static String constables(Store store, Request r) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : store.find("jamnagar.users", "PSID", value(r.param("PSID")))) {
            if ("CONSTABLE".equals(row.get("Type"))) {
                Map<String, String> constable = new LinkedHashMap<>();
                constable.put("ValsadConstableID", row.get("ID"));
                constable.put("OFFICERNAMES", row.get("OfficerName"));
                out.add(constable);
            }
        }
        return out.isEmpty() ? message("No Data Found") : table(out);
    }

    static String today() {
        return LocalDate.now().format(DateTimeFormatter.ofPattern("MM-dd-yyyy"));
    }

    static Map<String, String> todaysAssignment(Store store, String homeGuardId) {
        for (Map<String, String> row : store.find("jamnagar.homeguard_assign", "ValsadHomeGuardID", homeGuardId)) {
            if (today().equals(row.get("Date"))) {
                return row;
            }
        }
        return null;
    }

    static String homeGuardAssignment(Store store, Request r) {
        Map<String, String> row = todaysAssignment(store, value(r.param("ValsadHomeGuardID")));
        if (row == null) {
            return message("No Data Found");
        }
        Map<String, String> out = new LinkedHashMap<>();
        out.put("PSID", row.get("PSID"));
        out.put("PSNAME", stationName(store, row.get("PSID")));
        out.put("ConstableOfficerName", user(store, row.get("ValsadConstableID"), "CONSTABLE").get("OfficerName"));
        return table(List.of(out));
    }

    /** A home guard walks with one constable of the station a day; the constable can't change that day. */
    static String assignHomeGuard(Store store, Request r) {
        String homeGuardId = value(r.param("ValsadHomeGuardID"));
        String constableId = value(r.param("ValsadConstableID"));
        String psid = value(r.param("PSID"));
        Map<String, String> constable = user(store, constableId, "CONSTABLE");
        if (user(store, homeGuardId, "HOMEGUARD") == null || constable == null || !psid.equals(constable.get("PSID"))) {
            return message("Data Not Inserted");
        }
        Map<String, String> current = todaysAssignment(store, homeGuardId);
        if (current != null && !current.get("ValsadConstableID").equals(constableId)) {
            return message("You Cannot Change Constable Today");
        }
        if (current == null) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("ValsadHomeGuardID", homeGuardId);
            row.put("ValsadConstableID", constableId);
            row.put("PSID", psid);
            row.put("Date", today());
            store.insert("jamnagar.homeguard_assign", row);
        }
        return message("SuccessFully Inserted");
    }

    /** A super user's station for the day sent; setting it again that day moves it. */
    static String setDuty(Store store, Request r, String family) {
        String userId = value(r.param("stURID"));
        String psid = value(r.param("stPSID"));
        String date = value(r.param("stENTERDATE"));
        if (user(store, userId, family) == null || store.find("jamnagar.police_stations", "PSID", psid).isEmpty()
                || !date.matches("\\d{2}-\\d{2}-\\d{4}")) {
            return message("Data Not Inserted");
        }
        String key = family + " " + userId + " " + date;
        Map<String, String> row = new LinkedHashMap<>();
        row.put("Key", key);
        row.put("UserID", userId);
        row.put("PSID", psid);
        row.put("Date", date);
        if (store.update("jamnagar.duties", "Key", key, row) == 0) {
            store.insert("jamnagar.duties", row);
        }
        return message("SuccessFully Inserted");
    }

    // ---- time slots and societies

    static String timeSlots(Store store, Request r) {
        String timeId = value(r.param("TimeID"));
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : store.rows("jamnagar.time_slots")) {
            if (timeId.isEmpty() || timeId.equals(row.get("TimeID"))) {
                out.add(pick(row, "TimeID", "Time"));
            }
        }
        return out.isEmpty() ? message("No Data Found") : table(out);
    }

    /** Societies of the station for the slot, patrolled by the vehicle type sent (an empty Type on a society: any). */
    static List<Map<String, String>> societies(Store store, String psid, String timeId, String vehicle) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : store.find("jamnagar.societies", "PSID", psid)) {
            String type = value(row.get("Type"));
            if (row.get("TimeID").equals(timeId) && (type.isEmpty() || type.equals(vehicle))) {
                out.add(row);
            }
        }
        return out;
    }

    static String currentSocieties(Store store, Request r, String family) {
        if (user(store, value(r.param("stUID")), family) == null) {
            return message("No Data Found");
        }
        String timeId = value(r.param("TimeID"));
        List<Map<String, String>> slot = store.find("jamnagar.time_slots", "TimeID", timeId);
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : societies(store, value(r.param("stPSID")), timeId, value(r.param("Type")))) {
            Map<String, String> society = pick(row, "SID", "SNAME");
            society.put("Time", slot.isEmpty() ? "" : slot.get(0).get("Time"));
            out.add(society);
        }
        return out.isEmpty() ? message("No Data Found") : table(out);
    }

    static String societyMaster(Store store, Request r) {
        String sid = value(r.param("SID"));
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : societies(store, value(r.param("PSID")), value(r.param("TimeID")), value(r.param("Type")))) {
            if (sid.isEmpty() || sid.equals(row.get("SID"))) {
                out.add(pick(row, "SID", "SNAME", "Lattitude", "Longitude"));
            }
        }
        return out.isEmpty() ? message("No Data Found") : table(out);
    }

    // ---- society scans, in two steps

    static String scanKey(Request r, String family) {
        return family + " " + value(r.param("stURID")) + " " + value(r.param("stSID")) + " "
                + value(r.param("TimeID")) + " " + value(r.param("Date")).trim();
    }

    /** Step one: the officer's photo at the society, taken within range, once per slot a day. */
    static String scan(Store store, Request r, String family) {
        List<Map<String, String>> society = store.find("jamnagar.societies", "SID", value(r.param("stSID")));
        if (user(store, value(r.param("stURID")), family) == null || society.isEmpty()) {
            return message("No Data Found");
        }
        String key = scanKey(r, family);
        if (!store.find("jamnagar.scans", "Key", key).isEmpty()) {
            return message("Record Already Inserted");
        }
        double latitude, longitude;
        try {
            latitude = Double.parseDouble(value(r.param("Latitude")));
            longitude = Double.parseDouble(value(r.param("Longitude")));
        } catch (NumberFormatException e) {
            return message("invalid");
        }
        if (metres(latitude, longitude, Double.parseDouble(society.get(0).get("Lattitude")),
                Double.parseDouble(society.get(0).get("Longitude"))) > RANGE_METRES) {
            return message("invalid");
        }
        store.insert("jamnagar.scans", scanRow(r, key));
        return message("SuccessFully Inserted");
    }

    /** Step two: confirms a step-one scan (the same fields again); without one there is nothing to confirm. */
    static String confirmScan(Store store, Request r, String family) {
        String key = scanKey(r, family);
        if (store.find("jamnagar.scans", "Key", key).isEmpty()) {
            return message("No Data Found");
        }
        if (!store.find("jamnagar.temp_scans", "Key", key).isEmpty()) {
            return message("Record Already Inserted");
        }
        store.insert("jamnagar.temp_scans", scanRow(r, key));
        return message("SuccessFully Inserted");
    }

    static Map<String, String> scanRow(Request r, String key) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("Key", key);
        for (String name : new String[]{"stURID", "stSID", "stSCQRCODE", "stSCFILENAME", "stSCOFFICER", "stSCREMARK",
                "Curraddress", "Latitude", "Longitude", "Date", "Time", "TimeID", "Type"}) {
            row.put(name, value(r.param(name)));
        }
        return row;
    }

    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- replies in the services' form: {"Table":[...]} with numbers as numbers, or a ResponseMessage

    static String value(String s) {
        return s == null ? "" : s;
    }

    static Map<String, String> pick(Map<String, String> row, String... columns) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String column : columns) {
            out.put(column, row.get(column));
        }
        return out;
    }

    static String table(List<Map<String, String>> rows) {
        JsonArray array = new JsonArray();
        for (Map<String, String> row : rows) {
            JsonObject object = new JsonObject();
            for (Map.Entry<String, String> cell : row.entrySet()) {
                String v = value(cell.getValue());
                if (v.matches("-?\\d+(\\.\\d+)?")) {
                    object.addProperty(cell.getKey(), new java.math.BigDecimal(v));
                } else {
                    object.addProperty(cell.getKey(), v);
                }
            }
            array.add(object);
        }
        JsonObject reply = new JsonObject();
        reply.add("Table", array);
        return reply.toString();
    }

    static String message(String text) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ResponseMessage", text);
        return reply.toString();
    }
}
