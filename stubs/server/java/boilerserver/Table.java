// Stand-in for the app's backend (the server behind netapi/ApiService): one table of its database,
// kept in memory. Column types come from the app's bean (request/*) that reads the rows.
package boilerserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 一张表：主键（自增，数字或数字字符串）、可选 ThirdId（UUID）、可选服务器时间列、关联名称。
 * 描述如 "equipment EquipmentRequest id=EquipmentId third date=CreatedDate join=EquipmentType>equipmentType.ThirdId:EquipmentTypeName"
 */
class Table {
    final String name;
    String id, date;
    boolean third;
    final List<String[]> joins = new ArrayList<>(); // {本列, 表, 对方列, "别名=对方列,..."}
    final Map<String, String> types = new HashMap<>(); // 列 -> int / bool / str
    final List<JsonObject> rows = new ArrayList<>();
    private final Map<String, Table> db;

    Table(String spec, Map<String, Table> db) {
        this.db = db;
        String[] t = spec.split(" ");
        name = t[0];
        try {
            for (Field f : Class.forName("com.melnolor.wisdomboiler.request." + t[1]).getDeclaredFields()) {
                Class<?> c = f.getType();
                if (Modifier.isStatic(f.getModifiers())) continue;
                types.put(f.getName(), c == int.class || c == Integer.class || c == long.class ? "int"
                        : c == boolean.class || c == Boolean.class ? "bool" : c == String.class ? "str" : "");
            }
        } catch (ClassNotFoundException e) {
            // 没有对应的 bean：值按原样保存
        }
        for (int i = 2; i < t.length; i++) {
            if (t[i].startsWith("id=")) id = t[i].substring(3);
            else if (t[i].startsWith("date=")) date = t[i].substring(5);
            else if (t[i].equals("third")) third = true;
            else if (t[i].startsWith("join=")) joins.add(t[i].substring(5).split("[>.:]"));
        }
    }

    /** 按列类型转换：bean 读 String 的给字符串，int 给数字，boolean 给 true/false */
    JsonElement typed(String col, JsonElement v) {
        if (v == null || v.isJsonNull()) return null;
        String type = types.get(col);
        if (!v.isJsonPrimitive()) return "str".equals(type) ? new JsonPrimitive(v.toString()) : v;
        JsonPrimitive p = v.getAsJsonPrimitive();
        String s = p.getAsString().trim();
        if ("int".equals(type)) {
            if (p.isBoolean()) return new JsonPrimitive(p.getAsBoolean() ? 1 : 0);
            try {
                return new JsonPrimitive((int) Double.parseDouble(s));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        if ("bool".equals(type)) return new JsonPrimitive(p.isBoolean() ? p.getAsBoolean() : s.equals("true") || s.equals("1"));
        if ("str".equals(type)) return new JsonPrimitive(p.getAsString());
        return v;
    }

    void set(JsonObject row, String col, JsonElement v) {
        JsonElement t = typed(col, v);
        if (t == null) row.remove(col);
        else row.add(col, t);
    }

    /** 插入：主键、ThirdId、时间由服务器生成 */
    JsonObject insert(JsonObject row) {
        for (String k : new ArrayList<>(row.keySet())) set(row, k, row.get(k));
        if (id != null) {
            int max = 0;
            for (JsonObject r : rows) max = Math.max(max, r.has(id) ? (int) Double.parseDouble(r.get(id).getAsString()) : 0);
            set(row, id, new JsonPrimitive(max + 1));
            if ("str".equals(types.get(id))) row.addProperty(id, String.valueOf(max + 1));
        }
        if (third) row.addProperty("ThirdId", UUID.randomUUID().toString());
        if (date != null) row.addProperty(date, BoilerServer.now());
        rows.add(row);
        return row;
    }

    /** 行加上关联表中的名称（如 EquipmentTypeName），关联行本身也先做关联 */
    JsonObject view(JsonObject row) {
        JsonObject v = row.deepCopy();
        for (String[] j : joins) {
            JsonObject other = db.get(j[1]).first(j[2], row.get(j[0]));
            if (other == null) continue;
            other = db.get(j[1]).view(other);
            for (String a : j[3].split(",")) {
                String[] d = a.split("=");
                JsonElement e = other.get(d[d.length - 1]);
                if (e != null) v.add(d[0], e);
            }
        }
        return v;
    }

    JsonObject first(String col, JsonElement val) {
        if (BoilerServer.blank(val)) return null;
        for (JsonObject r : rows) if (same(r.get(col), val)) return r;
        return null;
    }

    static boolean same(JsonElement a, JsonElement b) {
        if (a == null || b == null || !a.isJsonPrimitive() || !b.isJsonPrimitive()) return false;
        String x = a.getAsString(), y = b.getAsString();
        if (x.equals(y)) return true;
        try {
            return Double.parseDouble(x) == Double.parseDouble(y);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    JsonArray views(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject r : list) a.add(view(r));
        return a;
    }
}
