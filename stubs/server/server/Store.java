package server;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The replacement server's data: tables of rows by name ("<module>.<table>"), seeded from data.json
 * ({"<module>": {"<table>": [ {row}, ... ]}}). Every value is kept as text.
 */
public final class Store {

    private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();

    Store(Path data) throws IOException {
        try (Reader reader = Files.newBufferedReader(data, StandardCharsets.UTF_8)) {
            JsonObject modules = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> module : modules.entrySet()) {
                for (Map.Entry<String, JsonElement> table : module.getValue().getAsJsonObject().entrySet()) {
                    List<Map<String, String>> rows = rows(module.getKey() + "." + table.getKey());
                    for (JsonElement element : table.getValue().getAsJsonArray()) {
                        Map<String, String> row = new LinkedHashMap<>();
                        for (Map.Entry<String, JsonElement> cell : element.getAsJsonObject().entrySet()) {
                            row.put(cell.getKey(), cell.getValue().isJsonNull() ? null : cell.getValue().getAsString());
                        }
                        rows.add(row);
                    }
                }
            }
        }
    }

    /** The table's rows (an empty table when it has none yet). */
    public synchronized List<Map<String, String>> rows(String table) {
        return tables.computeIfAbsent(table, name -> new ArrayList<>());
    }

    public synchronized void insert(String table, Map<String, String> row) {
        rows(table).add(new LinkedHashMap<>(row));
    }

    /** The rows whose column holds the value. */
    public synchronized List<Map<String, String>> find(String table, String column, String value) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : rows(table)) {
            if (value != null && value.equals(row.get(column))) {
                found.add(row);
            }
        }
        return found;
    }

    /** Puts the changes into each row whose column holds the value; returns how many rows changed. */
    public synchronized int update(String table, String column, String value, Map<String, String> changes) {
        List<Map<String, String>> found = find(table, column, value);
        for (Map<String, String> row : found) {
            row.putAll(changes);
        }
        return found.size();
    }

    /** Removes the rows whose column holds the value; returns how many. */
    public synchronized int delete(String table, String column, String value) {
        List<Map<String, String>> rows = rows(table);
        int before = rows.size();
        rows.removeIf(row -> value != null && value.equals(row.get(column)));
        return before - rows.size();
    }
}
